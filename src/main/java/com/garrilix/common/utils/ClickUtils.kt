package com.garrilix.common.utils

import android.os.SystemClock

/** Lets a click through only when the same key was not clicked within the last interval. */
object ClickUtils {
    private val lastClicks = HashMap<String, Long>()

    @JvmStatic
    @JvmOverloads
    fun isFastClick(key: String = "", intervalMs: Long = 800): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < intervalMs) return false
        lastClicks[key] = now
        return true
    }
}
