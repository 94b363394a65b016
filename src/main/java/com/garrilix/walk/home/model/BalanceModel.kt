package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** The user's balance (a GoldBean with user_gold and user_money), handed over with requestType(). */
class BalanceModel(private val callback: ResponseCallback<Any?>) {

    fun requestType() = BALANCE

    fun loadBalance() {
        ApiRequest.create(this).balance(ApiCallback({ callback.onResponse(it, BALANCE) },
            { callback.onRequestFailed(it.errMsg, BALANCE) }))
    }

    companion object {
        const val BALANCE = 1006
    }
}
