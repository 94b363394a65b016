package com.garrilix.ad.msdk.presenter

import android.app.Activity
import adsdk.AdSdk
import unnamed.AdCacheManager
import unnamed.AdRequest
import unnamed.RewardAdListener

/** Shows reward videos for ad requests, over the ad SDK; a video loaded ahead with load() plays first. */
class BestInterFullRewardAdPresenter private constructor() {
    /** Loads a reward video ahead, so that the next showAd plays it at once. */
    fun load() {
        AdCacheManager.put(SLOT, AdSdk.loadRewardVideo(SLOT))
    }

    fun showAd(activity: Activity, request: AdRequest, listener: RewardAdListener) {
        val video = AdCacheManager.take(SLOT) as? AdSdk.RewardVideo ?: AdSdk.loadRewardVideo(SLOT)
        video.show(activity, listener)
    }

    companion object {
        private const val SLOT = "reward"
        private val shared = BestInterFullRewardAdPresenter()

        /** The presenter for the activity (one shared presenter: the activity comes with each showAd). */
        @JvmStatic
        fun getInstance(activity: Activity) = shared
    }
}
