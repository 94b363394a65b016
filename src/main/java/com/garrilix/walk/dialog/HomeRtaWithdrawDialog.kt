package com.garrilix.walk.dialog

import android.app.Activity
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.GoldBean
import unnamed.AdRequest
import unnamed.GoldCallback
import unnamed.RewardAdListener

/**
 * The home header's RTA withdrawal: the same withdraw popup as TargetWithdrawDialog, after a reward
 * video when the header task asks for one (its jlsp_num is 1). onWithdrawn gets the amount paid;
 * onClose hears a close without withdrawal (also a video closed before its reward).
 */
object HomeRtaWithdrawDialog {

    @JvmStatic
    fun show(activity: Activity, needVideo: Boolean, onWithdrawn: (String) -> Unit, onClose: () -> Unit) {
        if (!needVideo) {
            TargetWithdrawDialog.show(activity, onWithdrawn, onClose)
            return
        }
        val request = AdRequest(activity, 5000)
        request.setAdInfo(0, "", "")
        request.setCallback(object : GoldCallback {
            private var rewarded = false

            override fun onGoldSuccess(bean: GoldBean?, did: String?) {}

            override fun onAdEvent(event: String?) {
                when (event) {
                    RewardAdListener.EVENT_REWARD -> rewarded = true
                    RewardAdListener.EVENT_CLOSE -> {
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (rewarded) TargetWithdrawDialog.show(activity, onWithdrawn, onClose) else onClose()
                    }
                }
            }
        })
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), RewardAdListener(request))
    }
}
