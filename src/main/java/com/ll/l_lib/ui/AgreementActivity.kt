/*
 * Shows one of two policy pages in a WebView, chosen by the "mTitle" string extra. The companion
 * starters put either yhxy or yszc into that extra, and initView reads it back, shows it as the
 * heading and loads the matching page. The page URL carries AppInfo's app name and company as
 * query parameters. A loading view covers the page until WebChromeClient reports full progress.
 */
package com.ll.l_lib.ui

import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.ll.l_lib.R
import com.ll.l_lib.base.AppInfo
import com.ll.l_lib.base.BaseActivity
import com.ll.l_lib.databinding.ActivityAgreementBinding

const val yhxy = "用户协议"
const val yszc = "隐私政策"

//隐私政策与用户协议
class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {

    /**
     * Lazy, so the intent is read on first use in initView; a missing extra falls back to yszc.
     */
    private val mTitle by lazy { intent.getStringExtra("mTitle") ?: yszc }

    /**
     * Builds the user-agreement page URL from AppInfo's name and company, with a fixed white
     * background and black font.
     */
    fun getYh():String{
        return "https://www.policy-host.example/cut-video/app/generalPolicy/userAgreement1.html?" + "appName=${AppInfo.appName}" +
                "&corporateName=${AppInfo.appCompany}&bgColor=ffffff&fontColor=000000"
    }

    fun getYs():String{
        return "https://www.policy-host.example/cut-video/app/generalPolicy/currencyPrivacyPolicy1.html?" + "appName=${AppInfo.appName}" +
                "&corporateName=${AppInfo.appCompany}&bgColor=ffffff&fontColor=000000"
    }

    companion object {
        fun startToyszc(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, AgreementActivity::class.java).apply {
                putExtra("mTitle", yszc)
            })
        }

        fun startToyhxy(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, AgreementActivity::class.java).apply {
                putExtra("mTitle", yhxy)
            })
        }
    }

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
            argTitle.text = mTitle
            webView.apply {
                settings.apply {
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even if expired, and the
                    // network is used only when nothing is cached.
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    blockNetworkImage = false
                }

                // Shown before loading starts and dismissed only when onProgressChanged sees 100.
                loadView.show()
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        if (newProgress == 100) {
                            loadView.dismiss()
                        }
                        super.onProgressChanged(view, newProgress)
                    }
                }
                // Any title that is not yhxy, including yszc itself, loads the privacy page from
                // getYs.
                when (mTitle) {
                    yhxy -> loadUrl(getYh())
                    yszc -> loadUrl(getYs())
                    else -> loadUrl(getYs())
                }
            }
        }
    }


}
