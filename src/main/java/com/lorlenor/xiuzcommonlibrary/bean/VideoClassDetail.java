package com.lorlenor.xiuzcommonlibrary.bean;

/**
 * getVideoUrl 的结果：code 为 200 时 data 是视频地址。
 */
public class VideoClassDetail {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
