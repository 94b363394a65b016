package com.garrilix.common.bean.tx

/** The server's answer to a withdrawal: its two lines of text, and the pay type it went to. */
class UserWithdrawResultBean {
    var txType: Int = 1
    var withdraw_tips: String? = null
    var withdraw_tips2: String? = null
    /** 1 when the user need not add customer service (as WithdrawResult.contact_tips). */
    var contact_tips: Int = 0
}
