package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.google.gson.Gson
import unnamed.ApiCallback
import unnamed.UserManager

/**
 * The random withdrawal of a home header task: the two withdraw rounds (the result, or null on a
 * refusal, whose message is shown), the one-tap phone check (true when passed) and the captcha
 * (a passed check, or the server's answer to a failed one).
 */
class HomeRandomTxViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<RandomTxResultBean?>()
    val phoneLiveData = MutableLiveData<Boolean>()
    val verifyLiveData = MutableLiveData<YiDunVerifyBean.Result?>()
    val verifyErrorLiveData = MutableLiveData<YiDunVerifyErrorBean.Result?>()
    private val gson = Gson()

    /** Round prepay "1" draws the amount; "2" pays it to pay_type's account. */
    fun withdraw(type: String, money: String, withdrawId: String, payType: String, prepay: String) {
        ApiRequest.create(this).randomWithdraw(type, money, withdrawId, payType, prepay, ApiCallback({
            resultLiveData.postValue(it)
        }, {
            ToastHelper.showToast(it.errMsg)
            resultLiveData.postValue(null)
        }))
    }

    /** Checks the captcha's answer; a failed check is reported to the server, whose answer follows. */
    fun verify(validate: String, captchaId: String) {
        ApiRequest.create(this).captchaVerify(UserManager.getInstance().uid, validate, captchaId, ApiCallback({
            if (it?.result == true) verifyLiveData.postValue(YiDunVerifyBean.Result()) else resetVerify()
        }, { resetVerify() }))
    }

    /** The one-tap phone check passed on the device: the server checks its tokens. */
    fun verifyPassed(token: String, accessCode: String) {
        ApiRequest.create(this).phoneVerify(UserManager.getInstance().uid, token, accessCode, ApiCallback({
            phoneLiveData.postValue(true)
        }, {
            ToastHelper.showToast(it.errMsg)
            phoneLiveData.postValue(false)
        }))
    }

    /** Reports a failed captcha; the server says whether the check ends here. */
    fun resetVerify() {
        ApiRequest.create(this).captchaFail(ApiCallback({
            verifyErrorLiveData.postValue(it?.let { bean -> gson.fromJson(gson.toJson(bean), YiDunVerifyErrorBean.Result::class.java) })
        }, { verifyErrorLiveData.postValue(null) }))
    }
}
