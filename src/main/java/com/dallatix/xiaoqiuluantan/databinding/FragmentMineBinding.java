/*
 * Gives typed handles to the sixteen children of the fragment_mine layout, whose root is a
 * LinearLayout: six ConstraintLayouts, six ImageViews, two TextViews, a Switch and an ad
 * FrameLayout. Both inflate paths call bind. bind resolves the children one by one and returns a
 * holder only when every one exists; the first absent id ends the chain with an exception. Each
 * field is final and assigned once in the private constructor, so a holder is tied to the single
 * view tree it was bound from.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout aboutus;

  @NonNull
  public final TextView cache;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final ConstraintLayout llGxh;

  @NonNull
  public final ConstraintLayout qlhc;

  @NonNull
  public final ConstraintLayout shoucang;

  @NonNull
  public final Switch stGxh;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ConstraintLayout yjfk;

  @NonNull
  public final ConstraintLayout yszc;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout aboutus,
      @NonNull TextView cache, @NonNull ImageView imageView, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageview1, @NonNull FrameLayout layoutAd, @NonNull ConstraintLayout llGxh,
      @NonNull ConstraintLayout qlhc, @NonNull ConstraintLayout shoucang, @NonNull Switch stGxh,
      @NonNull TextView textView2, @NonNull ConstraintLayout yjfk,
      @NonNull ConstraintLayout yszc) {
    this.rootView = rootView;
    this.aboutus = aboutus;
    this.cache = cache;
    this.imageView = imageView;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageview1 = imageview1;
    this.layoutAd = layoutAd;
    this.llGxh = llGxh;
    this.qlhc = qlhc;
    this.shoucang = shoucang;
    this.stGxh = stGxh;
    this.textView2 = textView2;
    this.yjfk = yjfk;
    this.yszc = yszc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and using addView below keeps the inflated LinearLayout as the root.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order of the fields, and id is updated before each one. Because of
    // that, the exception always reports the earliest missing view even if later ones are absent
    // too.
    missingId: {
      id = R.id.aboutus;
      // findViewById is generic, so each assignment casts implicitly. A view with a matching id
      // but another class throws ClassCastException rather than taking the missing-id path.
      ConstraintLayout aboutus = rootView.findViewById(id);
      if (aboutus == null) {
        break missingId;
      }

      id = R.id.cache;
      TextView cache = rootView.findViewById(id);
      if (cache == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      // imageview1 and imageView are separate resource ids that differ in case and suffix, and
      // each gets its own lookup.
      id = R.id.imageview1;
      ImageView imageview1 = rootView.findViewById(id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.ll_gxh;
      ConstraintLayout llGxh = rootView.findViewById(id);
      if (llGxh == null) {
        break missingId;
      }

      id = R.id.qlhc;
      ConstraintLayout qlhc = rootView.findViewById(id);
      if (qlhc == null) {
        break missingId;
      }

      id = R.id.shoucang;
      ConstraintLayout shoucang = rootView.findViewById(id);
      if (shoucang == null) {
        break missingId;
      }

      id = R.id.st_gxh;
      // The field type is android.widget.Switch, so the layout's view with this id has to be that
      // class or a subclass of it.
      Switch stGxh = rootView.findViewById(id);
      if (stGxh == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.yjfk;
      ConstraintLayout yjfk = rootView.findViewById(id);
      if (yjfk == null) {
        break missingId;
      }

      id = R.id.yszc;
      ConstraintLayout yszc = rootView.findViewById(id);
      if (yszc == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the bound root to be a
      // LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, aboutus, cache, imageView, imageView3,
          imageView4, imageView5, imageView6, imageview1, layoutAd, llGxh, qlhc, shoucang, stGxh,
          textView2, yjfk, yszc);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
