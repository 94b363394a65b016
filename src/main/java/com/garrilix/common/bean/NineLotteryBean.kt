package com.garrilix.common.bean

/** The cash nine-grid lottery: draws left, the draws a video adds and its ad type, the nine cells and the ticker lines. */
class NineLotteryBean {
    var cxjdj_num: Int? = null
    var lingqu_ad_num: Int? = null
    var lingqu_ad_type: Int? = null
    var list: MutableList<LotteryData>? = null
    var lunbo: List<Lunbo>? = null

    class Lunbo {
        var text: String? = null
    }
}
