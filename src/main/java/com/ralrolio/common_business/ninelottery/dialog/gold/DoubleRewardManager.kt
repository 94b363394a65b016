package com.ralrolio.common_business.ninelottery.dialog.gold

import androidx.fragment.app.Fragment
import com.garrilix.ad.msdk.presenter.RewardPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.EventTracker
import unnamed.GoldCallback
import unnamed.RewardAdListener

/** Doubles a gold reward (by its did) after a reward video: the server adds the reward again; each did doubles once. */
object DoubleRewardManager {
    private const val POSITION_DOUBLE = 20083
    private const val AD_TYPE = 1
    private val doubled = HashSet<String>()

    fun isDoubleAvailable(did: String?): Boolean = !did.isNullOrEmpty() && did !in doubled

    /** Plays the video; its reward asks the server to double did, and [callback] hears the gold it added or why not. */
    fun requestDouble(fragment: Fragment, did: String?, callback: GoldCallback) {
        val activity = fragment.activity ?: return
        if (!isDoubleAvailable(did)) {
            callback.onGoldError("翻倍已领取")
            return
        }
        RewardPresenter.getInstance(activity).apply {
            setRewardParams(POSITION_DOUBLE, "", did)
            setGoldCallback(object : GoldCallback {
                override fun onGoldSuccess(bean: GoldBean?, did: String?) {}

                override fun onAdEvent(event: String?) {
                    if (event == RewardAdListener.EVENT_REWARD) claim(did!!, callback)
                }
            })
            loadReward(AD_TYPE, activity)
        }
    }

    private fun claim(did: String, callback: GoldCallback) {
        ApiRequest.create(this).lotteryDouble(did, ApiCallback({ gold ->
            doubled.add(did)
            if (gold != null) callback.onGoldSuccess(gold, did) else callback.onGoldError("")
        }) { callback.onGoldError(it.errMsg) })
    }

    /** Reports that the user closed the dialog without doubling. */
    fun reportClose(fragment: Fragment) {
        EventTracker.getInstance().onEvent(fragment.activity, "nine_lottery_double_close")
    }
}
