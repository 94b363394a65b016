package unnamed

import android.view.View

/** Sizes a placeholder view to the status bar's height. */
object StatusBarHelper {
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }

    /** Keeps the view's content below the status bar, by a top padding of its height. */
    @JvmStatic
    fun applyTopPadding(view: View, height: Int) {
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
