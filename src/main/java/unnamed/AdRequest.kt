package unnamed

import android.app.Activity

/**
 * One request for a reward ad: its type (which feature asks) and position (which step of it), so
 * that the TaskContinueEvent of its reward reaches the step that asked.
 */
class AdRequest(val activity: Activity, val type: Int) {
    var position = 0
        private set
    var callback: GoldCallback? = null
        private set

    /** The position and two labels of the ad (labels are for the ad's reports). */
    fun setAdInfo(position: Int, label: String, subLabel: String) {
        this.position = position
    }

    fun setCallback(callback: GoldCallback?) {
        this.callback = callback
    }

    fun build(): AdRequest = this
}
