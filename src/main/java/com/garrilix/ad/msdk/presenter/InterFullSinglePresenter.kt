package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.ad.msdk.helper.ADHelper

/** Shows the new-style full interstitial of an ad position; one presenter serves the whole app. */
class InterFullSinglePresenter private constructor() {
    fun show(positionId: Int, activity: Activity) {
        ADHelper.show(activity, "inter_full_$positionId", null)
    }

    companion object {
        private val shared = InterFullSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = shared
    }
}
