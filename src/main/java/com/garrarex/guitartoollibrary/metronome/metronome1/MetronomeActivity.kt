/*
 * Hosts the metronome screen. Its toolbar, beat-type, vibration, flash, sound and BPM controls
 * write into the config of a lazily built MetronomePlayer. The activity itself implements
 * IMetronomeConfigChangeCallBack, so config changes come back here to refresh icons and labels,
 * re-init the sound pool or recompute the delay. Data flows from a click into the config, then out
 * through the callback methods. Views must exist before any config change, so onCreate inflates
 * the layout before initView, and onDestroy releases the player before tearing down.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.permissionx.guolindev.PermissionX
import com.garrarex.guitartoollibrary.R
import com.garrarex.guitartoollibrary.StatusBarUtil

class MetronomeActivity : AppCompatActivity(), IMetronomeConfigChangeCallBack {

    /**
     * Built on first access with this activity passed as both arguments; every later
     * metronomeConfig() call goes through this one instance.
     */
    internal val metronomePlayer: MetronomePlayer by lazy { MetronomePlayer(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metronome)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(this, 0, 0)
        findViewById<FrameLayout>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        // Must follow setContentView: the setters run in initView fire the callbacks below, which
        // look up views by id.
        initView()

        findViewById<TextView>(R.id.btn_jiepai_yinfu).setOnClickListener {
            // The dialog opens on the current beat type; a pick is assigned to the config, whose
            // setter then notifies its callback.
            val selectBeatDialog = SelectBeatDialog(metronomePlayer.metronomeConfig().beatType)
            selectBeatDialog.setOnSelectListener { beatType: String ->
                metronomePlayer.metronomeConfig().beatType = beatType
            }
            selectBeatDialog.show(supportFragmentManager, SelectBeatDialog.TAG_DIALOG)
        }

        findViewById<ImageView>(R.id.btn_shock).setOnClickListener {
            metronomePlayer.metronomeConfig().toggleShockOpen()
        }
        findViewById<ImageView>(R.id.btn_flash_light).setOnClickListener {
            // Below API 23 the camera permission is requested first and the flash toggles only if
            // it is granted; from API 23 on it toggles straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                requestPermission()
            } else {
                metronomePlayer.metronomeConfig().toggleFlashLightOpen()
            }
        }
        findViewById<ConstraintLayout>(R.id.btn_music).setOnClickListener {
            // Steps to the next sound, wrapping back to the first after the last one.
            metronomePlayer.metronomeConfig().autoIncreaBeatSound()
        }

        findViewById<MetronomeView>(R.id.metronomeView)
            .setOnPlaybuttonClickListener { _: View, isPlaying: Boolean ->
                metronomePlayer.play(isPlaying)
                // The lambda's result is the isPlaying value it received, unchanged.
                isPlaying
            }
        findViewById<MetronomeView>(R.id.metronomeView).setOnBpmChangeListener { newBpm: Int ->
            metronomePlayer.metronomeConfig().bpm = newBpm
        }

        // Moves the view's beat highlight to each index the player reports.
        metronomePlayer.setOnCurrentBeatListener { currentIndex: Int ->
            findViewById<MetronomeView>(R.id.metronomeView).setCurrentBeatIndex(currentIndex)
        }
    }

    private fun requestPermission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(R.string.need_flash_light)
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.open_setting),
                    getString(R.string.go_setting),
                    getString(R.string.cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    metronomePlayer.metronomeConfig().toggleFlashLightOpen()
                }
            }
    }

    private fun initView() {
        metronomePlayer.metronomeConfig().run {
            // Each assignment or call here runs a config setter that notifies the callback, which
            // gives the icons and labels their first state.
            beatType = BeatType.FOUR_FOUR
            isShockOpen(true)
            isFlashLightOpen(false)
            beatSound = BeatSound.sound1
            bpm = 60
        }
    }

    override fun shockOpen(isOpen: Boolean) {
        // Reads the state from the config rather than from isOpen; both match because the config
        // stores the value before notifying.
        findViewById<ImageView>(R.id.btn_shock).setImageResource(
            if (metronomePlayer.metronomeConfig().isShockOpen())
                R.drawable.aa_jieozouqi_btn_zhengdong_on
            else R.drawable.aa_jieozouqi_btn_zhengdong_off
        )
    }

    override fun beatType(beatType: String) {
        // Label and view get the same value, since the config setter assigns the field before
        // calling back.
        findViewById<TextView>(R.id.btn_jiepai_yinfu).text = metronomePlayer.metronomeConfig().beatType
        findViewById<MetronomeView>(R.id.metronomeView).setBeatType(beatType)
    }


    override fun flashLightOpen(isOpen: Boolean) {
        findViewById<ImageView>(R.id.btn_flash_light).setImageResource(
            if (metronomePlayer.metronomeConfig().isFlashLightOpen())
                R.drawable.aa_jieozouqi_btn_shangguan_on
            else R.drawable.aa_jieozouqi_btn_shangguan_off
        )
    }


    override fun beatSound(beatSound: Int) {
        // Shows the sound number and rebuilds the sound pool.
        findViewById<TextView>(R.id.tv_music_type).text = beatSound.toString()
        metronomePlayer.initSoundPool()
    }

    override fun bpm(bpm: Int) {
        // On a tempo change only the player's delay is recomputed here.
        metronomePlayer.calculateDelay()
    }

    override fun onDestroy() {
        // Releases the player before the activity itself is destroyed.
        metronomePlayer.release()
        super.onDestroy()
    }
}
