/*
 * Shows the second tab: a three-column grid of sheet-music entries taken from
 * CenterLeftViewModel's pianoQupuList, plus an ad banner. The view model comes from Koin through
 * the viewModel delegate. Tapping an entry puts its path and name into a Bundle under the keys
 * "path" and "name" and starts PdfActivity, which reads them back under the same keys. A tab event
 * is reported on every resume.
 */
package com.dallatix.xiaoqiuluantan.ui.JiqiaoFragment

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ll.l_lib.base.BaseFragment
import com.lorlenor.edll.ui.tabcenterleft.CenterLeftViewModel
import com.lorlenor.edll.ui.tabcenterleft.Qupu
import com.dallatix.xiaoqiuluantan.R
import com.dallatix.xiaoqiuluantan.databinding.FragmentJiqiaoBinding
import com.dallatix.xiaoqiuluantan.databinding.ItemQupuBinding
import com.viterbi.basecore.EventStatConstant
import com.viterbi.basecore.VTBEventMgr
import org.koin.androidx.viewmodel.ext.android.viewModel

class JiqiaoFragment : BaseFragment<FragmentJiqiaoBinding>() {

    private val model: CenterLeftViewModel by viewModel()
    override fun initView() {

        // requireView throws if the view is not yet created, so initView must run after the
        // fragment's view exists; the grid shows three items per row.
        requireView().findViewById<RecyclerView>(R.id.rcl_qupu).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rcl_qupu).adapter = QupuListAdapter(model.pianoQupuList)

        VTBEventMgr.getInstance().statEventBanner(activity, binding.layoutAd)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Tab打点事件
        // 周期打点
        VTBEventMgr.getInstance().statEventTab(activity, EventStatConstant.PAGE_TAB2)
    }

    /**
     * Declared inner so it can use the fragment's layoutInflater, activity, context and
     * startActivity directly.
     */
    inner class QupuListAdapter(val qupuList: List<Qupu>) :
        RecyclerView.Adapter<QupuListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflate = ItemQupuBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(inflate)
        }

        /**
         * The listener captures position and qupu at bind time, so a tap opens the entry that was
         * bound into this holder.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val qupu = qupuList[position]
            holder.item.tvQupuName.text = qupu.name
            holder.itemView.setOnClickListener {
                // Both branches build the same intent; only entries after the first return early
                // when the fragment has no activity.
                if (position > 0) {
                    if (activity == null) return@setOnClickListener
                    val intent = Intent(context, PdfActivity::class.java)
                    val bundle = Bundle()
                    // These keys must match the ones PdfActivity reads, or it gets no path or
                    // name.
                    bundle.putString("path", qupu.path)
                    bundle.putString("name", qupu.name)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, PdfActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("path", qupu.path)
                    bundle.putString("name", qupu.name)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        override fun getItemCount(): Int {
            return qupuList.size
        }

        /**
         * Holds the item binding so onBindViewHolder can reach tvQupuName without findViewById.
         */
        inner class ViewHolder(val item: ItemQupuBinding) : RecyclerView.ViewHolder(item.root)

    }
}
