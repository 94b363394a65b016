package com.garrilix.common.event

/** Asks for the home guide to be shown. */
class GuideShowEvent(val isShow: Boolean)
