/*
 * Draws a row of beat bars for a metronome and flashes the current beat. Size changes and
 * setBeatNum recompute one shared bar rectangle in updateBeatNum. onDraw reuses that rectangle for
 * every beat by shifting the canvas. setCurrentBeatIndex lights a bar, then a posted clearBeat
 * runnable resets the index to 0 and redraws, so each highlight lasts about 100 ms unless a newer
 * beat replaces it.
 */
package com.garrarex.guitartoollibrary.metronome.metronome2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class MetronomeView2 @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : View(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private val TAG = MetronomeView2::class.java.simpleName
        private const val DEFAULT_COLOR = 0x20FFFFFF

        private const val SECOND_COLOR = 0x50FFFFFF

        private const val CURRENTBEAT_COLOR = Color.WHITE
    }

    private var mHeight = 0

    private var mWidth = 0

    private var beatNum = 4

    private val mPaint = Paint()

    private var currentBeatIndex = 0

    private val mRectF = RectF()

    private val clearBeat = Runnable {
        this.currentBeatIndex = 0
        invalidate()
    }


    init {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBg(canvas)
    }

    private fun drawBg(canvas: Canvas) {
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        // Every bar first gets a dim full-height fill. Beat 1 is then overlaid at full height and
        // the others only on their lower half, so the first beat stands taller.
        for (i in 0 until beatNum) {
            mPaint.color = DEFAULT_COLOR
            canvas.drawRect(mRectF, mPaint)
            // currentBeatIndex is 1-based here, so 0 matches no bar and leaves all of them unlit.
            if (currentBeatIndex == i + 1) {
                mPaint.color = CURRENTBEAT_COLOR
            } else {
                mPaint.color = SECOND_COLOR
            }
            if (i == 0) {
                canvas.drawRect(mRectF, mPaint)
            } else {
                canvas.drawRect(mRectF.left, mRectF.height() / 2, mRectF.right, mRectF.bottom, mPaint)
            }
            // Shifting by right, which is the offset plus the bar width, moves the same rectangle
            // to the next slot.
            canvas.translate(mRectF.right, 0f)
        }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = measuredHeight - paddingTop - paddingBottom
        mWidth = measuredWidth - paddingLeft - paddingRight
        updateBeatNum()
    }

    private fun updateBeatNum() {
        // Example: a width of 600 and 4 beats give left = 2/6*600/5 = 40 and right = 40 +
        // 4/6*600/4 = 140.
        mRectF.left = 2f / 6.0f * mWidth / (beatNum + 1)
        mRectF.top = 0f
        mRectF.right = mRectF.left + 4f / 6.0f * mWidth / beatNum
        mRectF.bottom = mHeight.toFloat()
        invalidate()
    }

    fun setBeatNum(beatNum: Int) {
        this.beatNum = beatNum
        updateBeatNum()
    }

    fun setCurrentBeatIndex(currentBeatIndex: Int) {
        this.currentBeatIndex = currentBeatIndex
        invalidate()
        // Cancelling the pending reset first stops the previous beat's timer from clearing this
        // new highlight early.
        removeCallbacks(clearBeat)
        postDelayed(clearBeat, 100)
    }


    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    }
}
