package com.dallatix.xiaoqiuluantan

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dallatix.xiaoqiuluantan.base.MyApp
import com.dallatix.xiaoqiuluantan.entity.artList
import com.dallatix.xiaoqiuluantan.entity.videoListHome
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.HomeFragment
import com.dallatix.xiaoqiuluantan.ui.JianFragment.JianFragment
import com.dallatix.xiaoqiuluantan.ui.JiqiaoFragment.JiqiaoFragment
import com.dallatix.xiaoqiuluantan.ui.MineFragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun startShowsTheFourTabsAndTheirPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        assertNotNull(MyApp.mSoundPlayManager)
        assertNotNull(activity.findViewById(R.id.jiepai))
        val tabs = activity.findViewById<ViewGroup>(R.id.tabbar)
        assertEquals(listOf("白键盘", "曲谱", "教程", "我的"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text })
        tabs.getChildAt(2).performClick()
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewpager).currentItem)

        val fragments = activity.supportFragmentManager.fragments
        val jian = fragments.filterIsInstance<JianFragment>().single().binding
        listOf(jian.img1, jian.img2, jian.img3).forEach { assertNotNull(it.drawable) }
        assertEquals(65, fragments.filterIsInstance<JiqiaoFragment>().single().binding.rclQupu.adapter!!.itemCount)
        val home = fragments.filterIsInstance<HomeFragment>().single().binding
        listOf(home.jiaoxue1, home.jiaoxue2, home.jiaoxue3, home.jiaoxue4).forEach { assertNotNull(it.drawable) }
        assertEquals(3, home.rclHotTanchang.childCount)
        assertEquals(artList.map { it.title }, home.wenRv.texts(R.id.item_title1))
        assertEquals(videoListHome.map { it.name }, home.homeke.texts(R.id.item_title))
        assertTrue(fragments.filterIsInstance<MineFragment>().single().binding.cache.text.endsWith("B"))
    }
}
