package com.garrilix.common.bean

/** One cell of a nine-grid lottery, cash or Alipay (ZfbLotteryData) (type 0 is the centre draw cell); select: the running light is on it. */
class LotteryData {
    var type: Int = 0
    var name: String? = null
    var select: Boolean = false
}
