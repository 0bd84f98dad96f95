/*
 * Room row holding one like count per pid, starting at zero.
 */
package com.ll.l_lib.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "like")
data class VideoLike(
    @PrimaryKey val pid: String,
    var title: String,
    var like: Int = 0
)
