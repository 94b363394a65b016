package unnamed

import com.garrilix.common.utils.CountDownTimer

/**
 * The home countdown to the next sport red packet, over the app's CountDownTimer: once a second it
 * hands the seconds left to the callback as an answer of type REQUEST_TYPE, down to 0.
 */
class CountdownTimer @JvmOverloads constructor(
    private val callback: ResponseCallback<Any?>,
    /** The length of one round, in seconds. */
    var seconds: Int = ROUND_SECONDS
) {
    private var timer: CountDownTimer? = null

    /** Starts a new round, ending the one under way. */
    fun start() {
        stop()
        val total = seconds * 1000L
        timer = CountDownTimer(total, 1000).apply {
            onTick { _, passed -> callback.onResponse(((total - passed) / 1000).toInt(), REQUEST_TYPE) }
            start()
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    companion object {
        /** The request type of the countdown's answers. */
        const val REQUEST_TYPE = 1002

        /** A sport red packet comes every ten minutes (the server's yundong_interval). */
        const val ROUND_SECONDS = 600
    }
}
