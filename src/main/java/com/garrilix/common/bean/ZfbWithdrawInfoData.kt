package com.garrilix.common.bean

/** The withdrawal that the Alipay lottery's prize offers: the same fields as the cash prize's. */
typealias ZfbWithdrawInfoData = WithdrawInfoData
