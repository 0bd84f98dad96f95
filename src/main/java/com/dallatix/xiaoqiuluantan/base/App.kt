package com.dallatix.xiaoqiuluantan.base

/** 渠道信息 */
object App {
    var viterbi_app_channel: String = "official"
}
