package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView

/** Base of the app's centred popups: a CenterPopupView that can put a feed ad into a container at its bottom. */
open class BaseCenterPopupView(context: Context?) : CenterPopupView(context) {

    /**
     * Shows a feed ad in [container], reported under the param's module and did. Without an
     * activity behind the popup the container is hidden and nothing loads.
     */
    fun showBottomAd(container: FrameLayout?, param: BottomADParam) {
        val host = findHostActivity(context)
        if (container == null) return
        if (host == null || host.isFinishing || host.isDestroyed) {
            container.visibility = View.GONE
            return
        }
        val presenter = FeedAdPresenter.getInstance(host)
        presenter.setParams(param.isDialog, param.module_type, param.did)
        presenter.showAd(host, container)
    }

    private fun findHostActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
