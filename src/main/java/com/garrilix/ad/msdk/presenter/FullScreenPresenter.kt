package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.ad.msdk.helper.ADHelper
import unnamed.InterstitialAdListener

/** Shows the full-screen video ad of a position; its listener hears it show and close, or fail. */
class FullScreenPresenter private constructor() {
    fun showAd(position: Int, listener: InterstitialAdListener?, activity: Activity) {
        ADHelper.show(activity, "full_screen_$position", listener)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = FullScreenPresenter()
    }
}
