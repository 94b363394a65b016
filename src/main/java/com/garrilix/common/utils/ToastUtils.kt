package com.garrilix.common.utils

import android.widget.Toast
import com.garrilix.common.app.AppConfig

/** Short messages at the bottom of the screen. */
object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence?) {
        Toast.makeText(AppConfig.application, text, Toast.LENGTH_SHORT).show()
    }
}
