package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** The calendar-reminder subsidy of the user (a GoldBean), handed over with requestType(). */
class UserInfoModel(private val callback: ResponseCallback<Any?>) {

    fun requestType() = USER_INFO

    fun requestUserInfo(uid: String) {
        ApiRequest.create(this).calendarSubsidy(uid, ApiCallback({ callback.onResponse(it, USER_INFO) },
            { callback.onRequestFailed(it.errMsg, USER_INFO) }))
    }

    companion object {
        const val USER_INFO = 1011
    }
}
