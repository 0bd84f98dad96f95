/*
 * Builds a metronome control: a pointer that swings once per beat, a row of beat dots, a play
 * button and a vertical slider whose position sets the tempo from 30 BPM upward.
 * onInterceptTouchEvent claims a gesture on ACTION_DOWN by hit-testing the play button and the
 * slider in screen coordinates. onTouchEvent then handles it: a drag moves the slider and
 * recomputes the BPM and beat duration, and the end of a press on the play button toggles
 * playback. Starting playback first tilts the pointer with a ViewPropertyAnimator, and the end
 * callback of that tilt starts an endlessly reversing ValueAnimator that swings the pointer.
 * Callers watch tempo and play state through the two listener setters and choose the lit dot with
 * setCurrentBeatIndex.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrarex.guitartoollibrary.R
import com.garrarex.guitartoollibrary.RecyclerAdapter
import com.garrarex.guitartoollibrary.RecyclerViewHolder
import com.garrarex.guitartoollibrary.deployAdapter

class MetronomeView : ConstraintLayout {
    companion object {
        private const val TAG = "MetronomeView"
    }

    private val maxBpm = 250
    private val minBpm = 30
    /**
     * Starts at 60 BPM, which matches the initial duration of 1000 ms per beat (60000 / 60). The
     * constructor uses it to place the slider.
     */
    internal var currentBpm: Int = minBpm * 2
    private var isPlaying: Boolean = false
    /**
     * Milliseconds per beat, recomputed from currentBpm while dragging. It is the swing animator's
     * duration, and a third of it is the pointer's opening tilt.
     */
    internal var duration: Long = 1000
    internal var beatType: String = BeatType.FOUR_FOUR
    /**
     * Zero-based index of the lit dot, which the adapter's onConvert compares against each
     * position.
     */
    internal var currentBeatIndex = 0

    internal lateinit var dotAdapter: RecyclerAdapter<Int>
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent, depending on which control the finger landed
     * on, and cleared when onTouchEvent ends the gesture.
     */
    private var isPlayButton: Boolean = false
    private var isSlederButton: Boolean = false
    /**
     * touchy keeps the ACTION_DOWN y so the total drag can be checked against the touch slop.
     * lasty keeps the previous event's y so each move adds only its own step.
     */
    private var touchy = 0f
    private var lasty = 0f
    /**
     * Slider offset kept as a float so sub-pixel steps add up instead of being cut off by the
     * integer topMargin.
     */
    private var topmargin: Float = 0f
    private val scaledTouchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    /**
     * Rects and location arrays are reused on every ACTION_DOWN, so hit-testing allocates nothing
     * new.
     */
    private val btnPlayRect = Rect()

    private val btnPlayArray = IntArray(2)

    private val btnSlederRect = Rect()

    private val btnSlederArray = IntArray(2)

    /**
     * Listens to the pointer's property animator. When the opening tilt ends and the view is still
     * playing, it starts the endless swing with the current beat duration.
     */
    private val listener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            if (isPlaying) {
                rotationAnimate.duration = duration
                rotationAnimate.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    private val animate: ViewPropertyAnimator by lazy {
        findViewById<ConstraintLayout>(R.id.pointer).animate().apply {
            setListener(listener)
        }
    }

    /**
     * The factory object is the initializer function, so the swing animator and its update
     * listener are created on first access.
     */
    private val rotationAnimate: ValueAnimator by lazy(PointerSwingAnimatorFactory(this))

    private var onPlaybuttonClickListener: ((View, Boolean) -> Boolean)? = null
    private var onBpmChangeListener: ((Int) -> Unit)? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        addView(
            LayoutInflater.from(context).inflate(R.layout.metronomeview_container, this, false)
        )
        val recyclerView = findViewById<RecyclerView>(R.id.dot_container)
        // Fills the dot list with 0 until the beat count of the current beat type, one dot per
        // beat. A bound dot shows the selected drawable only when its position equals
        // currentBeatIndex.
        dotAdapter = recyclerView.deployAdapter(R.layout.item_dot) {
            layoutManger = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setDataList(mutableListOf())
            (0 until BeatType.getBeatNum(beatType)).forEach { t ->
                dataList?.add(t)
            }

            onConvert { holder: RecyclerViewHolder, _: Int, i: Int ->
                holder.convertView.findViewById<ImageView>(R.id.iv_dot).apply {
                    setImageResource(
                        if (i == currentBeatIndex) R.drawable.aa_jiezou_sel
                                else R.drawable.aa_jiezou_nor
                    )
                }
            }

        }
        // Runs after a delay so the children have been measured. The pivot is set to the bottom
        // center so the pointer rotates around its base. The slider's topMargin comes from
        // currentBpm over the track height, e.g. a 440 px track gives (60 - 30) * 440 / 220 = 60
        // px.
        this.postDelayed({
            findViewById<ConstraintLayout>(R.id.pointer).pivotX =
                findViewById<ConstraintLayout>(R.id.pointer).width / 2f
            findViewById<ConstraintLayout>(R.id.pointer).pivotY =
                findViewById<ConstraintLayout>(R.id.pointer).height.toFloat()
            findViewById<ImageView>(R.id.sleder).apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    topMargin =
                        (currentBpm - this@MetronomeView.minBpm) * this@MetronomeView.findViewById<ImageView>(R.id.baidong).height / (this@MetronomeView.maxBpm - this@MetronomeView.minBpm)
                    this@MetronomeView.topmargin = topMargin.toFloat()
                    Log.d(TAG, "postDelayed:topMargin-->${topMargin} ")
                }
            }
        }, 100)


    }

    private fun startRotationPointer() {
        animate.apply {
            // The tilt to -20 degrees takes a third of a beat, and its end triggers the listener
            // that starts the full swing.
            duration = this@MetronomeView.duration / 3
            rotation(-20f)
        }
    }

    private fun stopRotationPointer() {
        // Cancels any pending tilt, pauses the swing, stands the pointer upright and lights the
        // first dot again, because setCurrentBeatIndex(1) stores index 0.
        animate.cancel()
        rotationAnimate.pause()
        findViewById<ConstraintLayout>(R.id.pointer).rotation = 0f
        setCurrentBeatIndex(1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchy = event.y
                lasty = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (isSlederButton) {

                    // dy is measured from the ACTION_DOWN point and only gates the slop check. fl
                    // is this event's own step and is what moves the slider, so movement made
                    // before the slop is exceeded is not applied.
                    var dy = event.y - touchy
                    val fl = event.y - lasty
                    lasty = event.y
                    Log.d(TAG, "onTouchEvent: lasty" + lasty + "  fl" + fl)
                    //手指移动大于系统最小滑动值，说明产生滑动
                    if (Math.abs(dy) >= scaledTouchSlop) {
                        topmargin += fl
                        //滑到顶部
                        if (topmargin < 0) {
                            topmargin = 0f
                            //滑到底部
                        } else if (topmargin > findViewById<ImageView>(R.id.baidong).height - findViewById<ImageView>(
                                R.id.sleder
                            ).height
                        ) {
                            // Clamps the offset so the slider's bottom edge stays inside the track
                            // image.
                            topmargin =
                                findViewById<ImageView>(R.id.baidong).height.toFloat() - findViewById<ImageView>(
                                    R.id.sleder
                                ).height
                        }
                        Log.d(TAG, "onTouchEvent:move topMargin-->${topmargin}")
                        // Maps the offset linearly onto the 220-BPM span over the full track
                        // height. With a 440 px track and a 110 px offset, 110 * 220 / 440 = 55,
                        // so currentBpm is 85 and duration is 60000 / 85 = 705 ms.
                        val bpm: Float =
                            topmargin * (this@MetronomeView.maxBpm - this@MetronomeView.minBpm) / findViewById<ImageView>(
                                R.id.baidong
                            ).height
                        currentBpm = (minBpm + bpm).toInt()
                        findViewById<ImageView>(R.id.sleder).layoutParams =
                            (findViewById<ImageView>(R.id.sleder).layoutParams as MarginLayoutParams).apply {
                                topMargin = topmargin.toInt()
                            }
                        onBpmChangeListener?.run {
                            this(currentBpm)
                        }
                        duration = calculateDuration()
                        // Changing the running swing animator's duration applies the new tempo
                        // without restarting playback.
                        rotationAnimate.duration = duration
                        findViewById<TextView>(R.id.tvBpmValue).text = currentBpm.toString()

                    }
                }
                // Consumes every move so this view keeps receiving the rest of the gesture.
                return true
            }
            else -> {
                // Any action other than DOWN and MOVE ends the gesture. Playback toggles only if
                // the gesture began on the play button, then all drag state is reset and ancestors
                // may intercept again.
                if (isPlayButton) {
                    Log.d(TAG, "onTouchEvent: 点击Play")
                    playButton()
                }
                touchy = 0f
                lasty = 0f
                isPlayButton = false
                isSlederButton = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun playButton() {
        // isPlaying is flipped first and passed to the listener. When a listener is set, its
        // return value decides whether the pointer starts or stops and which button image is
        // shown.
        isPlaying = !isPlaying
        Log.d(TAG, "onPlaybuttonClickListener--->${onPlaybuttonClickListener != null}")
        onPlaybuttonClickListener?.run {
            val playResult = this(this@MetronomeView, isPlaying)
            Log.d(TAG, "playButton: ${playResult}")
            if (playResult) {
                startRotationPointer()
                //切换成Stop图片

                findViewById<ImageButton>(R.id.btnPlay).setBackgroundResource(R.drawable.aa_jiepaiqi_stop)
            } else {
                stopRotationPointer()
                //切换成Start图片
                findViewById<ImageButton>(R.id.btnPlay).setBackgroundResource(R.drawable.aa_jiepaiqi_play)
            }
            return
        }
        // Without a listener, the flipped isPlaying alone decides.
        if (isPlaying) {
            startRotationPointer()
            //切换成Stop图片
            findViewById<ImageButton>(R.id.btnPlay).setBackgroundResource(R.drawable.aa_jiepaiqi_stop)
        } else {
            stopRotationPointer()
            //切换成Start图片
            findViewById<ImageButton>(R.id.btnPlay).setBackgroundResource(R.drawable.aa_jiepaiqi_play)
        }
    }

    /**
     * Example: 120 BPM gives 60000 / 120 = 500 ms per beat.
     */
    private fun calculateDuration(): Long {
        //60秒除以Bpm = 每拍的时间
        return 60000L / currentBpm
    }

    /**
     * Rebuilds the dot list in place with one entry per beat of the new type and redraws every
     * dot. currentBeatIndex is left unchanged.
     */
    fun setBeatType(beatType: String) {
        this.beatType = beatType
        dotAdapter.dataList?.run {
            clear()
            (0 until BeatType.getBeatNum(this@MetronomeView.beatType)).forEach { t ->
                add(t)
            }
        }
        dotAdapter.notifyDataSetChanged()
        calculateDuration()
    }

    /**
     * 设置当前节拍
     */
    fun setCurrentBeatIndex(beatIndex: Int) {
        // beatIndex is one-based and 0 is ignored. For example, 3 stores index 2.
        if (beatIndex == 0) {
            return
        }
        val lastIndex = currentBeatIndex
        currentBeatIndex = beatIndex - 1

        // Posted to the view's message queue. Both the previously lit dot and the new one are
        // rebound, so the old dot goes dark and the new one lights.
        this.post { run {
            dotAdapter.notifyItemChanged(lastIndex)
            dotAdapter.notifyItemChanged(currentBeatIndex)
        }

        }
    }

    /**
     * Hit-tests only on ACTION_DOWN, refreshing both rects first because the slider moves.
     * Returning true sends the rest of the gesture to onTouchEvent. A press on the slider also
     * stops ancestors from intercepting the drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                handleBtnPlay()
                handleBtnSleder()

                if (btnPlayRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    isPlayButton = true
                    return true
                }
                if (btnSlederRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    Log.d(TAG, "onInterceptTouchEvent: btnSlederRect:true")
                    isSlederButton = true
                    return true
                }


            }
        }
        // Touches anywhere else, including on the dot list, reach the children as usual.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * getDrawingRect gives the view's rect in its own coordinates. Shifting it by the on-screen
     * location makes it comparable with rawX and rawY.
     */
    private fun handleBtnSleder() {
        findViewById<ImageView>(R.id.sleder).getLocationOnScreen(btnSlederArray)
        findViewById<ImageView>(R.id.sleder).getDrawingRect(btnSlederRect)
        btnSlederRect.apply {
            //一定要加上本身的Left，矩阵的left默认是0
            left = btnSlederArray[0]
            top = btnSlederArray[1]
            right += btnSlederArray[0]
            bottom += btnSlederArray[1]
        }
    }

    /**
     * Same screen-coordinate conversion as handleBtnSleder, applied to the play button.
     */
    private fun handleBtnPlay() {
        findViewById<ImageButton>(R.id.btnPlay).getLocationOnScreen(btnPlayArray)
        findViewById<ImageButton>(R.id.btnPlay).getDrawingRect(btnPlayRect)
        btnPlayRect.apply {
            //一定要加上本身的Left，矩阵的left默认是0
            left = btnPlayArray[0]
            top = btnPlayArray[1]
            right += btnPlayArray[0]
            bottom += btnPlayArray[1]
        }
    }


    /**
     * The callback receives this view and the new play state, and returns whether the pointer
     * should run.
     */
    fun setOnPlaybuttonClickListener(onPlaybuttonClickListener: (View, Boolean) -> Boolean) {
        this.onPlaybuttonClickListener = onPlaybuttonClickListener
    }

    /**
     * Called with the new BPM on every slider step taken past the touch slop.
     */
    fun setOnBpmChangeListener(onBpmChangeListener: (bpm: Int) -> Unit) {
        this.onBpmChangeListener = onBpmChangeListener
    }

    override fun onDetachedFromWindow() {
        // Pauses the swing so it stops driving the pointer once the view leaves the window.
        rotationAnimate?.run {
            this.pause()
        }
        super.onDetachedFromWindow()
    }

}

/**
 * Implements a function type, so it can serve directly as the lazy initializer for
 * rotationAnimate.
 */
internal class PointerSwingAnimatorFactory(val metronomeView: MetronomeView) : (() -> ValueAnimator) {

    override fun invoke(): ValueAnimator {
        // Values run linearly from -20 through 0 to 20 degrees, then back, forever. With the
        // duration set to one beat, each pass from one side to the other takes one beat.
        return ValueAnimator.ofFloat(-20F, 0F, 20F).apply {
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(PointerRotationUpdater(this, this@PointerSwingAnimatorFactory))
        }
    }

}

/**
 * Copies each animated angle onto the pointer view, reached through the factory's MetronomeView.
 */
internal class PointerRotationUpdater(
    private val animator: ValueAnimator,
    private val factory: PointerSwingAnimatorFactory
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        factory.metronomeView.findViewById<ConstraintLayout>(R.id.pointer).rotation = animator.animatedValue as Float
    }
}
