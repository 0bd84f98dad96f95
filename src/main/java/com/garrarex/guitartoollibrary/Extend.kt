/*
 * Converts a dp value to pixels with the given display metrics.
 */
package com.garrarex.guitartoollibrary

import android.util.DisplayMetrics
import android.util.TypedValue

fun Float.dp2px(displayMetrics: DisplayMetrics): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics)
