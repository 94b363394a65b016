package com.garrilix.common.bean.walk

/** A gold dialog at the given position has closed; isRefresh asks the home page to reload. */
class RefreshHomeEvent(val isRefresh: Boolean, val position: Int) {
    companion object {
        const val POSITION_HOME_MAIN = 1
        const val POSITION_HOME_SIGN = 2
        const val POSITION_RED_FALL = 3
        const val POSITION_NINE_LOTTERY = 4
    }
}
