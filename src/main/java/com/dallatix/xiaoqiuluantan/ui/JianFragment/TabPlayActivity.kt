/*
 * Shows a vertical list filled by HotTanchangAdapter, with a back button that acts like the system
 * back key.
 */
package com.dallatix.xiaoqiuluantan.ui.JianFragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.gs.pianokeyboardlibrary.Constant
import com.ll.l_lib.base.BaseActivity
import com.dallatix.xiaoqiuluantan.databinding.FragmentGequBinding

class TabPlayActivity : BaseActivity<FragmentGequBinding>() {

    override fun initView() {

        binding.rclHotTanchang.layoutManager = LinearLayoutManager(this)
        // The adapter gets this activity, the size of Constant.QUPU_NAME and -1.
        binding.rclHotTanchang.adapter = HotTanchangAdapter(this, Constant.QUPU_NAME.size, -1)

        // 返回
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

}
