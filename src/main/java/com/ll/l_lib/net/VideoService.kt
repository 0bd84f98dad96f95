/*
 * Retrofit endpoints: list videos under a pid, 99 per page by default, and fetch one video's data
 * by vid.
 */
package com.ll.l_lib.net

import com.ll.l_lib.entity.VideoData
import com.ll.l_lib.entity.VideoListData

import retrofit2.http.GET
import retrofit2.http.Query

interface VideoService {
    @GET("getVideos")
    suspend fun getVideoList(
        @Query("pid") pid: String,
        @Query("page_size") pageSize: Int = 99
    ): VideoListData

    @GET("getVideoUrl")
    suspend fun getVideoUrl(@Query("vid") vid: String): VideoData
}
