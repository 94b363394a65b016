package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.ResponseCallback
import unnamed.UserManager

/**
 * The home captcha check: submitCaptcha hands the server's YiDunVerifyBean over with
 * requestType; requestCaptcha reports a failed captcha and hands the server's text over as a
 * failure.
 */
class CaptchaModel(private val callback: ResponseCallback<Any?>) {
    val requestType = CAPTCHA

    /** Reports that the captcha failed; the answer (whether the check ends) comes as a failure. */
    fun requestCaptcha() {
        ApiRequest.create(this).captchaFail(ApiCallback({
            callback.onRequestFailed(it?.captcha_verify_out_text, CAPTCHA)
        }, { callback.onRequestFailed(it.errMsg, CAPTCHA) }))
    }

    /** Checks the captcha's answer validate for the captcha captchaId. */
    fun submitCaptcha(validate: String, captchaId: String) {
        ApiRequest.create(this).captchaVerify(UserManager.getInstance().uid, validate, captchaId,
            ApiCallback({ callback.onResponse(it, CAPTCHA) }, { callback.onRequestFailed(it.errMsg, CAPTCHA) }))
    }

    companion object {
        const val CAPTCHA = 1008
    }
}
