package com.garrilix.common.utils

import unnamed.AppConfigHolder

/** Features that the app config turns on by name. */
object FeatureSwitch {
    fun isEnabled(name: String): Boolean = AppConfigHolder.config.feature_switches?.contains(name) == true
}
