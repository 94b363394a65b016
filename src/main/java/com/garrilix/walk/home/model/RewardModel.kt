package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/**
 * The home rewards: today's sign-in gold (SignRewardBean, signRequestType()) and the gold of the
 * flow counted on the device (FlowRewardBean, flowRequestType()).
 */
class RewardModel(private val callback: ResponseCallback<Any?>) {

    fun signRequestType() = SIGN

    fun flowRequestType() = FLOW

    /** Signs the user uid in today. */
    fun requestSignReward(uid: String) {
        ApiRequest.create(this).signReward(uid, ApiCallback({ callback.onResponse(it, SIGN) },
            { callback.onRequestFailed(it.errMsg, SIGN) }))
    }

    /** Claims the gold of flowCount flow views of the user uid. */
    fun reportFlowCount(uid: String, flowCount: String) {
        ApiRequest.create(this).flowReward(uid, flowCount, ApiCallback({ callback.onResponse(it, FLOW) },
            { callback.onRequestFailed(it.errMsg, FLOW) }))
    }

    companion object {
        const val SIGN = 1004
        const val FLOW = 1005
    }
}
