package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback

/** The home header's withdraw tasks (List<MainHeaderTaskBean>), handed to the callback with requestType(). */
class TaskModel(private val callback: ResponseCallback<Any?>) {

    fun requestType() = TASK_LIST

    fun requestTaskList(uid: String) {
        ApiRequest.create(this).homeHeaderTasks(uid, ApiCallback({ result ->
            callback.onResponse(result?.data, TASK_LIST)
        }, { callback.onRequestFailed(it.errMsg, TASK_LIST) }))
    }

    companion object {
        const val TASK_LIST = 1003
    }
}
