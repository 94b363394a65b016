package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.WithdrawBeanList
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.RequestCallback

/** The user's withdrawal records, one page (from 1, 20 a page, newest first) at a time: its rows to the callback. */
class WithdrawListModel(private val callback: RequestCallback<@JvmSuppressWildcards List<WithdrawBeanList.WithdrawInfo>>) {

    fun loadList(uid: String, page: String) {
        ApiRequest.create(this).withdrawList(uid, page, ApiCallback({ callback.onSuccess(it?.list ?: emptyList(), OK) },
            { callback.onFailed(it.errMsg, it.code) }))
    }

    companion object {
        const val OK = 200
    }
}
