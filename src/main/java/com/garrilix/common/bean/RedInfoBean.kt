package com.garrilix.common.bean

/** The red-rain home: the red money towards the withdraw, the gap, chances, cooldown, expiry and tasks. */
class RedInfoBean {
    var red: String? = null
    var cha: String? = null
    var cha_gold: Long? = null
    var wt_gold: Long? = null
    var wt_gold_cha: Long? = null
    var gz_url: String? = null
    var kefu_url: String? = null
    var user_name: String? = null
    var user_pic: String? = null
    var is_zf: Boolean? = null
    var is_wx: Boolean? = null
    var shengYuTimes: String? = null
    var is_over: Int? = null
    var is_cool: Int? = null
    var cooling_duration: Long? = null
    var updateType: Int? = null
    var nextTime: Long? = null
    var renwu: MutableList<Renwu>? = null

    /** A red-rain task: status "0" to do, "1" done (claimable), "2" claimed. */
    class Renwu {
        var id: String? = null
        var renWuId: String? = null
        var title: String? = null
        var desc: String? = null
        var status: String? = null
        var reward_times: Int = 0
        /** Whether the guide's hand points at this task. */
        @Transient var guided = false
            private set

        fun setShowGuide(showGuide: Boolean) {
            guided = showGuide
        }
    }
}
