package com.garrilix.common.event

/** A reward video at the position eventCode closed without its reward (-1: it failed to load). */
class AdSkipEvent(val eventCode: Int)
