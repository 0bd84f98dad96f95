/*
 * Builds the main screen: a JPTabBar linked to a ViewPager whose adapter receives four fragments,
 * and an image that opens MetronomeActivity. The tab bar reads its titles and icons from the
 * annotated arrays, so every array must keep the same order as the fragment array. The
 * ImmersionBar set up in onCreate is destroyed in onDestroy.
 */
package com.dallatix.xiaoqiuluantan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.gyf.barlibrary.ImmersionBar
import com.jpeng.jptabbar.JPTabBar
import com.jpeng.jptabbar.anno.NorIcons
import com.jpeng.jptabbar.anno.SeleIcons
import com.jpeng.jptabbar.anno.Titles
import com.dallatix.xiaoqiuluantan.adapter.ViewpagerAdapter
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.HomeFragment
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.MetronomeActivity
import com.dallatix.xiaoqiuluantan.ui.JianFragment.JianFragment
import com.dallatix.xiaoqiuluantan.ui.JiqiaoFragment.JiqiaoFragment
import com.dallatix.xiaoqiuluantan.ui.MineFragment.MineFragment
import com.dallatix.xiaoqiuluantan.ui.video.MainViewModel
import com.viterbi.basecore.VTBEventMgr

class MainActivity : AppCompatActivity()                    {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(R.layout.activity_main)
        findViewById<ImageView>(R.id.jiepai).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?){
                startActivity(Intent(this@MainActivity,MetronomeActivity::class.java))
            }
        })
        //tabbar初始化
        val tabbar:JPTabBar=findViewById(R.id.tabbar)
        // The tab bar is linked to the same ViewPager that gets its adapter just below, so tabs
        // and pages share one index.
        tabbar.setContainer(findViewById(R.id.viewpager))
        //ViewPager与Fragment适配器初始化
        val viewpager = findViewById<ViewPager>(R.id.viewpager)

        // Property initializers run when the activity is constructed, so fragments already holds
        // four instances here even though it is declared below onCreate.
        viewpager.setAdapter(ViewpagerAdapter(supportFragmentManager,fragments))
        // A limit of 4 on each side is more than the three other pages, so once a page is created
        // the pager keeps it.
        findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(4)

        // mViewModel is lateinit, so reading it before this line throws.
        mViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        VTBEventMgr.getInstance().statEventFirst(this)
    }

    private lateinit var mViewModel: MainViewModel

    /**
     * Index i here must match index i in mTitles, mSeleIcons and mNormalIcons. For example, index
     * 2 is HomeFragment with the home icons.
     */
    private val fragments = arrayOf<Fragment>(
        JianFragment(),
        JiqiaoFragment(),
        HomeFragment(),
        MineFragment()
    )
    /**
     * There are four titles, one for each fragment in order.
     */
    @Titles
    private val mTitles = arrayOf("白键盘", "曲谱", "教程", "我的")
    @SeleIcons
    private val mSeleIcons = intArrayOf(
        R.mipmap.aa_tab_ic_heibaijian_sel,
        R.mipmap.aa_ic_tab_sel_tongguanmiji,
        R.mipmap.aa_ic_tab_sel_home,
        R.mipmap.tab_ic_sel_mine
    )
    @NorIcons
    private val mNormalIcons = intArrayOf(
        R.mipmap.aa_tab_ic_heibaijian_nor,
        R.mipmap.aa_ic_tab_nor_tongguanmiji,
        R.mipmap.aa_ic_tab_nor_home,
        R.mipmap.tab_ic_nor_mine
    )

    /**
     * This pairs with the ImmersionBar init at the start of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
