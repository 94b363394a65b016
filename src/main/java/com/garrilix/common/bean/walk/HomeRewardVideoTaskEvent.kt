package com.garrilix.common.bean.walk

/** A reward video of a home video task has ended: type 1 claims the task's reward, type 2 only reloads the page. */
class HomeRewardVideoTaskEvent(val position: Int, val type: Int, val task: String?) {
    companion object {
        const val POSITION_FLOW_REWARD_TASK = 3001
    }
}
