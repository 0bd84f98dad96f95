package com.garrarex.guitartoollibrary

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status bar helpers: dark icons, and a solid colour darkened by alpha (0 = the colour itself, 255 = black).
 */
object StatusBarUtil {

    fun setDarkMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setColor(activity: Activity, color: Int, alpha: Int) {
        activity.window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val a = 1 - alpha / 255f
            statusBarColor = Color.rgb(
                (Color.red(color) * a).toInt(), (Color.green(color) * a).toInt(), (Color.blue(color) * a).toInt()
            )
        }
    }
}

internal class RootViewLayoutRequest(private val rootView: View) : Runnable {
    override fun run() {
        rootView.requestLayout()
    }
}
