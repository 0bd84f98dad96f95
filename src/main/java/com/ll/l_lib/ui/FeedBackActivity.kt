/*
 * Feedback screen with a back-arrow toolbar and a submit button. The button only checks whether
 * the content field is empty and shows one of two toasts. The typed text is not sent or stored
 * here.
 */
package com.ll.l_lib.ui

import com.blankj.utilcode.util.ToastUtils
import com.ll.l_lib.R
import com.ll.l_lib.base.BaseActivity
import com.ll.l_lib.databinding.ActivityFeedBackBinding

class FeedBackActivity : BaseActivity<ActivityFeedBackBinding>() {

    
    override fun initView() {
        binding.toolbar.apply {
            setNavigationIcon(R.mipmap.btn_fh)
            setSupportActionBar(this)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding.apply {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            tvCommit.setOnClickListener {
                // Null or zero-length text gives the reminder toast; any other text, even spaces,
                // counts as feedback.
                val msg = if (binding.etContent.text.isNullOrEmpty()) {
                    "亲，您还未写反馈"
                } else {
                    "反馈成功，感谢您的反馈"
                }
                ToastUtils.showShort(msg)
            }
        }
    }
}
