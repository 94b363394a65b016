package com.ralrolio.common_business.ninelottery.viewmodel

import android.os.Handler
import android.os.Looper

/** The running light of a nine-grid lottery: two rounds of the eight outer cells, then on to the drawn cell. */
class LotteryLight {
    private val handler = Handler(Looper.getMainLooper())

    /** Lights the cells one after another ([onStep] gets the lit cell) and calls [onEnd] on [target]. */
    fun run(target: Int, onStep: (Int) -> Unit, onEnd: () -> Unit) {
        val stop = RING.indexOf(target).coerceAtLeast(0)
        val steps = ROUNDS * RING.size + stop
        for (step in 0..steps) {
            handler.postDelayed({
                onStep(RING[step % RING.size])
                if (step == steps) onEnd()
            }, STEP_MS * step)
        }
    }

    fun cancel() = handler.removeCallbacksAndMessages(null)

    companion object {
        /** The outer cells clockwise from the top left; cell 4 is the draw button. */
        private val RING = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3)
        private const val ROUNDS = 2
        private const val STEP_MS = 60L
    }
}
