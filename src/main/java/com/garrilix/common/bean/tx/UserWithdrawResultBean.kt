package com.garrilix.common.bean.tx

/** The server's answer to a withdrawal: its two lines of text, and the pay type it went to. */
class UserWithdrawResultBean {
    var txType: Int = 1
    var withdraw_tips: String? = null
    var withdraw_tips2: String? = null
    /** 1 when the user need not add customer service (as WithdrawResult.contact_tips). */
    var contact_tips: Int = 0
    /** The success notice's parts, as in WithdrawResult. */
    var is_big: Boolean = false
    var detx_btn_text: String? = null
    var waiter_url: String? = null
    var show_calendar_remind: Boolean = false
}
