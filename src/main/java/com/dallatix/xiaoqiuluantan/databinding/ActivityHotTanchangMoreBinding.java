package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlenor.xiuzcommonlibrary.videoplayer.player.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class ActivityHotTanchangMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final ImageView left;

  @NonNull
  public final VideoView player;

  @NonNull
  public final RecyclerView rclTanchang;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEmpty;

  private ActivityHotTanchangMoreBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout constraintlayout, @NonNull ImageView left, @NonNull VideoView player, @NonNull RecyclerView rclTanchang, @NonNull TextView title, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.left = left;
    this.player = player;
    this.rclTanchang = rclTanchang;
    this.title = title;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotTanchangMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotTanchangMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hot_tanchang_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotTanchangMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraintlayout;
      ConstraintLayout constraintlayout = rootView.findViewById(id);
      if (constraintlayout == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.player;
      VideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.rcl_tanchang;
      RecyclerView rclTanchang = rootView.findViewById(id);
      if (rclTanchang == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityHotTanchangMoreBinding((LinearLayout) rootView, constraintlayout, left, player, rclTanchang, title, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
