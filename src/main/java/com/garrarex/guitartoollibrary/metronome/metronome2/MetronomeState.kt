package com.garrarex.guitartoollibrary.metronome.metronome2

/**
 * States of a metronome engine, also used as its Handler message codes.
 */
object MetronomeState {
    const val IDLE = 0
    const val PLAYING = 1
    const val STOP = 2
}
