/*
 * Stores a user's per-video state as a LitePal table row keyed by vid, and also parcels it for
 * passing between Android components. The state is like, history and favourite flags plus
 * duration, name, view count and pid. The vid column is declared non-null and unique, and
 * saveOrUpdate uses it to update the matching row or insert a new one. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.lorlenor.xiuzcommonlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class VideoRecord extends LitePalSupport implements Parcelable {

    private boolean awesome;//点赞
    private boolean record;//记录
    private boolean collect;//收藏
    private String duration;
    private String videoName;
    /**
     * Serves as the lookup key for saveOrUpdate, and the column constraint rejects a second row
     * with the same vid.
     */
    @Column(nullable = false, unique = true)
    private String vid;
    private int watchNum;
    private String pid;

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isAwesome() {
        return awesome;
    }

    public void setAwesome(boolean awesome) {
        this.awesome = awesome;
    }


    public VideoRecord() {
    }

    public VideoRecord(boolean awesome, boolean record, boolean collect, String duration, String videoName, String vid, int watchNum, String pid) {
        this.awesome = awesome;
        this.record = record;
        this.collect = collect;
        this.duration = duration;
        this.videoName = videoName;
        this.vid = vid;
        this.watchNum = watchNum;
        this.pid = pid;
    }


    /**
     * Booleans are read back from single bytes, where any nonzero byte means true. The order
     * matches writeToParcel field for field.
     */
    protected VideoRecord(Parcel in) {
        awesome = in.readByte() != 0;
        record = in.readByte() != 0;
        collect = in.readByte() != 0;
        duration = in.readString();
        videoName = in.readString();
        vid = in.readString();
        watchNum = in.readInt();
        pid = in.readString();
    }


    public static final Creator<VideoRecord> CREATOR = new Creator<VideoRecord>() {
        @Override
        public VideoRecord createFromParcel(Parcel in) {
            return new VideoRecord(in);
        }

        @Override
        public VideoRecord[] newArray(int size) {
            return new VideoRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, which the constructor
        // decodes with a nonzero test.
        dest.writeByte((byte) (awesome ? 1 : 0));
        dest.writeByte((byte) (record ? 1 : 0));
        dest.writeByte((byte) (collect ? 1 : 0));
        dest.writeString(duration);
        dest.writeString(videoName);
        dest.writeString(vid);
        dest.writeInt(watchNum);
        dest.writeString(pid);
    }

    /**
     * Saves by vid. A null or empty vid returns false without touching the database. Otherwise
     * LitePal updates the row whose vid column matches, or inserts this record if none does. For
     * example, saving twice with vid "a1" leaves one row holding the second call's values.
     */
    public boolean saveOrUpdate() {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        return super.saveOrUpdate("vid=?", vid);
    }

    /**
     * Single-quotes the string fields, so an empty string shows as '' while null shows as 'null'.
     */
    @Override
    public String toString() {
        return "VideoRecord{"
               + "awesome="
               + awesome
               + ", record="
               + record
               + ", collect="
               + collect
               + ", duration='"
               + duration
               + "'"
               + ", videoName='"
               + videoName
               + "'"
               + ", vid='"
               + vid
               + "'"
               + ", watchNum="
               + watchNum
               + ", pid='"
               + pid
               + "'"
               + "}";
    }
}
