package com.ralrolio.common_business.redenveloprain.viewmodel

import android.Manifest
import android.app.Activity
import android.os.CountDownTimer
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.EventCode
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.ralrolio.common_business.redenveloprain.auth.RedEnvelopeRainAuthProxy
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.ApiCallback
import unnamed.EventTracker
import unnamed.PrefsHelper
import unnamed.ResultCallback
import unnamed.RewardAdListener
import unnamed.UserManager
import unnamed.YiDunVerifyListener
import unnamed.YiDunVerifyModel

/**
 * The red-rain home's data and steps: the server's red money, chances, cooldown and tasks; the
 * ads that start a game or do a task; the account binds of the withdraw engine; and the red-rain
 * withdrawal with its captcha and phone checks.
 */
class RedEnvelopRainViewModel : WithdrawBaseViewModel() {
    val firstEnterInfo = MutableLiveData<FirstEnterInfoBean>()
    val withdrawInfo = MutableLiveData<RedWithdrawInfoBean>()
    val redInfo = MutableLiveData<RedInfoBean>()
    val expireText = MutableLiveData<String>()
    val submitText = MutableLiveData<String>()
    val luckyRainWon = MutableLiveData<Boolean>()
    val fallingRainStart = MutableLiveData<Boolean>()
    val dismissDialog = MutableLiveData<Boolean>()
    val taskRewardResult = MutableLiveData<Int>()
    val rewardLaunchResult = MutableLiveData<Int>()
    val alipayBindResult = MutableLiveData<Int>()
    val wechatBindResult = MutableLiveData<Any?>()
    val withdrawResult = MutableLiveData<Any>()
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val locationResult = MutableLiveData<MutableList<String>>()
    var countDownTimer: CountDownTimer? = null
    private var expireTimer: CountDownTimer? = null
    private var enterPending = false
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
        init(activity)
    }

    /** Reloads the home; type 1 after a bind, which the server answers with the sign guide. */
    fun refreshData(type: Int) {
        ApiRequest.create(this).redRainInfo(type, ResultCallback { info ->
            info ?: return@ResultCallback
            PrefsHelper.putString("bind_avatar", info.user_pic ?: "")
            redInfo.value = info
            if (enterPending) {
                enterPending = false
                firstEnterInfo.value = FirstEnterInfoBean(if (info.is_zf == true || info.is_wx == true) 2 else 0, info.is_zf, info.is_wx)
            }
        })
    }

    /** The page came into view: its entry state is told with the next load. */
    fun refreshOnVisible() {
        enterPending = true
    }

    /** Reports a done step (its code) towards the red-rain tasks. */
    fun reportTaskStep(activity: Activity, code: Int) {
        ApiRequest.create(this).redRainTaskStep(code.toString(), ResultCallback { if (it != null) redInfo.value = it })
    }

    /** A reward video at the code: its reward starts a game (RED_RAIN_WITHDRAW) or does the video task. */
    fun showRewardAd(activity: Activity, code: Int) {
        val request = AdRequest(activity, 14000)
        request.setAdInfo(code, "", "")
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), RewardAdListener(request))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent) {
        when (event.eventCode) {
            EventCode.RED_RAIN_WITHDRAW -> fallingRainStart.value = true
            EventCode.RED_RAIN_TASK -> taskRewardResult.value = event.eventCode
        }
    }

    fun startTask(renWuId: String) {
        ApiRequest.create(this).redRainTaskStep("start_$renWuId", ResultCallback { })
    }

    fun recordTaskClick(renWuId: String?) {
        EventTracker.getInstance().onEvent(activity, "red_rain_task_$renWuId")
    }

    /** Claims a done task's chances. */
    fun finishTask(id: String) {
        ApiRequest.create(this).redRainTaskReward(id, ApiCallback({ luckyRainWon.value = true }) { ToastHelper.showToast(it.errMsg) })
    }

    /** Counts the cooldown down on the start button; "-1" when a game may start again. */
    fun startCountdown(seconds: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(left: Long) {
                submitText.value = String.format("%02d:%02d后可再次开抢", left / 1000 / 60, left / 1000 % 60)
            }

            override fun onFinish() {
                submitText.value = "-1"
            }
        }.start()
    }

    /** The time left before the red money expires, in seconds. */
    fun updateNextTime(seconds: Long) {
        expireTimer?.cancel()
        expireTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(left: Long) {
                val secondsLeft = left / 1000
                expireText.value = String.format("%d天%02d:%02d:%02d", secondsLeft / 86400, secondsLeft / 3600 % 24, secondsLeft / 60 % 60, secondsLeft % 60)
            }

            override fun onFinish() {
                refreshData(0)
            }
        }.start()
    }

    /** The red money is full: the server's withdrawal of it. */
    fun withdrawWhenFull() {
        ApiRequest.create(this).redWithdrawInfo(ApiCallback({ if (it != null) withdrawInfo.value = it }) { ToastHelper.showToast(it.errMsg) })
    }

    fun withdraw(money: String, tid: String, type: String, prepay: String, payType: String) {
        ApiRequest.create(this).redWithdraw(money, tid, type, prepay, payType,
            ApiCallback({ if (it != null) withdrawResult.value = it }) { withdrawResult.value = it })
    }

    /** The captcha of the withdrawal; a pass is told as a YiDunVerifyBean on withdrawResult. */
    fun verifyCaptcha(activity: Activity, captchaId: String?, verifyMode: String?) {
        val id = captchaId ?: ""
        val mode = if (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == verifyMode) CaptchaConfiguration.ModeType.MODE_CAPTCHA
        else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
        val configuration = CaptchaConfiguration.Builder().captchaId(id).mode(mode).listener(object : CaptchaListener {
            override fun onReady() {}
            override fun onError(code: Int, msg: String) = ToastHelper.showToast(msg)
            override fun onClose(closeType: Captcha.CloseType) {}
            override fun onValidate(result: String, validate: String, msg: String) {
                if (validate.isEmpty()) return
                ApiRequest.create(this@RedEnvelopRainViewModel).captchaVerify(UserManager.getInstance().uid, validate, id,
                    ApiCallback({ if (it?.result == true) withdrawResult.value = it }) { withdrawResult.value = it })
            }
        }).timeout(10000).build(activity)
        Captcha.getInstance().init(configuration).validate()
    }

    /** The one-tap phone check, through the red rain's verify proxy; a pass is told on phoneVerifyResult. */
    fun verifyPhone(activity: Activity) {
        val proxy = RedEnvelopeRainAuthProxy(activity, object : YiDunVerifyListener<Any> {
            override fun onVerifySuccess(result: Any?, type: Int) {
                if ((result as? YiDunVerifyBean)?.result == true) phoneVerifyResult.value = true
            }

            override fun onVerifyFail(message: String?, type: Int) = ToastHelper.showToast(message ?: "本机号码校验失败")
        })
        proxy.trackEvent("red_rain_phone_verify", "start")
        YiDunAuthUtil.instance.verifyPhone { token, accessToken ->
            if (token.isEmpty()) ToastHelper.showToast("本机号码校验失败") else YiDunVerifyModel(proxy).submitVerify(token, accessToken)
        }
    }

    /** The red money is full and no more can be won: the page reloads. */
    fun confirmMoneyOver() {
        dismissDialog.value = true
        refreshData(0)
    }

    fun bindAlipay() = startBindZfb()

    fun bindPay(code: Int) = startBindWx()

    override fun onBindZfbSuccess() {
        alipayBindResult.value = 200
    }

    override fun onBindZfbFail(msg: String?) {
        alipayBindResult.value = 0
    }

    override fun onBindWxSuccess(bean: WechatBean?) {
        wechatBindResult.value = bean
    }

    override fun onBindWxFail(msg: String?) {
        wechatBindResult.value = msg
    }

    /** Asks for the location (request 1002); the fragment reads it when granted. */
    fun requestLocation(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1002)
    }

    fun reportLocation(gps: String, ip: String) {
        ApiRequest.create(this).submitLocation(gps, ip, ResultCallback { })
    }

    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
        expireTimer?.cancel()
    }
}
