package com.garrilix.common.bean.walk

/** The battery's state changed: isBatteryChanging is set on every such event; status is BatteryManager's. */
class BatteryChangeEvent(val isBatteryChanging: Boolean, val status: Int)
