package com.garrilix.common.helper

import android.widget.Toast
import com.garrilix.common.app.AppConfig

/** Messages at the bottom of the screen, short or long. */
object ToastHelper {
    @JvmStatic
    @JvmOverloads
    fun showToast(text: String?, long: Boolean = false) {
        Toast.makeText(AppConfig.application, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** showToast, under the name the red rain uses. */
    @JvmStatic
    fun show(text: String?) = showToast(text)
}
