package com.garrilix.common.bean

/** The server's check of a captcha answer. */
class YiDunVerifyBean {
    var result: Boolean = false
}
