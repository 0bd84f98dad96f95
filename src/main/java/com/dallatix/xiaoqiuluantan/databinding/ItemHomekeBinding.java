/*
 * Declares the data-binding holder for the item_homeke layout and exposes its ImageView and
 * TextView. Unlike the view-binding classes beside it, it extends ViewDataBinding and leaves
 * construction to the data binding runtime. Every static factory routes to ViewDataBinding's
 * inflateInternal or bind with the item_homeke layout id. Each passes either an explicit component
 * or DataBindingUtil's default component.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomekeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemTitle;

  protected ItemHomekeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImg, TextView itemTitle) {
    // _localFieldCount tells the base class how many observable local fields it has to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImg = itemImg;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemHomekeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomekeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed item_homeke layout and returns the binding for it; the
    // cast narrows that result. component only chooses the binding component passed through.
    return (ItemHomekeBinding)ViewDataBinding.<ItemHomekeBinding>inflateInternal(inflater, com.dallatix.xiaoqiuluantan.R.layout.item_homeke, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomekeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomekeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, like calling the four-argument overload with null
    // and false.
    return (ItemHomekeBinding)ViewDataBinding.<ItemHomekeBinding>inflateInternal(inflater, com.dallatix.xiaoqiuluantan.R.layout.item_homeke, null, false, component);
  }

  public static ItemHomekeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomekeBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind, which resolves the binding for item_homeke on an
    // existing view through the given component.
    return (ItemHomekeBinding)bind(component, view, com.dallatix.xiaoqiuluantan.R.layout.item_homeke);
  }
}
