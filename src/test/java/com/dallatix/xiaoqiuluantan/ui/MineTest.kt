package com.dallatix.xiaoqiuluantan.ui

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dallatix.xiaoqiuluantan.MainActivity
import com.dallatix.xiaoqiuluantan.base.App
import com.dallatix.xiaoqiuluantan.databinding.FragmentMineBinding
import com.dallatix.xiaoqiuluantan.ui.MineFragment.MineFragment
import com.ll.l_lib.R
import com.ll.l_lib.ui.FeedBackActivity
import com.ll.l_lib.ui.VersionActivity
import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity
import com.viterbi.basecore.VTBEventMgr
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var main: MainActivity

    @After
    fun tearDown() = stopKoin()

    private fun mine(): FragmentMineBinding {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding
    }

    private inline fun <reified T : android.app.Activity> next(): T {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The text of the last toast (the feedback screen's toasts carry it in their own view). */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    private fun cacheFile(name: String, size: Int) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).writeBytes(ByteArray(size))

    @Test
    fun cacheSizeIsShownAndCleared() {
        cacheFile("a", 2048)
        val mine = mine()
        assertEquals("2.00KB", mine.cache.text)
        mine.qlhc.performClick()
        assertEquals("0.0MB", mine.cache.text)
        assertEquals(0, RuntimeEnvironment.getApplication().cacheDir.list()!!.size)
        cacheFile("b", 1024)
        assertEquals("1.00KB", mine().cache.text)
    }

    @Test
    fun feedbackAsksForTextThenThanks() {
        mine().yjfk.performClick()
        val feedback = next<FeedBackActivity>()
        feedback.binding.tvCommit.performClick()
        assertEquals("亲，您还未写反馈", toast())
        feedback.binding.etContent.setText("好用")
        feedback.binding.tvCommit.performClick()
        assertEquals("反馈成功，感谢您的反馈", toast())
        feedback.binding.toolbar.getChildAt(0).performClick()
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun privacyPageCarriesTheAppAndCompany() {
        mine().yszc.performClick()
        val page = next<UserPrivacyOrAgreementActivity>()
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.tv_title).text)
        val url = shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(url, url.contains("appName=金曲乐刷刷&corporateName=样例科技工作室"))
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aboutShowsTheVersion() {
        mine().aboutus.performClick()
        val about = next<VersionActivity>()
        assertEquals("金曲乐刷刷", about.binding.appName.text)
        assertEquals("版本号：1.0.0", about.binding.appVersion.text)
    }

    @Test
    fun personalRecommendationSwitchReachesTheSdkAndIsHiddenOnHuawei() {
        val mine = mine()
        mine.stGxh.isChecked = false
        assertFalse(VTBEventMgr.getInstance().isPersonalType)
        mine.stGxh.isChecked = true
        assertTrue(VTBEventMgr.getInstance().isPersonalType)
        App.viterbi_app_channel = "huawei"
        try {
            assertEquals(View.GONE, mine().llGxh.visibility)
        } finally {
            App.viterbi_app_channel = "official"
        }
    }
}
