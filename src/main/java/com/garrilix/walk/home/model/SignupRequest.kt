package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.RequestCallback

/** Signs the user up for the limited activity: the server's result to the callback. */
class SignupRequest(private val callback: RequestCallback<SignupActivityBean.Result>) {

    fun request() {
        ApiRequest.create(this).activitySignup(ApiCallback({ callback.onSuccess(it, OK) },
            { callback.onFailed(it.errMsg, it.code) }))
    }

    companion object {
        const val OK = 200
    }
}
