package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback

/** The user's gold and money (a GoldBean whose gold is 0), to the GoldCallback. */
class MainInfoModel(private val goldCallback: GoldCallback) {

    fun requestMainInfo() {
        ApiRequest.create(this).mainInfo(ApiCallback({ bean ->
            if (bean != null) goldCallback.onGoldSuccess(bean, bean.did ?: "") else goldCallback.onGoldError("")
        }, { goldCallback.onGoldError(it.errMsg) }))
    }
}
