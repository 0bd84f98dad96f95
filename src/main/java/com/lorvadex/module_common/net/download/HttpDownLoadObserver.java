/*
 * Final subscriber of a download chain. It registers its subscription in the shared task pool
 * under its key and keeps the result bean. When the stream ends, it removes the task and reports
 * the outcome to the listener.
 */
package com.lorvadex.module_common.net.download;

import io.reactivex.rxjava3.disposables.Disposable;

public class HttpDownLoadObserver extends HttpBaseObserver<HttpDownloadBean> {

    private String key = "";
    private HttpDownLoadListener mListener;
    protected Disposable disposable;
    private HttpDownloadBean bean;
    public HttpDownLoadObserver(String key, HttpDownLoadListener listener) {
        this.key = key;
        this.mListener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        HttpTaskDownloadPool.getInstance().addDisposable(key, d);
    }

    @Override
    public void onNext(HttpDownloadBean t) {
        super.onNext(t);
        // Kept until onComplete, which reports it.
        this.bean = t;
    }

    @Override
    public void onError(Throwable e) {
        HttpTaskDownloadPool.getInstance().removeTask(key);
        if (mListener != null) {
            mListener.onDownLoadError(key, e);
        }
    }

    @Override
    public void onComplete() {
        // If the stream completes without a bean, for example when the lifecycle binding ends it
        // first, nothing is reported and removeTask is not called.
        if (bean != null) {
            HttpTaskDownloadPool.getInstance().removeTask(key);
            if (bean.success) {
                mListener.onDownLoadSuccess(key, bean.path);
            } else {
                mListener.onDownLoadError(key, bean.throwable);
            }
        }
    }


}
