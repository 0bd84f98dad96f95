/*
 * Runs the sign-in screen, which offers three routes: phone and password through the presenter, a
 * WeChat authorization request through IWXAPI, and one-tap carrier login through
 * PhoneNumberAuthHelper. One-tap login is set up only when an Ali public key is configured.
 * Sign-up, forgot-password, password sign-in and WeChat first require a stored agreement flag,
 * which the check view toggles. The presenter reports back through showPhone, toBind and succeed.
 * succeed reads the shared UlGlobal.map "to_vip" entry to decide whether to open the VIP page
 * before finishing.
 */
package com.torsavel.userlib.view.page.signin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.util.PrivacyConstantsUtils;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.view.page.common.PrivacyWebActivity;
import com.torsavel.userlib.view.page.forgot.UlForgotActivity;
import com.torsavel.userlib.view.page.signup.UlSignUpActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录
 */
public class UlSignInActivity extends UlBaseActivity implements UlSignInActivityContract.View {
    private static final String TAG = UlSignInActivity.class.getSimpleName();

    private UlSignInActivityContract.Presenter presenter;

    EditText etPhone;
    EditText etPwd;
    TextView tvPrivacy;

    /**
     * These stay null when initAli is skipped; the one-tap click handler checks for that.
     */
    private IWXAPI iwxapi;
    private TokenResultListener tokenResultListener;
    private PhoneNumberAuthHelper phoneNumberAuthHelper;
    /**
     * Preference key holding the privacy agreement flag, which reads as false until the user first
     * toggles it.
     */
    public static final String KEY_APPLY_PRIVACY = "login_apply_privacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_signin);

        presenter = new UlSignInActivityPresenter(this);

        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        tvPrivacy = findViewById(R.id.tvPrivacy);

        initPrivacy();

        View checkView = findViewById(R.id.checkView);
        // The view reflects the stored flag. A click writes the inverted value and then re-reads
        // it, so the UI always matches what was saved.
        checkView.setSelected(checkAgree());
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAgreeStatus(!checkAgree());
                checkView.setSelected(checkAgree());
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // Sign-up replaces this screen rather than stacking on it, because the activity finishes
        // after starting it.
        findViewById(R.id.tv_sign_up).setOnClickListener(v -> {
            if(!checkAgree()) {
                Toast.makeText(UlSignInActivity.this, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            String token = "";
            if(UlGlobal.map.containsKey("to_vip")) {
                token = (String) UlGlobal.map.get("to_vip");
            } else if(UlGlobal.map.containsKey("to_signup")) {
                token = (String) UlGlobal.map.get("to_signup");
            }
            Intent intent = new Intent(UlSignInActivity.this, UlSignUpActivity.class);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.tv_forgot).setOnClickListener(v -> {
            if(!checkAgree()) {
                Toast.makeText(UlSignInActivity.this, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(UlSignInActivity.this, UlForgotActivity.class));
        });
        // Checks run in order: agreement, then phone, then password, and the first failure stops
        // the submit.
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            if(!checkAgree()) {
                Toast.makeText(UlSignInActivity.this, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = etPhone.getText().toString();
            if(TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            String pwd = etPwd.getText().toString();
            if(TextUtils.isEmpty(pwd)) {
                showMessage("请输入密码");
                return;
            }
            presenter.commit(phone, pwd);
        });
        findViewById(R.id.iv_wx).setOnClickListener(v -> {
            if(!checkAgree()) {
                Toast.makeText(UlSignInActivity.this, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // The WeChat request asks for the snsapi_userinfo scope and carries the package name
            // from UlUserManager as its state.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = UlUserManager.getInstance().getPackageName();
            iwxapi.sendReq(req);
        });
        findViewById(R.id.tv_yijian).setOnClickListener(v -> {
            // The null check covers builds without an Ali key, where initAli never ran. An
            // unavailable environment shows a prompt instead.
            if (phoneNumberAuthHelper == null || !phoneNumberAuthHelper.checkEnvAvailable()) {
                showMessage("检测蜂窝\u2F79络开关是否开启");
                return;
            }
            // The listener is reattached on every tap because both token callbacks detach it after
            // one result.
            phoneNumberAuthHelper.setAuthListener(tokenResultListener);
            phoneNumberAuthHelper.getLoginToken(UlSignInActivity.this, 5000);
        });

        // Created after the click listeners are set, but still before any click can fire, so
        // iwxapi is set whenever the WeChat button is used.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(UlUserManager.getInstance().getWxId());

        if(!TextUtils.isEmpty(UlUserManager.getInstance().getAliPublicKey())) {
            initAli();
        }

        // Attached last because the presenter may call showPhone, which needs etPhone bound.
        presenter.takeView(this, getIntent().getExtras());
    }

    /**
     * The agreement flag is stored through UlSPHelper, so it survives restarts of this screen.
     */
    public void saveAgreeStatus(boolean isAgree) {
        UlSPHelper.getInstance(this).saveAgreeStatus(KEY_APPLY_PRIVACY,isAgree);
    }
    public boolean checkAgree() {
        return UlSPHelper.getInstance(this).getAgreeStatus(KEY_APPLY_PRIVACY,false);
    }

    /**
     * Span offsets are hard-coded to this text. The 7-character prefix covers 0 to 6, the first
     * 6-character title covers 7 to 13, and the second runs from 13 to the end (19). Editing the
     * text means recomputing these offsets.
     */
    private void initPrivacy() {
        String agrStr = "已阅读并同意 ";
        agrStr += "《用户协议》";
        agrStr += "《隐私政策》";
        //设置文本内容
        SpannableString ss = new SpannableString(agrStr);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0091FF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                PrivacyWebActivity.start(UlSignInActivity.this, PrivacyConstantsUtils.ProtocolType.USER_PROTOCOL);
            }
        };
        //设置部分文字点击事件
        ss.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0091FF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                PrivacyWebActivity.start(UlSignInActivity.this, PrivacyConstantsUtils.ProtocolType.PRIVACY);
            }
        };
        ss.setSpan(clickableSpan2, 13, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //填充到文本
        tvPrivacy.setText(ss);
        // A transparent highlight stops a tapped link from leaving a coloured background behind.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        //设置文本内容可以点击
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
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
    public void showPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void toBind() {
        startActivity(new Intent(UlSignInActivity.this, UlBindActivity.class));
        finish();
    }

    /**
     * The VIP page opens only when a "to_vip" entry exists and the presenter reports no VIP. In
     * that case the entry is removed first, and in every case this screen finishes.
     */
    @Override
    public void succeed() {
        if(UlGlobal.map.containsKey("to_vip")) {
            if(!presenter.isVip()) {
                String vipToken = (String) UlGlobal.map.get("to_vip");
                UlGlobal.map.remove("to_vip");
                startActivity(new Intent(UlSignInActivity.this, UlVipActivity.class));
            }
        }
        finish();
    }

    private void initAli() {
        // Both callbacks cancel loading first. Parse errors are printed and swallowed, so a
        // malformed result changes nothing else.
        tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                cancelLoading();
                TokenRet tokenRet = null;
                try {
                    tokenRet = TokenRet.fromJson(s);
                    // Only this result code closes the auth page, detaches the listener and hands
                    // the token to the presenter. Other codes are ignored.
                    if ("600000".equals(tokenRet.getCode())) {
                        final String token = tokenRet.getToken();
                        phoneNumberAuthHelper.quitLoginPage();
                        phoneNumberAuthHelper.setAuthListener(null);

                        presenter.signinByAli(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                cancelLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    showMessage(tokenRet.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Detached even when parsing fails, so a failed attempt never leaves the listener
                // attached.
                phoneNumberAuthHelper.setAuthListener(null);
            }
        };

        // The SDK instance gets the token listener, has its logger turned off, and is given the
        // configured public key before any token request.
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(UlSignInActivity.this, tokenResultListener);
        phoneNumberAuthHelper.getReporter().setLoggerEnable(false);
        phoneNumberAuthHelper.setAuthSDKInfo(UlUserManager.getInstance().getAliPublicKey());
        phoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String data) {
                // Only these two UI event codes cancel loading; all other codes are ignored.
                switch (code) {
                    case "700000":
                        cancelLoading();
                        break;

                    case "700001":
                        cancelLoading();
                        break;
                }
            }
        });

        // The auth page config sets only the status bar colour.
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setStatusBarColor(Color.parseColor("#3E8EFD"))
                .create();
        phoneNumberAuthHelper.setAuthUIConfig(config);
    }
}
