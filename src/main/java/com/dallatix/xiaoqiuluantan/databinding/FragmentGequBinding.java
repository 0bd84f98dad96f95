/*
 * Gives typed access to the two children of the fragment_gequ layout, an ImageView and a
 * RecyclerView, under a LinearLayout root. Both inflate overloads end in bind, which looks each
 * child up by id and builds the holder only when both are found.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class FragmentGequBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rclHotTanchang;

  private FragmentGequBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView rclHotTanchang) {
    this.rootView = rootView;
    this.back = back;
    this.rclHotTanchang = rclHotTanchang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGequBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGequBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while the inflated layout
    // itself stays the returned root. Attaching is then done by addView, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gequ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGequBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup just tried, so a break leaves the id of the first missing view
    // for the message below.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rcl_hot_tanchang;
      RecyclerView rclHotTanchang = rootView.findViewById(id);
      if (rclHotTanchang == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new FragmentGequBinding((LinearLayout) rootView, back, rclHotTanchang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
