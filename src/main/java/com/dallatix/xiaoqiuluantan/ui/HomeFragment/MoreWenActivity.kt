/*
 * Shows the article list held in moreWen and, when a row is tapped, opens that article's url in
 * WebActivity. The back button works like the system back action.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import com.ll.l_lib.base.BaseActivity
import com.dallatix.xiaoqiuluantan.WebActivity
import com.dallatix.xiaoqiuluantan.databinding.ActivityMorewenBinding
import com.dallatix.xiaoqiuluantan.entity.moreWen

class MoreWenActivity: BaseActivity<ActivityMorewenBinding>() {
    override fun initView() {
        getBinding().wenrv.apply {
            // The adapter holds the same moreWen list that the click handler indexes, so a row's
            // position i points to its own article.
            adapter = ArticleAdapter().apply { setList(moreWen) }
            (adapter as ArticleAdapter).setOnItemClickListener { adapter, view, i ->
                WebActivity.showDoc(this@MoreWenActivity,moreWen[i].url)
            }
        }
        (this.getBinding().back).setOnClickListener {
            // Goes back in the same way as the system back action.
            onBackPressed()
        }
    }
}
