/*
 * Makes one request for the user's packet and forwards either outcome to the shared
 * ResponseCallback, tagged with BAI_YUAN so a callback serving several models can tell it apart.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** Opens the user's hundred-yuan red packet (BaiYuanListBean), handed over with requestType(). */
class BaiYuanModel(private val callback: ResponseCallback<Any?>) {

    fun requestType() = BAI_YUAN

    fun requestBaiYuanList(uid: String) {
        ApiRequest.create(this).baiYuanList(uid, ApiCallback({ callback.onResponse(it, BAI_YUAN) },
            { callback.onRequestFailed(it.errMsg, BAI_YUAN) }))
    }

    companion object {
        const val BAI_YUAN = 1012
    }
}
