/*
 * Runs the account log-off screen. The user enters a phone number and a verification code, can
 * request a code, and then submits. The activity checks the inputs and hands each request to the
 * presenter. The presenter answers through showPhone, showTimer, close and the inherited message
 * and loading methods. Lifecycle callbacks are forwarded to the presenter, and the view is
 * attached only after every widget is bound.
 */
package com.torsavel.userlib.view.page.logoff;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.common.UlZhuxiaoActivity;

public class UlLogOffActivity extends UlBaseActivity implements UlLogOffActivityContract.View {
    private UlLogOffActivityContract.Presenter presenter;

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    EditText etPwd;
    TextView tvContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_logoff);
        // The presenter is created before the views are looked up, but it is not attached until
        // the end of onCreate.
        presenter = new UlLogOffActivityPresenter(this);

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etPwd = findViewById(R.id.et_pwd);
        tvContract = findViewById(R.id.tv_contract);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        // An empty phone number stops here with a prompt. Otherwise the presenter starts the
        // countdown and sends the code request.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if(TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            presenter.getCode(phone);
        });

        // Inputs are checked in order, phone first and then code, and the first empty one shows
        // its prompt and stops the submit.
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if(TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            String code = etCode.getText().toString();
            if(TextUtils.isEmpty(code)) {
                showMessage("请输入验证码");
                return;
            }
            presenter.commit(phone, "123456", code);
        });

        // The agreement line is plain prefix text followed by an appended span that is clickable
        // across its whole length, from 0 to ss3.length().
        tvContract.setText("注销即表示您已经同意");
        String xieyi = "《注销告知》";
        SpannableString ss3 = new SpannableString(xieyi);
        ss3.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Only the link colour is set; the span draws with its default
                            // underline.
                            ds.setColor( Color.parseColor("#3C73FB"));
                        }
                        @Override
                        public void onClick(View widget) {
                            startActivity(new Intent(UlLogOffActivity.this, UlZhuxiaoActivity.class));
                        }
                    },
                0, ss3.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContract.append(ss3);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        // takeView runs last because the presenter immediately calls showPhone, which needs
        // etPhone already bound.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so that late network or timer callbacks
        // find no view to update.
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
     * Zero restores the clickable label; any other value disables the button and shows the
     * remaining count, so 59 becomes a disabled "59s".
     */
    @Override
    public void showTimer(int seconds) {
        if(seconds == 0) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(seconds + "s");
        }
    }
}
