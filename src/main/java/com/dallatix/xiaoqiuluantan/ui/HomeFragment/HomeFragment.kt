/*
 * Builds the home tab: shortcut buttons open the Pu1 to Pu4 activities, the tab-play screen and
 * the article list screen, and three lists are filled from in-memory data. Article taps open
 * WebActivity with that article's url. Lesson taps first go through VTBEventMgr's event call, and
 * only its eventFinish callback starts KeActivity through toPlay. A banner is placed into layoutAd
 * once when the view is built, and a tab event is sent on every resume.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.ll.l_lib.base.BaseFragment
import com.dallatix.xiaoqiuluantan.WebActivity
import com.dallatix.xiaoqiuluantan.databinding.FragmentHomeBinding
import com.dallatix.xiaoqiuluantan.entity.artList
import com.dallatix.xiaoqiuluantan.entity.videoListHome
import com.dallatix.xiaoqiuluantan.ui.JianFragment.HotTanchangAdapter
import com.dallatix.xiaoqiuluantan.ui.JianFragment.TabPlayActivity
import com.viterbi.basecore.EventStatConstant
import com.viterbi.basecore.VTBEventMgr

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    override fun initView() {
        binding.jiaoxue1.setOnClickListener {
            startActivity(Intent(context,Pu1Activity::class.java))
        }
        binding.jiaoxue2.setOnClickListener {
            startActivity(Intent(context,Pu2Activity::class.java))
        }
        binding.jiaoxue3.setOnClickListener {
            startActivity(Intent(context,Pu3Activity::class.java))
        }
        binding.jiaoxue4.setOnClickListener {
            startActivity(Intent(context,Pu4Activity::class.java))
        }
        binding.rclHotTanchang.layoutManager = LinearLayoutManager(activity)
        // The two numeric arguments are passed straight through to HotTanchangAdapter, whose
        // meaning is defined there.
        binding.rclHotTanchang.adapter = HotTanchangAdapter(activity, 3, -1)
        binding.morepu.setOnClickListener {
            startActivity(Intent(context,TabPlayActivity::class.java))
        }

        binding.morewen.setOnClickListener {
            startActivity(Intent(context,MoreWenActivity::class.java))
        }
        binding.wenRv.apply {
            adapter=ArticleAdapter().apply {
                setList(artList)
            }
            (adapter as ArticleAdapter).apply {
                setOnItemClickListener { adapter, view, position ->
                    if (activity != null) {
                        // The adapter was given artList itself, so a click position indexes the
                        // same entry; tapping the third row opens artList[2].url.
                        WebActivity.showDoc(activity,artList[position].url)
                    }
                }
            }
        }
         binding.homeke.apply {
            adapter=VideoAdapter().apply {
                setList(videoListHome)
            }
            (adapter as VideoAdapter).apply {
                setOnItemClickListener { adapter, view, position ->
                    // the lesson opens once the event callback has finished
                    VTBEventMgr.getInstance().statEventCommon(activity, object : VTBEventMgr.EventCallback {
                        override fun eventFinish() {
                            // position is captured by the callback, so the entry read is the one
                            // tapped, even if the callback runs later.
                            toPlay(videoListHome[position].pid, videoListHome[position].name)
                        }
                    })
                }
            }
        }

        VTBEventMgr.getInstance().statEventBanner(activity,binding.layoutAd)
    }

    fun toPlay(pid: String?, name: String?) {
        val intent = Intent(context, KeActivity::class.java)
        intent.putExtra("pid", pid)
        // The lesson name is stored under the "vid" key, so KeActivity must read the name from
        // "vid", not from a "name" key.
        intent.putExtra("vid", name)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Sent on each resume, so returning to this tab from a child activity counts again.
        VTBEventMgr.getInstance().statEventTab(activity, EventStatConstant.PAGE_TAB3)
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
