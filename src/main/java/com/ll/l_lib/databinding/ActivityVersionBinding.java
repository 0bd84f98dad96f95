/*
 * Connects the activity_version layout to a binding with two TextViews, an ImageView and a
 * Toolbar. inflate builds the layout and forwards its root to bind. bind fetches each view by id
 * and constructs the binding only when all four exist. Otherwise it throws with the first missing
 * view's resource name. The binding keeps the root view and returns it from getRoot.
 */
package com.ll.l_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ll.l_lib.R;

public final class ActivityVersionBinding implements ViewBinding {
  /**
   * The inflated layout root, which must be a ConstraintLayout for bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView icLauncher;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVersionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView appVersion, @NonNull ImageView icLauncher, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
    this.icLauncher = icLauncher;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Two-argument shortcut that passes a null parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the inflated root, not the parent,
    // is bound below.
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      // Checks follow this order: app_name, app_version, ic_launcher, toolbar. The first null
      // result decides which id ends up in the message.
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.ic_launcher;
      // Unlike the TextView lookups, this one is typed as an ImageView. The view with this id must
      // be assignable to ImageView, or findViewById throws a ClassCastException.
      ImageView icLauncher = rootView.findViewById(id);
      if (icLauncher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups have succeeded by this point. The root is cast to ConstraintLayout.
      return new ActivityVersionBinding((ConstraintLayout) rootView, appName, appVersion, icLauncher,
          toolbar);
    }
    // Reached only through a break. id still holds the identifier of the missing view, which is
    // resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
