package com.garrilix.common.bean.qcjb

import com.google.gson.annotations.SerializedName

/** The level tasks of one tab: each with its progress and status (0 to do, 1 to claim, 2 claimed). */
class GameTaskBean {
    class Result(@SerializedName("list") val taskList: List<TaskItemBean>?) {
        class TaskItemBean(val id: Int, val type: Int, val title: String?, val need: Int, val progress: Int, val red: String?, var status: Int)
    }
}
