package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.xiaoqiuluantan.MainActivity
import com.dallatix.xiaoqiuluantan.R
import com.garrarex.guitartoollibrary.MetronomeTestKit.press
import com.garrarex.guitartoollibrary.MetronomeTestKit.resId
import com.garrarex.guitartoollibrary.MetronomeTestKit.tick
import com.garrarex.guitartoollibrary.metronome.metronome1.SelectBeatDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class MetronomeScreenTest {
    private lateinit var controller: ActivityController<MetronomeActivity>
    private val activity get() = controller.get()
    private fun <T : View> v(id: Int): T = activity.findViewById(id)
    private fun dots() = v<RecyclerView>(R.id.dot_container)
    private fun dot(i: Int) = resId((dots().findViewHolderForAdapterPosition(i)!!.itemView as ImageView).drawable)
    private fun play() = press(v(R.id.metronomeView), v(R.id.btnPlay))

    @Before
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.jiepai).performClick()
        controller = Robolectric.buildActivity(MetronomeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        tick()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun playSwingsPointerAndDotsFollowTheBeat() {
        play()
        assertEquals(R.drawable.aa_jiepaiqi_stop, resId(v<View>(R.id.btnPlay).background))
        assertEquals(R.drawable.aa_jiezou_sel, dot(0))
        tick(1000)
        assertEquals(R.drawable.aa_jiezou_nor, dot(0))
        assertEquals(R.drawable.aa_jiezou_sel, dot(1))
        tick(400)
        assertNotEquals(0f, v<View>(R.id.pointer).rotation)
        play()
        assertEquals(R.drawable.aa_jiepaiqi_play, resId(v<View>(R.id.btnPlay).background))
        assertEquals(0f, v<View>(R.id.pointer).rotation)
    }

    @Test
    fun bpmSliderSetsTheBeatDelay() {
        tick(100) // the slider is placed at the starting tempo
        val top = (v<View>(R.id.sleder).layoutParams as ViewGroup.MarginLayoutParams).topMargin
        press(v(R.id.metronomeView), v(R.id.sleder), dragY = 60f)
        assertEquals(top + 60, (v<View>(R.id.sleder).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        val bpm = v<TextView>(R.id.tvBpmValue).text.toString().toInt()
        assertTrue(bpm in 61..250)
        play()
        tick(60000L / bpm)
        assertEquals(R.drawable.aa_jiezou_sel, dot(1))
    }

    @Test
    fun beatTypeDialogSetsButtonAndDotCount() {
        v<View>(R.id.btn_jiepai_yinfu).performClick()
        tick(300)
        val dialog = activity.supportFragmentManager.findFragmentByTag("tag_dialog") as SelectBeatDialog
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rcl_beats)
        assertEquals("6/8", rows.getChildAt(5).findViewById<TextView>(R.id.tv_beat).text)
        rows.getChildAt(5).performClick()
        tick()
        assertEquals("6/8", v<TextView>(R.id.btn_jiepai_yinfu).text)
        assertEquals(6, dots().adapter!!.itemCount)
        assertTrue(rows.getChildAt(5).findViewById<View>(R.id.tv_beat).isSelected)

        val state = Bundle() // recreated, e.g. by a rotation, while the dialog shows
        controller.pause().stop().saveInstanceState(state).destroy()
        controller = Robolectric.buildActivity(MetronomeActivity::class.java, controller.intent).setup(state)
        tick(300)
        val again = activity.supportFragmentManager.findFragmentByTag("tag_dialog") as SelectBeatDialog
        assertTrue(again.requireDialog().isShowing)
    }

    @Test
    fun shockFlashSoundAndBack() {
        val app = RuntimeEnvironment.getApplication()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        val camera = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        v<View>(R.id.btn_flash_light).performClick()
        assertEquals(R.drawable.aa_jieozouqi_btn_shangguan_on, resId(v<ImageView>(R.id.btn_flash_light).drawable))
        play()
        assertEquals(100L, vibrator.milliseconds)
        assertTrue(shadowOf(camera).getTorchMode("0"))
        tick(100)
        assertFalse(shadowOf(camera).getTorchMode("0"))

        v<View>(R.id.btn_shock).performClick()
        assertEquals(R.drawable.aa_jieozouqi_btn_zhengdong_off, resId(v<ImageView>(R.id.btn_shock).drawable))
        val sounds = (1..4).map { v<View>(R.id.btn_music).performClick(); v<TextView>(R.id.tv_music_type).text }
        assertEquals(listOf("2", "3", "4", "1"), sounds)
        v<View>(R.id.toolbar_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
