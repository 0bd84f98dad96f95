/*
 * Holds typed references to the ten children of the fragment_home layout under a ConstraintLayout
 * root: three RecyclerViews, four ImageViews, an ad FrameLayout and two TextViews. Callers either
 * inflate the layout or pass an existing view to bind. Both paths end in bind, which resolves the
 * children in a fixed order and builds the holder only after all of them are found. Every field is
 * final and set once in the private constructor, so a holder always points at the tree it was
 * bound to.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeke;

  @NonNull
  public final ImageView jiaoxue1;

  @NonNull
  public final ImageView jiaoxue2;

  @NonNull
  public final ImageView jiaoxue3;

  @NonNull
  public final ImageView jiaoxue4;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final TextView morepu;

  @NonNull
  public final TextView morewen;

  @NonNull
  public final RecyclerView rclHotTanchang;

  @NonNull
  public final RecyclerView wenRv;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView homeke,
      @NonNull ImageView jiaoxue1, @NonNull ImageView jiaoxue2, @NonNull ImageView jiaoxue3,
      @NonNull ImageView jiaoxue4, @NonNull FrameLayout layoutAd, @NonNull TextView morepu,
      @NonNull TextView morewen, @NonNull RecyclerView rclHotTanchang,
      @NonNull RecyclerView wenRv) {
    this.rootView = rootView;
    this.homeke = homeke;
    this.jiaoxue1 = jiaoxue1;
    this.jiaoxue2 = jiaoxue2;
    this.jiaoxue3 = jiaoxue3;
    this.jiaoxue4 = jiaoxue4;
    this.layoutAd = layoutAd;
    this.morepu = morepu;
    this.morewen = morewen;
    this.rclHotTanchang = rclHotTanchang;
    this.wenRv = wenRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters; the false flag keeps the inflated root
    // as the result, and addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so the first null exits with that id still set.
    // For example, if homeke and jiaoxue1 are found but jiaoxue2 is not, control leaves the block
    // with id equal to R.id.jiaoxue2.
    missingId: {
      id = R.id.homeke;
      // findViewById is generic, so the assignment casts implicitly. A view whose id matches but
      // whose class differs throws ClassCastException instead of taking the missing-id path.
      RecyclerView homeke = rootView.findViewById(id);
      if (homeke == null) {
        break missingId;
      }

      id = R.id.jiaoxue1;
      ImageView jiaoxue1 = rootView.findViewById(id);
      if (jiaoxue1 == null) {
        break missingId;
      }

      id = R.id.jiaoxue2;
      ImageView jiaoxue2 = rootView.findViewById(id);
      if (jiaoxue2 == null) {
        break missingId;
      }

      id = R.id.jiaoxue3;
      ImageView jiaoxue3 = rootView.findViewById(id);
      if (jiaoxue3 == null) {
        break missingId;
      }

      id = R.id.jiaoxue4;
      ImageView jiaoxue4 = rootView.findViewById(id);
      if (jiaoxue4 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.morepu;
      TextView morepu = rootView.findViewById(id);
      if (morepu == null) {
        break missingId;
      }

      id = R.id.morewen;
      TextView morewen = rootView.findViewById(id);
      if (morewen == null) {
        break missingId;
      }

      id = R.id.rcl_hot_tanchang;
      RecyclerView rclHotTanchang = rootView.findViewById(id);
      if (rclHotTanchang == null) {
        break missingId;
      }

      id = R.id.wen_rv;
      RecyclerView wenRv = rootView.findViewById(id);
      if (wenRv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeke, jiaoxue1, jiaoxue2,
          jiaoxue3, jiaoxue4, layoutAd, morepu, morewen, rclHotTanchang, wenRv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
