package com.garrilix.walk.guide

/**
 * Holds the home guide's state until the home-tab issue brings the full helper back from
 * parked/ (it replaces this file).
 */
class GuideHomeHelper private constructor() {
    companion object {
        private var newUserGuideShown = false

        fun isNewUserGuideShown(): Boolean = newUserGuideShown
    }
}
