package com.garrilix.ad.msdk.presenter

import android.app.Activity

/** Plays the new-user reward video of the new kind (AdSwitchUtil.isSingleNewEnabled) for an ad code; with preload on, the next video is loaded as one closes. One presenter serves the app. */
class RewardSingleNewPresenter private constructor() {
    /** What the video tells its caller: the user watched it to the reward. */
    interface RewardCallback {
        fun success()
    }

    private var preload = false

    fun setPreload(preload: Boolean) {
        this.preload = preload
    }

    fun showAd(activity: Activity, code: Int, callback: RewardCallback?) =
        showSingleReward(activity, "reward_single_new_$code", preload) { callback?.success() }

    companion object {
        private val shared = RewardSingleNewPresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = shared
    }
}
