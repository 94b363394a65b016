package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.network.UiState
import com.google.gson.JsonObject
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ApiCallback

/** The quiz home's data: the sign-in week, the top three, and the level tasks of each tab with their claims. */
class AnswerHomeViewModel : BaseViewModel() {
    /** The last list of each tab (1: today's, 2: the levels'). */
    val taskListMap: MutableMap<Int?, List<GameTaskBean.Result.TaskItemBean>?> = HashMap()
    val gameTaskState = MutableLiveData<UiState<*>>()
    val rewardResult = MutableLiveData<GameTaskResultBean.Result?>()
    val signInState = MutableLiveData<AnswerSignInBean.Result?>()
    val rankState = MutableLiveData<JsonObject?>()

    /** A tab's tasks: the reply is cached under the tab that was asked for, then shown through gameTaskState. */
    fun fetchTasks(type: String) = ApiRequest.create(this).gameTasks(type, ApiCallback({
        taskListMap[type.toIntOrNull()] = it?.taskList
        gameTaskState.value = UiState.success(it)
    }) {
        gameTaskState.value = UiState.success(null)
    })

    fun takeReward(id: String) = ApiRequest.create(this).gameTaskReward(id, ApiCallback({ rewardResult.value = it }) {
        ToastHelper.showToast(it.errMsg)
    })

    /** The week, or with signIn today's sign-in first. */
    fun fetchSignIn(signIn: Boolean) = ApiRequest.create(this).answerSignIn(signIn, ApiCallback({ signInState.value = it }) {
        ToastHelper.showToast(it.errMsg)
    })

    fun fetchRank() = ApiRequest.create(this).answerRank(ApiCallback({ rankState.value = it }) {})
}
