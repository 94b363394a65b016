package com.garrilix.walk.utils

import java.util.Locale

/** Countdown texts of the home task rows: a duration in milliseconds as HH:mm:ss. */
object TimeUtils {
    @JvmStatic
    fun formatTime(millis: Long): String {
        val s = (millis / 1000).coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    @JvmStatic
    fun format(millis: Long): String = formatTime(millis)
}
