/*
 * Room queries for cached videos and per-pid like counts; the like queries return LiveData, so
 * observers get new values after inserts or updates.
 */
package com.ll.l_lib.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ll.l_lib.room.entity.Video
import com.ll.l_lib.room.entity.VideoLike

@Dao
interface VideoDao {
    /**
     * REPLACE overwrites a row whose vid already exists, so re-caching a list refreshes it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg video: Video)

    @Query("Select * from video where pid = :pid")
    fun getList(pid: String): MutableList<Video>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLike(vararg likes: VideoLike)

    @Update
    fun updateVideoLike(videoLike: VideoLike)

    @Query("Select * from like where pid = :pid")
    fun getLikeByPid(pid: String): LiveData<VideoLike?>

    @Query("Select * from like order by `like` desc")
    fun getLikeList(): LiveData<List<VideoLike>>

}
