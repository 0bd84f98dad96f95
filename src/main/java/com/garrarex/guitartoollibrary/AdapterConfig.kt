package com.garrarex.guitartoollibrary

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Settings that deployAdapter reads: rows, row callbacks, layout manager, header and footer.
 */
class AdapterConfig<T> {
    private var mDataList: MutableList<T>? = null
    val dataList: MutableList<T>? get() = mDataList
    var mOnItemClick: ((View, T, Int) -> Unit)? = null
    var mOnItemLongClick: ((View, T, Int) -> Unit)? = null
    var convertView: ((RecyclerViewHolder, T, Int) -> Unit)? = null
    var layoutManger: RecyclerView.LayoutManager? = null
    var headerLayoutId: Int? = null
    var footerLayoutId: Int? = null

    fun setDataList(list: MutableList<T>) {
        mDataList = list
    }

    fun onConvert(convert: (RecyclerViewHolder, T, Int) -> Unit) {
        convertView = convert
    }

    fun onItemClick(click: (View, T, Int) -> Unit) {
        mOnItemClick = click
    }

    fun onItemLongClick(longClick: (View, T, Int) -> Unit) {
        mOnItemLongClick = longClick
    }
}
