/*
 * Keeps per-key download state in three maps: the subscription, the listener and a stored path.
 * Other classes read the subscription to decide whether a key is busy and whether progress may
 * still be delivered. removeTask clears all three maps together.
 */
package com.lorvadex.module_common.net.download;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class HttpTaskDownloadPool {

    private static HttpTaskDownloadPool mPool;
    private HashMap<String, Disposable> allTaskMap;
    private HashMap<String, HttpDownLoadListener> allDownloadListener;
    private HashMap<String, String> allDownloadPath;

    private HttpTaskDownloadPool() {
        allTaskMap = new HashMap<String, Disposable>();
        allDownloadListener = new HashMap<String, HttpDownLoadListener>();
        allDownloadPath = new HashMap<String, String>();
    }

    public static HttpTaskDownloadPool getInstance() {
        if (mPool == null) {
            synchronized (HttpTaskDownloadPool.class) {
                if (mPool == null) {
                    mPool = new HttpTaskDownloadPool();
                }
            }
        }

        return mPool;
    }

    public void addDisposable(String key, Disposable disposable) {
        // A null or empty key is ignored, so such a download is never registered and never seen as
        // running.
        if (key != null) {
            if (!key.isEmpty()) {
                allTaskMap.put(key, disposable);
            }
        }
    }

    public void addListener(String key, HttpDownLoadListener listener) {
        if (key != null) {
            if (!key.isEmpty()) {
                allDownloadListener.put(key, listener);
            }
        }
    }

    public void addTask(String key, Disposable disposable, HttpDownLoadListener listener, String path) {
        if (key != null) {
            if (!key.isEmpty()) {
                allTaskMap.put(key, disposable);
                allDownloadListener.put(key, listener);
                allDownloadPath.put(key, path);
            }
        }
    }

    public void removeTask(String key) {
        // A still-live subscription is disposed before the entries are removed, which cancels its
        // chain. An unknown key is a no-op.
        Disposable disposable = allTaskMap.get(key);
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        allTaskMap.remove(key);
        allDownloadPath.remove(key);
        allDownloadListener.remove(key);
    }

    public Disposable getDisposableWith(String key) {
        // Null means no task is registered under this key, and download treats that as free to
        // start.
        return allTaskMap.get(key);
    }

    public HttpDownLoadListener getDownloadListenerWith(String key) {
        return allDownloadListener.get(key);
    }

    public String getDownloadStorePathWith(String key) {
        return allDownloadPath.get(key);
    }

}
