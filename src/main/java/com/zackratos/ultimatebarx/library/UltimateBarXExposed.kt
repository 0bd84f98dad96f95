/*
 * Public extension wrappers that expose status and navigation bar heights on Context and bar-sized
 * padding on View. They delegate to the same-named functions imported from the library's core and
 * extension packages.
 */
package com.zackratos.ultimatebarx.library

import android.content.Context
import android.os.Build
import android.view.View
import com.zackratos.ultimatebarx.library.core.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.library.core.addStatusBarTopPadding
import com.zackratos.ultimatebarx.library.extension.getNavigationBarHeight
import com.zackratos.ultimatebarx.library.extension.getStatusBarHeight

/**
 * Context
 */

inline fun Context.getStatusBarHeight(): Int = getStatusBarHeight()

inline fun Context.getNavigationBarHeight(): Int = getNavigationBarHeight()


/**
 * Fit View
 */

inline fun View.addStatusBarTopPadding() {
    // Below KitKat no padding is added and the view is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        addStatusBarTopPadding()
    }
}

inline fun View.addNavigationBarBottomPadding() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        addNavigationBarBottomPadding()
    }
}
