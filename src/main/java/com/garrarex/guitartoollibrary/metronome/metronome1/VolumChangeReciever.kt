@file:JvmName("VolumChangeRecieverKt")

package com.garrarex.guitartoollibrary.metronome.metronome1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Tells the player when the music stream's volume changes.
 */
class VolumChangeReciever(private val player: MetronomePlayer) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.media.VOLUME_CHANGED_ACTION"
            && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC
        ) {
            player.onVolumeChange()
        }
    }
}

fun VolumChangeReciever.registerVolumeReceiver(context: Context) {
    val intentFilter = IntentFilter().apply {
        addAction("android.media.VOLUME_CHANGED_ACTION")
    }
    context.registerReceiver(this, intentFilter)
}

fun VolumChangeReciever.unregisterVolumeReceiver(context: Context) {
    context.unregisterReceiver(this)
}
