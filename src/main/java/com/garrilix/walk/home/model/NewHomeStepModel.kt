package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.network.ApiRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import unnamed.ApiCallback
import unnamed.CountdownTimer
import unnamed.ResponseCallback

/**
 * The home page's data: the page (user info, header tasks, task rows) as one list, and the home
 * countdown in seconds, each handed to the callback with its request type.
 */
class NewHomeStepModel(private val callback: ResponseCallback<Any?>) {
    private val gson = Gson()

    fun mainInfoRequestType() = MAIN_INFO

    fun countdownRequestType() = COUNTDOWN

    /**
     * Loads the page of the user uid: a list headed by its NewHomeMainUserInfo, then the header
     * tasks as one MainHeaderTaskBeanList, then a HomeTask.DataBean.ListBean per task row; and
     * the countdown, as an Int of seconds.
     */
    fun loadPageData(uid: String) {
        ApiRequest.create(this).homeMain(uid, ApiCallback({ result ->
            if (result == null) {
                callback.onRequestFailed(null, MAIN_INFO)
            } else {
                callback.onResponse(pageItems(result), MAIN_INFO)
            }
        }, { callback.onRequestFailed(it.errMsg, MAIN_INFO) }))
        ApiRequest.create(this).homeCountdown(uid, ApiCallback({ result ->
            val seconds = result?.get("countdown")?.asInt
            if (seconds != null) {
                callback.onResponse(seconds, COUNTDOWN)
            }
        }, { callback.onRequestFailed(it.errMsg, COUNTDOWN) }))
    }

    private fun pageItems(result: JsonObject): List<Any?> {
        val items = ArrayList<Any?>()
        val info = JsonObject()
        info.add("data", result.get("user"))
        items.add(gson.fromJson(info, NewHomeMainUserInfo::class.java))
        result.getAsJsonArray("header_tasks")?.let {
            val header = JsonObject()
            header.add("data", it)
            items.add(gson.fromJson(header, MainHeaderTaskBeanList::class.java))
        }
        result.getAsJsonArray("tasks")?.forEach {
            items.add(gson.fromJson(it, HomeTask.DataBean.ListBean::class.java))
        }
        return items
    }

    companion object {
        const val MAIN_INFO = 1001
        /** The countdown's ticks from CountdownTimer come with the same type. */
        const val COUNTDOWN = CountdownTimer.REQUEST_TYPE
    }
}
