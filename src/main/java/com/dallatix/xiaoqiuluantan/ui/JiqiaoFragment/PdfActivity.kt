/*
 * Shows one score whose name and file path arrive as intent extras under "name" and "path".
 * CenterLeftViewModel does the loading into pdfView. The screen also binds an ad banner and
 * reports an activity-entry event.
 */
package com.dallatix.xiaoqiuluantan.ui.JiqiaoFragment

import com.ll.l_lib.base.BaseActivity
import com.ll.l_lib.extension.show
import com.lorlenor.edll.ui.tabcenterleft.CenterLeftViewModel
import com.dallatix.xiaoqiuluantan.databinding.ActivityPdfBinding
import com.viterbi.basecore.VTBEventMgr
import org.koin.androidx.viewmodel.ext.android.viewModel

class PdfActivity : BaseActivity<ActivityPdfBinding>() {

    val TAG = "PdfActivity"
    private val model: CenterLeftViewModel by viewModel()

    override fun initView() {
        val bundle = intent.extras

        // 返回
        binding.back.setOnClickListener {
            onBackPressed()
        }

        // 曲谱名
        binding.gename.text = bundle?.get("name").toString()


        // 展示曲谱
        binding.pdfView.show()
        // pdfView is made visible before loadPdf is handed the view and the path string.
        model.loadPdf(binding.pdfView, bundle?.get("path").toString())

        VTBEventMgr.getInstance().statEventBanner(this, binding.layoutAd)
        // Activity 进入打点
        VTBEventMgr.getInstance().statEventActivity(this)
    }



    override fun onDestroy() {
        super.onDestroy()
    }

}
