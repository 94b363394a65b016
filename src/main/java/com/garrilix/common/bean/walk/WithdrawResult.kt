package com.garrilix.common.bean.walk

import com.google.gson.annotations.SerializedName

/** The server's answer to a task withdrawal: its two lines of text. */
class WithdrawResult {
    var withdraw_tips: String? = null
    var withdraw_tips2: String? = null
    /** The amount withdrawn, as the server writes it. */
    var money: String? = null
    /** Where the money went: 2 = Alipay, otherwise WeChat. */
    var payType: Int = 0
    /** Which withdrawal this was (1 = the random withdrawal). */
    var withdrawType: Int = 0
    /** Which buttons its success notice offers. */
    var btnType: Int = 0
    /** The server's risk verdict: 1 = warn with riskTips, 2 = the account is blocked; other values pass. */
    var risk: Int = 0
    var riskTips: String? = null
    /** 1 when the user need not add customer service; otherwise wechat_account is the service's WeChat id. */
    var contact_tips: Int = 0
    var wechat_account: String? = null
    /** A big withdrawal: its notice leads to customer service (waiter_url) with the button text detx_btn_text. */
    @SerializedName("is_big")
    var isIs_big: Boolean = false
    var detx_btn_text: String? = null
    var waiter_url: String? = null
    /** Whether the notice offers the reminder to sign in tomorrow. */
    @SerializedName("show_calendar_remind")
    var isShowCalendarRemind: Boolean = false
}
