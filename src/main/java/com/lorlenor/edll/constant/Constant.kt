/*
 * Shared string keys, some marked as argument keys, plus a zero value and the expected network
 * success status code.
 */
package com.lorlenor.edll.constant

const val ARTICLE = "article"

const val ZERO = 0

/**
 *视频类型，arg
 */
const val VIDEO_TYPE = "video_type"

const val VID = "vid" //视频id，arg
const val PID = "pid"
const val RECORD = "record"
const val COLLECT = "collect"

const val SUCCESS_CODE = 200 //网络请求状态码正常值
const val PIC_PREFIX = "pic_prefix"
const val MUSIC_BEAN = "music_bean"
const val START_FLAG = "start_flag" //标志键值
const val XIUZ = "xiuz"
