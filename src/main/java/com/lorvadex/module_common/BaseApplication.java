/*
 * Application base that publishes itself and its application context through static getters once
 * `onCreate` runs. It always runs `initNormalSdkInfo`, but runs `initThirdSdk` only when the
 * stored privacy agreement flag is set. Both getters return null before `onCreate`.
 */
package com.lorvadex.module_common;

import android.app.Application;
import android.content.Context;

import com.lorvadex.module_common.utils.SharedPreferencesUtil;

public abstract class BaseApplication extends Application {
    private static BaseApplication application = null;
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static BaseApplication getApplication() {
        return application;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mContext = this.getApplicationContext();
        //普通第三方SDK初个始化
        initNormalSdkInfo();
        // 是否已经同意隐私声明
        if (SharedPreferencesUtil.getAgreePrivacy(this)) {
            initThirdSdk();
        }
    }

    /**
     * 初始化基本sdk 使用时重写该方法
     */
    public abstract void initNormalSdkInfo();

    /**
     * 初始化使用过程中的sdk 使用时重写该方法
     */
    public abstract void initThirdSdk();

}
