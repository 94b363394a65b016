package com.garrilix.common.event

/** An Alipay account was bound, from the given scene. */
class BindZfbEvent(val scene: BindZfbScene?) {
    enum class BindZfbScene {
        COMMON_WITHDRAW, RED_ENVELOPE_WITHDRAW, SIGN_IN_WITHDRAW
    }
}
