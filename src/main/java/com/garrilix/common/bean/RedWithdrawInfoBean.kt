package com.garrilix.common.bean

/** A red-rain withdrawal the server offers: money, its task, the checks it asks for and the accounts bound. */
class RedWithdrawInfoBean {
    var money: String? = null
    var tid: String? = null
    var type: String? = null
    var isZf: Boolean? = null
    var isWx: Boolean? = null
    var isVerifyCaptcha: Boolean? = null
    var isVerifyPhone: Boolean? = null
    var captchaId: String? = null
    var verifyMode: String? = null
}
