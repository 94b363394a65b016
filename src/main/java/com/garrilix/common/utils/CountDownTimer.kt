package com.garrilix.common.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts down total ms in steps of interval ms on the main thread: onTick gets the total and the
 * time passed; onStatus gets STATUS_FINISHED when the time is up.
 */
class CountDownTimer(private val total: Long, private val interval: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private var passed = 0L
    private var tick: ((Long, Long) -> Unit)? = null
    private var status: ((Int) -> Unit)? = null

    private val step = object : Runnable {
        override fun run() {
            passed = minOf(total, passed + interval)
            tick?.invoke(total, passed)
            if (passed >= total) status?.invoke(STATUS_FINISHED) else handler.postDelayed(this, interval.toLong())
        }
    }

    fun onTick(listener: (Long, Long) -> Unit) {
        tick = listener
    }

    fun onStatus(listener: (Int) -> Unit) {
        status = listener
    }

    fun start() {
        handler.removeCallbacks(step)
        handler.postDelayed(step, interval.toLong())
    }

    fun cancel() = handler.removeCallbacks(step)

    companion object {
        const val STATUS_FINISHED = 1
    }
}
