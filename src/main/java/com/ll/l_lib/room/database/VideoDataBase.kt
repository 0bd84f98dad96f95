/*
 * Room database over the video and like tables in video.db, built on the first getInstance call
 * from BaseApp's application and then reused.
 */
package com.ll.l_lib.room.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.ll.l_lib.base.BaseApp
import com.ll.l_lib.room.dao.VideoDao
import com.ll.l_lib.room.entity.Video
import com.ll.l_lib.room.entity.VideoLike

@Database(version = 1,entities = [Video::class, VideoLike::class])
abstract class VideoDataBase: RoomDatabase() {

    abstract fun dao(): VideoDao

    companion object {
        private var instance: VideoDataBase? = null

        fun getInstance() = instance ?: synchronized(this) {
            // Main-thread queries are allowed, so the DAO's plain, non-LiveData calls can run on
            // the UI thread.
            Room.databaseBuilder(BaseApp.application!!, VideoDataBase::class.java, "video.db")
                .allowMainThreadQueries().build().also { instance = it }
        }
    }
}
