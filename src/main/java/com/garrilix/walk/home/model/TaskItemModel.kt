package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.TaskCallback

/**
 * A tap on a home task row: the server starts the task (refused while its countdown runs, which
 * is shown as a toast) and the row then goes to the TaskCallback to be opened.
 */
class TaskItemModel(private val callback: TaskCallback) {

    fun onTaskItemClick(bean: HomeTask.DataBean.ListBean) {
        ApiRequest.create(this).taskStart(bean.rule_id.toString(), ApiCallback({
            callback.onTaskClick(bean)
        }, { ToastHelper.showToast(it.errMsg) }))
    }
}
