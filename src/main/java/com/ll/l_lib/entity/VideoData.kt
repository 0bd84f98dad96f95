package com.ll.l_lib.entity

/** getVideoUrl 的结果: data 为播放地址 */
data class VideoData(val code: Int, val data: String?)
