/*
 * Version screen that shows AppInfo's icon and name and the installed version name read from the
 * package manager. A back arrow closes it.
 */
package com.ll.l_lib.ui

import com.ll.l_lib.R
import com.ll.l_lib.base.AppInfo
import com.ll.l_lib.base.BaseActivity
import com.ll.l_lib.databinding.ActivityVersionBinding
import com.ll.l_lib.extension.loadImg

/***
 * 版本信息
 */
class VersionActivity : BaseActivity<ActivityVersionBinding>()  {

    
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
            icLauncher.loadImg(AppInfo.icon)
            appName.text = AppInfo.appName
            // If the package info is null, the safe calls yield null and the label reads
            // "版本号：null".
            appVersion.text = "版本号：" + packageManager?.getPackageInfo(packageName, 0)?.versionName
        }
    }
}
