/*
 * Declares the Retrofit endpoints for account, coupon, goods and payment calls, each bound to one
 * relative path and emitting the server reply as a Gson JsonObject through an RxJava Observable.
 * Callers build the RequestBody themselves, and methods that take a token send it in the "token"
 * request header.
 */
package com.torsavel.userlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求业务
 */

public interface UlMainNetService {
    @POST("users/signUp")
    Observable<JsonObject> signUp(@Body RequestBody body);

    @POST("users/signIn")
    Observable<JsonObject> signIn(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "users/{user_id}", hasBody = true)
    Observable<JsonObject> logOff(@Header("token") String token, @Path(value = "user_id") int userId, @Body RequestBody body);

    @POST("sendCode")
    Observable<JsonObject> sendCode(@Body RequestBody body);

    @PATCH("users/resetPassword")
    Observable<JsonObject> resetPwd(@Body RequestBody body);

    @PATCH("users/activePhone")
    Observable<JsonObject> activePhone(@Header("token") String token, @Body RequestBody body);

    @PATCH("users/editUserInfo")
    Observable<JsonObject> editInfo(@Header("token") String token, @Body RequestBody body);

    @GET("users/getUserInfo")
    Observable<JsonObject> getInfo(@Header("token") String token);

    /**
     * Paging and filter values travel in the query string exactly as passed; no defaults are
     * applied here, so callers must supply page, page_size, status and channel every time.
     */
    @GET("coupon")
    Observable<JsonObject> getCoupon(@Header("token") String token,
                                     @Query("page") int page, @Query("page_size") int pageSize,
                                     @Query("status") int status, @Query("app_id") String appId, @Query("channel") int channel);

    @POST("coupon")
    Observable<JsonObject> couponLing(@Header("token") String token,
                                      @Body RequestBody body);

    @GET("unclaimedCoupon")
    Observable<JsonObject> unclaimedCoupon(@Header("token") String token, @Query("app_id") String appId, @Query("channel") int channel);

    @PATCH("users/bindPhone")
    Observable<JsonObject> bindPhone(@Header("token") String token, @Body RequestBody body);

    @GET("goods")
    Observable<JsonObject> getGoods(@Header("token") String token, @Query("channel") int channel);

    @POST("pay/preOrder")
    Observable<JsonObject> preOrder(@Header("token") String token, @Body RequestBody body);

    /**
     * Unlike logOff, this DELETE sends its third-party identifiers as query parameters rather than
     * a body, and sets the JSON Content-Type header explicitly.
     */
    @DELETE("users/thirdSignOut")
    @Headers({"Content-Type: application/json"})
    Observable<JsonObject> logoutThirdAccount(@Header("token") String token, @Query("third_type") String third_type, @Query("account") String account, @Query("third_token") String third_token);
}
