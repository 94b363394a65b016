/*
 * Backs the red-envelope home screen. requestRedHome loads the home info into redHomeInfoLiveData.
 * showRewardAd plays a reward ad. When an AdSkipEvent or TaskDoneEvent arrives with
 * RED_HOME_REFRESH, the chances are claimed and the home info is loaded again. The instance
 * registers on EventBus when built and unregisters in onCleared.
 */
package com.garrilix.walk.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.RewardAdListener
import unnamed.ResultCallback

class RedHomeViewModel : BaseViewModel() {

    val redHomeInfoLiveData = MutableLiveData<RedHomeInfoBean>()

    /**
     *插屏激励广告展示类
     */
    private var interAdPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * The guard avoids a second registration, which EventBus would reject.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * On success, the user sees a toast and the home info is reloaded, so the screen shows the
     * updated chances.
     */
    private fun requestRedHomeTaskLQ() {
        ApiRequest.create(this).requestRedHomeTask(ResultCallback({
            ToastHelper.showToast("恭喜获得红包雨机会2次！")
            requestRedHome()
        }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkip(event: AdSkipEvent?) {

        if (event != null) {
            // Both event types lead to the same claim, whichever way the ad flow ends. Events with
            // other codes are ignored.
            if (event.eventCode == EventCodes.RED_HOME_REFRESH) {
                requestRedHomeTaskLQ()
            }
        }


    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent?) {
        if (event != null && event.eventCode == EventCodes.RED_HOME_REFRESH) {
            requestRedHomeTaskLQ()
        }
    }

    fun showRewardAd(activity: Activity, position: Int) {


        // The presenter is fetched once and reused on later calls.
        if (interAdPresenter == null) {
            interAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        val adRequest = AdRequest(activity, 14000)
        adRequest.setAdInfo(position, "", "")
        adRequest.setCallback(null)
        interAdPresenter?.showAd(activity, adRequest.build(), RewardAdListener(adRequest))
    }

    fun requestRedHome() {

        ApiRequest.create(this).requestRedHome(
            ResultCallback({
                redHomeInfoLiveData.value = it
            })
        )
    }
}
