package com.garrilix.ad.msdk.helper

import adsdk.AdSdk
import android.app.Activity
import unnamed.InterstitialAdListener

/** Loads an interstitial for an ad position and shows it at once, telling the caller how it ended. */
object ADHelper {
    /**
     * Shows the interstitial of [positionId]. [onFinish] gets the position once the ad is closed;
     * [onError] gets the reason when there is no ad to show (SDK not started, activity gone).
     */
    @JvmStatic
    fun loadAndShow(activity: Activity?, positionId: Int, onFinish: (Int) -> Unit, onError: (String) -> Unit) {
        show(activity, "inter_$positionId", object : InterstitialAdListener {
            override fun onAdShow() {}

            override fun onAdClose() {
                onFinish(positionId)
            }

            override fun onAdFail() {
                onError("no ad for position $positionId")
            }
        })
    }

    /** Shows the interstitial of [slot] in [activity]; the listener hears show and close, or the failure. */
    @JvmStatic
    fun show(activity: Activity?, slot: String, listener: InterstitialAdListener?) {
        val ad = AdSdk.loadInterstitial(slot)
        if (ad == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            listener?.onAdFail()
            return
        }
        ad.show(activity, object : AdSdk.InterstitialListener {
            override fun onShown() {
                listener?.onAdShow()
            }

            override fun onClosed() {
                listener?.onAdClose()
            }
        })
    }
}
