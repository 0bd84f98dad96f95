/*
 * Hosts a metronome screen: it sets starting settings on a MetronomePlayer, sends button, dial and
 * play input to that player's config, and updates icons and labels in its
 * IMetronomeConfigChangeCallBack overrides. The player gets this fragment as its callback and
 * reports each beat index back, which the MetronomeView uses to move its dial. Views are looked up
 * through the host activity, so the layout must already be in place when initialView runs.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.permissionx.guolindev.PermissionX
import com.dallatix.xiaoqiuluantan.R
import com.dallatix.xiaoqiuluantan.base.BaseFragment
import com.garrarex.guitartoollibrary.metronome.metronome1.BeatSound
import com.garrarex.guitartoollibrary.metronome.metronome1.BeatType
import com.garrarex.guitartoollibrary.metronome.metronome1.IMetronomeConfigChangeCallBack
import com.garrarex.guitartoollibrary.metronome.metronome1.MetronomePlayer
import com.garrarex.guitartoollibrary.metronome.metronome1.MetronomeView
import com.garrarex.guitartoollibrary.metronome.metronome1.SelectBeatDialog

class MetronomeFragment : BaseFragment(), IMetronomeConfigChangeCallBack {

    private lateinit var metronomeView1: MetronomeView

    /**
     * The player is built on first use, which needs the fragment attached for requireContext();
     * the first use is in initView, called from initialView.
     */
    private val metronomePlayer by lazy {
        MetronomePlayer(requireContext(), this)
    }

    override fun initialView() {
        metronomeView1 = requireActivity().findViewById(R.id.metronomeView)
        // Starting settings go in before any listener is registered, so user input always lands on
        // a configured player.
        initView()
        requireActivity().findViewById<View>(R.id.toolbar_back).setOnClickListener { requireActivity().finish() }
        requireActivity().findViewById<TextView>(R.id.btn_jiepai_yinfu).setOnClickListener{
            // The dialog opens with the current beat type already selected; the value the user
            // confirms is written back to the config.
            val dialog = SelectBeatDialog(metronomePlayer.metronomeConfig().beatType)
            dialog.setOnSelectListener {
                // 点击确定，并返回点击的那个值
                metronomePlayer.metronomeConfig().beatType = it
            }
            dialog.show(parentFragmentManager,"tag_dialog")
        }
        requireActivity().findViewById<ImageView>(R.id.btn_shock).setOnClickListener{
            metronomePlayer.metronomeConfig().toggleShockOpen()
        }
        requireActivity().findViewById<ImageView>(R.id.btn_flash_light).setOnClickListener{
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                requestPermission()
            }else{
                metronomePlayer.metronomeConfig().toggleFlashLightOpen()
            }
        }
        requireActivity().findViewById<ConstraintLayout>(R.id.btn_music).setOnClickListener{
            metronomePlayer.metronomeConfig().autoIncreaBeatSound()
        }
        // Play state comes from the view's button and is passed straight to the player; the lambda
        // gives isPlaying back to the view unchanged.
        metronomeView1.setOnPlaybuttonClickListener { v, isPlaying -> //点击播放的回调
            LogUtils.d("isPlaying-->${isPlaying}")
            metronomePlayer.play(isPlaying)
            isPlaying
        }
        metronomeView1.setOnBpmChangeListener { bpm -> //拖动盘bpm的变化回调
            metronomePlayer.metronomeConfig().bpm = bpm
        }
        metronomePlayer.setOnCurrentBeatListener { currentBeatIndex -> // 将每次节拍播放的节奏index返回，让设置节拍器盘每节可以转动到指定的index
            metronomeView1.setCurrentBeatIndex(currentBeatIndex)
        }
    }

    /**
     * Asks for CAMERA through PermissionX, showing a reason dialog first and a settings dialog if
     * the user denied it for good. The flash light is turned on or off only when every requested
     * permission is granted; on denial nothing changes.
     */
    private fun requestPermission(){
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .explainReasonBeforeRequest()
            .onExplainRequestReason({scope, deniedList ->
                var needStr = getString(R.string.need_flash_light)
                scope.showRequestReasonDialog(
                        deniedList,
                        needStr,
                        getString(R.string.ok),
                        getString(R.string.cancel)
                )
            }).onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.open_setting),
                        getString(R.string.go_setting),
                        getString(R.string.cancel)
                )
            }.request { allGranted, grantedList, deniedList ->
                if(allGranted){
                    metronomePlayer.metronomeConfig().toggleFlashLightOpen()
                }
            }
    }


    /**
     * Starting values: 4/4 time, vibration on, flash off, the first beat sound and 60 bpm.
     */
    private fun initView() {
        //设置节拍器的初始配置
        val metronomeConfig = metronomePlayer.metronomeConfig()
        metronomeConfig.beatType = BeatType.FOUR_FOUR //设置节拍类型
        metronomeConfig.isShockOpen(true) //设置震动是否开着
        metronomeConfig.isFlashLightOpen(false) //设置闪光灯是否开着
        metronomeConfig.beatSound = BeatSound.sound1 //设置节拍
        metronomeConfig.bpm = 60 //设置bpm

    }

    /**
     * 震动开关的变化回调
     */
    override fun shockOpen(isOpen: Boolean) {
        var shockImageView = requireActivity().findViewById<ImageView>(R.id.btn_shock)
        // The icon follows the state stored in the config, not the isOpen argument.
        if (metronomePlayer.metronomeConfig().isShockOpen()) {
            shockImageView.setImageResource(R.drawable.aa_jieozouqi_btn_zhengdong_on)
        } else {
            shockImageView.setImageResource(R.drawable.aa_jieozouqi_btn_zhengdong_off)
        }
    }

    /**
     * 节拍类型变化回调
     */
    override fun beatType(beatType: String) {
        var tvBeatType = requireActivity().findViewById<TextView>(R.id.btn_jiepai_yinfu)
        // The label reads the beat type from the config, while the dial gets the beatType
        // argument.
        tvBeatType.text = metronomePlayer.metronomeConfig().beatType
        metronomeView1.setBeatType(beatType)
    }


    /**
     * 闪光灯变化回调
     */
    override fun flashLightOpen(isOpen: Boolean) {

        var flashLightImageView = requireActivity().findViewById<ImageView>(R.id.btn_flash_light)
        if (metronomePlayer.metronomeConfig().isFlashLightOpen()) {
            flashLightImageView.setImageResource(R.drawable.aa_jieozouqi_btn_shangguan_on)
        } else {
            flashLightImageView.setImageResource(R.drawable.aa_jieozouqi_btn_shangguan_off)
        }
    }

    /**
     * 节拍音变化回调
     */
    override fun beatSound(beatSound: Int) {
        var tvBeatSound = requireActivity().findViewById<TextView>(R.id.tv_music_type)
        // The label shows the sound's numeric value, for example 1 or 2, not a name.
        tvBeatSound.text = beatSound.toString()
        // The sound pool is rebuilt after every sound change.
        metronomePlayer.initSoundPool()
    }

    /**
     * bpm变化回调
     */
    override fun bpm(bpm: Int) {
        metronomePlayer.calculateDelay() //根据bpm计算每一拍需要的延时时间
    }

    override fun onDestroy() {
        // Releases the player before the fragment is torn down.
        metronomePlayer.release()
        super.onDestroy()
    }

    /**
     * Inflates the activity_metronome layout for this fragment.
     */
    override fun getLayout(): Int = R.layout.activity_metronome
}
