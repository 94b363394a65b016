/*
 * Shows a position's ad through ADHelper.show with no listener, so a failure or close goes
 * unheard.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.ad.msdk.helper.ADHelper

/** Shows the full-screen interstitial video of an ad position. */
class InterFullRewardAdPresenter private constructor() {
    fun show(activity: Activity, positionId: Int) {
        // For example, position 7 gives the slot "inter_full_reward_7".
        ADHelper.show(activity, "inter_full_reward_$positionId", null)
    }

    companion object {
        private val shared = InterFullRewardAdPresenter()

        @JvmStatic
        fun get(activity: Activity) = shared
    }
}
