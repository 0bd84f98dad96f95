package com.gs.pianokeyboardlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 一首曲谱：名称、歌词、唱名（do 所在白键序号）和音轨 */
public class Music implements Parcelable {
    private String name;
    private String lyrics;
    private int changming;
    // 每个音符为 "音高(时值)"，"0" 为休止
    private String[][] tracks;

    public Music(String name, String lyrics, int changming, String[][] tracks) {
        this.name = name;
        this.lyrics = lyrics;
        this.changming = changming;
        this.tracks = tracks;
    }

    protected Music(Parcel in) {
        name = in.readString();
        lyrics = in.readString();
        changming = in.readInt();
        tracks = new String[in.readInt()][];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = in.createStringArray();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(lyrics);
        dest.writeInt(changming);
        dest.writeInt(tracks.length);
        for (String[] track : tracks) {
            dest.writeStringArray(track);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getLyrics() {
        return lyrics;
    }

    public int getChangming() {
        return changming;
    }

    public String[][] getTracks() {
        return tracks;
    }
}
