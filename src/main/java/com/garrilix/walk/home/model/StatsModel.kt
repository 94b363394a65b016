package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback

/**
 * A task's gold (to the GoldCallback, its did as the message) and the statistic events of the
 * page. stop() holds back answers until restoreState(); release() drops them for good.
 */
class StatsModel(private var goldCallback: GoldCallback?) {
    private var stopped = false

    /** Claims the gold of the task taskId for the user uid. */
    fun requestTaskReward(uid: String, taskId: String) {
        ApiRequest.create(this).taskReward(uid, taskId, ApiCallback({ bean ->
            val callback = goldCallback
            if (!stopped && callback != null) {
                if (bean != null) callback.onGoldSuccess(bean, bean.did ?: "") else callback.onGoldError("")
            }
        }, { if (!stopped) goldCallback?.onGoldError(it.errMsg) }))
    }

    /** Records the event type of the user uid on the server. */
    fun report(uid: String, type: String) {
        ApiRequest.create(this).submitStat(uid, type, ApiCallback({}, {}))
    }

    /** The page is (re)created: answers are delivered again. */
    fun restoreState(savedInstanceState: Bundle?) {
        stopped = false
    }

    fun stop() {
        stopped = true
    }

    fun release() {
        goldCallback = null
    }
}
