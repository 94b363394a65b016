package com.garrilix.common.bean.walk

import com.garrilix.common.bean.GoldBean

/** A sport red packet at the given position: either shows its dialog or, with isShowVideo, plays its video. */
class YunDongEvent(
    val isShowVideo: Boolean,
    val position: Int,
    val taskId: String,
    val ecpm: String? = null,
    val bean: GoldBean? = null
) {
    companion object {
        const val POSITION_RED = 1
        const val POSITION_STEP = 2
        const val POSITION_MONEY_RED = 3
        const val POSITION_SHOU_QI = 4
    }
}
