package com.garrarex.guitartoollibrary

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun <T> RecyclerView.deployAdapter(
    layoutId: Int,
    variableId: Int? = null,
    config: AdapterConfig<T>.() -> Unit
): RecyclerAdapter<T> {
    val adapterConfig = AdapterConfig<T>()
    adapterConfig.config()

    val adapter = object : RecyclerAdapter<T>(layoutId, adapterConfig.dataList ?: mutableListOf()) {
        override fun convert(
            holder: RecyclerViewHolder,
            item: T,
            position: Int
        ) {
            variableId?.let {
                holder.bindData(it, item)
            }

            holder.convertView.setOnClickListener { v ->
                adapterConfig.mOnItemClick?.invoke(
                    v,
                    item,
                    position
                )
            }

            holder.convertView.setOnLongClickListener { v ->
                adapterConfig.mOnItemLongClick?.invoke(v, item, position)
                true
            }

            adapterConfig.convertView?.invoke(holder, item, position)

        }


    }

    layoutManager = adapterConfig.layoutManger ?: LinearLayoutManager(
        context
    )


    this.adapter = adapter


    adapterConfig.headerLayoutId?.let { adapter.addHeader(it) }
    adapterConfig.footerLayoutId?.let { adapter.addFooter(it) }

    return adapter
}

fun <T> ViewPager2.deployAdapter(
    layoutId: Int,
    variableId: Int? = null,
    config: AdapterConfig<T>.() -> Unit
): RecyclerAdapter<T> {
    val adapterConfig = AdapterConfig<T>()
    adapterConfig.config()

    val adapter = object : RecyclerAdapter<T>(layoutId, adapterConfig.dataList ?: mutableListOf()) {
        override fun convert(
            holder: RecyclerViewHolder,
            item: T,
            position: Int
        ) {
            variableId?.let {
                holder.bindData(it, item)
            }

            holder.convertView.setOnClickListener { v ->
                adapterConfig.mOnItemClick?.invoke(
                    v,
                    item,
                    position
                )
            }

            holder.convertView.setOnLongClickListener { v ->
                adapterConfig.mOnItemLongClick?.invoke(v, item, position)
                true
            }

            adapterConfig.convertView?.invoke(holder, item, position)

        }


    }


    this.adapter = adapter


    adapterConfig.headerLayoutId?.let { adapter.addHeader(it) }
    adapterConfig.footerLayoutId?.let { adapter.addFooter(it) }

    return adapter
}
