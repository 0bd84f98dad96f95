package com.lorvadex.module_common.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvadex.module_common.R;

/**
 * 隐私政策 / 用户协议页: the "type" extra is a PRIVACY name; the page is given the app and company
 * names and the channel from the extras.
 */
public class UserPrivacyOrAgreementActivity extends AppCompatActivity {
    public enum PRIVACY { privacy, agreement }

    private static final String URL = "https://www.policy-host.example/cut-video/app/generalPolicy/";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        boolean privacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? "隐私政策" : "用户协议");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URL + (privacy ? "currencyPrivacyPolicy1.html?" : "userAgreement1.html?")
                + "appName=" + getIntent().getStringExtra("replayAppName")
                + "&corporateName=" + getIntent().getStringExtra("replayCompanyName")
                + "&channel=" + getIntent().getStringExtra("channelType")
                + "&bgColor=ffffff&fontColor=000000");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
