/*
 * Password-reset screen wired to a presenter through UlForgotActivityContract. The activity
 * gathers the phone, code and new password, checks that each is non-empty, and passes them on. The
 * presenter calls back to fill the phone field, drive the code countdown and close the screen.
 * Lifecycle events are forwarded so the presenter follows the view from takeView to dropView.
 */
package com.torsavel.userlib.view.page.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.view.page.UlBaseActivity;

public class UlForgotActivity extends UlBaseActivity implements UlForgotActivityContract.View {

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    EditText etPwd;
    private UlForgotActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_forgot);
        presenter = new UlForgotActivityPresenter(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // Only the phone is needed to request a code; if the field is empty, a prompt is shown and
        // no request is sent.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            presenter.getCode(phone);
        });
        // Fields are checked in the order phone, code, password, and the first empty one stops the
        // submit with its own prompt. Note that commit takes the password before the code.
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showMessage("请输入验证码");
                return;
            }
            String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showMessage("请输入新密码");
                return;
            }
            presenter.commit(phone, pwd, code);
        });
        // Called last so every view field is assigned before the presenter can call back, such as
        // showPhone writing to etPhone.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity tears down.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void close() {
        finish();
    }


    @Override
    public void showPhone(String phone) {
        etPhone.setText(phone);
    }

    /**
     * Zero ends the countdown and re-enables the button. Any other value, for example 59, disables
     * it and shows "59s".
     */
    @Override
    public void showTimer(int timer) {
        if (timer == 0) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(timer + "s");
        }
    }
}
