package com.garrilix.common.bean

/** A draw of the cash nine-grid lottery: the cell it stopped on, its type (1 gold, 2 cash, 3/4 gift), the gold, the did a double needs, the cash withdrawal and the draws left. */
class NineLotteryResultBean {
    var index: Int = 0
    var type: Int = 0
    var gold: Int? = null
    var did: String? = null
    var tixian_gui_ze: WithdrawInfoData? = null
    var cxjdj_num: Int = 0
}
