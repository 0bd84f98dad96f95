/*
 * Custom ConstraintLayout that fills itself with the scrollpanview_container layout when it is
 * built, and claims every touch event that reaches its own onTouchEvent.
 */
package com.garrarex.guitartoollibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ScrollPanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
// 从 scrollpanview_container 布局创建视图
    init {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot false gives the child layout params from this layout, so
        // addView below attaches it exactly once.
        val container = inflater.inflate(R.layout.scrollpanview_container, this, false)
        addView(container)
    }

    // 重写 onTouchEvent 方法，消费所有触摸事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true keeps the rest of the gesture coming here.
        return true
    }
}
