package com.garrilix.walk.home.model

import unnamed.ApiRequestHelper
import unnamed.RequestCallback

/** Reloads the user's account from the server and tells the callback how it went. */
class HomeDataLoader(private val callback: RequestCallback<Any>) {
    fun load() {
        ApiRequestHelper().requestAccountInfo(object : ApiRequestHelper.ResponseCallback<Any?> {
            override fun onSuccess(t: Any?, status: Int, msg: String?) = callback.onSuccess(t, status)

            override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = callback.onFailed(err ?: "", code)
        })
    }
}
