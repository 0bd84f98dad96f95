package com.ll.l_lib.base

/** 应用信息: 由 Application 启动时设置 */
object AppInfo {
    var appName: String = ""
    var appCompany: String = ""
    var icon: Int = 0
}
