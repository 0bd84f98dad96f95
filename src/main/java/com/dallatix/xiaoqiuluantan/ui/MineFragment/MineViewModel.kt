/*
 * Holds the cache-size text that MineFragment shows, as LiveData whose value is replaced on each
 * refresh().
 */
package com.dallatix.xiaoqiuluantan.ui.MineFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ll.l_lib.base.BaseApp
import com.ll.l_lib.utils.CacheDataManager

class MineViewModel(): ViewModel() {

    /**
     * The size is read at construction and again by refresh().
     */
    private val _text = MutableLiveData<String>().apply {
        value= CacheDataManager.getTotalCacheSize(BaseApp.application)
    }
    val text: LiveData<String> = _text

    fun refresh() {
        // This assigns value rather than calling postValue, so it must run on the main thread.
        _text.value = CacheDataManager.getTotalCacheSize(BaseApp.application)
    }


}
