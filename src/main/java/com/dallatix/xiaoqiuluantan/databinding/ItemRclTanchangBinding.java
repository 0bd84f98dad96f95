/*
 * Binds the item_rcl_tanchang layout, a ConstraintLayout root holding three text views for a
 * description, a name and a tanchang value. inflate inflates the layout and passes its root to
 * bind, which looks up the children in a fixed order and builds the holder only when all three are
 * found. A missing child ends in a NullPointerException naming the first absent ID.
 */
package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class ItemRclTanchangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTanchang;

  private ItemRclTanchangBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTanchang) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvTanchang = tvTanchang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclTanchangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclTanchangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout params during inflation; the
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rcl_tanchang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclTanchangBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run description, name, tanchang; each sets id first, so breaking out reports exactly
    // the view that was missing, e.g. a layout without tv_name reports tv_name even though
    // tv_tanchang was never checked.
    missingId: {
      id = R.id.tv_description;
      AppCompatTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tanchang;
      AppCompatTextView tvTanchang = rootView.findViewById(id);
      if (tvTanchang == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must also be a
      // ConstraintLayout or the cast throws.
      return new ItemRclTanchangBinding((ConstraintLayout) rootView, tvDescription, tvName,
          tvTanchang);
    }
    // Turns the numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
