package com.garrilix.common.bean

/** The server's payment of the 1-yuan popup: the amount paid to Alipay. */
class TargetWithdrawResultBean {
    var money: String? = null
}
