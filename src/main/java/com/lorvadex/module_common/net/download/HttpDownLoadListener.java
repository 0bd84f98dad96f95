/*
 * Callbacks tagged with the download key. Progress arrives as a percentage, and success or error
 * arrives on the main thread.
 */
package com.lorvadex.module_common.net.download;

public interface HttpDownLoadListener {
    public void onDownLoadPrepare(String key);
    public void onDownLoadProgress(String key, int progress);
    public void onDownLoadPause(String key);
    public void onDownLoadCancel(String key);
    public void onDownLoadSuccess(String key, String path);
    public void onDownLoadError(String key, Throwable throwable);
}
