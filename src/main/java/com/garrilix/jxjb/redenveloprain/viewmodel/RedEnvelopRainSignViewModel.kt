/*
 * Loads sign info from the server into signInfo. After a reward video started with a page code, it
 * sets fallingStart when a TaskDoneEvent with that code arrives. The EventBus subscription starts
 * in init and ends in onCleared, so it lasts as long as the view model.
 */
package com.garrilix.jxjb.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RedSignInfoBean
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.PrefsHelper
import unnamed.ResultCallback
import unnamed.RewardAdListener

/** The red-rain sign dialog's red money from the server, and "go" (a video at its code, then a game). */
class RedEnvelopRainSignViewModel : BaseViewModel() {
    val signInfo = MutableLiveData<RedSignInfoBean?>()
    val fallingStart = MutableLiveData<Boolean>()
    /**
     * Zero until showRewardAd runs. Zero is never matched, so events that arrive before any video
     * are ignored.
     */
    private var pageCode = 0

    init {
        EventBus.getDefault().register(this)
    }

    fun requestSignInfoByType(type: String) {
        ApiRequest.create(this).redSignInfo(type, ResultCallback { info ->
            info?.uGold?.let { PrefsHelper.putString("random_money", it) }
            signInfo.value = info
        })
    }

    fun requestSignInfo() = requestSignInfoByType("0")

    /** A reward video at the code; its reward starts the red rain. */
    fun showRewardAd(activity: Activity, code: Int) {
        pageCode = code
        val request = AdRequest(activity, 14000)
        request.setAdInfo(code, "", "")
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), RewardAdListener(request))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent) {
        // Only an event whose code equals the last code passed to showRewardAd starts the falling.
        if (pageCode != 0 && event.eventCode == pageCode) fallingStart.value = true
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
