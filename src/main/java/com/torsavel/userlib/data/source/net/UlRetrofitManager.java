package com.torsavel.userlib.data.source.net;

import android.content.Context;

import com.torsavel.userlib.UlUserManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients: the main and key servers at the Config's url, and WeChat's token service.
 */
public class UlRetrofitManager {
    private static final String WX_URL = "http://api.weixin.qq.com/";
    private static volatile UlRetrofitManager instance;
    private final Retrofit mainRetrofit;
    private final Retrofit wxRetrofit;

    public static UlRetrofitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UlRetrofitManager.class) {
                if (instance == null) {
                    instance = new UlRetrofitManager();
                }
            }
        }
        return instance;
    }

    private UlRetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        mainRetrofit = build(UlUserManager.getInstance().getUrl(), client);
        wxRetrofit = build(WX_URL, client);
    }

    private static Retrofit build(String url, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getKeyRetrofit() {
        return mainRetrofit;
    }

    public Retrofit getMainRetrofit() {
        return mainRetrofit;
    }

    public Retrofit getWxRetrofit() {
        return wxRetrofit;
    }
}
