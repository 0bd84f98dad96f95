/*
 * Holds the metronome's settings and reports every change to an optional callback. Each setter
 * stores the value first and notifies second, so a callback that reads the config back sees the
 * new value.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

class MetronomeConfig(
    private val callBack: IMetronomeConfigChangeCallBack? = null
) {

    var beatType: String = BeatType.FOUR_FOUR
        set(value) {
            field = value
            callBack?.beatType(value)
        }

    /**
     * Volatile, so reads from other threads see the latest write.
     */
    @Volatile
    var bpm = 60
        set(value) {
            field = value
            callBack?.bpm(bpm = field)
        }

    private var shockOpen = true

    private var flashLightOpen = true

    var beatSound = BeatSound.sound1
        set(value) {
            field = value
            callBack?.beatSound(value)
        }


    fun autoIncreaBeatSound() {
        // Moves one past the current number and wraps to sound1 once that would exceed
        // maxSoundNum.
        beatSound = if (beatSound + 1 > BeatSound.maxSoundNum) {
            BeatSound.sound1
        } else {
            beatSound + 1
        }
    }

    fun isShockOpen(): Boolean = shockOpen

    /**
     * Notifies even when the value is unchanged.
     */
    fun isShockOpen(isOpen: Boolean) {
        shockOpen = isOpen
        callBack?.shockOpen(isOpen)
    }

    fun toggleShockOpen() {
        shockOpen = !shockOpen
        callBack?.shockOpen(shockOpen)
    }

    fun isFlashLightOpen(): Boolean = flashLightOpen

    fun isFlashLightOpen(isOpen: Boolean) {
        flashLightOpen = isOpen
        callBack?.flashLightOpen(isOpen)
    }

    fun toggleFlashLightOpen() {
        flashLightOpen = !flashLightOpen
        callBack?.flashLightOpen(flashLightOpen)
    }
}
