package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class ActivityKeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rclVideoList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvName;

  private ActivityKeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rclVideoList, @NonNull TextView tvEmpty, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rclVideoList = rclVideoList;
    this.tvEmpty = tvEmpty;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcl_video_list;
      RecyclerView rclVideoList = rootView.findViewById(id);
      if (rclVideoList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityKeBinding((ConstraintLayout) rootView, rclVideoList, tvEmpty, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
