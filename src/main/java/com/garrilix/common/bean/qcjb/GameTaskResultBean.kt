package com.garrilix.common.bean.qcjb

/** A claimed level task: its red packet money and the user's money after it. */
class GameTaskResultBean {
    class Result(val red: String?, val total_money: String?)
}
