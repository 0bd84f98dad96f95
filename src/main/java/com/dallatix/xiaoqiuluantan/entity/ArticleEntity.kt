package com.dallatix.xiaoqiuluantan.entity

/**
 * Holds one article: two title strings, a url, and an Int image value.
 */
data class ArticleEntity(
    var title : String,
    var title2 : String,
    val url : String,
    val img : Int,
)
