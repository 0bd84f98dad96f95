/*
 * Implements every config callback as a no-op, so a subclass overrides only the changes it needs.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

open class MetronomeConfigChangeCallBack : IMetronomeConfigChangeCallBack {
    override fun shockOpen(isOpen: Boolean) {
    }

    override fun beatType(beatType: String) {
    }

    override fun flashLightOpen(isOpen: Boolean) {
    }

    override fun beatSound(beatSound: Int) {
    }

    override fun bpm(bpm: Int) {
    }

}
