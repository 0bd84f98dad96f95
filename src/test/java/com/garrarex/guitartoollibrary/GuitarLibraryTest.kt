package com.garrarex.guitartoollibrary

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.SoundPool
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrarex.guitartoollibrary.MetronomeTestKit.press
import com.garrarex.guitartoollibrary.MetronomeTestKit.resId
import com.garrarex.guitartoollibrary.MetronomeTestKit.tick
import com.garrarex.guitartoollibrary.metronome.metronome1.MetronomeActivity
import com.garrarex.guitartoollibrary.metronome.metronome1.MetronomePlayer
import com.garrarex.guitartoollibrary.metronome.metronome2.MetronomeManager
import com.garrarex.guitartoollibrary.metronome.metronome2.MetronomeState
import com.garrarex.guitartoollibrary.metronome.metronome2.MetronomeView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class GuitarLibraryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun ownMetronomeActivitySwingsWhilePlayingAndPlaysTheChosenSoundSet() {
        val activity = Robolectric.buildActivity(MetronomeActivity::class.java, Intent(app, MetronomeActivity::class.java))
            .setup().get()
        tick()
        val pool = MetronomePlayer::class.java.getDeclaredField("soundPool")
            .apply { isAccessible = true }.get(activity.metronomePlayer) as SoundPool
        press(activity.findViewById(R.id.metronomeView), activity.findViewById(R.id.btnPlay))
        assertEquals(R.drawable.aa_jiepaiqi_stop, resId(activity.findViewById<View>(R.id.btnPlay).background))
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.beat_sound_10))
        tick(400)
        assertNotEquals(0f, activity.findViewById<View>(R.id.pointer).rotation)
        activity.findViewById<View>(R.id.btn_music).performClick()
        tick(600)
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.beat_sound_21))
    }

    @Test
    fun metronome2BeatsAtItsBpmWrapsAtBeatNumAndStops() {
        val beats = mutableListOf<Int>()
        val m = MetronomeManager(app).apply {
            bpm = 240
            beatNum = 3
            setOnCurrentBeatListener(object : MetronomeManager.OnCurrentBeatListener {
                override fun onCurrentBeat(currentbeat: Int) { beats += currentbeat }
            })
        }
        m.play()
        tick()
        repeat(3) { tick(250) }
        assertEquals(listOf(1, 2, 3, 1), beats)
        assertEquals(MetronomeState.PLAYING, m.metronomeState)
        m.play() // again while playing: still one beat per 250 ms
        tick()
        val count = beats.size
        repeat(2) { tick(250) }
        assertEquals(count + 2, beats.size)
        m.stop()
        tick()
        assertEquals(0, beats.last())
        assertEquals(MetronomeState.IDLE, m.metronomeState)
        m.release()

        val bar = MetronomeView2(app)
        bar.layout(0, 0, 300, 100)
        bar.setBeatNum(3)
        bar.setCurrentBeatIndex(beats[1])
        val canvas = Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888))
        bar.draw(canvas)
        // the half-height bars of beats 2 and 3 (the canvas records only the float-edge rects)
        val colors = (0 until 2).map { shadowOf(canvas).getDrawnRect(it).paint.color }
        assertEquals(listOf(-1, 0x50FFFFFF), colors)
    }

    @Test
    fun deployAdapterRowsHeaderFooterClicksAndPager() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        val pager = ViewPager2(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, -1, 400)
            addView(pager, -1, 100)
        })
        val events = mutableListOf<String>()
        val adapter = list.deployAdapter<String>(R.layout.item_beat, BR.beat) {
            setDataList(mutableListOf("2/4", "3/4"))
            headerLayoutId = R.layout.item_dot
            footerLayoutId = R.layout.item_dot
            onItemClick { _, item, i -> events += "$item@$i" }
            onItemLongClick { _, item, _ -> events += "long $item" }
        }
        adapter.addItem("4/4")
        pager.deployAdapter<String>(R.layout.scrollpanview_container) {
            setDataList(mutableListOf("page"))
            onConvert { _, item, _ -> events += item }
        }
        tick(300)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(5, adapter.itemCount)
        assertTrue(row(0) is ImageView && row(4) is ImageView)
        assertEquals("4/4", row(3).findViewById<TextView>(R.id.tv_beat).text)
        row(1).performClick()
        row(2).performLongClick()
        assertEquals(listOf("page", "2/4@1", "long 3/4"), events)
    }

    @Test
    fun scrollPanViewHoldsItsContainerAndSwallowsTouches() {
        val pan = ScrollPanView(app)
        assertEquals(1, pan.childCount)
        assertTrue(pan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
    }
}
