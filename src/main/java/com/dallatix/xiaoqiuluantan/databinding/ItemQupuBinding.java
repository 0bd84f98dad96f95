/*
 * Holds the two children of the item_qupu layout, an AppCompatImageView and an AppCompatTextView,
 * under a ConstraintLayout root. Both inflate overloads hand the new tree to bind. bind returns
 * the holder only when both ids are found, and otherwise throws with the missing id's resource
 * name.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class ItemQupuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivQupu;

  @NonNull
  public final AppCompatTextView tvQupuName;

  private ItemQupuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivQupu,
      @NonNull AppCompatTextView tvQupuName) {
    this.rootView = rootView;
    this.ivQupu = ivQupu;
    this.tvQupuName = tvQupuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQupuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQupuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; addView attaches afterwards, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qupu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQupuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so leaving the block early keeps the id of the first missing
    // view. For example, if iv_qupu is absent, tv_qupu_name is never searched.
    missingId: {
      id = R.id.iv_qupu;
      AppCompatImageView ivQupu = rootView.findViewById(id);
      if (ivQupu == null) {
        break missingId;
      }

      id = R.id.tv_qupu_name;
      AppCompatTextView tvQupuName = rootView.findViewById(id);
      if (tvQupuName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemQupuBinding((ConstraintLayout) rootView, ivQupu, tvQupuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
