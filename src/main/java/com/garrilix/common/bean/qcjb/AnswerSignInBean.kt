package com.garrilix.common.bean.qcjb

/** The idiom quiz's sign-in week: each day's money and whether it is today or signed. */
class AnswerSignInBean {
    class Result(val daily_gold: List<Daily_gold>?) {
        class Daily_gold(val day: Int, val video_money: String?, val is_today: Boolean?, val is_signed: Int?)
    }
}
