/*
 * Shows one of three policy pages (privacy policy, user agreement, purchase notes) in a
 * ProgressWebview, chosen by the protocol type name passed in the launching intent. start packs
 * the enum name into the intent. onCreate reads it back, builds the page URL from static fields of
 * PrivacyConstantsUtils with each query value URL-encoded, sets the title and loads the page. When
 * permission descriptions are present, they are also handed to the web view as JSON before the
 * load. Back presses step through the web history before leaving the activity.
 */
package com.torsavel.userlib.view.page.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavel.userlib.R;
import com.torsavel.userlib.util.PrivacyConstantsUtils;
import com.torsavel.userlib.util.PrivacyConstantsUtils.ProtocolType;
import com.torsavel.userlib.util.ProgressWebview;

import java.net.URLEncoder;

public class PrivacyWebActivity extends AppCompatActivity {
    /**
     * Intent extra key holding the ProtocolType name; start writes it and onCreate reads it.
     */
    private static final String TYPE = "type";
    private static final String privacyUrl2 = "https://www.policy-pages.example/cut-video/app/generalPolicy/currencyPrivacyPolicy7.html?";
    private static final String userProtocolUrl = "https://www.policy-pages.example/cut-video/app/generalPolicy/userAgreement3.html?";
    private static final String vipUrl = "https://www.policy-pages.example/cut-video/app/generalPolicy/purchaseInstructions.html?";
    private static final String privacyUrl = "https://www.policy-pages.example//cut-video/app/generalPolicy/currencyPrivacyPolicy7.html?t=2&";

    private ProgressWebview webView;
    private String currentType = "";

    public static void start(Context context, PrivacyConstantsUtils.ProtocolType type) {
        Intent starter = new Intent(context, PrivacyWebActivity.class);
        // The enum is sent as its name string, so onCreate compares against ProtocolType.X.name()
        // rather than against the enum itself.
        starter.putExtra(TYPE, type.name());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        webView = findViewById(R.id.webView);
        TextView tvTitle = findViewById(R.id.tv_title);
        String url = "";

        // This is null if the activity was started without the extra. Then every equals check
        // below is false, so the page loads an empty URL.
        currentType = getIntent().getStringExtra(TYPE);// 备注 type区分

        // The permission data picks the privacy base URL. It is also wrapped as
        // {"permissionDescription": <data>} and passed to setData before loadUrl runs at the end
        // of onCreate.
        if (PrivacyConstantsUtils.permissionDescData != null) {
            url = privacyUrl2;
            Gson gson = new Gson();
            JsonObject jsinfo = new JsonObject();
            // Serialising to Gson text and parsing it back gives a JsonElement that can be nested
            // under a key.
            JsonElement jsonElement = new JsonParser().parse(gson.toJson(PrivacyConstantsUtils.permissionDescData));
            jsinfo.add("permissionDescription", jsonElement);
            webView.setData(gson.toJson(jsinfo));
        } else {
            url = privacyUrl;
        }

        // 隐私
        if (ProtocolType.PRIVACY.name().equals(currentType)) {
            url = url + String.format("appName=%s&corporateName=%s&bgColor=%s&fontColor=%s",
                    encode(PrivacyConstantsUtils.appName), encode(PrivacyConstantsUtils.companyName),
                    encode(PrivacyConstantsUtils.bgColor), encode(PrivacyConstantsUtils.textColor));
            tvTitle.setText("隐私政策");
        } else if (ProtocolType.USER_PROTOCOL.name().equals(currentType)) { // 用户协议
            url = userProtocolUrl + String.format("appName=%s&corporateName=%s&bgColor=%s&fontColor=%s",
                    encode(PrivacyConstantsUtils.appName), encode(PrivacyConstantsUtils.companyName),
                    encode(PrivacyConstantsUtils.bgColor), encode(PrivacyConstantsUtils.textColor));
            tvTitle.setText("用户协议");
        } else if (ProtocolType.BUY_PROTOCOL.name().equals(currentType)) { // 购买须知
            // Purchase notes carry three extra query values (vipContent, vipDescribe, qq) on top
            // of the four shared ones.
            url = vipUrl + String.format("appName=%s&corporateName=%s&bgColor=%s&fontColor=%s&vipContent=%s&vipDescribe=%s&qq=%s",
                    encode(PrivacyConstantsUtils.appName), encode(PrivacyConstantsUtils.companyName),
                    encode(PrivacyConstantsUtils.bgColor), encode(PrivacyConstantsUtils.textColor), encode(PrivacyConstantsUtils.vipContent),
                    encode(PrivacyConstantsUtils.vipDesc), encode(PrivacyConstantsUtils.qq));
            tvTitle.setText("购买须知");
        } else {
            url = "";
        }
        webView.loadUrl(url);
    }

    /** A query value, URL-encoded so that spaces, '&' or '#' in it don't break the query string. */
    private static String encode(Object value) {
        return URLEncoder.encode(String.valueOf(value));
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages the web view has already navigated to before closing the
        // activity.
        if (webView.canGoBack()) {// 当上一页面存在时候
            webView.goBack();// 返回上一页面
        } else {
            super.onBackPressed();// 退出
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the web view's resources once the activity is being destroyed, and the reference
        // is dropped right after.
        webView.destroy();
        webView = null;
    }
}
