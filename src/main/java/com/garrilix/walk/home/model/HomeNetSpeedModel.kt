package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.network.ApiRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** The older home list's page from the server's home page: its HomeMainUserInfo header, then a row per task; answers held back after release(). */
class HomeNetSpeedModel(private val callback: ResponseCallback<Any>) {
    private val gson = Gson()
    private var released = false

    /** Loads the page of the user uid; requestType (2 first load or retry, 1 pull to refresh) comes back with it. */
    fun load(uid: String, requestType: Int) {
        ApiRequest.create(this).homeMain(uid, ApiCallback({ result ->
            if (released) return@ApiCallback
            if (result == null) callback.onRequestFailed("", requestType) else callback.onResponse(rows(result), requestType)
        }, { if (!released) callback.onRequestFailed(it.errMsg, requestType) }))
    }

    private fun rows(result: JsonObject): List<Any> {
        val rows = ArrayList<Any>()
        rows.add(gson.fromJson(JsonObject().apply { add("data", result.get("user")) }, HomeMainUserInfo::class.java))
        result.getAsJsonArray("tasks")?.forEach { rows.add(gson.fromJson(it, HomeTask.DataBean.ListBean::class.java)) }
        return rows
    }

    fun restoreState(savedInstanceState: Bundle?) {
        released = false
    }

    fun resume() {
        released = false
    }

    fun release() {
        released = true
    }
}
