package com.lorlenor.xiuzcommonlibrary;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 服务条款页: service_type 1 为用户协议, 2 为隐私政策, 按 app_name 与 company_nmae 加载.
 */
public class ServiceTipActivity extends AppCompatActivity {
    private static final String USER_AGREEMENT_URL = "https://www.policy-host.example/cut-video/app/generalPolicy/userAgreement1.html?";
    private static final String PRIVACY_URL = "https://www.policy-host.example/cut-video/app/generalPolicy/currencyPrivacyPolicy1.html?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_tip);
        int type = getIntent().getIntExtra("service_type", 1);
        String appName = getIntent().getStringExtra("app_name");
        String companyName = getIntent().getStringExtra("company_nmae");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(type == 2 ? R.string.xiuz_privacy : R.string.xiuz_user_agreement);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl((type == 2 ? PRIVACY_URL : USER_AGREEMENT_URL)
                + String.format("appName=%s&corporateName=%s&bgColor=ffffff&fontColor=000000", appName, companyName));
    }
}
