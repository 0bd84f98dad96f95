/*
 * One Retrofit client for the video API, built on first use of the object; every caller shares
 * api.
 */
package com.ll.l_lib.network

import com.ll.l_lib.net.VideoService

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object VideoNetworkService {

    /**
     * callTimeout caps each whole call, connection through body, at five seconds.
     */
    private val retrofit = Retrofit.Builder()
        .client(OkHttpClient.Builder().callTimeout(5L, TimeUnit.SECONDS).build())
        .baseUrl("https://video.example/api/v1/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val api: VideoService = retrofit.create(VideoService::class.java)
}
