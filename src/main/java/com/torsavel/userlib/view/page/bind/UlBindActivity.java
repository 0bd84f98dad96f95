/*
 * Runs a screen where the user either binds a phone number with a password or activates an already
 * stored phone, in both cases confirmed with an SMS code. The presenter calls showPhone right
 * after takeView, and that call picks the mode and stores it in bindStatus. The commit button
 * passes bindStatus back to the presenter, which uses it to choose the request. Lifecycle events
 * are forwarded to the presenter, and countdown ticks arrive through showTimer, which controls the
 * get-code button.
 */
package com.torsavel.userlib.view.page.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.util.UlAesUtil;
import com.torsavel.userlib.view.page.UlBaseActivity;

public class UlBindActivity extends UlBaseActivity implements UlBindActivityContract.View{


    private UlBindActivityContract.Presenter presenter;
    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    private EditText etPwd;
    private TextView tvCommit;
    private TextView tvTitle;
    /**
     * The mode is 1 for binding, where a password is required, and 0 for activation; only
     * showPhone sets it, so it stays 0 until the presenter has called showPhone.
     */
    private int bindStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_bind);

        presenter = new UlBindActivityPresenter(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etPwd = findViewById(R.id.et_pwd);
        tvCommit = findViewById(R.id.tv_commit);
        tvTitle = findViewById(R.id.tv_title);


        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        // Only an empty phone is rejected here; the presenter encrypts the number, starts the
        // countdown and sends the request.
        findViewById(R.id.tv_get_code).setOnClickListener(view -> {
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    showMessage("请输入手机号");
                    return;
                }else {
                    presenter.getCode(phone);
                }

        });
        // Fields are checked in order: phone, then code, then password (the password only in bind
        // mode). The first empty field shows a prompt and stops the submit. In activation mode the
        // password is still passed, but the presenter does not use it for type 0.
        tvCommit.setOnClickListener(view ->{
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    showMessage("请输入手机号");
                    return;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)){
                    showMessage("请输入验证码");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (bindStatus==1 && TextUtils.isEmpty(pwd)){
                    showMessage("请输入密码");
                    return;
                }
                presenter.commit(phone,code,pwd,bindStatus);
        });

        // This must run after the view fields above are assigned, because takeView calls showPhone
        // at once and showPhone writes to etPhone, etPwd, tvCommit and tvTitle.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so that its null checks drop any later
        // timer ticks or network results.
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
    public void succeed() {
        finish();
    }

    @Override
    public void showPhone(String phone) {
        // If the stored value fails the mobile-number check (for example an empty one), the screen
        // switches to bind mode: the phone field is cleared and the password field is shown. If it
        // passes, the screen switches to activation mode with the number filled in and the
        // password field hidden.
        if (!UlAesUtil.isMobileNO(phone)){//不为手机号
            bindStatus = 1;
            etPhone.setText("");
            etPwd.setVisibility(View.VISIBLE);
            tvCommit.setText("绑定");
            tvTitle.setText("账号绑定");
        }else {//为手机号
            bindStatus = 0;
            etPhone.setText(phone);
            etPwd.setVisibility(View.GONE);
            tvCommit.setText("激活");
            tvTitle.setText("账号激活");
        }
    }

    @Override
    public void showTimer(int time) {
        // A tick of 0 means the countdown is over and the button can be pressed again; any other
        // value, for example 45, disables the button and shows "45s".
        if (time == 0){
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(time+"s");
        }
    }
}
