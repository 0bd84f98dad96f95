/*
 * Gives subclasses a coroutine scope bound to the ViewModel's life, where launched coroutines run
 * on Dispatchers.IO under one shared job. Uncaught failures reach the handler, which calls
 * onJobError to publish a message and clear loading. onCleared cancels the job, stopping every
 * coroutine still running.
 */
package com.lorlenor.edll.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * @Description 基础ViewModel，主要封装错误处理，loading状态，协程作用域
 */
open class BaseViewModel : ViewModel(), CoroutineScope {

    /**
     * A SupervisorJob lets one failing child fail alone, without cancelling its siblings or the
     * scope.
     */
    private val job: CompletableJob by lazy { SupervisorJob() }

    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

            // A timeout gets a fixed message. Any other error passes its own message, which
            // becomes the text "null" when absent.
            if (exception is SocketTimeoutException) {
                onJobError("网络超时")
            } else {
                onJobError("${exception.message}")
            }
        }
    } + Dispatchers.IO

    val messageLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val loadingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Uses postValue because it is called from IO threads, not the main thread.
     */
    open fun onJobError(msg: String) {
        messageLiveData.postValue(msg)
        loadingLiveData.postValue(false)
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + handler

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
