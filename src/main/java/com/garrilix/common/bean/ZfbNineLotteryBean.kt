package com.garrilix.common.bean

/** The Alipay pay-to-play lottery: its cells, the winners ticker, whether today's draw is paid (1) and its texts. */
class ZfbNineLotteryBean {
    var list: List<ZfbLotteryData>? = null
    var czList: List<String>? = null
    var pay_status: Int = 0
    var is_last_one: Boolean = false
    var btn_jb_text: String? = null
    var guize_text: String? = null
    var zf_text: String? = null
}
