package com.torsavel.userlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 密钥请求
 */
public interface UlKeyNetService {
    @GET("keys")
    Observable<JsonObject> getKeys(@Query("package_name") String packageName);
}
