package com.dallatix.xiaoqiuluantan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dallatix.xiaoqiuluantan.ui.JianFragment.PianoHost
import com.jpeng.jptabbar.JPTabBar
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The start command (README): starts MyApp and MainActivity in Robolectric as Android would, then
 * shows each tab in turn, printing its rows and writing a screenshot to target/start-<n>.png.
 * Not a test: it asserts nothing (surefire runs it only when named with -Dtest=AppStart).
 * The device's part is the host's: screen-capture consent and a recorder that writes its file
 * (PianoHost), and media players that accept a data source.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PianoHost.Projections::class, PianoHost.Projection::class, PianoHost.Recorder::class])
class AppStart {
    @Test
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<JPTabBar>(R.id.tabbar)
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        println("tabs: " + (0 until tabs.childCount).joinToString(" | ") { (tabs.getChildAt(it) as TextView).text })
        for (i in 0 until tabs.childCount) {
            tabs.getChildAt(i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
            val texts = mutableListOf<String>()
            var images = 0
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
                if (v is ImageView) images++
                if (v is ViewGroup) for (c in 0 until v.childCount) walk(v.getChildAt(c))
            }
            walk(page)
            println("== page ${i + 1} (${(tabs.getChildAt(i) as TextView).text}): $images images")
            texts.forEach { println("  $it") }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-${i + 1}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: ${file.absolutePath}")
        }
    }
}
