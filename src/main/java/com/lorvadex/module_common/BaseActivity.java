/*
 * Base activity for the app's screens. When `showStatusBarColor` is true it tints the status bar
 * in `onCreate`. Both `setContentView` paths end in ButterKnife binding and the `initView` hook.
 * It also keeps one reusable loading dialog and one tip dialog, offers toast helpers, a double
 * back press that goes to the home screen, and a custom action bar with a back button. `onDestroy`
 * closes both dialogs and cancels toasts.
 */
package com.lorvadex.module_common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvadex.module_common.interfaces.DialogButtonListener;
import com.lorvadex.module_common.widget.CustomProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

public class BaseActivity extends AppCompatActivity implements BaseView {
    CustomProgressDialog loadingDialog;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    /**
     * Read only in `onCreate`, right after `super.onCreate`, so a subclass must set it before that
     * point for it to matter.
     */
    public boolean showStatusBarColor = true;
    /**
     * Set only by the layout-id overload. Passing a View directly leaves it as it was.
     */
    protected View mRootView;
    private View.OnClickListener backListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showStatusBarColor) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorAccent));
            StatusBarCompat.changeToLightStatusBar(this);
        }
    }

    // 重写layout视图
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root element's own layout_ attributes are not applied.
        mRootView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(mRootView);
    }

    @Override
    public void setContentView(View view) {
        // The view must be attached before ButterKnife binds, so bound fields resolve; `initView`
        // then runs with them ready.
        super.setContentView(view);
        ButterKnife.bind(this);
        initView(view);
    }

    protected void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Lets content lay out behind the status bar, and on Lollipop and later makes the bar
     * transparent.
     */
    protected void setActionBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(options);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Empty hook, called after every `setContentView` once views are bound.
     */
    public void initView(View rootView) {

    }


    @Override
    public void showLoading() {
        // The dialog is built once. Later calls reuse it even with different text until `dismiss`
        // clears it.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void showLoading(CharSequence content) {
        if (loadingDialog == null) {
            // A null content is passed on as null rather than as the string "null".
            loadingDialog = new CustomProgressDialog(this, content == null ? null : content.toString());
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void showLoading(String content, boolean showProgress) {
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(this, content, showProgress);
            loadingDialog.setCancelable(false);
        }

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Clearing the field makes the next `showLoading` build a fresh dialog with its new arguments.
     */
    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setDialogProgress(int progress) {
        // Progress is ignored unless the loading dialog exists and is showing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.setProgress(progress);
        }
    }


    public void showMessage(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    public void showToast(String message) {
        ToastUtils.showShort(message);
    }


    public boolean isHideActionBar() {
        return true;
    }

    /**
     * Builds and shows a new dialog on each call and stores only the latest in `alertDialog`.
     * `buttonListener` must be non-null by the time a button is tapped.
     */
    public void showDefaultTipsDialog(String title, String msgContent, String confirmName, String cancelName, final DialogButtonListener buttonListener) {
        builder = new AlertDialog.Builder(this).setMessage(msgContent).setTitle(title)
                .setPositiveButton(confirmName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonListener.onConfirm();
                    }
                }).setNegativeButton(cancelName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonListener.onCancel();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    // 关闭提示
    public void hideTipsDialog() {
        // Acts only on the most recently created tip dialog, and only if it is still showing.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void checkAppUpdate() {
    }


    private Boolean isQuit = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The first call shows a hint and starts a 3000 ms timer that clears `isQuit` on the timer's
     * thread. A second call within that window sends the user to the home screen without finishing
     * this activity.
     */
    public void exit() {
        if (!isQuit) {
            Timer timer = new Timer();
            isQuit = true;
            ToastUtils.showShort("再按一次返回键回到桌面");
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isQuit = false;
                }
            }, 3000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both dialogs and cancels pending toasts so none outlive the destroyed activity.
        dismiss();
        hideTipsDialog();
        ToastUtils.cancel();

    }

    public void setCustomActionBar(String title) {
        ActionBar.LayoutParams actionBarParam = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_layout, null);
        // The custom view is inflated before this check, so it is simply dropped when there is no
        // support action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) return;
        actionBarParam.leftMargin = 0;
        actionBarParam.rightMargin = 0;
        TextView tvTitle = customView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        ImageView ivBack = customView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set through `setBackListener` replaces the default of finishing this
                // activity.
                if (backListener != null) {
                    backListener.onClick(v);
                } else {
                    BaseActivity.this.finish();
                }
            }
        });
        supportActionBar.setCustomView(customView, actionBarParam);
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(false);
        supportActionBar.setDisplayShowTitleEnabled(false);
        // Relies on the custom view's parent being a Toolbar; zeroing its content insets lets the
        // custom view reach the left edge.
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    // 如果该方法传有实参，可以代替返回事件；
    public void setBackListener(View.OnClickListener listener) {
        // Passing null restores the default back behaviour of finishing the activity.
        backListener = listener;
    }
}
