package com.garrilix.common.utils

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.garrilix.common.app.AppConfig

/** Short messages at the bottom of the screen. */
object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence?) {
        Toast.makeText(AppConfig.application, text, Toast.LENGTH_SHORT).show()
    }

    /** A message drawn by the given view. */
    @JvmStatic
    fun showView(activity: Activity, view: View) {
        Toast(activity).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
        }.show()
    }
}
