package com.garrilix.walk.home.model

import android.app.Activity
import com.garrilix.common.bean.walk.RewardVideoBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.LoadDataCallback

/**
 * The reward of a reward-video task (by its rule id), once a day; the answer goes to the callback
 * only while the activity that asked is still alive.
 */
class RewardVideoModel(private val callback: LoadDataCallback<RewardVideoBean>) {

    fun requestReward(activity: Activity?, task: String?) {
        ApiRequest.create(this).rewardVideoTask(task ?: "", ApiCallback({
            if (isAlive(activity)) callback.onLoadDataSuccess(it, OK)
        }, {
            if (isAlive(activity)) callback.onLoadDataFail(it.errMsg, it.code)
        }))
    }

    private fun isAlive(activity: Activity?) = activity != null && !activity.isFinishing && !activity.isDestroyed

    companion object {
        const val OK = 200
    }
}
