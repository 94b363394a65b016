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
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @SuppressLint("InternalInsetsAnimationCallback", "DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int {
        if (activity == null) return 0
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Dark status-bar icons, for a light screen. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
