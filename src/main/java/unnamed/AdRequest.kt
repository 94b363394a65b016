package unnamed

import android.app.Activity

/**
 * One request for a reward ad: its type (which feature asks), position (which step of it) and the
 * task and did it is for, so that the TaskContinueEvent of its reward reaches the step that asked.
 */
class AdRequest(val activity: Activity, val type: Int) {
    var position = 0
        private set
    var taskId = ""
        private set
    var did = ""
        private set
    var callback: GoldCallback? = null
        private set

    /** The position of the ad, the task it rewards and the did it reports under ("" for none). */
    fun setAdInfo(position: Int, taskId: String?, did: String?) {
        this.position = position
        this.taskId = taskId ?: ""
        this.did = did ?: ""
    }

    fun setCallback(callback: GoldCallback?) {
        this.callback = callback
    }

    fun build(): AdRequest = this
}
