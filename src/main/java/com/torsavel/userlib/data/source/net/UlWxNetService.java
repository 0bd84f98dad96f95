package com.torsavel.userlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 微信授权码换取 access_token
 */
public interface UlWxNetService {
    @GET("sns/oauth2/access_token")
    Observable<JsonObject> getToken(@Query("appid") String appid, @Query("secret") String secret,
                                    @Query("code") String code, @Query("grant_type") String grantType);
}
