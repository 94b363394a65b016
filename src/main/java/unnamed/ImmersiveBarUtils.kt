/*
 * Adjusts the activity window's status bar. Each call does nothing when activity is null.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lets a screen draw under a transparent status bar. */
object ImmersiveBarUtils {
    @JvmStatic
    fun setTranslucentStatus(activity: Activity?) {
        val window = activity?.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        // Assignment replaces any earlier visibility flags, so this must run before
        // setStatusBarMode or it clears the light-bar flag.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status-bar text over the screen's light top. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity?) {
        val window = activity?.window ?: return
        // OR keeps the layout flags set by setTranslucentStatus.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @SuppressLint("InternalInsetsAnimationCallback", "DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int {
        activity ?: return 0
        // Looks up the platform's status_bar_height dimension by name; 0 when it is absent.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
