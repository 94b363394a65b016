package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import unnamed.ApiCallback
import unnamed.PrefsHelper
import unnamed.UserManager

/** The flow reward that the user gathered (pref KEY_FLOW_COUNT): claimed from the server when the list comes back (resume), handed to the presenter unless stopped. */
class HomeRewardModel(private val presenter: HomeNetSpeedPresenter) {
    private var stopped = false

    fun resume() {
        stopped = false
        val count = PrefsHelper.getLong("KEY_FLOW_COUNT", 0)
        if (count <= 0) return
        ApiRequest.create(this).flowReward(UserManager.getInstance().uid, count.toString(), ApiCallback({ bean ->
            if (!stopped && bean != null) presenter.onFlowReward(bean)
        }, {}))
    }

    fun stop() {
        stopped = true
    }
}
