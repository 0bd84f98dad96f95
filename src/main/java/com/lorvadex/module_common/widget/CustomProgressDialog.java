package com.lorvadex.module_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvadex.module_common.R;

/**
 * 加载框: 可显示提示文字与下载进度(百分比)
 */
public class CustomProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView tvProgress;

    public CustomProgressDialog(Context context) {
        this(context, null, false);
    }

    public CustomProgressDialog(Context context, String content) {
        this(context, content, false);
    }

    public CustomProgressDialog(Context context, String content, boolean showProgress) {
        super(context);
        setContentView(R.layout.dialog_custom_progress);
        TextView tvContent = findViewById(R.id.tv_loading_msg);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        progressBar = findViewById(R.id.pb_loading_progress);
        tvProgress = findViewById(R.id.tv_loading_progress);
        int visibility = showProgress ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        tvProgress.setVisibility(visibility);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }
}
