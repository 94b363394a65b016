package com.garrilix.common.network

import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.model.callshow.VideoTypeBean
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.model.walk.ToolBirthdayPasswordModel
import com.garrilix.common.model.walk.ToolMainModel
import com.garrilix.common.model.walk.ToolMainMusicModel
import com.garrilix.common.model.walk.ToolWalkUserModel
import unnamed.ApiCallback
import unnamed.ApiRequestHelper
import unnamed.ResultCallback
import unnamed.ResultWithErrorCallback

/**
 * The requests of a view model (or other owner): each posts to its endpoint and hands the typed
 * result, or null on a failure, to the callback.
 */
class ApiRequest private constructor() {
    private val request = QdRequest()

    /** The tool list of the battery home. */
    fun toolMain(callback: ResultCallback<ToolMainModel.Result>) =
        post("toolMain", RequestParams.commonParams(), ToolMainModel.Result::class.java, callback)

    /** The birthday password of a date given as year-month-day. */
    fun birthdayPassword(date: String, callback: ResultCallback<ToolBirthdayPasswordModel.Result>) =
        post("birthdayPassword", RequestParams.commonParams().apply { put("date", date) },
            ToolBirthdayPasswordModel.Result::class.java, callback)

    /** The sleep-music tracks. */
    fun mainMusic(callback: ResultCallback<ToolMainMusicModel.Result>) =
        post("mainMusic", RequestParams.commonParams(), ToolMainMusicModel.Result::class.java, callback)

    /** The Me page's settings. */
    fun toolSetting(callback: ResultCallback<ToolWalkUserModel.Result>) =
        post("toolSetting", RequestParams.commonParams(), ToolWalkUserModel.Result::class.java, callback)

    /** The newest version when it is newer than the given one, else null. */
    fun newVersion(version: String, callback: ResultCallback<UpdateInfoBean?>) =
        post("newVersion", RequestParams.commonParams().apply { put("version", version) }, UpdateInfoBean::class.java, callback)

    /** Cancels the user's account on the server. */
    fun clearUser(callback: ResultCallback<Any>) =
        post("clearUser", RequestParams.commonParams(), Any::class.java, callback)

    /** The video categories, from index px, ps of them. */
    fun getVideoTypes(px: String, ps: String, callback: ResultCallback<VideoTypeBean.Result>) =
        post("getVideoTypes", RequestParams.commonParams().apply { put("px", px); put("ps", ps) },
            VideoTypeBean.Result::class.java, callback)

    /** A page (from 0) of ps videos of the category id. */
    fun getVideoTypeList(id: String, page: String, ps: String, callback: ResultCallback<VideoTypeListBean.Result>) =
        post("getVideoTypeList", RequestParams.commonParams().apply { put("id", id); put("page", page); put("ps", ps) },
            VideoTypeListBean.Result::class.java, callback)

    /** A withdrawal of money yuan to pay_type's account (1 WeChat, 2 Alipay); prepay "1" is the pre-withdraw round. */
    fun submitFiveFieldsAlt(withdrawId: String?, money: String, prepay: String, type: String, payType: String,
                            callback: ApiCallback<UserWithdrawResultBean>) =
        post("withdraw", withdrawParams("withdraw_id", withdrawId, money, prepay, type, payType), UserWithdrawResultBean::class.java, callback)

    /** A withdrawal of the nine-grid lottery's prize, as submitFiveFieldsAlt. */
    fun submitFormFields(withdrawId: String?, money: String, prepay: String, type: String, payType: String,
                         callback: ApiCallback<UserWithdrawResultBean>) =
        post("lotteryWithdraw", withdrawParams("withdraw_id", withdrawId, money, prepay, type, payType), UserWithdrawResultBean::class.java, callback)

    /** A withdrawal of a task's reward, as submitFiveFieldsAlt. */
    fun submitFormFieldsAlt(taskId: String?, money: String, prepay: String, type: String, payType: String,
                            callback: ApiCallback<WithdrawResult>) =
        post("taskWithdraw", withdrawParams("task_id", taskId, money, prepay, type, payType), WithdrawResult::class.java, callback)

    /** Reports a failed captcha; the answer says whether the check ends here. */
    fun requestOrders(callback: ApiCallback<YiDunVerifyErrorBean>) =
        post("captchaFail", RequestParams.commonParams(), YiDunVerifyErrorBean::class.java, callback)

    /** Checks the captcha's answer (validate) for the captcha captchaId. */
    fun requestTriple(uid: String, validate: String, captchaId: String, callback: ApiCallback<YiDunVerifyBean>) =
        post("captchaVerify", RequestParams.commonParams().apply { put("uid", uid); put("validate", validate); put("captcha_id", captchaId) },
            YiDunVerifyBean::class.java, callback)

    /** Checks the one-tap phone check's tokens. */
    fun requestTripleAlt(uid: String, token: String, accessToken: String, callback: ApiCallback<Any>) =
        post("phoneVerify", RequestParams.commonParams().apply { put("uid", uid); put("token", token); put("access_token", accessToken) },
            Any::class.java, callback)

    /** Sends a code by SMS to the phone. */
    fun sendSmsCode(phone: String, callback: ApiCallback<Any>) =
        post("sendSmsCode", RequestParams.commonParams().apply { put("phone", phone) }, Any::class.java, callback)

    /** Verifies the phone with the code that its SMS brought. */
    fun smsVerify(phone: String, code: String, callback: ApiCallback<Any>) =
        post("smsVerify", RequestParams.commonParams().apply { put("phone", phone); put("code", code) }, Any::class.java, callback)

    /** Binds the Alipay account that an Alipay auth code stands for. */
    fun bindZfb(authCode: String, callback: ApiCallback<Any>) =
        post("bindZfb", RequestParams.commonParams().apply { put("auth_code", authCode) }, Any::class.java, callback)

    /** Binds the WeChat account of the profile to the user. */
    fun bindWx(uid: String, bean: WechatBean, callback: ApiCallback<Any>) =
        post("bindWx", RequestParams.commonParams().apply {
            put("uid", uid); put("openid", bean.openid ?: ""); put("nickname", bean.nickname ?: ""); put("headimgurl", bean.headimgurl ?: "")
        }, Any::class.java, callback)

    /** Pays the 1-yuan popup's amount to the user's bound Alipay account, once. */
    fun rtaWithdraw(callback: ApiCallback<TargetWithdrawResultBean>) =
        post("rtaWithdraw", RequestParams.commonParams(), TargetWithdrawResultBean::class.java, callback)

    private fun withdrawParams(idName: String, id: String?, money: String, prepay: String, type: String, payType: String) =
        RequestParams.commonParams().apply {
            put(idName, id ?: ""); put("money", money); put("prepay", prepay); put("type", type); put("pay_type", payType)
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T> post(endpoint: String, params: Map<String, String>, type: Class<*>, callback: ResultCallback<T>) =
        request.post(endpoint, params, QdRequest.typed(type as Class<T>, object : ApiRequestHelper.ResponseCallback<T> {
            override fun onSuccess(t: T, status: Int, msg: String?) = callback.onResult(t)
            override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = when (callback) {
                is ApiCallback<*> -> callback.fail(RequestFailModel(code, err ?: ""))
                is ResultWithErrorCallback<*> -> callback.onError()
                else -> callback.onResult(null)
            }
        }))

    companion object {
        @JvmStatic
        /** The requests of the given owner (the view model that makes them). */
        @Suppress("UNUSED_PARAMETER")
        fun create(owner: Any) = ApiRequest()
    }
}
