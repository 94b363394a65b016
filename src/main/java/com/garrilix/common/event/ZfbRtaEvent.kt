package com.garrilix.common.event

/** Asks for the Alipay RTA step of the new-user guide. */
class ZfbRtaEvent
