package com.garrilix.common.bean.walk

/** Asks the home tab to show the main guide, naming the step that asks. */
class MainGuideEvent(val type: Int, val name: String)
