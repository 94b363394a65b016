package com.garrilix.common.app

import unnamed.PrefsHelper

/** App-wide state: the Application and the user's privacy consent. */
object AppConfig {
    private const val KEY_PRIVACY_AGREED = "KEY_PRIVACY_AGREED"

    lateinit var application: AppKT

    fun isPrivacyAgreed(): Boolean = PrefsHelper.getBoolean(KEY_PRIVACY_AGREED, false)

    fun setPrivacyAgreed(agreed: Boolean) = PrefsHelper.putBoolean(KEY_PRIVACY_AGREED, agreed)
}
