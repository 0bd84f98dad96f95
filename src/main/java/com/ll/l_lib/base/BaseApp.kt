package com.ll.l_lib.base

import android.app.Application

open class BaseApp : Application() {
    companion object {
        var application: Application? = null
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        initNormal()
        initThirdSdk()
    }

    /** 基本设置与SDK, 子类重写 */
    open fun initNormal() {}

    /** 第三方SDK, 子类重写 */
    open fun initThirdSdk() {}
}
