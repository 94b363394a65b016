/*
 * Drives one withdrawal from request to result: it checks that the chosen WeChat (pay type 1) or
 * Alipay (pay type 2) account is bound, runs the captcha or phone checks, sends the request and
 * publishes the outcome. Each step that needs outside input (account binding, captcha, SMS screen)
 * ends the current call, and the matching success callback or EventBus event re-enters
 * verifyAndWithdraw or verifyAndWithdrawBySelectType, as withdrawMode records. withdrawInfo is the
 * shared state: each step sets a flag on it so the next pass skips that step. The view learns of
 * progress through the LiveData fields and the integer callback.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiCallback
import unnamed.AppLog
import unnamed.UserManager
import unnamed.ZfbBindHelper
import unnamed.WxBindCallback
import unnamed.WxLoginPresenter
import unnamed.ZfbBindCallback
import java.lang.ref.WeakReference
import com.garrilix.common.utils.RouterUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.common.withdraw.dialog.WithdrawTipDialog

/**
 * View model that subclasses reuse; init(activity) must run first, because the bind helpers, the
 * SMS screen, the captcha and the popups all need the activity it stores.
 */
open class WithdrawBaseViewModel : BaseViewModel(), WxBindCallback, ZfbBindCallback {

    private val logTag: String = "lanxi"
    // 0: verifyAndWithdraw，1: verifyAndWithdrawBySelectType
    private var withdrawMode = 0
    /**
     * Stored by both verify methods and only read back through getWithdrawScene; no step here
     * branches on it.
     */
    private var withdrawScene = 0
    /**
     * Both helpers are created in init, so before init the bind calls do nothing.
     */
    private var wxBindHelper: WxLoginPresenter? = null
    private var zfbBindHelper: ZfbBindHelper? = null
    /**
     * withDraw checks nineLottery first, so nineLottery wins when both flags are set.
     */
    private var taskWithdraw = false
    private var nineLottery = false
    private var directPayTypeMode = false
    /**
     * Set to true when a verify method starts, and false when the flow ends, fails or is
     * cancelled, so the view can ignore a second tap.
     */
    private var withdrawing = false
    /**
     * When true, verifyAndWithdrawBySelectType shows the pay type popup first. A non-zero choice
     * sets it back to false, so the next pass goes straight to the bind checks.
     */
    private var payDialogEnabled = false
    /**
     * The weak reference feeds the helpers and the captcha builder; the strong activity field
     * feeds the popups and the liveness check, and clear() sets only the strong one to null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var activity: Activity? = null
    /**
     * The request in progress; the callbacks change its bind, verify and prepay flags as each step
     * passes.
     */
    private var withdrawInfo: WithdrawInfoBean? = null
    /**
     * No-op until setCallback. The code sends 0 on failure or cancel, 5 after Alipay binds, 6
     * after WeChat binds, 7 after the captcha passes, 8 after the phone check passes and 9 when a
     * final result arrives.
     */
    private var callback: (Int, Any?) -> Unit = { _, _ -> }
    /**
     * Carries the pay type of an unbound account, for the view to handle, when the popup path
     * finds the account unbound.
     */
    private val payTypeLiveData = MutableLiveData<Int>()
    /**
     * checkVerifyBeforeWithdraw posts true on this and on phoneVerifyLiveData; nothing here calls
     * showCaptcha or yiDunVerifyPhone itself.
     */
    private val captchaLiveData = MutableLiveData<Boolean>()
    private val phoneVerifyLiveData = MutableLiveData<Boolean>()
    /**
     * Gets the request after a final (non-prepay) result, with tips and answerTips filled from the
     * server.
     */
    private val withdrawInfoLiveData = MutableLiveData<WithdrawInfoBean>()
    private val taskResultLiveData = MutableLiveData<WithdrawResult>()
    private val payTypeUpdateLiveData = MutableLiveData<Int>()
    private val phoneBindLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true instead of sending the real withdrawal when a pre-withdrawal succeeds and the
     * bean asks for a video.
     */
    private val needVideoLiveData = MutableLiveData<Boolean>()
    /**
     * Built once on the first showCaptcha and reused on later calls.
     */
    private var captchaListener: CaptchaListener? = null
    /**
     * Empty unless an SMS auth screen opened by this instance is pending.
     */
    private var authPosition = ""

    /**
     * Open for subclasses. Unregistering matters because the bus keeps a reference to every
     * registered subscriber.
     */
    open fun clear(){
        Log.e(logTag, "eventbus-unregister:" + javaClass.simpleName)
        EventBus.getDefault().unregister(this)
        activity = null
    }

    /** The page that owned the view model is gone: it stops hearing events and lets go of the activity. */
    override fun onCleared() {
        super.onCleared()
        clear()
    }

    /**
     * The isRegistered guard lets init run more than once, because EventBus throws when the same
     * subscriber registers twice.
     */
    fun init(activity: Activity){
        this.activity = activity
        activityRef = WeakReference(activity)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityRef?.get()?.let {
            YiDunAuthUtil.instance.init(it){}
            wxBindHelper = WxLoginPresenter(it, this);
            zfbBindHelper = ZfbBindHelper(it, this)
        }
    }

    fun getActivity(): Activity?{
        return activity
    }

    /**
     * The event's position is compared with the class's simple name, the same text startBindWx
     * passes to startLogin, so only view models of that class take the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        Log.e(logTag, "绑定微信成功--simpleName:" + javaClass.simpleName)
        if (event != null && !TextUtils.isEmpty(event.code) && TextUtils.equals(javaClass.simpleName,event.position)) {
            event.code?.let {
                submitWxCode(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        Log.e(logTag, "认证成功--authPosition:" + authPosition)
        event?.let {
            // authPosition is set in onVerifyPhoneFail just before the SMS auth screen opens, and
            // the screen answers with it. Only the instance that opened it resumes, once.
            if(authPosition.isNotEmpty() && authPosition == it.position){
                authPosition = ""
                onVerifyPhoneSuccess()
            }
        }
    }

    fun getWithdrawInfo(): WithdrawInfoBean?{
        return withdrawInfo;
    }

    fun isWithdrawing(): Boolean{
        return withdrawing;
    }

    fun getCaptchaLiveData(): MutableLiveData<Boolean> {
        return captchaLiveData
    }

    fun getWithdrawInfoLiveData(): MutableLiveData<WithdrawInfoBean> {
        return withdrawInfoLiveData
    }

    fun getNeedVideoLiveData(): MutableLiveData<Boolean> {
        return needVideoLiveData
    }

    fun getPhoneVerifyLiveData(): MutableLiveData<Boolean> {
        return phoneVerifyLiveData
    }

    fun getWithdrawScene():Int{
        return withdrawScene
    }

    /**
     * The simple class name goes out as the position, and onBindWxEvent later matches on it.
     */
    fun startBindWx() {
        AppConfig.instance.setDialogShowing(true)
        wxBindHelper?.startLogin(javaClass.simpleName)
    }

    fun setNineLottery(nineLottery: Boolean) {
        this.nineLottery = nineLottery
    }

    fun setTaskWithdraw(taskWithdraw: Boolean) {
        this.taskWithdraw = taskWithdraw
    }

    /**
     * Clearing is_verify_phone stops checkVerifyBeforeWithdraw from asking again on the re-entry.
     * Nothing happens if no request is stored.
     */
    fun onVerifyPhoneSuccess() {
        withdrawInfo?.let {
            it.is_verify_phone = false
            callback.invoke(8,null)
            if(withdrawMode == 0){
                verifyAndWithdraw(withdrawInfo,0)
            }else{
                verifyAndWithdrawBySelectType(withdrawInfo,0)
            }
        }
    }

    /**
     * The WeChat account always counts as bound from here on, but the flow resumes only when
     * wxBindHelper.state is 0.
     */
    override fun onBindWxSuccess(bean: WechatBean?) {
        callback.invoke(6, null)
        withdrawInfo?.let {
            it.bind_wx = true
            payTypeUpdateLiveData.value = withdrawInfo?.pay_type
            if (wxBindHelper != null && wxBindHelper?.state == 0) {
                if(withdrawMode == 0){
                    verifyAndWithdraw(withdrawInfo,0)
                }else{
                    verifyAndWithdrawBySelectType(withdrawInfo,0)
                }
            }
        }
    }

    fun getPhoneBindLiveData(): MutableLiveData<Boolean> {
        return phoneBindLiveData
    }

    /**
     * Routes to the lottery or task endpoint by flag, otherwise calls the common endpoint. All
     * three send numbers as text and finish in a result handler or in onWithdrawFail.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withDraw(txInfoBean: WithdrawInfoBean?) {
        if (nineLottery){
            withDrawForNineLottery(txInfoBean)
            return
        }

        if (taskWithdraw) {
            withDrawForTask(txInfoBean)
            return
        }

        Log.e(logTag, "请求提现---")
        ApiRequest.create(this).withdraw(
            txInfoBean?.withdraw_id,
            txInfoBean?.money?.toFloat().toString(),
            txInfoBean?.prepay.toString(),
            txInfoBean?.type ?: "",
            txInfoBean?.pay_type.toString(),
            ApiCallback(
                {
                    handleWithdrawResult(txInfoBean,it)
                }
            ) {
                onWithdrawFail(it)
            })
    }

    fun getTaskResultLiveData(): MutableLiveData<WithdrawResult> {
        return taskResultLiveData
    }

    fun getPayTypeLiveData(): MutableLiveData<Int> {
        return payTypeLiveData
    }

    /**
     * When either token comes back empty, the flow falls back to the SMS auth screen through
     * onVerifyPhoneFail; otherwise the server checks the tokens.
     */
    fun yiDunVerifyPhone() {
        YiDunAuthUtil.instance.verifyPhone { token, accessToken ->
            if (token.isEmpty() || accessToken.isEmpty()) {
                onVerifyPhoneFail("", "")
            } else {
                startPhoneAuth(token, accessToken)
            }
        }
    }

    fun setWithdrawing(withdrawing: Boolean) {
        this.withdrawing = withdrawing
    }

    fun setPayDialogEnabled(payDialogEnabled: Boolean) {
        this.payDialogEnabled = payDialogEnabled
    }

    /**
     * Entry point for mode 0. Example: pay_type 2 with bind_zfb false opens the Alipay binding and
     * returns. onBindZfbSuccess sets bind_zfb true and calls this again, and this pass reaches
     * checkVerifyBeforeWithdraw. Pay types other than 1 and 2 need no binding.
     */
    fun verifyAndWithdraw(txInfoBean: WithdrawInfoBean?,withdrawScene: Int = 0) {
        withdrawing = true
        withdrawMode = 0
        this.withdrawScene = withdrawScene
        if (txInfoBean == null) return
        withdrawInfo = txInfoBean
        when (txInfoBean.pay_type) {
            1 -> { //微信
                if(!txInfoBean.bind_wx){
                    if(directPayTypeMode){
                        payTypeLiveData.value = txInfoBean.pay_type
                    }else{
                        startBindWx()
                    }
                    return;
                }
            }
            2 -> {//支付宝
                if(!txInfoBean.bind_zfb){
                    if(directPayTypeMode){
                        payTypeLiveData.value = txInfoBean.pay_type
                    }else{
                        startBindZfb()
                    }
                    return;
                }
            }
        }
        // Runs only after the required account has been found bound.
        checkVerifyBeforeWithdraw(txInfoBean)
    }

    fun submitWxCode(code: String) {
        wxBindHelper?.verifyCode(code)
    }

    fun setCallback(callback: (Int, Any?) -> Unit) {
        this.callback = callback
    }

    fun getCallback(): (Int, Any?) -> Unit {
        return callback
    }

    /**
     * The binding opens in the COMMON_WITHDRAW scene; the result comes back through
     * onBindZfbSuccess or onBindZfbFail.
     */
    fun startBindZfb() {
        AppConfig.instance.setDialogShowing(true)
        zfbBindHelper?.showBindZfb(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
    }

    /**
     * Ends the flow; withdrawInfo keeps bind_wx false, so a retry asks for binding again.
     */
    override fun onBindWxFail(msg: String?) {
        withdrawing = false
        ToastHelper.showToast("绑定失败，请稍后再试！");
        callback.invoke(0, null)
    }

    /**
     * Unlike the WeChat path, this resumes the flow with no helper state check.
     */
    override fun onBindZfbSuccess() {
        callback.invoke(5, null)
        withdrawInfo?.let {
            it.bind_zfb = true
            payTypeUpdateLiveData.value = withdrawInfo?.pay_type
            if(withdrawMode == 0){
                verifyAndWithdraw(withdrawInfo,0)
            }else{
                verifyAndWithdrawBySelectType(withdrawInfo,0)
            }
        }
    }

    override fun onBindZfbFail(msg: String?) {
        withdrawing = false
        ToastHelper.showToast("绑定失败，请稍后再试！");
        callback.invoke(0, null)
    }

    fun getWithdrawMode(): Int {
        return withdrawMode
    }

    /**
     * Builds the captcha only when withdrawInfo has a captcha_id; with none, the call only marks
     * the dialog as showing.
     */
    fun showCaptcha(){
        AppConfig.instance.setDialogShowing(true)
        if(captchaListener == null){
            captchaListener = object : CaptchaListener {
                // A user close ends the flow and sends 0. A tip close only clears withdrawing. A
                // success close does nothing here, because onValidate drives the next step.
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            AppLog.log(logTag, "YiDunVerify onClose 用户关闭验证码 ");
                            setWithdrawing(false)
                            callback.invoke(0, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            AppLog.log(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ");
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            setWithdrawing(false)
                            AppLog.log(logTag, "YiDunVerify onClose loading关闭");
                        }
                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(logTag, "YiDunVerify code = $code msg = $msg");
                }

                override fun onReady() {
                    AppLog.log(logTag, "YiDunVerify onReady");
                }

                // A non-empty validate token goes to the server in yiDunVerify; an empty one is
                // reported as a failure.
                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(logTag, "YiDunVerify result = $result validate = $validate msg = $msg");
                    if(!TextUtils.isEmpty(validate)){
                        AppLog.log(logTag, "YiDunVerify 验证成功 ");
                        yiDunVerify(validate,withdrawInfo?.captcha_id ?: "");
                    }else{
                        AppLog.log(logTag, "YiDunVerify 验证失败 ");
                        reportYiDunVerifyError()
                    }
                }

            }
        }
        if(!TextUtils.isEmpty(withdrawInfo?.captcha_id)){
            val captchaId = withdrawInfo?.captcha_id ?: ""
            // verify_mode is compared with the enum's name, so any other text selects the no-sense
            // mode.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawInfo?.verify_mode
            AppLog.log(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha");
            val configuration: CaptchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(if (!isModeCaptcha) CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE else CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.instance.isDebug())
                .build(activityRef?.get())
            // The captcha is initialised with this configuration and then started, so each call
            // applies the current captcha_id and mode.
            Captcha.getInstance().init(configuration).validate()
        }
    }

    /**
     * 上报易盾验证失败，服务端返回需要退出验证时关闭验证码
     */
    fun reportYiDunVerifyError(){
        // The flow ends (callback 0 and the captcha destroyed) only when the server sets
        // captcha_verify_out. Any text it sends is shown either way. destroy is wrapped in try so
        // a failure there does not stop the toast.
        ApiRequest.create(this).captchaFail(ApiCallback({
            it?.let {
                if(it.captcha_verify_out == true){
                    callback.invoke(0, null)
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if(!it.captcha_verify_out_text.isNullOrEmpty()){
                    ToastUtils.showToast(it.captcha_verify_out_text)
                }
            }
        }, { fail: RequestFailModel ->
            ToastHelper.showToast(fail.errMsg);
        }));
    }

    /**
     * On a true result, is_verify_captcha is cleared and the flow re-enters verifyAndWithdraw,
     * which now passes the captcha step. A false result or a request failure sends 0.
     */
    fun yiDunVerify(validate:String,captcha_id:String) {
        ApiRequest.create(this).captchaVerify(UserManager.getInstance().uid, validate,captcha_id,
            ApiCallback({

                if(it?.result == true){
                    if(withdrawInfo != null){
                        withdrawInfo?.let {
                            it.is_verify_captcha = false
                        }
                        callback.invoke(7,null)
                        verifyAndWithdraw(withdrawInfo,0)
                    }
                }else{
                    ToastUtils.showToast("验证失败，请重新验证!")
                    callback.invoke(0, null)
                }
            }, { fail: RequestFailModel ->
                ToastUtils.showToast("验证失败，请重新验证!")
                callback.invoke(0, null)
            }));
    }

    /**
     * Entry point for mode 1. It records the mode so that callbacks re-enter here, then either
     * shows the pay type popup or runs the same bind checks as verifyAndWithdraw.
     */
    fun verifyAndWithdrawBySelectType(txInfoBean: WithdrawInfoBean?,withdrawScene: Int = 0) {
        withdrawing = true
        withdrawMode = 1
        this.withdrawScene = withdrawScene
        // The bean is logged as JSON before the null check, so a null request logs too.
        val content = GsonUtils.toJson(txInfoBean)
        Log.e(logTag,"txInfoBean:$content")
        if(txInfoBean == null) return
        withdrawInfo = txInfoBean
        if (payDialogEnabled) {
            showPayTypeSelectDialog(txInfoBean.money.toDouble())
        } else {
            when (txInfoBean.pay_type) {
                1 -> { //微信
                    if(!txInfoBean.bind_wx){
                        if(directPayTypeMode){
                            payTypeLiveData.value = txInfoBean.pay_type
                        }else{
                            startBindWx()
                        }
                        return;
                    }
                }
                2 -> {//支付宝
                    if(!txInfoBean.bind_zfb){
                        if(directPayTypeMode){
                            payTypeLiveData.value = txInfoBean.pay_type
                        }else{
                            startBindZfb()
                        }
                        return;
                    }
                }
            }
            checkVerifyBeforeWithdraw(txInfoBean)
        }
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun withDrawForTask(txInfoBean: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        ApiRequest.create(this).taskWithdraw(
            txInfoBean?.task_id, txInfoBean?.money?.toFloat().toString(),
            txInfoBean?.prepay.toString(),
            txInfoBean?.type ?: "",
            txInfoBean?.pay_type.toString(),
            ApiCallback(
                {
                    handleTaskResult(txInfoBean,it)
                }
            ) {
                onWithdrawFail(it)
            })
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun withDrawForNineLottery(txInfoBean: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        ApiRequest.create(this).lotteryWithdraw(
            txInfoBean?.withdraw_id,
            txInfoBean?.money?.toFloat().toString(),
            txInfoBean?.prepay.toString(),
            txInfoBean?.type ?: "",
            txInfoBean?.pay_type.toString(),
            ApiCallback(
                {
                    handleWithdrawResult(txInfoBean,it)
                }
            ) {
                onWithdrawFail(it)
            })
    }

    /**
     * Success resumes the flow through onVerifyPhoneSuccess; failure ends it with 0.
     */
    fun yiDunPhoneAuth(token: String, accessToken: String) {
        ApiRequest.create(this).phoneVerify(UserManager.getInstance().uid, token, accessToken, ApiCallback({
            onVerifyPhoneSuccess()
        }, { fail: RequestFailModel ->
            setWithdrawing(false)
            ToastUtils.showToast("验证失败，请重新验证!")
            callback.invoke(0, null)
        }))
    }

    private fun startPhoneAuth(token: String, accessToken: String) {
        yiDunPhoneAuth(token, accessToken)
    }

    /**
     * A success with prepay 1 was a pre-withdrawal. prepay becomes 2 and the flow re-enters, and
     * this pass runs the captcha and phone checks and then the real request. Example: prepay 1, no
     * video, then success sets prepay to 2, re-enter, checks pass, withDraw, then the else branch
     * posts the result.
     */
    private fun handleWithdrawResult(txInfoBean: WithdrawInfoBean?, bean: UserWithdrawResultBean?) {
        if (txInfoBean != null && txInfoBean.prepay == 1) {
            withdrawInfo?.prepay = 2
            if (txInfoBean.isNeedWithdrawVideo == true) {
                needVideoLiveData.value = true
            } else if (withdrawMode == 0) {
                verifyAndWithdraw(withdrawInfo, 0)
            } else {
                verifyAndWithdrawBySelectType(withdrawInfo, 0)
            }
        } else {
            callback.invoke(9, null)
            // txType falls back to 1 when the request has no pay type.
            bean?.txType = txInfoBean?.pay_type ?: 1
            txInfoBean?.tips = bean?.withdraw_tips2 ?: ""
            txInfoBean?.answerTips = bean?.withdraw_tips ?: ""
            withdrawInfoLiveData.value = txInfoBean!!
            setWithdrawing(false)
        }
    }

    /**
     * A refused withdrawal ends the flow: too little money or no withdrawals left today show the
     * tip popup, anything else the server's message.
     */
    private fun onWithdrawFail(fail: RequestFailModel) {
        setWithdrawing(false)
        callback.invoke(0, null)
        val act = activity
        if ((fail.code == BALANCE_LOW || fail.code == NO_TIMES_LEFT) && act != null) {
            XPopup.Builder(act).asCustom(WithdrawTipDialog(act, if (fail.code == BALANCE_LOW) 0 else 1) {}).show()
        } else {
            ToastHelper.showToast(fail.errMsg)
        }
    }

    companion object {
        /** The server's codes for a withdrawal refused for too little money, and for no withdrawals left today. */
        private const val BALANCE_LOW = 4001
        private const val NO_TIMES_LEFT = 4002
    }

    /**
     * Works like handleWithdrawResult and also posts the server's WithdrawResult to
     * taskResultLiveData.
     */
    private fun handleTaskResult(txInfoBean: WithdrawInfoBean?, result: WithdrawResult?) {
        if (txInfoBean != null && txInfoBean.prepay == 1) {
            withdrawInfo?.prepay = 2
            if (txInfoBean.isNeedWithdrawVideo == true) {
                needVideoLiveData.value = true
            } else {
                Log.e(logTag, "预提现成功--开始正式提现")
                if (withdrawMode == 0) {
                    verifyAndWithdraw(withdrawInfo, 0)
                } else {
                    verifyAndWithdrawBySelectType(withdrawInfo, 0)
                }
            }
        } else {
            callback.invoke(9, null)
            txInfoBean?.tips = result?.withdraw_tips2 ?: ""
            txInfoBean?.answerTips = result?.withdraw_tips ?: ""
            withdrawInfoLiveData.value = txInfoBean!!
            taskResultLiveData.value = result
            setWithdrawing(false)
        }
    }

    /**
     * Opens the SMS auth screen only while the activity is alive. The position set here comes back
     * in UserVerityEvent, and onUserVerityEvent then resumes the flow.
     */
    private fun onVerifyPhoneFail(token: String, accessToken: String) {
        val activity = this.activity
        withdrawing = false
        Log.e(logTag, "onVerifyPhoneFail---")
        if (ActivityUtils.isActivityAlive(activity)) {
            authPosition = javaClass.simpleName
            val bundle = Bundle()
            bundle.putString("position", authPosition)
            RouterUtils.navigate(
                    "/b_walk_feed/MessageAuthActivity",
                    bundle
            )
        }
    }

    /**
     * A pre-withdrawal (prepay 1) skips all checks. Otherwise the captcha comes before the phone
     * check, and each one that is needed ends this pass until its success clears the flag.
     */
    private fun checkVerifyBeforeWithdraw(txInfoBean: WithdrawInfoBean) {
        if(txInfoBean.prepay == 1){
            // 预提现无需验证
            withDraw(txInfoBean)
        }else{
            if(txInfoBean.is_verify_captcha){
                captchaLiveData.value = true
            }else if(txInfoBean.is_verify_phone){
                phoneVerifyLiveData.value = true
            }else{
                withDraw(txInfoBean)
            }
        }
    }

    /**
     * A choice of 0 leaves everything unchanged. A non-zero choice becomes pay_type and turns the
     * popup off before re-entry, so the re-entry does not show it again. An unbound WeChat or
     * Alipay account is handed to payTypeLiveData instead of being bound here.
     */
    private fun showPayTypeSelectDialog(money:Double?) {
        activity?.let {
            val popupView: BasePopupView = WithdrawSelectPayTypeDialog(it, money!!) {
                if (it != 0) {
                    withdrawInfo?.pay_type = it
                    setPayDialogEnabled(false)
                    when (it) {
                        1 -> {
                            withdrawInfo?.let {
                                if(!it.bind_wx){
                                    payTypeLiveData.value = it.pay_type
                                    return@WithdrawSelectPayTypeDialog
                                }
                            }
                            verifyAndWithdrawBySelectType(withdrawInfo,0)
                        }
                        2 -> {
                            withdrawInfo?.let {
                                if(!it.bind_zfb){
                                    payTypeLiveData.value = it.pay_type
                                    return@WithdrawSelectPayTypeDialog
                                }
                            }
                            verifyAndWithdrawBySelectType(withdrawInfo,0)
                        }
                        else -> {
                            verifyAndWithdrawBySelectType(withdrawInfo,0)
                        }
                    }
                }
            }
            XPopup.Builder(it)
                .asCustom(popupView).show()
        };
    }

}
