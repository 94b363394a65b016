package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery's state from the system's last battery broadcast. */
object BatteryUtils {
    private fun batteryStatus(context: Context): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /** The charge in percent (0 to 100). */
    @JvmStatic
    fun getBatteryPercentage(context: Context): Int {
        val status = batteryStatus(context) ?: return 0
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        return if (scale > 0) status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale else 0
    }

    /** The temperature in tenths of a degree Celsius, as the system reports it. */
    @JvmStatic
    fun getBatteryTemperature(context: Context): Int =
        batteryStatus(context)?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0

    /** Whether a battery broadcast says the device is charging (or full on the charger). */
    @JvmStatic
    fun isCharging(status: Intent): Boolean {
        val state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL
    }
}
