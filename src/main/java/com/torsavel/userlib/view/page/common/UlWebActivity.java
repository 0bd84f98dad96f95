/*
 * Generic in-app browser screen: a title and a URL arrive as intent extras, and onCreate shows the
 * title and loads the URL in a WebView. Three launchers build fixed policy-page URLs (privacy
 * terms, user agreement, purchase notes) from values read through UlUserManager, with a white
 * background and black text written into the query. start accepts any title and URL. Links tapped
 * inside the page load in the same WebView, and JavaScript is switched on only while the activity
 * is resumed.
 */
package com.torsavel.userlib.view.page.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.view.page.UlBaseActivity;

import java.net.URLEncoder;

public class UlWebActivity extends UlBaseActivity {
    private static final String TAG = "UlWebActivity";
    WebView web;
    TextView tvTitle;

    public static void startYinsi(Context context) {
        Intent intent = new Intent(context, UlWebActivity.class);
        intent.putExtra("title", "隐私条款");
        // App and company names are URL-encoded so spaces or '&' in them cannot split the query
        // string; the colours are fixed hex values without '#'.
        intent.putExtra("url", "http://www.policy-pages.example/cut-video/app/generalPolicy/currencyPrivacyPolicy3.html?appName=" +
                URLEncoder.encode(UlUserManager.getInstance().getAppName()) + "&corporateName=" +
                URLEncoder.encode(UlUserManager.getInstance().getCompanyName()) + "&bgColor=ffffff&fontColor=000000"
        );
        context.startActivity(intent);
    }

    public static void startXieyi(Context context) {
        Intent intent = new Intent(context, UlWebActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "http://www.policy-pages.example/cut-video/app/generalPolicy/userAgreement3.html?appName=" +
                URLEncoder.encode(UlUserManager.getInstance().getAppName()) + "&corporateName=" +
                URLEncoder.encode(UlUserManager.getInstance().getCompanyName()) + "&bgColor=ffffff&fontColor=000000"
        );
        context.startActivity(intent);
    }

    public static void startGoumai(Context context) {
        Intent intent = new Intent(context, UlWebActivity.class);
        intent.putExtra("title", "购买须知");
        intent.putExtra("url", "http://www.policy-pages.example/cut-video/app/generalPolicy/purchaseInstructions.html?appName=" +
                URLEncoder.encode(UlUserManager.getInstance().getAppName()) + "&corporateName=" +
                URLEncoder.encode(UlUserManager.getInstance().getCompanyName()) +
                "&bgColor=ffffff&fontColor=000000&vipContent=" +
                URLEncoder.encode(UlUserManager.getInstance().getVipContent()) +
                "&vipDescribe=" +
                URLEncoder.encode("本产品VIP会员包括多种会员，使用时长取决于您的购买选择。【非永久会员】可自行进行选择续费，续费后会员时间将叠加；购买【永久会员】后，这一切都无需再付费")
                + "&qq=" + URLEncoder.encode(UlUserManager.getInstance().getQq())
        );
        context.startActivity(intent);
    }

    /**
     * Use this when the caller already has a complete URL; nothing is encoded here.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, UlWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_web);
        web = findViewById(R.id.web);
        tvTitle = findViewById(R.id.tv_title);
        // The toolbar back icon goes through onBackPressed, the same path as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        //允许启用或禁用插件（如Flash）。
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        //支持viewport meta标签，使用宽视口
        web.getSettings().setUseWideViewPort(true);
        //使用加载url 视图适应屏幕尺寸
        web.getSettings().setLoadWithOverviewMode(true);
        //启用或禁用WebView的支持缩放。这必须设置为true以支持以下任何一项（见下文）：setBuiltInZoomControls(boolean)、setDisplayZoomControls(boolean)
        web.getSettings().setSupportZoom(true);
        //启用或禁用WebView内置的变焦机制。
        web.getSettings().setBuiltInZoomControls(true);
        //设置WebView是否绘制变焦机制（+/-）
        web.getSettings().setDisplayZoomControls(false);//不显示web自带 屏幕缩放按钮
        //使用默认的缓存模式。
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用WebView对文件访问的支持。
        web.getSettings().setAllowFileAccess(true);
        //设置javascript允许打开窗口
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        web.getSettings().setLoadsImagesAutomatically(true);
        //设置WebView的编码格式：
        web.getSettings().setDefaultTextEncodingName("utf-8");

        // Hooks page navigation; the start and finish callbacks only defer to the default
        // behaviour.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps tapped links inside this WebView
                // instead of handing them to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });

        Intent intent = getIntent();
        // Every launcher above sets both the title and url extras read here.
        if (intent != null) {
            String title = intent.getStringExtra("title");
            tvTitle.setText(title);
            String url = intent.getStringExtra("url");
            web.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript is enabled on each resume rather than once in onCreate, because onPause
        // switches it off again. Scripts therefore run only while the screen is in the foreground.
        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        // Disabled before super.onPause, so scripts stop as the activity leaves the foreground.
        web.getSettings().setJavaScriptEnabled(false);
        super.onPause();
    }
}
