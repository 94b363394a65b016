package com.garrilix.walk.home.presenter

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.home.view.DpRewardView
import org.greenrobot.eventbus.EventBus
import unnamed.ApiCallback
import unnamed.ApiRequestHelper
import unnamed.DpRewardCallback
import unnamed.PrefsHelper
import unnamed.UserManager

/** The video-gold bubble over a video page: shows DpRewardView, reads its round from the server and opens its reward dialog when the full bubble is tapped. */
class DpRewardPresenter(private val activity: FragmentActivity) : DpRewardCallback {
    val view = DpRewardView(activity, this).also { it.setCallback(this) }

    fun start(savedInstanceState: Bundle?) {
        view.initView(savedInstanceState)
        view.show(activity)
        fetch()
    }

    /** Reads the round of the user from the server: its threshold, or that today is done. */
    fun fetch() {
        ApiRequest.create(this).dpReward(UserManager.getInstance().uid, "status", ApiCallback({
            if (it != null) view.onFetchSuccess(it, "") else view.onFetchFail("")
        }, { view.onFetchFail(it.errMsg) }))
    }

    /** Reads the user's gold again (KEY_USER_GOLD) and tells the pages that show it. */
    fun refresh() {
        ApiRequestHelper().requestAccountInfo(object : ApiRequestHelper.ResponseCallback<Any?> {
            override fun onSuccess(t: Any?, status: Int, msg: String?) {
                val gold = (t as? Map<*, *>)?.get("gold") ?: return
                PrefsHelper.putString("KEY_USER_GOLD", (gold as? Number)?.toLong()?.toString() ?: gold.toString())
                EventBus.getDefault().post(GoldUpdateEvent())
            }

            override fun onFailed(isServerErr: Boolean, code: Int, err: String?) {}
        })
    }

    override fun onClickReward() = view.showRewardDialog("video")

    override fun onDialogFinish() = fetch()

    fun release() = view.destroy()
}
