/*
 * Base activity that implements UlBaseView with a short toast and one non-cancelable
 * ProgressDialog, which both showLoading variants reuse. On API 23 and above it sets a transparent
 * status bar and lets the layout extend under it.
 */
package com.torsavel.userlib.view.page;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class UlBaseActivity extends AppCompatActivity implements UlBaseView {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final state keeps a transparent status bar colour with system bar backgrounds drawn,
        // and a layout that runs under the status bar. The translucent flag is added and then
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // The dialog exists only after onCreate, so showLoading and cancelLoading need onCreate to
        // have run.
        progressDialog = new ProgressDialog(this);
        // Neither back nor an outside tap closes the dialog; only cancelLoading or onDestroy does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showMessage(CharSequence notifyMsg) {
        Toast.makeText(this, notifyMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        // Gravity is set after show on each call, so the dialog stays centred whatever the window
        // default is.
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void showLoading(CharSequence loadingMsg) {
        progressDialog.setMessage(loadingMsg);
        progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void cancelLoading() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from staying attached to an
        // activity that is being torn down.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
