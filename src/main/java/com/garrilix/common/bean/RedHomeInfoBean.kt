package com.garrilix.common.bean

/** The red-rain chances and red money of the user. */
class RedHomeInfoBean(var times: Int = 0, var money: String? = null)
