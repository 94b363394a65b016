package unnamed

import android.view.View

/** Sizes a placeholder view to the status bar's height. */
object StatusBarHelper {
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }

    /** Moves the view's content below the status bar. */
    @JvmStatic
    fun applyPadding(view: View, top: Int) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }
}
