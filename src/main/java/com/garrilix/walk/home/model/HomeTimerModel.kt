package com.garrilix.walk.home.model

import android.os.SystemClock
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback

/**
 * The time spent on a page, paid in gold when it stops (start(from) .. stop()), and the exchange
 * of a header task for gold; each gold to the GoldCallback with its did as the message.
 */
class HomeTimerModel(private val goldCallback: GoldCallback?) {
    private var from: String? = null
    private var startedAt = 0L

    /** Starts timing the page from. */
    fun start(from: String) {
        this.from = from
        startedAt = SystemClock.elapsedRealtime()
    }

    /** Stops timing and claims the gold of the seconds spent, if a start preceded it. */
    fun stop() {
        val page = from ?: return
        val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
        from = null
        ApiRequest.create(this).onlineReward(page, seconds.toString(), ApiCallback({ bean ->
            if (bean != null) goldCallback?.onGoldSuccess(bean, bean.did ?: "")
        }, { goldCallback?.onGoldError(it.errMsg) }))
    }

    /** Exchanges the header task taskId for its money in gold. */
    fun exchangeTask(taskId: String) {
        ApiRequest.create(this).taskExchange(taskId, ApiCallback({ bean ->
            if (bean != null) goldCallback?.onGoldSuccess(bean, bean.did ?: "") else goldCallback?.onGoldError("")
        }, { goldCallback?.onGoldError(it.errMsg) }))
    }
}
