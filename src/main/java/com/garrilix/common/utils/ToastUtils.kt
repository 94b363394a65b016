package com.garrilix.common.utils

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.garrilix.common.app.AppConfig

/** Short messages at the bottom of the screen. */
object ToastUtils {
    /** The last message shown, so a caller can tell whether it is still on screen. */
    private var last: Toast? = null

    @JvmStatic
    fun showShort(text: CharSequence?) {
        last = Toast.makeText(AppConfig.application, text, Toast.LENGTH_SHORT).apply { show() }
    }

    /** A message kept for about [millis]: the long duration from 2 s on, else the short one. */
    @JvmStatic
    fun showTimedToast(text: CharSequence?, millis: Int) {
        last = Toast.makeText(AppConfig.application, text, if (millis >= 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).apply { show() }
    }

    /** The view of the last message shown, or null when it has none (a plain text message on newer systems). */
    @JvmStatic
    fun getToastView(): View? = last?.view

    /** showShort, under the names that callers use for plain, success, error and warning messages. */
    @JvmStatic
    fun showToast(text: CharSequence?) = showShort(text)

    @JvmStatic
    fun show(text: CharSequence?) = showShort(text)

    @JvmStatic
    fun showSuccess(text: CharSequence?) = showShort(text)

    @JvmStatic
    fun showError(text: CharSequence?) = showShort(text)

    @JvmStatic
    fun showMessage(text: CharSequence?) = showShort(text)

    @JvmStatic
    fun showWarning(text: CharSequence?) = showShort(text)

    /** A message drawn by the given view. */
    @JvmStatic
    fun showView(activity: Activity, view: View) {
        last = Toast(activity).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}
