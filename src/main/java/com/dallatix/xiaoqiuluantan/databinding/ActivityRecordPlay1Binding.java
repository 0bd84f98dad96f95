package com.dallatix.xiaoqiuluantan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import com.gs.pianokeyboardlibrary.keyboard.PianoKeyBoard;
import com.gs.pianokeyboardlibrary.view.PianoGameView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.xiaoqiuluantan.R;

public final class ActivityRecordPlay1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final PianoGameView pianogameview;

  @NonNull
  public final PianoKeyBoard pianokeyboard;

  @NonNull
  public final Toolbar toolbar2;

  private ActivityRecordPlay1Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnRecord, @NonNull PianoGameView pianogameview, @NonNull PianoKeyBoard pianokeyboard, @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.pianogameview = pianogameview;
    this.pianokeyboard = pianokeyboard;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordPlay1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPlay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_play1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPlay1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_record;
      Button btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.pianogameview;
      PianoGameView pianogameview = rootView.findViewById(id);
      if (pianogameview == null) {
        break missingId;
      }

      id = R.id.pianokeyboard;
      PianoKeyBoard pianokeyboard = rootView.findViewById(id);
      if (pianokeyboard == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = rootView.findViewById(id);
      if (toolbar2 == null) {
        break missingId;
      }

      return new ActivityRecordPlay1Binding((ConstraintLayout) rootView, btnRecord, pianogameview, pianokeyboard, toolbar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
