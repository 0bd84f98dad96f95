package com.torsavel.userlib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar on top; setData hands a JSON text to the page (window.android.getData()).
 */
public class ProgressWebview extends WebView {
    private final ProgressBar progressBar;
    private String data = "";

    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0));
        addView(progressBar);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "android");
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
            }
        });
    }

    public void setData(String data) {
        this.data = data;
    }

    @JavascriptInterface
    public String getData() {
        return data;
    }
}
