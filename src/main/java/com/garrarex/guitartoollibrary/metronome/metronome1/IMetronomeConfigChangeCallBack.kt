/*
 * Listener notified whenever a metronome setting changes: tempo, beat type, sound, vibration or
 * flash light.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

interface IMetronomeConfigChangeCallBack {

    //更新bpm
    fun bpm(bpm: Int)

    //切换拍子类型
    fun beatType(beatType: String)

    //切换音效
    fun beatSound(beatSound: Int);
    //修改震动开关状态

    fun shockOpen(isOpen: Boolean)

    //修改闪光灯开关状态
    fun flashLightOpen(isOpen: Boolean)
}
