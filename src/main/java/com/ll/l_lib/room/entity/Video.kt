/*
 * Room entity for one cached video, keyed by vid and grouped by pid; img and status live only on
 * the object.
 */
package com.ll.l_lib.room.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Rows read back get an empty img and status 0 through the secondary constructor.
 */
@Entity(tableName = "video")
data class Video(
    @PrimaryKey var vid: String,
    var pid: String,
    var title: String,
    var desc: String,
    var url: String,
    var badge: String,
    var weight: Int,
    @Ignore
    val img: String,
    @Ignore
    val status: Int,
    var like: Int
) {
    /** The constructor Room reads rows with: the ignored fields are not stored. */
    constructor(vid: String, pid: String, title: String, desc: String, url: String, badge: String, weight: Int, like: Int) :
            this(vid, pid, title, desc, url, badge, weight, "", 0, like)
}
