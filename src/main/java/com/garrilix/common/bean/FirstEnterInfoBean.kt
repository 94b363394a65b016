package com.garrilix.common.bean

/** The red-rain's entry state: firstEnter 0 a visit before the first bind, 1 the first visit after; the accounts bound. */
class FirstEnterInfoBean(var firstEnter: Int? = null, var isZf: Boolean? = null, var isWx: Boolean? = null)
