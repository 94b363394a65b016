/*
 * Fetches the home withdrawal info and hands the reply, or its error message, to the
 * ResponseCallback.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** What the home money withdrawal needs (HomeWithdrawMoneyInfo), handed over with requestType(). */
class WithdrawModel(private val callback: ResponseCallback<Any?>) {

    fun requestType() = WITHDRAW_INFO

    fun loadWithdrawInfo() {
        ApiRequest.create(this).withdrawInfo(ApiCallback({ callback.onResponse(it, WITHDRAW_INFO) },
            { callback.onRequestFailed(it.errMsg, WITHDRAW_INFO) }))
    }

    companion object {
        /**
         * Tag sent with every reply, so a callback shared with other models, such as USER_INFO
         * 1011, can tell them apart.
         */
        const val WITHDRAW_INFO = 1007
    }
}
