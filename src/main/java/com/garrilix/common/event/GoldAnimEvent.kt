package com.garrilix.common.event

/** Asks the home tab to play the gold animation for the given gold and where it came from. */
class GoldAnimEvent(val isShow: Boolean, val gold: String?, val source: GoldSource)
