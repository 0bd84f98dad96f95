/*
 * Provides a generic adapter that can put one header row before its data list and one footer row
 * after it, plus extension functions that build and attach it to a RecyclerView or ViewPager2. A
 * header shifts every data row down by one, and item count, view type and binding all apply that
 * same offset. Each deploy function runs the config lambda first and builds an anonymous subclass
 * whose convert does the binding and wires the listeners. It attaches the adapter and only then
 * adds the header and footer.
 */
package com.garrarex.guitartoollibrary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Base adapter with an optional header and footer layout.
 */
abstract class RecyclerAdapter<T>(
    val layoutId: Int,
    var dataList: MutableList<T> = mutableListOf()
    ) :
    RecyclerView.Adapter<RecyclerViewHolder>() {

    private var headerLayoutId: Int? = null
    private var footerLayoutId: Int? = null

    /**
     * These are the view type codes: getItemViewType picks one for each position and
     * onCreateViewHolder maps it back to a layout.
     */
    private var typeHeader = 0
    private val typeNormal = 1
    private val typeFooter = 2

    override fun getItemCount(): Int {
        return when {
            // For example, 5 items with a header and a footer give 7 rows: the header at 0, items
            // at 1 to 5 and the footer at 6.
            headerLayoutId != null && footerLayoutId != null -> dataList.size + 2
            headerLayoutId != null && footerLayoutId == null -> dataList.size + 1
            headerLayoutId == null && footerLayoutId != null -> dataList.size + 1
            else -> dataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            headerLayoutId != null && position == 0 -> typeHeader
            // The header is tested first, so an empty list with both set gives the header at
            // position 0 and the footer at 1.
            footerLayoutId != null && position == itemCount - 1 -> typeFooter
            else -> typeNormal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when {
                    headerLayoutId != null && viewType == typeHeader -> headerLayoutId!!
                    footerLayoutId != null && viewType == typeFooter -> footerLayoutId!!
                    else -> layoutId
                }, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Header and footer rows are never bound; with a header, position 3 reads dataList[2].
        if (getItemViewType(position) == typeNormal)
            convert(
                holder,
                if (headerLayoutId != null) dataList[position - 1] else dataList[position],
                position
            )
    }

    fun addHeader(layoutId: Int) {
        headerLayoutId = layoutId
        notifyItemInserted(0)
    }

    fun addFooter(layoutId: Int) {
        footerLayoutId = layoutId
        // itemCount already counts the new footer, so itemCount - 1 is the footer's position.
        notifyItemInserted(itemCount - 1)
    }

    fun addItem(item: T) {
        dataList.add(item)
        // With a header and 3 items after the add, the new item is notified at position 3.
        notifyItemInserted(if (headerLayoutId == null) dataList.size - 1 else dataList.size)
    }

    /**
     * position is the adapter position, which includes the header offset, not the dataList index.
     */
    abstract fun convert(holder: RecyclerViewHolder, item: T, position: Int)

}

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

            // Listeners are set again on every bind, so a recycled view reports the item and
            // position of its latest bind.
            holder.convertView.setOnClickListener { v ->
                adapterConfig.mOnItemClick?.invoke(
                    v,
                    item,
                    position
                )
            }

            holder.convertView.setOnLongClickListener { v ->
                adapterConfig.mOnItemLongClick?.invoke(v, item, position)
                // This returns true even when no handler is set, so the long press is always
                // consumed.
                true
            }

            // The custom callback runs after data binding and listener setup, so it can override
            // either.
            adapterConfig.convertView?.invoke(holder, item, position)

        }


    }

    // Falls back to a LinearLayoutManager, which is vertical by default.
    layoutManager = adapterConfig.layoutManger ?: LinearLayoutManager(
        context
    )


    this.adapter = adapter


    // These are added after the adapter is attached so their insert notices reach the view; the
    // header goes first so the footer's itemCount - 1 is right.
    adapterConfig.headerLayoutId?.let { adapter.addHeader(it) }
    adapterConfig.footerLayoutId?.let { adapter.addFooter(it) }

    return adapter
}

/**
 * Follows the same steps as the RecyclerView version except the layout manager step, because
 * ViewPager2 supplies its own.
 */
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
