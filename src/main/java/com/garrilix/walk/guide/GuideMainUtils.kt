package com.garrilix.walk.guide

/** Whether the home screen's step-by-step guide is on screen. */
object GuideMainUtils {
    private var guiding = false

    fun isGuiding(): Boolean = guiding
}
