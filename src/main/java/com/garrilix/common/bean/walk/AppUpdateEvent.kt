package com.garrilix.common.bean.walk

/** Asks for the app-update check to run (isShow), and from where it was asked. */
class AppUpdateEvent(val isShow: Boolean, val from: String)
