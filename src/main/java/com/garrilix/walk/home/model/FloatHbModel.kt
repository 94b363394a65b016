package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback

/** The float red packet's gold, to the GoldCallback with its did as the message. */
class FloatHbModel(private val goldCallback: GoldCallback) {

    fun loadData() {
        ApiRequest.create(this).floatHb(ApiCallback({ bean ->
            if (bean != null) goldCallback.onGoldSuccess(bean, bean.did ?: "") else goldCallback.onGoldError("")
        }, { goldCallback.onGoldError(it.errMsg) }))
    }
}
