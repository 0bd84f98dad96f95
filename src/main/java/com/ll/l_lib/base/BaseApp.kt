package com.ll.l_lib.base

import android.app.Application
import com.tencent.mmkv.MMKV

open class BaseApp : Application() {
    companion object {
        var application: Application? = null
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        MMKV.initialize(this)
        initNormal()
        initThirdSdk()
    }

    /** 基本设置与SDK, 子类重写 */
    open fun initNormal() {}

    /** 第三方SDK, 子类重写 */
    open fun initThirdSdk() {}
}
