package com.dallatix.xiaoqiuluantan.ui

import android.app.Activity
import android.webkit.WebView
import com.dallatix.xiaoqiuluantan.MainActivity
import com.dallatix.xiaoqiuluantan.R
import com.dallatix.xiaoqiuluantan.WebActivity
import com.dallatix.xiaoqiuluantan.databinding.FragmentHomeBinding
import com.dallatix.xiaoqiuluantan.entity.artList
import com.dallatix.xiaoqiuluantan.entity.moreWen
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.HomeFragment
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.MoreWenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {
    @After
    fun tearDown() = stopKoin()

    /** Opens the page [from] started and checks it shows [url]; back leaves it. */
    private fun assertOpens(from: Activity, url: String) {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        web.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(web.isFinishing)
    }

    private fun home(): Pair<MainActivity, FragmentHomeBinding> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main to main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding
    }

    @Test
    fun articleRowsOpenTheirPages() {
        val (main, home) = home()
        for (i in listOf(0, 3)) {
            home.wenRv.getChildAt(i).performClick()
            assertOpens(main, artList[i].url)
        }
    }

    @Test
    fun moreArticlesListsTenAndOpensThem() {
        val (main, home) = home()

        home.morewen.performClick()
        val more = Robolectric.buildActivity(MoreWenActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = more.binding.wenrv
        assertEquals(10, list.adapter!!.itemCount)
        for (i in listOf(0, 9)) {
            list.scrollToPosition(i)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            assertOpens(more, moreWen[i].url)
        }
        more.binding.back.performClick()
        assertTrue(more.isFinishing)
    }
}
