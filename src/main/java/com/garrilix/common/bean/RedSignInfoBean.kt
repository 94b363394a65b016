package com.garrilix.common.bean

/** The red money the sign dialog counts up to. */
class RedSignInfoBean(var uGold: String? = null)
