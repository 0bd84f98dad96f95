/*
 * Binds the six required views of the activity_feed_back layout to public fields: an EditText, a
 * Toolbar and four TextViews. inflate creates the layout and passes its root to bind. bind
 * resolves each view by id in a fixed order and builds the binding only when every view is found.
 * If one is missing, it throws an exception that carries that view's resource name.
 */
package com.ll.l_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ll.l_lib.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvTip1;

  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContent, @NonNull Toolbar toolbar, @NonNull TextView tvChat,
      @NonNull TextView tvCommit, @NonNull TextView tvQq, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.toolbar = toolbar;
    this.tvChat = tvChat;
    this.tvCommit = tvCommit;
    this.tvQq = tvQq;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The result must be added to a hierarchy by
    // the caller, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below, never by the inflater, so that the returned root is
    // the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      // Lookups run in this order: et_content, toolbar, tv_chat, tv_commit, tv_qq, tv_tip_1. If
      // both tv_chat and tv_qq were missing, the exception would name tv_chat, because it is
      // checked first.
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = rootView.findViewById(id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityFeedBackBinding((ConstraintLayout) rootView, etContent, toolbar, tvChat,
          tvCommit, tvQq, tvTip1);
    }
    // getResourceName converts the id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
