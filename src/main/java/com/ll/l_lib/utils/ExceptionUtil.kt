/*
 * Turns failures from network calls into short toast messages. catchException logs the stack
 * trace, then picks a message by exception type. Retrofit's HttpException goes through
 * catchHttpException, which ignores 2xx codes and maps the rest to a category text.
 */
package com.ll.l_lib.utils

import android.accounts.NetworkErrorException
import android.util.MalformedJsonException
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ExceptionUtil {

    /**
     * 捕获异常
     */
    fun catchException(e: Throwable) {
        // Printed before the toast, so every exception is logged whatever branch handles it.
        e.printStackTrace()
        when (e) {
            is HttpException -> catchHttpException(e.code())
            is SocketTimeoutException -> ToastUtils.showShort("超时")
            is UnknownHostException, is NetworkErrorException -> ToastUtils.showShort("没网")
            //JSON解析异常
            is MalformedJsonException, is JsonSyntaxException -> ToastUtils.showShort("格式不对")
            else -> ToastUtils.showShort("${e.javaClass.simpleName}：${e.message}")
        }
    }

    /**
     * Http异常
     */
    fun catchHttpException(errorCode: Int) {
        //过滤成功的状态码
        if (HttpURLConnection.HTTP_OK > errorCode || HttpURLConnection.HTTP_MULT_CHOICE <= errorCode) {
            // Only codes below 200 or from 300 up reach here; for example, 204 shows nothing,
            // while 302 does.
            ToastUtils.showShort(catchHttpExceptionCode(errorCode))
        }
    }

    /**
     * 捕获Http错误码
     *
     * @param errorCode 错误码
     * @return 错误信息
     */
    private fun catchHttpExceptionCode(errorCode: Int): String {
        // Examples: 503 gives "服务器错误", 404 gives "请求错误", and 302 or 601 fall to the last branch.
        return when (errorCode) {
            in HttpURLConnection.HTTP_INTERNAL_ERROR..600 -> "服务器错误"
            in HttpURLConnection.HTTP_BAD_REQUEST until HttpURLConnection.HTTP_INTERNAL_ERROR -> "请求错误"
            else -> "反正就是请求错误"
        }
    }

}
