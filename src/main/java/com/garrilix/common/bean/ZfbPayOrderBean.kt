package com.garrilix.common.bean

/** The server's Alipay order for a lottery draw: the order string that Alipay's PayTask pays. */
class ZfbPayOrderBean {
    var payInfo: String? = null
}
