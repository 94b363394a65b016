package com.garrilix.common.bean.walk

/** A gold result dialog of the given title (type) was closed: whether gold was claimed, and how much. */
class GoldCloseEvent(val type: String?, val result: Boolean, val gold: Int?)
