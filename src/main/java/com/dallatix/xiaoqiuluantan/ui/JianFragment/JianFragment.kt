/*
 * Builds the first tab, a page of three image buttons and an ad banner. Each button first checks
 * that the fragment is still attached, then reports a common event through VTBEventMgr and opens
 * its screen only from that event's eventFinish callback: img1 opens RecordPlayingActivity, img2
 * TabPlayActivity and img3 GameActivity. The banner is bound once in initView, while the tab event
 * is sent again on every resume.
 */
package com.dallatix.xiaoqiuluantan.ui.JianFragment

import android.content.Intent
import com.ll.l_lib.base.BaseFragment
import com.dallatix.xiaoqiuluantan.databinding.FragmentJianBinding
import com.viterbi.basecore.EventStatConstant
import com.viterbi.basecore.VTBEventMgr

class JianFragment : BaseFragment<FragmentJianBinding>() {

    val TAG : String = "JianFragment"

    override fun initView() {

        binding.img1.setOnClickListener {
            // A detached fragment has no activity to pass to the event manager or to start from,
            // so the tap is dropped.
            if (activity == null) return@setOnClickListener
            VTBEventMgr.getInstance().statEventCommon(activity, object :
                VTBEventMgr.EventCallback {
                // Navigation lives only in this callback, so if the manager never calls
                // eventFinish the tap opens nothing.
                override fun eventFinish() {
                    // 统计成功的回调，可以是直接跳转到下个页面
                    startActivity(Intent(context, RecordPlayingActivity::class.java))
                }
            })
        }

        binding.img2.setOnClickListener {
            if (activity == null) return@setOnClickListener
            VTBEventMgr.getInstance().statEventCommon(activity, object :
                VTBEventMgr.EventCallback {
                override fun eventFinish() {
                    // 统计成功的回调，可以是直接跳转到下个页面
                    startActivity(Intent(context, TabPlayActivity::class.java))
                }
            })
        }

        binding.img3.setOnClickListener {
            if (activity == null) return@setOnClickListener
            VTBEventMgr.getInstance().statEventCommon(activity, object :
                VTBEventMgr.EventCallback {
                override fun eventFinish() {
                    // 统计成功的回调，可以是直接跳转到下个页面
                    startActivity(Intent(context, GameActivity::class.java))
                }
            })
        }
        // The banner is bound into layoutAd once per view creation, not on each resume.
        VTBEventMgr.getInstance().statEventBanner(activity, binding.layoutAd)
    }


    /**
     * onResume runs on every return to this tab, so PAGE_TAB1 is reported once per visit, not once
     * per creation.
     */
    override fun onResume() {
        super.onResume()
        // Tab打点事件
        // 周期打点
        VTBEventMgr.getInstance().statEventTab(activity, EventStatConstant.PAGE_TAB1)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
