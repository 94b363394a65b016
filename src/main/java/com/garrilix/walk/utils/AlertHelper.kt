package com.garrilix.walk.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A tip for the user in a small dialog with one button that closes it. */
object AlertHelper {
    @JvmStatic
    fun showTip(activity: Activity, message: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("我知道了", null)
            .show()
    }
}
