package com.garrilix.common.app

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import com.garrilix.common.utils.BatteryUtils
import com.blankj.utilcode.util.Utils
import me.hgj.jetpackmvvm.base.appContext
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
        appContext = this
        isDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        PrefsHelper.init(this)
        Utils.init(this)
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                getAppViewModel().loginState.value = BatteryUtils.isCharging(intent)
            }
        }, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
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
