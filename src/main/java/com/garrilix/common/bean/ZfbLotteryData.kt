package com.garrilix.common.bean

/** One cell of the Alipay nine-grid lottery (type 0 is the centre); select: the running light is on it. */
class ZfbLotteryData {
    var type: Int = 0
    var name: String? = null
    var select: Boolean = false
}
