package com.garrilix.common.bean

/** The withdrawal that a lottery prize offers (cash, or the Alipay lottery's as ZfbWithdrawInfoData), in the fields of the withdraw engine's WithdrawInfoBean. */
class WithdrawInfoData {
    var withdraw_id: String? = null
    var money: String? = null
    var bind_wx = false
    var bind_zfb = false
    var is_verify_phone = false
    var is_verify_captcha = false
    var captcha_id: String? = null
    var verify_mode: String? = null
}
