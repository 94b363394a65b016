package com.garrilix.common.bean

/** A draw of the Alipay lottery: the cell it stopped on and the cash withdrawal it won. */
class ZfbNineLotteryResultBean {
    var index: Int = 0
    var tixian_gui_ze: ZfbWithdrawInfoData? = null
}
