package com.garrilix.qwcd.player.video

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.abs

/**
 * Coordinates the players of a video pager: the page shown (the one resumed last) plays; the pages
 * within preloadCount of it hold players, and once it plays they are prepared one distance at a
 * time in the order setTypes gives (playTrigger carries the distance to prepare next).
 */
class PlayerControl {
    val selectedIndex = MutableLiveData<Int>()
    private val trigger = MutableLiveData<Int>()
    val playTrigger: LiveData<Int> = trigger

    /** How far from the page shown players are kept (the largest preload distance). */
    var preloadCount = 1
        private set

    private var types = arrayOf(1)
    private var nextType = 0
    private var current = 0
    private var lastResumeAt = 0L
    private var fastScrolling = false
    private var loop = false
    private var videoPath = ""

    fun currentIndex() = current

    fun isActive(index: Int) = abs(index - current) <= preloadCount

    fun setResumed(index: Int) {
        val now = SystemClock.elapsedRealtime()
        fastScrolling = now - lastResumeAt < FAST_SCROLL_MS
        lastResumeAt = now
        current = index
    }

    fun isFastScrolling() = fastScrolling

    /** How long the page shown plays before its neighbours start to load. */
    fun playDelay(): Long = if (fastScrolling) FAST_SCROLL_MS else 0L

    /** The page shown plays: preload its neighbours from the first distance. */
    fun onStartPlaying() {
        nextType = 0
        preloadNext()
    }

    /** A player got ready: go on to the next distance. */
    fun onReady() {
        if (nextType > 0) preloadNext()
    }

    private fun preloadNext() {
        if (nextType < types.size) trigger.value = types[nextType++]
    }

    fun setTypes(types: Array<Int>) {
        this.types = types
        preloadCount = types.maxOf { abs(it) }
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    fun isLoop() = loop

    /** The address of the video on the page shown. */
    fun playUrl(url: String) {
        videoPath = url
    }

    fun getVideoPath() = videoPath

    companion object {
        private const val FAST_SCROLL_MS = 500L
    }
}
