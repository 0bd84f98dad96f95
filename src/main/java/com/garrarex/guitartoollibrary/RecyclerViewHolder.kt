/*
 * Wraps one RecyclerView row view and passes an item into that row's data binding under a given
 * variable id.
 */
package com.garrarex.guitartoollibrary

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(val convertView: View) :
    RecyclerView.ViewHolder(convertView) {
    /**
     * Bound once on first use, then reused for every later bindData call on this holder.
     */
    private val viewDataBinding: ViewDataBinding? by lazy {
        DataBindingUtil.bind<ViewDataBinding>(convertView)
    }

    fun <T> bindData(variableId: Int, item: T) {
        viewDataBinding?.setVariable(variableId, item)
    }
}
