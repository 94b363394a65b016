/*
 * Runs one falling red-envelope round. requestRedFallInfo fetches the round info and stores its
 * countdown seconds. startCountDown then publishes the seconds left once a second, and sends -1
 * when time runs out. After an ad, the reward request sends totalRedNum, and the result reaches
 * the screen through redPackageLiveData. Ad outcomes come in as EventBus events on the main
 * thread. For that reason, the instance registers itself when it is built and unregisters in
 * onCleared.
 */
package com.garrilix.walk.redenveloprain.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.GoldDoubleSuccessEvent
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import java.util.Random
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.InterstitialAdListener
import unnamed.RewardAdListener
import unnamed.ResultCallback
import unnamed.ResultWithErrorCallback
import unnamed.UserManager

class RedEnvelopRainFallingViewModel : BaseViewModel() {
    val redFallInfoLiveData = MutableLiveData<OldRedFallInfoBean>()
    val redPackageLiveData = MutableLiveData<RedFallPackageBean>()
    val countDownLiveData = MutableLiveData<Long>()

    val adSuccessLiveData = MutableLiveData<Boolean>()

    val goldLiveData = MutableLiveData<GoldBean>()

    val adFailLiveData = MutableLiveData<Boolean>()

    val finishTaskLiveData = MutableLiveData<DailyTaskResultBean.Result?>()

      /**
       * Set by the caller before the reward request, and sent as the count in requestRedPackage.
       */
      var totalRedNum = 0

    private val random = Random()

    /**
     * Filled from the server's count_down, and read by startCountDown. If the info request has not
     * yet finished, it is still 0.
     */
    var countDownSeconds = 0
    var countDownTimer: CountDownTimer? = null

    /**
     *插屏激励广告展示类
     */
     private var interAdPresenter: BestInterFullRewardAdPresenter?=null

    //全屏
    private var fullScreenPresenter: FullScreenPresenter? = null

    /**
     * The check keeps this instance from being registered twice, which EventBus would reject with
     * an exception.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Reached from two paths: a TaskDoneEvent carrying RED_FALL_AD, and the close of the
     * full-screen ad. The result replaces redPackageLiveData.
     */
    private fun requestHbyMoney() {

        Log.e("zhangsan", "totalRedNum:" + totalRedNum)


        ApiRequest.create(this).requestRedPackage(UserManager.getInstance().uid, totalRedNum,
            ResultCallback({
                redPackageLiveData.value = it
            })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkip(event: AdSkipEvent?) {
        Log.e("zhangsan", "视频跳过")

        // -1 means the video failed to load
        if (event != null && event.eventCode == -1) {
            ToastHelper.showToast("视频加载失败")
            adFailLiveData.value = true
        } else {
            adSuccessLiveData.value = true
        }


    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the timer stops ticks from posting to LiveData after the ViewModel is gone.
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoubleSuccessEvent(event: GoldDoubleSuccessEvent?) {
        event?.let {
            // Events from any other position are ignored, so gold doubled elsewhere does not reach
            // this screen.
            if (it.position == 1081) {
                goldLiveData.value = it.data
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent?) {

        if (event != null) {
            if (event.eventCode == EventCodes.RED_FALL_AD) {

                requestHbyMoney()

                Log.e("zhangsan", "奖励视频观看完成--")

            }
        }
    }

    fun requestRedFallInfo() {
        ApiRequest.create(this)
            .requestRedFallInfo(
                ResultWithErrorCallback({
                    // The seconds are stored before the LiveData is posted. An observer that
                    // starts the countdown from this update therefore sees the new value.
                    countDownSeconds = it?.count_down!!
                    redFallInfoLiveData.value = it
                }, {

                })
            )
    }

    fun requestFinishDailyTaskResult() {
        ApiRequest.create(this).requestFinishDailyTask(ResultWithErrorCallback({
            finishTaskLiveData.value = it
        }, {
            // Null tells observers the request failed, as distinct from a result.
            finishTaskLiveData.value = null
        }))
    }

    fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer =
            object : CountDownTimer(countDownSeconds * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 9500 ms left is shown as 9.
                    countDownLiveData.value = millisUntilFinished / 1000
                }

                override fun onFinish() {
                    countDownTimer?.cancel()
                    // -1 marks the end. Tick values are never negative, so it cannot be confused
                    // with one.
                    countDownLiveData.value = -1L
                }
            }.start()
    }
/**
 * rewardType 0 uses the reward presenter and returns. The reward then comes through events. Any
 * other value shows a full-screen ad, and the reward is requested only when that ad closes.
 */
fun showRewardAd(activity: Activity, position: Int, rewardType:Int) {

    if (rewardType == 0) {

            if (interAdPresenter == null) {
                interAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
            }
            val adRequest = AdRequest(activity, 14000)
            adRequest.setAdInfo(position, "", "")
            adRequest.setCallback(null)
            interAdPresenter?.showAd(activity, adRequest.build(), RewardAdListener(adRequest))
            return

    }
    fullScreenPresenter = FullScreenPresenter.create(activity)
    fullScreenPresenter?.showAd(position, object : InterstitialAdListener {
        override fun onAdShow() {

        }

        override fun onAdClose() {
            requestHbyMoney()
        }

        override fun onAdFail() {

        }


    }, activity)
}
}
