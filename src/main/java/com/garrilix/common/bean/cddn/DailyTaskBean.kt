package com.garrilix.common.bean.cddn

/** The task center's rows and which withdraw accounts the user has bound. */
class DailyTaskBean {
    var list: MutableList<ItemBean>? = null
    var bind_ali: Boolean? = null
    var bind_wx: Boolean? = null

    /** One task: a rule task (rule_id > 0: progress, withdraw money and checks) or a link (url). */
    class ItemBean {
        var rule_id: Int? = null
        var task_id: String? = null
        var title: String? = null
        var content: String? = null
        var icon: String? = null
        var btnContent: String? = null
        var url: String? = null
        var money: Double? = null
        var rewardGold: Int? = null
        var viewTime: Int? = null
        var hasGot: Boolean? = null
        var jlsp_num: Int? = null
        var finish_num: Int? = null
        var need_num: Int? = null
        var is_tx: Boolean? = null
        var countdown: Int? = null
        var bmCgStatus: Int? = null
        var lives: Int? = null
        var video_day_num: Int? = null
        var video_num: Int? = null
        var free_power_num: Int? = null
        var free_power_num_admin: String? = null
        var is_verify_phone: Boolean? = null
        var is_verify_captcha: Boolean? = null
        var captcha_id: String? = null
        var verify_mode: String? = null
    }
}
