/*
 * Wraps the item_rcl_video_num layout, whose root view is itself the only text view, so rootView
 * and tvNum hold the same object. bind does no child lookup: it checks the root for null and casts
 * it.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class ItemRclVideoNumBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvNum;

  private ItemRclVideoNumBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclVideoNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclVideoNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added by hand and parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_rcl_video_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclVideoNumBinding bind(@NonNull View rootView) {
    // Fails with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView tvNum = (AppCompatTextView) rootView;

    return new ItemRclVideoNumBinding((AppCompatTextView) rootView, tvNum);
  }
}
