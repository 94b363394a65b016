package com.garrilix.ad.msdk.presenter

import adsdk.AdSdk
import android.app.Activity
import android.view.ViewGroup

/** Shows a banner ad of a placement (type and label) in a container at the bottom of a screen. */
class BannerAdPresenter(activity: Activity) {
    private var type = 0
    private var label = ""

    fun setPlacement(type: Int, label: String?) {
        this.type = type
        this.label = label ?: ""
    }

    /** Puts the banner into [container]; nothing shows while the SDK is not started or the activity is gone. */
    fun showBanner(container: ViewGroup?, activity: Activity) {
        if (container == null || activity.isFinishing || activity.isDestroyed) return
        AdSdk.loadFeed("banner_${type}_$label")?.showIn(container)
    }
}
