package com.garrilix.common.bean

/** A doubled gold reward (data) at a position. */
class GoldDoubleSuccessEvent(val data: GoldBean?, val position: Int)
