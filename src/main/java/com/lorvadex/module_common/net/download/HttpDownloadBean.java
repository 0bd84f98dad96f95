/*
 * Result of writing one download to disk: success with the file path, or failure with its cause.
 */
package com.lorvadex.module_common.net.download;

public class HttpDownloadBean {
    public boolean success;
    public String path;
    public Throwable throwable;

    public HttpDownloadBean() {}
    public HttpDownloadBean(boolean success, String path, Throwable throwable) {
        this.success = success;
        this.path = path;
        this.throwable = throwable;
    }
}
