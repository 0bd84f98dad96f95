// Stand-in for UltimateBarX's core functions (not served): padding a view by the bar height; a view
// of fixed height grows by the same amount.
package com.zackratos.ultimatebarx.library.core

import android.view.View
import com.zackratos.ultimatebarx.library.extension.getNavigationBarHeight
import com.zackratos.ultimatebarx.library.extension.getStatusBarHeight

private fun View.grow(top: Int, bottom: Int) {
    setPadding(paddingLeft, paddingTop + top, paddingRight, paddingBottom + bottom)
    layoutParams?.let { if (it.height > 0) it.height += top + bottom }
}

fun View.addStatusBarTopPadding() = grow(context.getStatusBarHeight(), 0)

fun View.addNavigationBarBottomPadding() = grow(0, context.getNavigationBarHeight())
