/*
 * Declares the Retrofit endpoints for the video API. Each one sends its single id as a query
 * parameter and returns an unexecuted Call.
 */
package com.lorlenor.xiuzcommonlibrary.net;

import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api/v1/getVideos")
    Call<VideoClassData> getVideoDetails(@Query("pid") String pid);

    @GET("api/v1/getVideoUrl")
    Call<VideoClassDetail> getVideo(@Query("vid") String vid);

}
