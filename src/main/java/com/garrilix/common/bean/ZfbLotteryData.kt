package com.garrilix.common.bean

/** One cell of the Alipay nine-grid lottery: the same fields as a cell of the cash one. */
typealias ZfbLotteryData = LotteryData
