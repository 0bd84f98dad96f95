/*
 * Exposes the views of the fragment_jiqiao layout under a ConstraintLayout root: an ad
 * FrameLayout, a LinearLayout, a PDFView and a RecyclerView. Construction goes only through bind,
 * reached directly or from inflate. bind succeeds only when all four lookups return a view.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.dallatix.xiaoqiuluantan.R;

public final class FragmentJiqiaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final RecyclerView rclQupu;

  private FragmentJiqiaoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutAd,
      @NonNull LinearLayout linearLayout3, @NonNull PDFView pdfView,
      @NonNull RecyclerView rclQupu) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.linearLayout3 = linearLayout3;
    this.pdfView = pdfView;
    this.rclQupu = rclQupu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiqiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiqiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here; addView attaches afterwards, so
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_jiqiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiqiaoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves the first missing id for the
    // error message.
    missingId: {
      id = R.id.layout_ad;
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // This id is read from the R class of com.jin.quleshuato, not the app's own R. The lookup
      // succeeds only if the inflated tree holds a view with that numeric id.
      id = com.jin.quleshuato.R.id.rcl_qupu;
      RecyclerView rclQupu = rootView.findViewById(id);
      if (rclQupu == null) {
        break missingId;
      }

      // Reached only after all four views were found; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentJiqiaoBinding((ConstraintLayout) rootView, layoutAd, linearLayout3,
          pdfView, rclQupu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
