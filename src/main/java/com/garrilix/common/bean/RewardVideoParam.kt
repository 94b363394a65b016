package com.garrilix.common.bean

/** A reward video's request: its position, task, did and ad type. */
class RewardVideoParam(val position: Int, val taskId: String?, val did: String?, val type: Int)
