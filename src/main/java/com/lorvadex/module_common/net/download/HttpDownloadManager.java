/*
 * Starts file downloads through Retrofit and tracks each one by a caller-chosen key. download
 * skips a key whose registered subscription is still live. Otherwise it requests the URL on an io
 * thread and optionally binds the chain to a lifecycle event. It then writes the body to disk
 * through HttpFileDownloadTool and delivers the result on the main thread to an
 * HttpDownLoadObserver. The task pool holds the subscription and listener that all these classes
 * consult.
 */
package com.lorvadex.module_common.net.download;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.lorvadex.module_common.net.RetrofitUtils;
import com.lorvadex.module_common.net.download.service.HttpDownloadService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class HttpDownloadManager {

    private static HttpDownloadManager mManager;

    private Retrofit retrofit;

    private int taskID = 0;

    public HttpDownloadManager() {
        // Retrofit requires a base URL. The converter-free builder leaves the body as a raw
        // ResponseBody so it can be streamed to disk.
        retrofit = RetrofitUtils.getBaseRetrofitBuilder("https://www.baidu.com")
                .build();
    }

    public static HttpDownloadManager getInstance() {
        if (mManager == null) {
            synchronized (HttpDownloadManager.class) {
                if (mManager == null) {
                    mManager = new HttpDownloadManager();
                }
            }
        }

        return mManager;
    }

    /**
     * Yields http_down_load0, then http_down_load1, and so on. The counter belongs to each manager
     * instance.
     */
    public String getTaskIdentifier() {
        String value = "http_down_load" + taskID;
        taskID++;
        return value;
    }

    public void download(LifecycleOwner owner, Lifecycle.Event event, String key, String url, String localPath,
                         String fileName, Map<String, String> headers, HttpDownLoadListener listener) {
        Disposable disposable = HttpTaskDownloadPool.getInstance().getDisposableWith(key);
        // A live registered subscription means this key is already downloading, so the call
        // returns without starting anything or notifying the listener. If the subscription is
        // missing or disposed, the download proceeds.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                return;
            }
        }
        Observable<ResponseBody> responseBodyObservable = retrofit.create(HttpDownloadService.class)
                .download(headers, url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());

        // 为执行网络请求的责任链，绑定该链的执行生命周期
        responseBodyObservable = bindEvent(owner, responseBodyObservable, event);

        // The map runs before observeOn, so the file is written on the io thread.
        responseBodyObservable.map(new Function<ResponseBody, HttpDownloadBean>() {
            // Runs once per response. Write failures come back inside the bean with success false,
            // not through onError, which is left for request and stream errors.
            @Override
            public HttpDownloadBean apply(ResponseBody responseBody) throws Throwable {

                // 将监听器传递给下载线程中
                HttpTaskDownloadPool.getInstance().addListener(key, listener);

                // 利用网络拿到的responseBody，创建下载任务
                return HttpFileDownloadTool.getInstance().downToFile(key, localPath, fileName, listener, responseBody);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpDownLoadObserver(key, listener));

    }

    /**
     * 观察者在具体的哪个生命周期结束
     */
    private Observable<ResponseBody> bindEvent(LifecycleOwner lifecycleOwner, Observable<ResponseBody> observable, Lifecycle.Event event) {
        // With no owner, the chain is not bound. Otherwise it stops when the given lifecycle event
        // fires.
        if (lifecycleOwner != null) {
            return observable.compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindUntilEvent(event));
        }
        return observable;
    }


}
