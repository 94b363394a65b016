package com.garrilix.common.bean.walk

/** A step of the home guide changed status at the given position; isNext says whether the guide goes on. */
class HomeGuideEvent(val status: Status, val position: Int, val isNext: Boolean) {
    enum class Status {
        END
    }
}
