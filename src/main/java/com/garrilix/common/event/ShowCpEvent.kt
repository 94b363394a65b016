package com.garrilix.common.event

/** Asks the home tab to show its interstitial ad. */
class ShowCpEvent(val isShow: Boolean)
