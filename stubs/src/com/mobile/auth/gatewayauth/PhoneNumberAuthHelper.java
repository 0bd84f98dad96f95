// Stand-in for the one-click login SDK (not served). Without a network operator it never hands out
// a token: the environment check fails and a token request reports failure.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private TokenResultListener listener;

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        PhoneNumberAuthHelper helper = new PhoneNumberAuthHelper();
        helper.listener = listener;
        return helper;
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        if (listener != null) {
            listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"蜂窝网络未开启\"}");
        }
    }

    public void quitLoginPage() {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }
}
