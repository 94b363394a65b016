package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.RequestCallback

/** The new user's red packet (once per user): the RedPacketBean to the callback. */
class RedPacketRequest(private val callback: RequestCallback<RedPacketBean>) {

    fun request(uid: String) {
        ApiRequest.create(this).newUserRedPacket(uid, ApiCallback({ callback.onSuccess(it, OK) },
            { callback.onFailed(it.errMsg, it.code) }))
    }

    companion object {
        const val OK = 200
    }
}
