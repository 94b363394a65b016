package com.garrilix.common.app

import android.app.Application
import android.content.pm.ApplicationInfo
import unnamed.PrefsHelper

/**
 * Base Application: holds the foreground bookkeeping that App updates from its activity
 * callbacks, and starts the app's modules in onCreate.
 */
open class AppKT : Application() {
    @JvmField val TAG = "App"
    @JvmField var isDebug = false
    @JvmField var mForegroundTime = 0L
    @JvmField var mBackgroundTime = 0L
    @JvmField var mSkipSplash = false
    @JvmField var mActivityCount = 0
    @JvmField var videoTipsEnabled = true

    private var homeActive = false

    override fun onCreate() {
        super.onCreate()
        AppConfig.application = this
        isDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        PrefsHelper.init(this)
        initApp()
    }

    fun setHomeActive(active: Boolean) {
        homeActive = active
    }

    /** Interstitials show only once the user has reached the home screen. */
    fun isCpAllowed(): Boolean = homeActive

    open fun initApp() {
    }

    open fun initMSdkModule() {
    }
}
