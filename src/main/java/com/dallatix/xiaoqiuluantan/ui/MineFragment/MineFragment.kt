/*
 * Runs the "mine" tab, which shows the cache size, handles the qlhc tap and opens feedback,
 * privacy, collection and version screens. The cache label observes MineViewModel's LiveData, and
 * a qlhc tap calls toClear, rereads the size through the model and then writes a fixed label. Tab
 * views are reported to VTBEventMgr on each resume, and every change of the personalization switch
 * is reported there too.
 */
package com.dallatix.xiaoqiuluantan.ui.MineFragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import com.ll.l_lib.base.BaseFragment
import com.dallatix.xiaoqiuluantan.base.App
import com.dallatix.xiaoqiuluantan.databinding.FragmentMineBinding
import com.viterbi.basecore.EventStatConstant
import com.viterbi.basecore.VTBEventMgr
import com.ll.l_lib.ui.FeedBackActivity
import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity

class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * The model is scoped to this fragment through viewModels(), so it keeps its last text across
     * configuration changes.
     */
    val model: MineViewModel by viewModels()

    override fun initView() {
        // The label starts with the cache size that MineViewModel holds.
        model.text.observe(this) {
            binding.cache.text = it
        }
        binding.qlhc.setOnClickListener {
            toClear()
            // The model reads the size again, so a recreated view shows the cleared size; the label
            // itself shows a fixed zero.
            model.refresh()
            // This runs after refresh(), so the fixed "0.0MB" replaces whatever size the observer
            // has just written.
            binding.cache.text="0.0MB"
        }
        binding.yjfk.setOnClickListener {
            val intent = Intent(context, FeedBackActivity::class.java)
            startActivity(intent)
        }
        binding.yszc.setOnClickListener {
            val intent = Intent(context, UserPrivacyOrAgreementActivity::class.java)
            // The page type is passed as the name of the enum constant, not as the constant
            // itself.
            intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name)
            intent.putExtra("replayCompanyName", "样例科技工作室")
            intent.putExtra("replayAppName", "金曲乐刷刷")
            intent.putExtra("channelType", App.viterbi_app_channel)
            startActivity(intent)
        }

        binding.aboutus.setOnClickListener {
            toVersionActivity()
        }
        binding.shoucang.setOnClickListener {
            startActivity(Intent(context,PortfolioActivity::class.java))
        }

        // The personalization switch is hidden on the huawei channel
        if (App.viterbi_app_channel == "huawei") {
            binding.llGxh.visibility = View.GONE
        }

        // The new checked state is reported on each toggle; it is not stored here.
        binding.stGxh.setOnCheckedChangeListener { buttonView, isChecked ->
            VTBEventMgr.getInstance().statEventPersonalType(activity, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        // This sits in onResume rather than initView, so each return to this tab logs PAGE_TAB4
        // again.
        VTBEventMgr.getInstance().statEventTab(activity, EventStatConstant.PAGE_TAB4)
    }

}
