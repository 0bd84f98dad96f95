/*
 * Sets up the application: it publishes itself through the companion, fills AppInfo, starts Koin
 * with videoViewModelModule and initializes LitePal. initNormal and initThirdSdk are BaseApp
 * hooks, so BaseApp decides when they run. A lifecycle callback creates the shared
 * SoundPlayManager when MainActivity is created and releases it when MainActivity is destroyed.
 */
package com.dallatix.xiaoqiuluantan.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.gs.pianokeyboardlibrary.sound.SoundPlayManager
import com.ll.l_lib.base.AppInfo
import com.ll.l_lib.base.BaseApp
import com.lorlenor.edll.module.videoViewModelModule
import com.dallatix.xiaoqiuluantan.MainActivity
import com.dallatix.xiaoqiuluantan.R

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.litepal.LitePal

class MyApp : BaseApp(){
    companion object {
        var myApp: BaseApp? = null
        /**
         * This getter uses !!, so reading context before onCreate assigns myApp throws.
         */
        val context: Context
            get() = myApp!!
        /**
         * This is only assigned in onActivityCreated for MainActivity, so reading it before that
         * throws.
         */
        lateinit var mSoundPlayManager: SoundPlayManager
    }

    override fun onCreate() {
        // myApp is set before super.onCreate() so code run inside the base onCreate can already
        // read context.
        myApp = this;
        super.onCreate()
    }

    override fun initNormal() {
        super.initNormal()
        Log.d("MyApp", "initThirdSdk initNormal")
        AppInfo.appName = "金曲乐刷刷"//app名称
        AppInfo.appCompany = "示例工作室"//公司名称
        AppInfo.icon = R.mipmap.aa_launch_round
        // Koin can be started only once per process, so calling this a second time throws.
        startKoin {
            androidLogger()
            androidContext(this@MyApp)
            modules(
                arrayListOf(
                    videoViewModelModule
                )
            )
        }
        // 随主界面创建和释放音频播放器
        registerActivityLifecycleCallbacks(ActivityLifeCall())
    }

    override fun initThirdSdk() {
        Log.d("MyApp", "initThirdSdk")
        super.initThirdSdk()
        LitePal.initialize(this)

    }

    class ActivityLifeCall : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            if (activity is MainActivity) {
                // Each new MainActivity replaces the field with a fresh manager. When the activity
                // is recreated, the old instance's onActivityDestroyed releases the previous
                // manager first.
                mSoundPlayManager = SoundPlayManager(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity is MainActivity) {
                if (mSoundPlayManager != null) {
                    mSoundPlayManager.release()
                }
            }
        }

        /**
         * Only the create and destroy events are used.
         */
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

    }
}
