/*
 * Serves as both a constant table and an event. The companion holds position codes, and an
 * instance carries a gold result for one of them. type, taskId, pkgName and did default to empty
 * strings, and gold defaults to null.
 */
package com.garrilix.common.event

/** Codes of ad, login and task positions; as an event, a gold result at one of those positions. */
class EventCodes(
    val isSuccess: Boolean,
    val position: Int,
    val type: String = "",
    val gold: String? = null,
    val taskId: String = "",
    val pkgName: String = "",
    val did: String = ""
) {
    companion object {
        /**
         * WX_BIND (7) sits apart from the grouped codes: 1001-1011, 1020-1023, 1030-1033,
         * 1040-1041 and 2001-2003. None of them overlap EventCode's 1060-1063.
         */
        const val WX_BIND = 7
        const val POSITION_HOME = 1001
        const val POSITION_HOME_GOLD = 1002
        const val POSITION_HOME_TASK = 1003
        const val POSITION_SIGN = 1004
        const val POSITION_FLOAT_HB = 1005
        const val POSITION_CHARGE_REWARD = 1006
        const val POSITION_LMK_DOUBLE = 1007
        const val POSITION_TASK_WITHDRAW = 1008
        const val REWARD_AD = 1010
        const val DP_REWARD_VIDEO = 1011
        const val RED_FALL_AD = 1020
        const val TASK_DONE = 1021
        const val RED_HOME_REFRESH = 1022
        const val SIGN_IN_EVENT = 1023
        const val LIFE_AD = 1030
        const val RED_PACK_AD = 1031
        const val PASS_RED = 1032
        const val REFRESH_ANSWER = 1033
        const val AD_CODE = 1040
        const val WECHAT_BIND_CODE = 1041
        const val TASK_LIST_TYPE = 2001
        const val STEP_TASK_LIST_TYPE = 2002
        const val TASK_CLICK = 2003
    }
}
