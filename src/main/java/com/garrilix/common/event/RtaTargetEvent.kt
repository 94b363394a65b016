package com.garrilix.common.event

/** Whether the home page starts its RTA target flow. */
class RtaTargetEvent(val show: Boolean)
