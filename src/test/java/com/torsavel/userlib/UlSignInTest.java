package com.torsavel.userlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.common.PrivacyWebActivity;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.forgot.UlForgotActivity;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.signup.UlSignUpActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign in, sign up, forgot password and the policy pages. */
public class UlSignInTest extends UlTestBase {

    private UlSignInActivity signIn(String phone, String pwd) {
        UlSPHelper.getInstance(host).saveAgreeStatus(UlSignInActivity.KEY_APPLY_PRIVACY, true);
        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.tv_commit);
        return a;
    }

    @Test
    public void signUpThenSignInGoesOnToTheVipScreen() throws Exception {
        manager.checkPay(host, "pdf", () -> { });
        UlSignInActivity a = next(host, UlSignInActivity.class);
        click(a, R.id.tv_sign_up);
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.checkView);
        assertTrue(a.findViewById(R.id.checkView).isSelected());
        click(a, R.id.tv_sign_up);
        UlSignUpActivity up = next(a, UlSignUpActivity.class);
        String phone = newPhone();
        codeForm(up, phone, "secret1");
        waitFor(up::isFinishing);
        assertTrue(manager.isSignIn());
        assertEquals(phone, UlSPHelper.getInstance(host).getPhone());
        next(up, UlVipActivity.class);

        UlSPHelper.getInstance(host).setToken("");
        UlSignInActivity wrong = signIn(phone, "nope");
        waitToast("密码错误");
        assertFalse(manager.isSignIn());
        UlSignInActivity empty = signIn("", "x");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        UlSignInActivity good = signIn(phone, "secret1");
        waitFor(good::isFinishing);
        assertTrue(manager.isSignIn());
        assertFalse(wrong.isFinishing() || empty.isFinishing());
    }

    @Test
    public void signUpChecksTheCode() throws Exception {
        UlSignUpActivity up = Robolectric.buildActivity(UlSignUpActivity.class).setup().get();
        String phone = newPhone();
        type(up, R.id.et_phone, phone);
        click(up, R.id.tv_get_code);
        assertEquals("60s", text(up, R.id.tv_get_code));
        assertFalse(up.findViewById(R.id.tv_get_code).isEnabled());
        waitToast("已发送");
        type(up, R.id.et_code, "000000".equals(sms(phone)) ? "111111" : "000000");
        type(up, R.id.et_pwd, "pw");
        click(up, R.id.tv_commit);
        waitToast("验证码错误");
        assertFalse(manager.isSignIn());
    }

    @Test
    public void forgotResetsThePassword() throws Exception {
        String phone = signUp("old");
        UlSPHelper.getInstance(host).setToken("");
        UlForgotActivity f = Robolectric.buildActivity(UlForgotActivity.class).setup().get();
        assertEquals(phone, text(f, R.id.et_phone));
        click(f, R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        codeForm(f, phone, "new");
        waitToast("修改成功");
        assertTrue(f.isFinishing());

        signIn(phone, "old");
        waitToast("密码错误");
        waitFor(signIn(phone, "new")::isFinishing);
    }

    @Test
    public void oneClickSignInWithoutOperatorOnlyWarns() {
        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        click(a, R.id.tv_yijian);
        assertEquals("检测蜂窝\u2F79络开关是否开启", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isSignIn());
    }

    @Test
    public void policyPagesCarryTheAppAndCompanyNames() {
        manager.toYinsi(host);
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("currencyPrivacyPolicy3.html?appName=%E6%B5%8B%E8%AF%95+App&corporateName=Test+%26+Co"));
        manager.toXieyi(host);
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("url").contains("userAgreement3.html?appName="));

        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        TextView privacy = a.findViewById(R.id.tvPrivacy);
        ClickableSpan[] spans = ((SpannableString) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        spans[1].onClick(privacy);
        PrivacyWebActivity p = next(a, PrivacyWebActivity.class);
        WebView web = p.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .endsWith("currencyPrivacyPolicy7.html?t=2&appName=%E6%B5%8B%E8%AF%95+App&corporateName=Test+%26+Co&bgColor=FFFFFF&fontColor=000000"));
        assertEquals("隐私政策", text(p, R.id.tv_title));
        assertNull("no back arrow that does nothing", p.findViewById(R.id.iv_back));
        shadowOf(web).pushEntryToHistory("page2");
        shadowOf(web).pushEntryToHistory("page3");
        p.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(p.isFinishing());

        spans[0].onClick(privacy);
        WebView agreement = next(a, PrivacyWebActivity.class).findViewById(R.id.webView);
        assertTrue(shadowOf(agreement).getLastLoadedUrl().endsWith("userAgreement3.html?appName=%E6%B5%8B%E8%AF%95+App&corporateName=Test+%26+Co&bgColor=FFFFFF&fontColor=000000"));
    }
}
