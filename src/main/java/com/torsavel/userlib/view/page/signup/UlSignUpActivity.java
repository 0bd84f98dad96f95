package com.torsavel.userlib.view.page.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;

/**
 * 注册: phone, code and password; signed in afterwards.
 */
public class UlSignUpActivity extends UlBaseActivity implements UlSignUpActivityContract.View {

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    EditText etPwd;
    private UlSignUpActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_signup);
        presenter = new UlSignUpActivityPresenter(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            presenter.getCode(phone);
        });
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
                showMessage("请输入密码");
                return;
            }
            presenter.commit(phone, pwd, code);
        });
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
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
    public void showTimer(int timer) {
        if (timer == 0) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(timer + "s");
        }
    }

    @Override
    public void succeed() {
        if (UlGlobal.map.containsKey("to_vip") && !presenter.isVip()) {
            UlGlobal.map.remove("to_vip");
            startActivity(new Intent(this, UlVipActivity.class));
        }
        finish();
    }
}
