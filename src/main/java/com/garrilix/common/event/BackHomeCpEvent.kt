package com.garrilix.common.event

/** The user came back to the home tab; isShow asks for the home interstitial ad. */
class BackHomeCpEvent(val isShow: Boolean)
