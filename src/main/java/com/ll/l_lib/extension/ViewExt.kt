/*
 * Visibility shortcuts for views, plus a Glide loader that draws a resource image into an
 * ImageView with rounded corners.
 */
package com.ll.l_lib.extension

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ImageView.loadImg(path: Int){
    // The corner radius is 20 pixels.
    Glide.with(this).load(path).apply(
        RequestOptions.bitmapTransform(
            RoundedCorners(20)
        )
    ).into(this)
}
