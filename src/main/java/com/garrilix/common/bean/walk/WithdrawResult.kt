package com.garrilix.common.bean.walk

/** The server's answer to a task withdrawal: its two lines of text. */
class WithdrawResult {
    var withdraw_tips: String? = null
    var withdraw_tips2: String? = null
}
