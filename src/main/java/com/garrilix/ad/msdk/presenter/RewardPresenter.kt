package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.AdRequest
import unnamed.GoldCallback
import unnamed.RewardAdListener

/**
 * Plays a reward video for a position, task and did, in the AdRequest form: the reward goes out as
 * the TaskContinueEvent of the request, the gold callback hears the ad's events.
 */
class RewardPresenter private constructor() {
    private var position = 0
    private var taskId = ""
    private var did = ""
    private var callback: GoldCallback? = null

    fun setRewardParams(position: Int, taskId: String?, did: String?) {
        this.position = position
        this.taskId = taskId ?: ""
        this.did = did ?: ""
    }

    fun setGoldCallback(callback: GoldCallback?) {
        this.callback = callback
    }

    /** Plays the video for a request of [type] with the params set before. */
    fun loadReward(type: Int, activity: Activity) {
        val request = AdRequest(activity, type)
        request.setAdInfo(position, taskId, did)
        request.setCallback(callback)
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), RewardAdListener(request))
    }

    companion object {
        /** A presenter of its own for each caller, since each carries its own params and callback. */
        @JvmStatic
        fun getInstance(activity: Activity?) = RewardPresenter()
    }
}
