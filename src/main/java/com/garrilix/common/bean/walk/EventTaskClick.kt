package com.garrilix.common.bean.walk

/** A tap on a home task button, tagged with the button's type; is_reward_all is 1 for a claim-all. */
class EventTaskClick(val type: String?) {
    var is_reward_all: Int = 0
}
