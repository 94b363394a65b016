package com.ralrolio.common_business.ninelottery.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.RewardPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.NineLotteryResultBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.GoldCallback
import unnamed.RewardAdListener

/** The cash nine-grid lottery: its data, the draw video and the draw, the running light, videos for more draws and gifts, and the cash prize's withdrawal. */
class NineLotteryViewModel : WithdrawBaseViewModel() {
    /** The lottery as loaded: cells, ticker and counts. */
    val lotteryLiveData = MutableLiveData<NineLotteryBean>()
    /** The counts changed (the same bean). */
    val bindLiveData = MutableLiveData<NineLotteryBean>()
    /** A draw's light stopped: its result is to be shown. */
    val resultReadyLiveData = MutableLiveData<Boolean>()
    /** The light moved. */
    val refreshLiveData = MutableLiveData<Boolean>()
    /** Draws were added: auto mode may go on. */
    val autoStartLiveData = MutableLiveData<Boolean>()
    /** The cash prize's withdrawal went through. */
    val withdrawLiveData: MutableLiveData<WithdrawInfoBean>
        get() = getWithdrawInfoLiveData()
    /** The daily withdraw tasks, after a withdrawal. */
    val taskLiveData = MutableLiveData<DailyTaskResultBean.Result>()
    /** The last draw. */
    val resultLiveData = MutableLiveData<NineLotteryResultBean>()
    /** The gift of the last draw, claimed after its video: its gold and the did that doubles it. */
    val giftLiveData = MutableLiveData<GoldBean>()

    private val light = LotteryLight()
    private var running = false
    private var withdrawData: WithdrawInfoData? = null

    /** Loads the lottery (the first page of it, of the cash lottery's kind). */
    fun fetchData(page: String, kind: String) {
        ApiRequest.create(this).nineLottery(ApiCallback({ bean -> bean?.let { lotteryLiveData.value = it } }) {
            ToastHelper.showToast(it.errMsg)
        })
    }

    /** Keeps the page's activity for the videos and the withdrawal; true while a draw is under way (no auto start then). */
    fun tryLoadLottery(activity: Activity): Boolean {
        if (getActivity() == null) init(activity)
        return running
    }

    fun isLotteryRunning(): Boolean = running

    /** The draw video; its reward draws. */
    fun showDrawVideo() {
        val activity = getActivity() ?: return
        running = true
        playVideo(activity, POSITION_DRAW, lotteryLiveData.value?.lingqu_ad_type ?: 0, { requestLottery() }) { running = false }
    }

    /** One draw: the server's result, then the light runs to its cell. */
    fun requestLottery() {
        running = true
        ApiRequest.create(this).nineLotteryDraw(ApiCallback({ result ->
            if (result == null) {
                running = false
                return@ApiCallback
            }
            resultLiveData.value = result
            lotteryLiveData.value?.let {
                it.cxjdj_num = result.cxjdj_num
                bindLiveData.value = it
            }
            light.run(result.index, { cell ->
                lotteryLiveData.value?.list?.forEachIndexed { i, data -> data.select = i == cell }
                refreshLiveData.value = true
            }) {
                running = false
                resultReadyLiveData.value = true
            }
        }) {
            running = false
            ToastHelper.showToast(it.errMsg)
        })
    }

    /** A video at [position] (20081: more draws, 20080: the gift of the last draw); [done] runs after its reward is in. */
    fun requestAd(activity: Activity, position: Int, type: Int, done: () -> Unit) {
        playVideo(activity, position, type, {
            if (position == POSITION_GIFT) claimGift(done) else addDraws(done)
        }) {}
    }

    private fun addDraws(done: () -> Unit) {
        ApiRequest.create(this).nineLotteryAdDraws(ApiCallback({ bean ->
            val current = lotteryLiveData.value
            if (bean != null && current != null) {
                current.cxjdj_num = bean.cxjdj_num
                current.lingqu_ad_type = bean.lingqu_ad_type
                bindLiveData.value = current
                autoStartLiveData.value = true
            }
            done()
        }) { ToastHelper.showToast(it.errMsg) })
    }

    private fun claimGift(done: () -> Unit) {
        ApiRequest.create(this).nineLotteryGift(ApiCallback({ gold: GoldBean? ->
            gold?.let { giftLiveData.value = it }
            done()
        }) { ToastHelper.showToast(it.errMsg) })
    }

    private fun playVideo(activity: Activity, position: Int, type: Int, rewarded: () -> Unit, skipped: () -> Unit) {
        RewardPresenter.getInstance(activity).apply {
            setRewardParams(position, "", "")
            setGoldCallback(object : GoldCallback {
                override fun onGoldSuccess(bean: GoldBean?, did: String?) {}

                override fun onAdEvent(event: String?) {
                    when (event) {
                        RewardAdListener.EVENT_REWARD -> rewarded()
                        RewardAdListener.EVENT_SKIPPED -> skipped()
                    }
                }
            })
            loadReward(type, activity)
        }
    }

    /** After a shown result: the daily withdraw tasks again. */
    fun refreshResult() {
        ApiRequest.create(this).dailyTask(ApiCallback({ taskLiveData.value = it }) {})
    }

    fun getWithdrawData(): WithdrawInfoData? = withdrawData

    fun setWithdrawData(data: WithdrawInfoData?) {
        withdrawData = data
    }

    /** Withdraws the cash prize through the withdraw engine (its lottery endpoint; the page shows the success). */
    fun submitWithdraw(activity: Activity, info: WithdrawInfoBean, payType: Int) {
        if (getActivity() == null) init(activity)
        if (info.pay_type == null) info.pay_type = payType
        setNineLottery(true)
        setCallback { code, _ -> if (code == WITHDRAWN) refreshResult() }
        verifyAndWithdraw(info, 1)
    }

    /** Stops the light and any draw under way. */
    fun reset() {
        light.cancel()
        running = false
    }

    companion object {
        private const val POSITION_DRAW = 20082
        private const val POSITION_GIFT = 20080
        /** What the withdraw engine's callback reports once the money is withdrawn. */
        private const val WITHDRAWN = 9
    }
}
