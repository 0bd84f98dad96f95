// Stand-in for UltimateBarX's extension functions (not served): the bar heights the library reads.
package com.zackratos.ultimatebarx.library.extension

import android.content.Context

private fun Context.dimen(name: String): Int {
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getStatusBarHeight(): Int = dimen("status_bar_height")

fun Context.getNavigationBarHeight(): Int = dimen("navigation_bar_height")
