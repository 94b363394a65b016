/*
 * Each method starts one ApiRequest call and hands its outcome to its own LiveData through
 * postValue, so the callbacks may come on any thread. Screens observe these fields and must handle
 * the failure values: an ERROR resource, false or null. takeTask, withdraw and onCaptchaFailed
 * also show the server's error message as a toast.
 */
package com.garrilix.cddn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.cddn.DailyTaskBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.network.Resource
import com.garrilix.common.network.Status
import com.garrilix.walk.home.model.WithdrawPayModel
import unnamed.ApiCallback
import unnamed.UserManager

/**
 * The task center's requests: the task list, taking a rule task (adWatchLiveData: it may start),
 * the task withdrawal in two steps, and its phone and captcha checks.
 */
class TaskViewModel : ViewModel() {
    val dailyTaskLiveData = MutableLiveData<Resource<DailyTaskBean>?>()
    val adWatchLiveData = MutableLiveData<Boolean>()
    val phoneVerifyLiveData = MutableLiveData<Boolean>()
    val verifyLiveData = MutableLiveData<YiDunVerifyBean?>()
    val verifyOutLiveData = MutableLiveData<YiDunVerifyErrorBean?>()
    val withdrawLiveData = MutableLiveData<WithdrawResult?>()

    /**
     * Success posts a SUCCESS resource with the bean; failure posts an ERROR resource with no data
     * and the message.
     */
    fun requestDailyTasks() {
        ApiRequest.create(this).dailyTaskList(ApiCallback({
            dailyTaskLiveData.postValue(Resource(Status.SUCCESS, it))
        }, { dailyTaskLiveData.postValue(Resource(Status.ERROR, null, it.errMsg)) }))
    }

    /**
     * True on success; on failure the toast is shown first, then false is posted.
     */
    fun takeTask(ruleId: String) {
        ApiRequest.create(this).takeTask(ruleId, ApiCallback({ adWatchLiveData.postValue(true) }, {
            ToastHelper.showToast(it.errMsg)
            adWatchLiveData.postValue(false)
        }))
    }

    /** Step 1 is the server's check round (prepay 1), step 2 pays. */
    fun withdraw(payType: String, step: String, ruleId: String, money: String) {
        // The kind is always TYPE_TASK; a failure shows a toast and then posts null.
        ApiRequest.create(this).taskWithdraw(ruleId, money, step, WithdrawPayModel.TYPE_TASK, payType, ApiCallback({
            withdrawLiveData.postValue(it)
        }, {
            ToastHelper.showToast(it.errMsg)
            withdrawLiveData.postValue(null)
        }))
    }

    fun submitVerify(token: String, accessToken: String) {
        // The uid is read from UserManager when the call is made.
        ApiRequest.create(this).phoneVerify(UserManager.getInstance().uid, token, accessToken, ApiCallback({
            phoneVerifyLiveData.postValue(true)
        }, { phoneVerifyLiveData.postValue(false) }))
    }

    fun checkCaptcha(validate: String, captchaId: String) {
        ApiRequest.create(this).captchaVerify(UserManager.getInstance().uid, validate, captchaId, ApiCallback({
            // A failed check posts null.
            verifyLiveData.postValue(it)
        }, { verifyLiveData.postValue(null) }))
    }

    fun onCaptchaFailed() {
        // A failure only shows a toast; verifyOutLiveData gets nothing.
        ApiRequest.create(this).captchaFail(ApiCallback({ verifyOutLiveData.postValue(it) }, { ToastHelper.showToast(it.errMsg) }))
    }
}
