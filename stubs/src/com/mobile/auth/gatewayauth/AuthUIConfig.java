// Stand-in for the one-click login SDK (not served): the look of its login page.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    public int statusBarColor;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setStatusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
