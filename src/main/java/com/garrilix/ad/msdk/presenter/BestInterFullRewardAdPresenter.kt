package com.garrilix.ad.msdk.presenter

import android.app.Activity
import adsdk.AdSdk
import unnamed.AdRequest
import unnamed.RewardAdListener

/** Shows reward videos for ad requests, over the ad SDK. */
class BestInterFullRewardAdPresenter private constructor() {
    fun showAd(activity: Activity, request: AdRequest, listener: RewardAdListener) {
        AdSdk.loadRewardVideo("reward_" + request.type).show(activity, listener)
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = BestInterFullRewardAdPresenter()
    }
}
