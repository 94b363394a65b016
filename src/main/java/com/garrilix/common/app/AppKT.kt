/*
 * onCreate first publishes this Application to AppConfig and appContext, then works out the debug
 * flag and initializes prefs and utils. It then registers a battery receiver that feeds the shared
 * AppViewModel and EventBus, and calls initApp last, so a subclass's setup sees all of this ready.
 */
package com.garrilix.common.app

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.BatteryManager
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.common.utils.BatteryUtils
import org.greenrobot.eventbus.EventBus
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
        // True only when the manifest's debuggable flag is set, as in a debug build.
        isDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        PrefsHelper.init(this)
        Utils.init(this)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and chargingState gets a value right away.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                getAppViewModel().chargingState.value = BatteryUtils.isCharging(intent)
                // A status missing from the intent is posted as -1.
                EventBus.getDefault().post(BatteryChangeEvent(true, intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)))
            }
        }, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        initApp()
    }

    /**
     * Starts false, so isCpAllowed is false until a caller sets it.
     */
    fun setHomeActive(active: Boolean) {
        homeActive = active
    }

    /** Interstitials show only once the user has reached the home screen. */
    fun isCpAllowed(): Boolean = homeActive

    /**
     * An empty hook that subclasses override; it runs at the end of onCreate.
     */
    open fun initApp() {
    }

    open fun initMSdkModule() {
    }
}
