package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/**
 * A repeating timer whose action runs on the main thread. A new schedule replaces the running one,
 * so calling schedule on every load keeps one countdown, not a stack of them.
 */
class Ticker {

    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    /** Runs [action] after [delay] ms and then every [period] ms until [cancel]. */
    fun schedule(delay: Long, period: Long, action: () -> Unit) {
        cancel()
        val runnable = object : Runnable {
            override fun run() {
                if (tick !== this) return
                action()
                if (tick === this) handler.postDelayed(this, period)
            }
        }
        tick = runnable
        handler.postDelayed(runnable, delay)
    }

    /** Stops the running schedule, if any. */
    fun cancel() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
