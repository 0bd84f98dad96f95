package com.ll.l_lib.entity

/** getVideos 的结果 */
data class VideoListData(val code: Int, val data: Data?) {
    data class Data(val total: Int, val search_lists: List<Item>?)

    data class Item(val id: Int, val vid: String, val title: String, val desc: String, val img: String, val status: Int)
}
