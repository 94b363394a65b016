package com.ralrolio.common_business.ninelottery_zfb.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbNineLotteryResultBean
import com.garrilix.common.bean.ZfbPayOrderBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.ralrolio.common_business.ninelottery.viewmodel.LotteryLight
import unnamed.ApiCallback

/** The Alipay pay-to-play lottery: its data, the Alipay order, the paid draw and its light, and the prize's withdrawal to Alipay. */
class ZfbNineLotteryViewModel : WithdrawBaseViewModel() {
    private val lotteryData = MutableLiveData<ZfbNineLotteryBean>()
    private val lotteryResult = MutableLiveData<ZfbNineLotteryResultBean>()
    private val withdrawVisible = MutableLiveData<Boolean>()
    private val lotteryUpdate = MutableLiveData<ZfbNineLotteryBean>()
    private val lotteryRunningState = MutableLiveData<Boolean>()
    private val autoLotteryFlag = MutableLiveData<Boolean>()
    private val dailyTaskResult = MutableLiveData<DailyTaskResultBean.Result>()
    private val aliPayResult = MutableLiveData<ZfbPayOrderBean>()
    private val light = LotteryLight()
    private var running = false
    private var withdrawData: ZfbWithdrawInfoData? = null

    fun lotteryData(): LiveData<ZfbNineLotteryBean> = lotteryData
    fun lotteryResult(): LiveData<ZfbNineLotteryResultBean> = lotteryResult
    fun withdrawVisible(): LiveData<Boolean> = withdrawVisible
    fun lotteryUpdate(): LiveData<ZfbNineLotteryBean> = lotteryUpdate
    fun lotteryRunningState(): LiveData<Boolean> = lotteryRunningState
    fun autoLotteryFlag(): LiveData<Boolean> = autoLotteryFlag
    fun withdrawInfo(): LiveData<WithdrawInfoBean> = getWithdrawInfoLiveData()
    fun dailyTaskResult(): LiveData<DailyTaskResultBean.Result> = dailyTaskResult
    fun aliPayResult(): LiveData<ZfbPayOrderBean> = aliPayResult

    /** Loads the lottery (the first page of it, of the Alipay lottery's kind). */
    fun loadLotteryData(page: String, kind: String) {
        ApiRequest.create(this).zfbLottery(ApiCallback({ bean ->
            bean?.let {
                lotteryData.value = it
                autoLotteryFlag.value = it.pay_status == 1
            }
        }) { ToastHelper.showToast(it.errMsg) })
    }

    fun isLotteryRunning(): Boolean = running

    /** Today's Alipay order; the page pays it. */
    fun payLottery() {
        ApiRequest.create(this).zfbLotteryPay(ApiCallback({ order -> order?.let { aliPayResult.value = it } }) {
            ToastHelper.showToast(it.errMsg)
        })
    }

    /** The paid draw: the server's result, the light to its cell, then its withdrawal. */
    fun startLottery() {
        running = true
        ApiRequest.create(this).zfbLotteryDraw(ApiCallback({ result ->
            if (result == null) {
                running = false
                return@ApiCallback
            }
            lotteryResult.value = result
            lotteryData.value?.pay_status = 0
            light.run(result.index, { cell ->
                lotteryData.value?.list?.forEachIndexed { i, data -> data.select = i == cell }
                lotteryRunningState.value = true
            }) {
                running = false
                lotteryRunningState.value = false
                withdrawVisible.value = true
            }
        }) {
            running = false
            ToastHelper.showToast(it.errMsg)
            refresh()
        })
    }

    /** The lottery's state again after a refused draw. */
    private fun refresh() {
        ApiRequest.create(this).zfbLottery(ApiCallback({ bean -> bean?.let { lotteryUpdate.value = it } }) {})
    }

    fun withdrawData(): ZfbWithdrawInfoData? = withdrawData

    fun setWithdrawData(data: ZfbWithdrawInfoData?) {
        withdrawData = data
    }

    /** Withdraws the prize to Alipay through the withdraw engine's lottery endpoint; the page shows the success. */
    fun startWithdraw(activity: Activity, info: WithdrawInfoBean, withdrawType: Int) {
        if (getActivity() == null) init(activity)
        info.pay_type = ALIPAY
        setNineLottery(true)
        setCallback { code, _ ->
            if (code == WITHDRAWN) {
                ApiRequest.create(this).dailyTask(ApiCallback({ dailyTaskResult.value = it }) {})
            }
        }
        verifyAndWithdraw(info, withdrawType)
    }

    /** Stops the light and any draw under way. */
    fun release() {
        light.cancel()
        running = false
    }

    companion object {
        private const val ALIPAY = 2
        /** What the withdraw engine's callback reports once the money is withdrawn. */
        private const val WITHDRAWN = 9
    }
}
