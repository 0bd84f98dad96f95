/*
 * Builds Retrofit builders that all share one OkHttpClient created by init. init wires a header
 * interceptor fed by the caller's listener and a body-level logger, with 15-second read and
 * connect timeouts. The builder variants differ only in the converters they register, and each
 * adds the RxJava3 call adapter ahead of the project's Android one. init has to run before any
 * builder is used, because each builder takes the static client as it stands at that moment.
 */
package com.lorvadex.module_common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvadex.module_common.net.converter.GsonConverterFactory;
import com.lorvadex.module_common.net.converter.StringConverterFactory;
import com.lorvadex.module_common.net.observer.RxAndroidCallAdapterFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class RetrofitUtils {

    /**
     * Null until init runs. It is set there and read by every builder and by getOkHttpClient.
     */
    private static OkHttpClient okHttpClient;

    public static Retrofit.Builder getRetrofitBuilder(String baseUrl) {
        // Dates are read and written as yyyy-MM-dd HH:mm:ss, and serializeNulls writes null fields
        // as JSON null instead of dropping them. Retrofit asks converter factories in the order
        // they were added, so this Gson factory is tried before the String one.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(RxAndroidCallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    public static Retrofit.Builder getBaseRetrofitBuilder(String baseUrl) {
        // No converter factory is added, so only Retrofit's built-in converters apply, such as the
        // raw ResponseBody used for streamed downloads.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(RxAndroidCallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    public static Retrofit.Builder getRetrofitStringBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(RxAndroidCallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    /**
     * Uses the stock Retrofit Gson converter with a default Gson, unlike the customised one in
     * getRetrofitBuilder.
     */
    public static Retrofit.Builder getRetrofitCommonJsonBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(RxAndroidCallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    /**
     * 一次性初始化
     */
    public static void init(Context context,
                            BuildHeadersListener buildHeadersListener) {
        HttpHeaderInterceptor headerInterceptor = new HttpHeaderInterceptor() {
            @Override
            public Map<String, String> buildHeaders() {
                return buildHeadersListener.buildHeaders();
            }
        };

        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor(new LoggingInterceptor());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The header interceptor is added before the logger, so the logger sees each request with
        // those headers already set.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(logging).build();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
