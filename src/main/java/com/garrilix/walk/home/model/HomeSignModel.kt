package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import unnamed.ApiCallback

/** The older home list's sign-in reward: the server's gold for today's sign-in, handed to the presenter. */
class HomeSignModel(private val presenter: HomeNetSpeedPresenter) {
    /** Signs the user uid in; coin is the gold the list showed for it. */
    fun load(uid: String, coin: String) {
        ApiRequest.create(this).signReward(uid, ApiCallback({ bean -> if (bean != null) presenter.onSignReward(bean) }, {}))
    }
}
