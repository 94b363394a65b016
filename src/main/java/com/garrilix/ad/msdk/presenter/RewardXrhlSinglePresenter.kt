package com.garrilix.ad.msdk.presenter

import adsdk.AdSdk
import android.app.Activity
import unnamed.AdCacheManager

/** Plays the new-user reward video (the default kind) for an ad code; with preload on, the next video is loaded as one closes. One presenter serves the app. */
class RewardXrhlSinglePresenter private constructor() {
    /** What the video tells its caller: the user watched it to the reward. */
    interface RewardCallback {
        fun success()
    }

    private var preload = false

    fun setPreload(preload: Boolean) {
        this.preload = preload
    }

    fun showAd(activity: Activity, code: Int, callback: RewardCallback?) =
        showSingleReward(activity, "reward_xrhl_$code", preload) { callback?.success() }

    companion object {
        private val shared = RewardXrhlSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = shared
    }
}

/**
 * Plays the reward video of the slot (the one cached for it, if any) and calls onReward when the
 * user has watched it; with preload on, the slot's next video is cached as this one closes.
 */
internal fun showSingleReward(activity: Activity, slot: String, preload: Boolean, onReward: () -> Unit) {
    val video = AdCacheManager.take(slot) as? AdSdk.RewardVideo ?: AdSdk.loadRewardVideo(slot)
    video.show(activity, object : AdSdk.RewardListener {
        override fun onRewarded() = onReward()

        override fun onClosed() {
            if (preload) {
                AdCacheManager.put(slot, AdSdk.loadRewardVideo(slot))
            }
        }
    })
}
