package com.lorvadex.module_common.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络日志输出
 */
public class LoggingInterceptor implements HttpLoggingInterceptor.Logger {
    public static final String TAG = "HttpLog";

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }
}
