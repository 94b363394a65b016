package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback

/** The gold of an ad's ecpm, to the GoldCallback with its did as the message. */
class EcpmModel(private val goldCallback: GoldCallback) {

    fun reportEcpm(ecpm: String) {
        ApiRequest.create(this).ecpmReward(ecpm, ApiCallback({ bean ->
            if (bean != null) goldCallback.onGoldSuccess(bean, bean.did ?: "") else goldCallback.onGoldError("")
        }, { goldCallback.onGoldError(it.errMsg) }))
    }
}
