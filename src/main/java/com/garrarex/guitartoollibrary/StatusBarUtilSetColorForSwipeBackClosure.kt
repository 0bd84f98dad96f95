package com.garrarex.guitartoollibrary

import android.view.View

internal class StatusBarUtilSetColorForSwipeBackClosure(private val rootView: View) : Runnable {
    override  fun run() {
        rootView.requestLayout()
    }
}
