/*
 * Sound library that maps a sound type index to an array of two raw audio resource ids used for
 * beat sounds.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

import com.garrarex.guitartoollibrary.R

/**
 * 声音库
 */
object BeatSound {
    val sound1 = 1;
    val sound2 = 2;
    val sound3 = 3;
    val sound4 = 4;

    val maxSoundNum = 4;
    private val music1 = arrayOf(
        R.raw.beat_sound_10,
        R.raw.beat_sound_11,
    )

    private val music2 = arrayOf(
        R.raw.beat_sound_20,
        R.raw.beat_sound_21,
    )

    private val music3 = arrayOf(
        R.raw.beat_sound_30,
        R.raw.beat_sound_31,

    )

    private val music4 = arrayOf(
        R.raw.beat_sound_40,
        R.raw.beat_sound_41,

    )
    /**
     * Types 0 to 3 pick music1 to music4. Any other value, such as 4 or -1, falls back to music1.
     * The stored array itself is returned.
     */
    fun getMusics(soundType: Int): Array<Int> {
        return when (soundType) {
            0 ->  music1
            1 -> music2
            2 -> music3
            3 -> music4
            else -> {
                music1
            }
        }
    }
}
