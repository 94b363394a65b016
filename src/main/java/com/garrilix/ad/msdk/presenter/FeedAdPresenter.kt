package com.garrilix.ad.msdk.presenter

import adsdk.AdSdk
import android.app.Activity
import android.widget.FrameLayout

/** Shows a feed (express) ad in a container of a dialog or page, labelled by its module and did. */
class FeedAdPresenter private constructor() {
    private var isDialog = false
    private var moduleType = ""
    private var did = ""

    /** Whether the ad sits in a dialog, the module it is reported under and the did of the reward it goes with. */
    fun setParams(isDialog: Boolean, moduleType: String?, did: String?) {
        this.isDialog = isDialog
        this.moduleType = moduleType ?: ""
        this.did = did ?: ""
    }

    /** Puts the ad into [container]; nothing shows while the SDK is not started or the activity is gone. */
    fun showAd(activity: Activity?, container: FrameLayout?) {
        if (activity == null || container == null || activity.isFinishing || activity.isDestroyed) return
        val slot = (if (isDialog) "feed_dialog_" else "feed_") + moduleType
        AdSdk.loadFeed(slot)?.showIn(container)
    }

    companion object {
        /** A presenter of its own for each caller, since each carries its own params. */
        @JvmStatic
        fun getInstance(activity: Activity?) = FeedAdPresenter()
    }
}
