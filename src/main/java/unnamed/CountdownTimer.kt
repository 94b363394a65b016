package unnamed

import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.CountDownTimer

/**
 * The home countdown to the next sport red packet, over the app's CountDownTimer: each round asks
 * the server how many seconds are left (homeCountdown), then once a second hands the seconds left
 * to the callback as an answer of type REQUEST_TYPE, down to 0. When the server cannot be asked,
 * the round lasts `seconds`.
 */
class CountdownTimer @JvmOverloads constructor(
    private val callback: ResponseCallback<Any?>,
    /** The length of a round when the server gives none, in seconds. */
    var seconds: Int = ROUND_SECONDS
) {
    private var timer: CountDownTimer? = null
    /** Counts the rounds, so that an answer for a round already stopped or replaced is dropped. */
    private var round = 0

    /** Starts a new round, ending the one under way. */
    fun start() {
        stop()
        val thisRound = round
        ApiRequest.create(this).homeCountdown(UserManager.getInstance().uid, ApiCallback({ result ->
            if (thisRound == round) tick(result?.get("countdown")?.asInt ?: seconds)
        }, {
            if (thisRound == round) tick(seconds)
        }))
    }

    private fun tick(left: Int) {
        val total = left * 1000L
        timer = CountDownTimer(total, 1000).apply {
            onTick { _, passed -> callback.onResponse(((total - passed) / 1000).toInt(), REQUEST_TYPE) }
            start()
        }
    }

    fun stop() {
        round++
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
