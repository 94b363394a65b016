package com.garrilix.common.bean

/** The server's answer to a failed captcha: whether the check ends here, and what to tell the user. */
class YiDunVerifyErrorBean {
    var captcha_verify_out: Boolean? = null
    var captcha_verify_out_text: String? = null
}
