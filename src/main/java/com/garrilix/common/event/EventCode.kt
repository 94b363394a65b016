package com.garrilix.common.event

/** The red rain's ad positions and the WeChat binds it starts. */
object EventCode {
    const val RED_RAIN_WITHDRAW = 1060
    const val RED_RAIN_TASK = 1061
    const val BIND_WX_SIGN = 1062
    const val BIND_WX_WITHDRAW = 1063
}
