/*
 * Runs a metronome on its own HandlerThread. play, stop and togglePlay only post messages. The
 * PLAYING handler re-posts itself every delay milliseconds, moves the beat counter, plays the
 * accent or regular sound, and on the bar's first beat vibrates and pulses the torch. Playback
 * volume follows the music stream volume, which the receiver refreshes through onVolumeChange. The
 * init block must start the thread before any play or stop call, and release ends the thread and
 * frees the sound, vibrator, torch, receiver and camera.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.core.content.ContextCompat
import com.garrarex.guitartoollibrary.metronome.metronome2.MetronomeState

class MetronomePlayer(private val context: Context, callBack: IMetronomeConfigChangeCallBack) {

    companion object {
        private val TAG = MetronomePlayer::class.java.simpleName
        private const val METRONOME_THREAD = "metronome_thread"
    }


    private var audioMaxVolumn = 100f //设备支持的音频最大的音量
    @Volatile
    private var audioCurrentVolumn = 0f//设备当前的音量
    @Volatile
    private var volumnRatio = 0f
    private var metronomeState = MetronomeState.IDLE
    private val mReceiver = VolumChangeReciever(this)
    /**
     * The apply block runs at construction, so max, current and ratio are filled from STREAM_MUSIC
     * before any beat plays.
     */
    private val mAudioManager =
        ContextCompat.getSystemService(context, AudioManager::class.java)!!.apply {
            audioMaxVolumn = getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            audioCurrentVolumn = getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            volumnRatio = audioCurrentVolumn / audioMaxVolumn
        }
    private val mThread: HandlerThread = HandlerThread(METRONOME_THREAD)


    private val metronomeConfig: MetronomeConfig = MetronomeConfig(callBack)

    @Volatile
    private var delay: Long = 0
    private val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)!!
    /**
     * Two streams let the accent sound and the regular sound overlap.
     */
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
        ).build()
    /**
     * Key 0 holds the sample id for the first beat of a bar, key 1 the id for every other beat.
     */
    private val map = HashMap<Int, Int>()
    /**
     * Beat number within the bar, 1 up to the beat count; 0 means no beat has played since reset.
     */
    private var currentBeatIndex = 0
    private var cameraManager: CameraManager? = null
    private var camera: Camera? = null
    private var onCurrentBeatListener: ((Int) -> Unit)? = null
    private lateinit var mHandler: Handler

    /**
     * On devices below M the legacy Camera is opened here and kept until release. The delay is
     * computed before the thread starts, so the first re-post uses the real interval.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(TAG, "cameraManager")
            cameraManager =
                ContextCompat.getSystemService(context, CameraManager::class.java)
        } else {
            Log.d(TAG, "camera")
            camera = Camera.open()
        }
        calculateDelay()
        initSoundPool()
        initThread()
        mReceiver.registerVolumeReceiver(context)
    }

    /**
     * Called by the volume receiver; the next soundPool.play picks up the new ratio.
     */
    fun onVolumeChange() {
        audioCurrentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        volumnRatio = audioCurrentVolumn / audioMaxVolumn
    }

    fun play(isPlaying: Boolean) {
        if (isPlaying) {
            play()
        } else {
            stop()
        }
        Log.d(TAG, "play:$isPlaying   ${metronomeConfig.beatType}")
    }

    fun togglePlay() {
        if (metronomeState == MetronomeState.PLAYING) {
            stop()
        } else {
            play()
        }
    }

    private fun play() {
        // Only queues a request; the state change happens when mHandler processes it.
        mHandler.sendEmptyMessage(MetronomeState.PLAYING)
    }

    private fun stop() {
        mHandler.sendEmptyMessage(MetronomeState.STOP)
    }

    fun release() {
        try {
            // Pending beats are dropped before the looper quits, so no beat reaches the released
            // SoundPool.
            mHandler.removeCallbacksAndMessages(null)
            mThread.quit()
            soundPool.release()
            vibrator.cancel()
            // runCatching keeps a torch failure from skipping the rest of the cleanup.
            runCatching { closeFlashLight() }
            map.clear()
            mReceiver.unregisterVolumeReceiver(context)
            camera?.release()
        } catch (e: Exception) {
        }
    }

    private fun shock() {
        if (metronomeConfig.isShockOpen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                // Pre-O pattern: wait 10 ms, vibrate 100 ms, -1 means no repeat.
                vibrator.vibrate(longArrayOf(10, 100), -1)
            }
        }
    }

    private fun playSound() {
        // Beat 1 maps to the accent key 0 and all others to key 1, e.g. a four-beat bar plays 0,
        // 1, 1, 1.
        val currentId = if (currentBeatIndex == 1) {
            0
        } else {
            1
        }
        val soundId: Int = map[currentId] ?: 0
        soundPool.play(soundId, volumnRatio, volumnRatio, 1, 0, 1f)
    }


    fun setOnCurrentBeatListener(onCurrentBeatListener: (Int) -> Unit) {
        this.onCurrentBeatListener = onCurrentBeatListener
    }


    fun calculateDelay() {
        // 60000 divided by bpm, e.g. 120 bpm gives 500 ms. A new value takes effect at the next
        // re-post.
        delay = (60 * 1000.00 / metronomeConfig.bpm).toLong()
    }

    fun initSoundPool() {
        // Subtracting one turns the config's beatSound into the index passed to getMusics. load
        // returns ids at once while decoding continues, and a second call replaces the map
        // entries.
        val sounds = BeatSound.getMusics(metronomeConfig.beatSound - 1)
        map[0] = soundPool.load(context, sounds[0], 1)
        map[1] = soundPool.load(context, sounds[1], 1)
    }

    private fun initThread() {
        mThread.start()
        // Bound to mThread's looper, so every message below is handled one at a time on that
        // thread.
        mHandler = object : Handler(mThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                msg.apply {
                    if (what == MetronomeState.PLAYING) {
                        Log.d(TAG, "handleMessage —> PLAYING")
                        metronomeState = MetronomeState.PLAYING
                        // Pre-increment, so the listener gets the 1-based number of the beat about
                        // to sound.
                        onCurrentBeatListener?.invoke(++currentBeatIndex)
                        playSound()
                        if (currentBeatIndex == 1) {
                            shock()
                            flashLight()
                        }
                        // With 4 beats the index runs 1, 2, 3, 4, then resets to 0 so the next
                        // beat is 1 again.
                        if (currentBeatIndex >= BeatType.getBeatNum(metronomeConfig.beatType)) {
                            currentBeatIndex = 0
                        }
                        mHandler.removeMessages(MetronomeState.PLAYING) // a second play() keeps one chain of beats
                        mHandler.sendEmptyMessageDelayed(MetronomeState.PLAYING, delay)
                    } else if (what == MetronomeState.STOP) {
                        Log.d(TAG, "handleMessage —> STOP")
                        metronomeState = MetronomeState.STOP
                        // Cancels the pending beat, then queues IDLE, which resets the counter and
                        // reports 0 to the listener.
                        mHandler.removeMessages(MetronomeState.PLAYING)
                        mHandler.sendEmptyMessage(MetronomeState.IDLE)
                    } else if (what == MetronomeState.IDLE) {
                        Log.d(TAG, "handleMessage —> IDLE")
                        metronomeState = MetronomeState.IDLE
                        currentBeatIndex = 0
                        onCurrentBeatListener?.invoke(currentBeatIndex)
                    }
                }
            }
        }
    }

    fun metronomeConfig(): MetronomeConfig {
        return metronomeConfig
    }

    /**
     * The torch is turned on now and turned off by a runnable posted 100 ms later on the same
     * handler.
     */
    private fun flashLight() {
        if (metronomeConfig.isFlashLightOpen()) {
            openFlashLight()
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    closeFlashLight()
                }
            }, 100)
        }
    }

    private fun openFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openFlash2()
        } else {
            openFlash1()
        }
    }

    private fun closeFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            closeFlash2()
        } else {
            closeFlash1()
        }
    }

    private fun openFlash2() {
        // Always uses the first id in cameraIdList.
        cameraManager?.apply { setTorchMode(cameraIdList[0], true) }
    }

    private fun openFlash1() {
        // Legacy API: read the parameters, set torch mode and write them back; this does nothing
        // when camera is null.
        val parameters = camera?.parameters
        parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        camera?.parameters = parameters
    }


    private fun closeFlash2() {
        cameraManager?.apply { setTorchMode(cameraIdList[0], false) }
    }

    private fun closeFlash1() {
        camera?.apply {
            val parametersFlash = parameters
            parametersFlash?.flashMode = Camera.Parameters.FLASH_MODE_OFF
            parameters = parametersFlash
        }
    }


}
