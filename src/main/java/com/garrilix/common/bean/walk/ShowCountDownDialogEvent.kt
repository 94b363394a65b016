package com.garrilix.common.bean.walk

/** Asks the home tab to show the countdown dialog with the remaining time and its type. */
class ShowCountDownDialogEvent(val isShow: Boolean, val residueTime: Long, val type: String)
