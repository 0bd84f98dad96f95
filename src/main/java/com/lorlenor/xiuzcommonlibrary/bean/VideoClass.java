/*
 * Holds one video entry (a name, a pid, an image resource id, a type string and two counters) and
 * lets it travel between Android components as a Parcel. writeToParcel and the Parcel constructor
 * handle the same six fields in the same order, and CREATOR connects that constructor to the
 * framework.
 */
package com.lorlenor.xiuzcommonlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

public class VideoClass  implements Parcelable {
    private String itemNameStr;
    private String pid;
    /**
     * Each new instance starts with a random count from 0 to 8999. The Parcel constructor replaces
     * it with the value that was written, so a copy keeps the sender's number.
     */
    private int watchNum = new Random().nextInt(9000);

    private int collectNum = new Random().nextInt(9000);

    public VideoClass() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string, int, int,
     * string, int. Changing one side alone shifts every later field.
     */
    protected VideoClass(Parcel in) {
        itemNameStr = in.readString();
        pid = in.readString();
        watchNum = in.readInt();
        picResid = in.readInt();
        type = in.readString();
        collectNum = in.readInt();
    }

    public static final Creator<VideoClass> CREATOR = new Creator<VideoClass>() {
        @Override
        public VideoClass createFromParcel(Parcel in) {
            return new VideoClass(in);
        }

        @Override
        public VideoClass[] newArray(int size) {
            return new VideoClass[size];
        }
    };

    /**
     * Leaves picResid at 0, type null and both counters at their random starting values.
     */
    public VideoClass(String itemNameStr, String pid) {
        this.itemNameStr = itemNameStr;
        this.pid = pid;

    }

    public String getItemNameStr() {
        return itemNameStr;
    }

    public void setItemNameStr(String itemNameStr) {
        this.itemNameStr = itemNameStr;
    }


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
    private int picResid;
    private String type;

    public int getPicResid() {
        return picResid;
    }

    public void setPicResid(int picResid) {
        this.picResid = picResid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemNameStr);
        dest.writeString(pid);
        dest.writeInt(watchNum);
        dest.writeInt(picResid);
        dest.writeString(type);
        dest.writeInt(collectNum);
    }
}
