package com.garrarex.guitartoollibrary

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Test driver for metronome screens: time, the metronome thread and taps on the dial. */
object MetronomeTestKit {
    /** Lets [ms] pass, runs the due beats of every "metronome_thread", then the UI. */
    fun tick(ms: Long = 0) {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the swinging pointer does not run it on
        ShadowLooper.idleMainLooper(ms, MILLISECONDS)
        ShadowLooper.getAllLoopers().filter { it.thread.name == "metronome_thread" && it.thread.isAlive }
            .forEach { shadowOf(it).idle() }
        ShadowLooper.idleMainLooper(50, MILLISECONDS)
    }

    /** Presses [target] inside the dial [dial], optionally dragging down by [dragY] px. */
    fun press(dial: View, target: View, dragY: Float = 0f) {
        val xy = IntArray(2).also { target.getLocationOnScreen(it) }
        val x = xy[0] + 2f
        val y = xy[1] + 2f
        fun send(action: Int, y1: Float) = dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y1, 0))
        send(MotionEvent.ACTION_DOWN, y)
        if (dragY != 0f) send(MotionEvent.ACTION_MOVE, y + dragY)
        send(MotionEvent.ACTION_UP, y + dragY)
        tick()
    }

    fun resId(d: Drawable?): Int = shadowOf(d).createdFromResId
}
