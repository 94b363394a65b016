package com.garrilix.walk.home.model

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.RequestCallback

/** Sends a request of a given type to the server, which records it; its answer to the callback. */
class RequestSender(private val callback: RequestCallback<BaseRequestModel>) {

    fun send(type: String) {
        ApiRequest.create(this).submitRequest(type, ApiCallback({ callback.onSuccess(it, OK) },
            { callback.onFailed(it.errMsg, it.code) }))
    }

    companion object {
        const val OK = 200
    }
}
