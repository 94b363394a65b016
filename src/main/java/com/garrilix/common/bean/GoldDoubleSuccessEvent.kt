package com.garrilix.common.bean

/** A gold reward doubled through its video, for the page at position that asked. */
class GoldDoubleSuccessEvent(val gold: GoldBean, val position: Int)
