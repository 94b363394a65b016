package com.garrilix.qwcd.player.music

/**
 * The app-wide music player; stands in until the sleep-music issue brings the full engine back
 * from parked/ (it replaces this file). Nothing plays yet, so pausing has nothing to stop.
 */
object GlobalMusicPlayer {
    fun pause() {
    }
}
