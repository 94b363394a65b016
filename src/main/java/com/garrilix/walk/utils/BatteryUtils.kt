package com.garrilix.walk.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garrilix.common.utils.BatteryUtils as SystemBattery

/** The battery as the home tab shows it, in percent: read from the system's last battery broadcast (common BatteryUtils). */
object BatteryUtils {
    /** A full charge, in percent. */
    private const val FULL = 100

    @JvmStatic
    fun isCharging(context: Context?): Boolean {
        val status = context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        return SystemBattery.isCharging(status)
    }

    /** The charge in percent. */
    @JvmStatic
    fun getBatteryLevel(context: Context?): Int = if (context == null) 0 else SystemBattery.getBatteryPercentage(context)

    /** The charge of a full battery, in the unit of getBatteryLevel (percent). */
    @JvmStatic
    fun getBatteryCapacity(context: Context?): Int = FULL
}
