package com.dallatix.xiaoqiuluantan.entity

/**
 * Holds one video list item: a name, a pid, and an Int image value.
 */
data class VideoListEntity (
    val name : String,
    val pid : String,
    val img : Int,
)
