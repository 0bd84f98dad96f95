/*
 * Base presenter bound to a BaseView type. It keeps the application context, not the passed
 * context, so it holds no reference to an activity. It also owns a CompositeDisposable for
 * subscriptions, which nothing in this class disposes. Subclasses implement attach, drop, resume,
 * pause and activity-result hooks.
 */
package com.lorvadex.module_common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends BaseView> {
    protected Context context;
    protected  CompositeDisposable disposable;

    public BasePresenter(Context context) {
        this.context = context.getApplicationContext();
        disposable =  new CompositeDisposable();
    }
    /**
     * 获取view对象
     * 这里一般获取的都是activity或者是view了
     */
    public abstract void takeView(T view, Bundle savedInstanceState);

    /**
     * 回收presenter或者消除一些无用的检测器等
     */
    public abstract void dropView();

    /**
     * 生命周期的onResume()
     */
    public abstract void resumeView();

    /**
     * 生命周期的onPause()
     */
    public abstract void pauseView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
