package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback

/** The gold of a share of did, once a day, to the GoldCallback with its did as the message. */
class ShareModel(private val goldCallback: GoldCallback) {

    fun reportShare(uid: String, did: String) {
        ApiRequest.create(this).shareReward(uid, did, ApiCallback({ bean ->
            if (bean != null) goldCallback.onGoldSuccess(bean, bean.did ?: "") else goldCallback.onGoldError("")
        }, { goldCallback.onGoldError(it.errMsg) }))
    }
}
