/*
 * Runs a metronome on its own HandlerThread. play and stop only post messages; a PLAYING message
 * plays a click, reports the beat number and re-posts itself after delay milliseconds, so the beat
 * chain lives in that thread's message queue. STOP cancels the pending beat and queues IDLE, which
 * resets the count to 0 and reports it. bpm and beatNum may be written from other threads while
 * the chain reads them, and a broadcast receiver keeps click loudness in step with the music
 * stream volume. The constructor starts the thread, loads the sounds and registers the receiver,
 * and release undoes all three.
 */
package com.garrarex.guitartoollibrary.metronome.metronome2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import com.garrarex.guitartoollibrary.R
import java.lang.ref.WeakReference

class MetronomeManager (
    context: Context
) {
    @Volatile
    var bpm = 120
        set(value) {
        // Recomputes delay at once; a beat already queued keeps its old delay, so the new tempo
        // applies from the beat after it.
        field = value
        calculateDelay()
    }

    @Volatile
    var beatNum = 4
        set(value) {
            field = value
            // Restarting the count makes the next beat 1, the accented one, and keeps the index
            // from staying above a smaller new beatNum.
            currentBeatIndex = 0
        }

    @Volatile
    internal var delay : Long = 0
        set(value) {
            field = value
        }

    @Volatile
    private var audioCurrentVolumn : Float = 0f
        set(value) {
            field = value
        }

    @Volatile
    private var volumnRatio : Float = 0f
        set(value) {
            field = value
        }

    private val noteType = NoteType.HALF_NOTE

    var metronomeState = MetronomeState.IDLE
        private set

    var currentBeatIndex : Int = 0
        private set

    internal var mHandler : Handler? = null

    private var audioMaxVolumn = 1f

    private var mAudioManager: AudioManager? = null

    /**
     * At most two clicks can sound at the same time.
     */
    private val soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)

    private var mMainHandler: Handler? = null

    internal var mOnCurrentBeatListener: OnCurrentBeatListener? = null

    private var mThread: HandlerThread? = null

    private var mReceiver : VolumChangeReciever? = null

    /**
     * Sound ids returned by soundPool.load: key 0 holds the first-beat click and key 1 the click
     * for every other beat.
     */
    private val map = HashMap<Int, Int>()

    private val mContextWeakReference = WeakReference<Context>(context)


    init {
        calculateDelay()
        initThread()
        initSoundPool()
        registerVolumeReceiver()
    }

    private fun initSoundPool() {
        // The context must still be reachable when the manager is built, or get()!! throws.
        mAudioManager = mContextWeakReference.get()!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioMaxVolumn = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 100f
        audioCurrentVolumn = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Click loudness is the music stream's share of its maximum, e.g. level 5 of 15 gives 0.33
        // on both channels.
        volumnRatio = audioCurrentVolumn / audioMaxVolumn
        map[0] =
            soundPool.load(mContextWeakReference.get(), R.raw.beat_sound_10, 1)
        map[1] =
            soundPool.load(mContextWeakReference.get(), R.raw.beat_sound_11, 1)
    }

    private fun initThread() {
        mThread = HandlerThread(METRONOME_THREAD).apply {
            start()
        }
        mHandler = object : Handler(mThread!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MetronomeState.PLAYING) {
                    Log.d(TAG, "handleMessage —> PLAYING")
                    metronomeState = MetronomeState.PLAYING
                    // The count runs 1..beatNum: with beatNum 4 it goes 1, 2, 3, 4, then the reset
                    // below makes the next beat 1 again.
                    currentBeatIndex ++
                    if (mOnCurrentBeatListener != null) {
                        // Called on the metronome thread, not the main thread.
                        mOnCurrentBeatListener!!.onCurrentBeat(currentBeatIndex)
                    }
                    playSound()
                    if (currentBeatIndex == beatNum)  {
                        currentBeatIndex = 0
                    }
                    mHandler!!.removeMessages(MetronomeState.PLAYING) // a second play() keeps one chain of beats
                    // delay is read afresh on each beat, so a bpm change reaches the following
                    // beat.
                    mHandler!!.sendEmptyMessageDelayed(MetronomeState.PLAYING, delay)

                } else if (msg.what == MetronomeState.STOP) {
                    Log.d(TAG, "handleMessage —> STOP")
                    metronomeState = MetronomeState.STOP
                    // Drops the queued next beat so the chain ends; IDLE is handled after this
                    // message in queue order.
                    mHandler!!.removeMessages(MetronomeState.PLAYING)
                    mHandler!!.sendEmptyMessage(MetronomeState.IDLE)
                } else if (msg.what == MetronomeState.IDLE) {
                    Log.d(TAG, "handleMessage —> IDLE")
                    metronomeState = MetronomeState.IDLE
                    currentBeatIndex = 0
                    if (mOnCurrentBeatListener != null) {
                        // Reporting 0 lets a listener clear its beat display.
                        mOnCurrentBeatListener!!.onCurrentBeat(currentBeatIndex)
                    }
                }
            }
        }
    }

    private fun playSound() {
        // Beat 1 of each bar uses map[0] and every other beat uses map[1], with 0 as the fallback
        // id; priority 1, no loop, normal rate.
        soundPool.play(
            map[(if (currentBeatIndex == 1) 0  else 1)] ?: 0,
            volumnRatio,
            volumnRatio,
            1,
            0,
            1f
        )
    }

    private fun calculateDelay() {
        // Milliseconds per beat: 120 bpm gives 60000 / 120 = 500 and 90 gives 666. bpm 0 gives
        // Infinity, which toLong turns into Long.MAX_VALUE.
        delay = (60000 / bpm.toDouble()).toLong()
    }

    fun play() {
        // The first beat is handled at once on the metronome thread; metronomeState becomes
        // PLAYING only when that message runs.
        mHandler!!.sendEmptyMessage(MetronomeState.PLAYING)
    }


    fun togglePlay() {
        if (metronomeState == MetronomeState.PLAYING) {
            stop()
        } else {
            play()
        }
    }

    fun stop() {
        mHandler!!.sendEmptyMessage(MetronomeState.STOP)
    }

    fun release() {
        // Pending beats are cleared before the looper quits, then the sounds and the volume
        // receiver are freed.
        mHandler!!.removeCallbacksAndMessages(null)
        mThread!!.quit()
        soundPool.release()
        map.clear()
        unregisterVolumeReceiver()
    }

    fun setOnCurrentBeatListener(onCurrentBeatListener : OnCurrentBeatListener?) {
        this.mOnCurrentBeatListener = onCurrentBeatListener
    }

    fun registerVolumeReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_VOLUME_CHANGED)
        }
        mReceiver = VolumChangeReciever(this)
        mContextWeakReference.get()!!.registerReceiver(mReceiver, intentFilter)
    }

    fun unregisterVolumeReceiver() {
        if (mReceiver != null) {
            mContextWeakReference.get()!!.unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    fun onVolumeChange() {
        // The maximum was read once in initSoundPool; only the current level is re-read here.
        audioCurrentVolumn = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        volumnRatio = audioCurrentVolumn / audioMaxVolumn
    }

    companion object {
        private val TAG = MetronomeManager::class.java.simpleName
        private const val METRONOME_THREAD = "metronome_thread"
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
        private const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
    }

    class VolumChangeReciever(metronomeManager: MetronomeManager): BroadcastReceiver() {

        /**
         * Held weakly so the registered receiver does not keep the manager reachable.
         */
        private val mMetronomeManagerWeakReference = WeakReference<MetronomeManager>(metronomeManager)
        override fun onReceive(context: Context, intent: Intent) {
            if (isVolumeChange(intent)) {
                mMetronomeManagerWeakReference.get()!!.onVolumeChange()
            }
        }

        private fun isVolumeChange(intent: Intent) : Boolean {
            // Only music-stream changes count; a broadcast lacking the stream extra reads -1 and
            // is ignored.
            return intent.action != null
                    && intent.action == ACTION_VOLUME_CHANGED
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
        }
    }

    interface OnCurrentBeatListener {
        /**
         * Receives the beat number from 1 to beatNum on each beat, and 0 when the metronome goes
         * idle, always on the metronome thread.
         */
        fun onCurrentBeat(currentbeat : Int)
    }
}
