/*
 * Maps the activity_permissions_dialog layout onto a binding that holds four TextViews under a
 * ConstraintLayout root. inflate creates the layout, optionally adds it to a parent, and then
 * calls bind. bind finds each view by id and fails fast with the name of the first absent one.
 * Every field is therefore non-null once a binding exists.
 */
package com.ll.l_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ll.l_lib.R;

public final class ActivityPermissionsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private ActivityPermissionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tv1, @NonNull TextView tvContent, @NonNull TextView tvNo,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which leaves the new root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater take layout params from it
    // without adding the view. The root then stays the return value that is handed to bind.
    View root = inflater.inflate(R.layout.activity_permissions_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call, so a parent is required in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      // Every assignment to id comes before its lookup, so a break leaves id holding exactly the
      // view that was not found. Checks run from tv_1 through tv_yes.
      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // Needs all four views and a ConstraintLayout root. A different root type fails the cast.
      return new ActivityPermissionsDialogBinding((ConstraintLayout) rootView, tv1, tvContent,
          tvNo, tvYes);
    }
    // The name lookup happens only on the failure path, after the labeled block has been left by a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
