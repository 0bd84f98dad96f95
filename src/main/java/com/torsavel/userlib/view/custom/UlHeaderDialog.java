/*
 * Bottom sheet with two actions and a cancel. Each action forwards to its Callback method and then
 * dismisses; cancel, or a tap outside, only dismisses. In onCreate the window is pinned to the
 * bottom, at full screen width and content height.
 */
package com.torsavel.userlib.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.torsavel.userlib.R;

public class UlHeaderDialog extends AppCompatDialog {

    private Callback callback;

    public interface Callback {
        void onPaizhao();

        void onXiangce();
    }

    public UlHeaderDialog(Context context, Callback callback) {
        super(context, R.style.UlDialogBottom);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_dialog_header);

        getWindow().setGravity(Gravity.BOTTOM);
        // The window is sized after setContentView so it spans the full width and fits the height
        // of the inflated content.
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_paizhao).setOnClickListener(v -> {
            callback.onPaizhao();
            dismiss();
        });

        findViewById(R.id.tv_xiangce).setOnClickListener(v -> {
            callback.onXiangce();
            dismiss();
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }
}
