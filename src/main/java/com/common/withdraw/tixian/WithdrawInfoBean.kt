package com.common.withdraw.tixian

/**
 * One withdrawal: what the server offers (id, amount, the checks it asks for, whether the
 * accounts are bound) and where the flow stands (prepay 1: the pre-withdraw round, 2: the real one).
 */
class WithdrawInfoBean {
    var withdraw_id: String? = null
    var task_id: String? = null
    var money: String = "0"
    /** The amount as the user's money shows it. */
    var user_money: String = "0"
    var prepay: Int = 1
    var type: String? = null
    /** 1 WeChat, 2 Alipay. */
    var pay_type: Int? = null
    var bind_wx = false
    var bind_zfb = false
    var is_verify_phone = false
    var is_verify_captcha = false
    var isNeedWithdrawVideo: Boolean? = null
    /** A big withdrawal shows bigVerifyContent before its captcha. */
    var isBig: Boolean? = null
    var bigVerifyContent: String? = null
    var captcha_id: String? = null
    var verify_mode: String? = null
    var tips: String = ""
    var answerTips: String = ""
}
