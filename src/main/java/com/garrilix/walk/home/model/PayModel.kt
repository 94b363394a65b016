package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** Binds an Alipay account by account and name; the server's WithdrawResult comes with requestType. */
class PayModel(private val callback: ResponseCallback<Any?>) {
    val requestType = PAY

    fun submitPayAccount(uid: String, account: String?, name: String?) {
        ApiRequest.create(this).payAccount(uid, account ?: "", name ?: "",
            ApiCallback({ callback.onResponse(it, PAY) }, { callback.onRequestFailed(it.errMsg, PAY) }))
    }

    companion object {
        const val PAY = 1010
    }
}
