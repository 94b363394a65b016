/*
 * Runs a two-step random withdrawal from the home screen through one shared instance.
 * showRandomTxDialog binds the current activity or fragment and shows the offer dialog; accepting
 * it leads to an account dialog and then a rewarded ad. After that, verifyAndWithdraw checks three
 * gates in order: the isBind_zfb flag, phone verification, and, for the follow-up request only, a
 * captcha. Each gate clears its flag on taskBean and calls verifyAndWithdraw again once it is
 * satisfied. Results come back through LiveData on a shared view model and through EventBus, and
 * resultCallback gets 1 when the flow stops and 2 after the second successful result.
 */
package com.garrilix.walk.home.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.RouterUtils
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.home.model.HomeRandomTxViewModel
import com.garrilix.walk.utils.PermissionHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.AppLog
import unnamed.AuthListener
import unnamed.RewardAdListener
import unnamed.SingletonHolder
import unnamed.ZfbBindHelper
import com.common.withdraw.util.YiDunAuthUtil

/**
 * The private constructor means the only instance comes from the companion's SingletonHolder. The
 * instance passes itself to ZfbBindHelper and receives both phone-verification outcomes through
 * its own AuthListener overrides.
 */
class HomeRandomTxHelper private constructor() : AuthListener {

    companion object: SingletonHolder<HomeRandomTxHelper>(::HomeRandomTxHelper) {
        /**
         * Built directly instead of from a ViewModelProvider, so it is not tied to any screen's
         * lifecycle. Because of that, observers from an earlier owner have to be removed by hand
         * in rebindObservers.
         */
        private val viewModelLazy = lazy { HomeRandomTxViewModel() }
        private val viewModel by viewModelLazy
    }

    private val activityRef=KWeakReference<FragmentActivity>()
    private val fragmentRef=KWeakReference<Fragment>()
    /**
     * activity and fragment are read and written through the KWeakReference delegates above. The
     * reads below treat them as nullable, and the paths that use !! throw if the value is gone.
     */
    private var activity by activityRef
    private var fragment by fragmentRef
    private var captchaListener: CaptchaListener? = null
    /**
     * Holds the owner the LiveData observers were last attached to, so rebindObservers can detach
     * them before attaching to a new owner. Without this, each screen change would add a duplicate
     * observer.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Receives 2 only after a second non-null withdraw result; the cancel and failure paths send
     * 1.
     */
    private var resultCallback: ((Int) -> Unit)?=null
    /**
     * Stays true while observers are being rebound. Observing an owner that is already started
     * delivers the current LiveData value at once, and the on* handlers ignore such replayed
     * values.
     */
    private var updating=false
    /**
     * Set false when the dialog opens and true when the first non-null withdraw result arrives. It
     * decides whether onRandomTxResult treats a result as the first or the second step, and which
     * stage value requestWithdraw sends.
     */
    private var hasResult = false
    private var withdrawSuccess=false
    private var taskBean:MainHeaderTaskBean?= null
    private var bindPayDialog: BasePopupView?=null
    private var randomTxDialog:BasePopupView?=null
    private val tag = HomeRandomTxHelper::class.java.simpleName
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>?=null
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>?=null
    private var zfbBindHelper:ZfbBindHelper?= null


    /**
     * Safe to call repeatedly, because it only unregisters when setupAuth registered this instance
     * earlier.
     */
    fun unregister(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Returns without doing anything if activity or taskBean is null.
     */
    fun showRandomTxDialog(activity: FragmentActivity?, fragment: Fragment?, taskBean:MainHeaderTaskBean?,  intCallback: ((Int) -> Unit)?){
        if(activity == null){
            return
        }
        if(taskBean == null){
            return
        }
        // The guard covers only the synchronous rebinding below. It is cleared before the dialog
        // opens, so later results are handled normally.
        updating=true
        if(this.activity!=activity){
            this.activity = activity
            this.fragment = fragment
            this.resultCallback = intCallback
            this.setupAuth()
        }else if(this.fragment!=fragment){
            this.fragment = fragment
            this.resultCallback = intCallback
            this.setupAuth(false)
        }
        updating=false
        this.taskBean = taskBean
        //重置
        hasResult=false
        randomTxDialog = HomeRandomTxDialog.show(activity, taskBean.money){
            // A result of 1 continues to the account dialog. Any other value ends the flow with
            // callback 1.
            if(it==1){
                EnterAccountDialog.show(this.activity!!, this.taskBean?.money.toString()){
                    // 1082 is the ad code that onContinueEvent waits for, together with the type
                    // 5000 that showRewardAd passes to AdRequest.
                    showRewardAd(1082)
                }
            }else{
                this.resultCallback?.invoke(1)
            }
        }
    }



    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        YiDunAuthUtil.instance.init(activity!!) {
        }
    }


    /**
     * When bindLife is true, a new ZfbBindHelper is created and YiDun is initialised against the
     * current activity, so activity must already be set. Both branches rebind observers and make
     * sure the EventBus subscription exists.
     */
    private fun setupAuth(bindLife:Boolean? = true){
        if(bindLife==true){
            zfbBindHelper = ZfbBindHelper(activity!!, this)
            initYiDunAuth()
        }
        rebindObservers()
        EventBus.getDefault().run {
            if (!isRegistered(this@HomeRandomTxHelper)) {
                register(this@HomeRandomTxHelper)
            }
        }
    }


    private fun rebindObservers() {
        lifecycleOwner?.let {
            viewModel.resultLiveData.removeObservers(it)
            viewModel.phoneLiveData.removeObservers(it)
            viewModel.verifyLiveData.removeObservers(it)
            viewModel.verifyErrorLiveData.removeObservers(it)
        }
        // Without a fragment, the activity is the owner. With one, the fragment's
        // viewLifecycleOwner is used, which throws if the fragment's view has not been created
        // yet.
        lifecycleOwner = if(fragment == null){
            activity
        }else{
            fragment?.viewLifecycleOwner
        }
        // If there is no owner (the activity is null), nothing is observed and the old observers
        // stay removed.
        val owner = lifecycleOwner ?: return
        viewModel.resultLiveData.observe(owner, {
            onRandomTxResult(it)
        })
        viewModel.phoneLiveData.observe(owner, {
            onPhoneVerifyResult(it)
        })
        viewModel.verifyLiveData.observe(owner, {
            onVerifyResult(it)
        })
        viewModel.verifyErrorLiveData.observe(owner, {
            onVerifyError(it)
        })
    }


    /**
     * Example: after the ad, the first request returns a non-null bean, so hasResult becomes true
     * and verifyAndWithdraw(true) runs the gates again, this time including the captcha. A second
     * non-null bean then closes the offer dialog, sends 2 and shows the success dialog.
     */
    private fun onRandomTxResult(it: RandomTxResultBean?) {
        if(updating){
            return
        }
        if (activity?.isDestroyed==true) {
            return
        }
        // A null first result leaves hasResult false and ends the flow with 1.
        if(!hasResult) {
            hasResult = (it != null)
            if (it != null) {
                verifyAndWithdraw(true)
            } else {
                resultCallback?.invoke(1)
            }
        }else{
            if(it != null){
                randomTxDialog?.dismiss()
                resultCallback?.invoke(2)
                showWithdrawSuccess(it)
            }else {
                resultCallback?.invoke(1)
                if(!TextUtils.isEmpty(null)){
                    ToastHelper.showToast("")
                }
            }
        }
    }

    /**
     * 未绑定支付宝先绑定，需要验证手机号则先验证，否则发起提现
     */
    private fun verifyAndWithdraw(fromRandom: Boolean = false){
        if(taskBean == null){
            return
        }
        // The dialog is kept in a field so onBindZfbFail can show it again. Choosing to bind
        // starts ZfbBindHelper, while declining ends the flow with 1.
        if(taskBean?.isBind_zfb!=true){
            val host = activity
            if(host == null){
                return
            }
            bindPayDialog = BindPayTypeDialog.show(host) {
                bindPayDialog?.dismiss()
                if(it) {
                    zfbBindHelper?.showBindZfb()
                }else{
                    resultCallback?.invoke(1)
                }
            }
            return
        }
        // Phone verification ends in onUserVerityEvent or onPhoneVerifyResult, and both clear this
        // flag before re-entering.
        if(taskBean?.is_verify_phone==true){
            requestPhonePermissionIfActive()
            return
        }
        // fromRandom is true only when onRandomTxResult calls this, so every re-entry from a bind,
        // phone or captcha callback skips the captcha gate.
        requestWithdraw(fromRandom)
    }





    /**
     * 获取手机号权限申请
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPhonePermissions() {
        // Collects the phone permission if it is missing. On API 30 (R) and later the permission
        // is READ_PHONE_NUMBERS; earlier versions use READ_PHONE_STATE.
        val permissions=ArrayList<String>()
        val host = activity
        if(host==null){
            return
        }
        //权限
        val phonePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        //是否已给予权限
        try {
            // If this check throws, the exception is only printed and the list stays empty, so the
            // code goes straight to verifyPhone as if the permission were granted.
            val selfPermission=ContextCompat.checkSelfPermission(host, phonePermission)
            if(selfPermission != PackageManager.PERMISSION_GRANTED){
                permissions.add(phonePermission)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        //已给权限则调用易盾接口
        if(permissions.isEmpty()) {
            // onAuthPassed runs only when both token and accessCode are non-empty; otherwise
            // onAuthFailed runs.
            YiDunAuthUtil.instance.verifyPhone { token, accessCode ->
                if(token.isNotEmpty() && accessCode.isNotEmpty()){
                    onAuthPassed(token, accessCode)
                }else{
                    onAuthFailed(token, accessCode)
                }
            }
        }else{
            // The launcher is chosen by whether a fragment is bound. If
            // registerPermissionLaunchers never filled that launcher, the safe call makes this do
            // nothing and the flow stalls.
            if(this.fragment==null) {
                activityPermissionLauncher?.launch(permissions.toTypedArray())
            }else{
                fragmentPermissionLauncher?.launch(permissions.toTypedArray())
            }
        }
    }


    /**
     * Stops only for a non-null destroyed activity. A null activity passes through, and
     * requestPhonePermissions then returns on its own null check.
     */
    private fun requestPhonePermissionIfActive(){
        val host = activity
        if(host != null && host.isDestroyed){
            return
        }
        requestPhonePermissions()
    }







    /**
     * Any non-null event counts as verified. It clears the phone flag and resumes, taking the
     * non-captcha path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (activity?.isDestroyed==true) {
            return
        }
        event?.run {
            taskBean?.is_verify_phone=false
            verifyAndWithdraw(false)
        }
    }




    /**
     * 验证账号结果
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun onPhoneVerifyResult(isSuccess: Boolean) {
        if(updating){
            return
        }
        if (activity?.isDestroyed==true) {
            return
        }
        // On failure, YiDun is only initialised again and no callback is sent, so the flow waits
        // for another attempt.
        if(isSuccess){
            taskBean?.is_verify_phone=false
            ToastHelper.showToast("手机号认证成功")
            this.verifyAndWithdraw()
        }else{
            YiDunAuthUtil.instance.init(activity!!) {
            }
        }
    }


    /**
     * Sets only one of the two launchers per call. The Activity Result API needs this registration
     * before the host reaches STARTED, so call this during creation, before any phone-permission
     * request.
     */
    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(activity: FragmentActivity, fragment: Fragment?){
       if(fragment == null) {
           this.activityPermissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> onActivityPermissionResult(permissions) }
       }else{
           this.fragmentPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> onFragmentPermissionResult(permissions) }
       }
    }


    /**
     * Null values are passed on as empty strings.
     */
    override fun onAuthPassed(token: String?, accessCode: String?) {
        if (activity?.isDestroyed==true) {
            return
        }
        viewModel.verifyPassed(token ?: "", accessCode ?: "")
    }

    /**
     * Falls back to an SMS-style auth screen reached by route path, with an empty Bundle.
     */
    override fun onAuthFailed(token: String?, accessCode: String?) {
        if (activity?.isDestroyed==true) {
            return
        }
        openMessageAuthActivity()
    }

    /**
     * Marks the task as bound, then re-runs the gates, which moves on to phone verification or to
     * the withdraw call.
     */
    override fun onBindZfbSuccess() {
        if (activity?.isDestroyed==true) {
            return
        }
        ToastHelper.showToast("绑定支付宝成功")
        taskBean?.isBind_zfb=true
        verifyAndWithdraw(false)
    }

    private fun openMessageAuthActivity() {
        RouterUtils.navigate("/b_walk_feed/MessageAuthActivity", android.os.Bundle())
    }

    /**
     * The grant map is ignored, so verifyPhone runs whether or not the user granted the
     * permission. The fragment variant below works the same way.
     */
    private fun onActivityPermissionResult(map: Map<String, Boolean>) {
        YiDunAuthUtil.instance.verifyPhone { token, accessCode ->
            if(token.isNotEmpty() && accessCode.isNotEmpty()){
                onAuthPassed(token, accessCode)
            }else{
                onAuthFailed(token, accessCode)
            }
        }
    }


    private fun onFragmentPermissionResult(map: Map<String, Boolean>) {
        YiDunAuthUtil.instance.verifyPhone { token, accessCode ->
            if(token.isNotEmpty() && accessCode.isNotEmpty()){
                onAuthPassed(token, accessCode)
            }else{
                onAuthFailed(token, accessCode)
            }
        }
    }

    /**
     * Shows the bind dialog again (it was dismissed when the user made a choice) so the user can
     * retry.
     */
    override fun onBindZfbFail(msg: String?) {
        if (activity?.isDestroyed==true) {
            return
        }
        bindPayDialog?.show()
        ToastHelper.showToast("绑定支付宝失败")
    }

    /**
     * Only type 5000 with code 1082 continues the flow, and only while the activity is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: TaskContinueEvent?) {
        val host = activity ?: return
        if(host.isFinishing || host.isDestroyed){
            return
        }
        event ?: return
        if (event.type == 5000) {
            if (event.code == 1082) {
                verifyAndWithdraw(false)
            }
        }
    }


    /**
     * With checkCaptcha set and is_verify_captcha true, the captcha is shown instead and the
     * withdraw waits for onVerifyResult. A null type becomes "", and a null money becomes "0.0".
     */
    private fun requestWithdraw(checkCaptcha: Boolean){
        //使用验证码新流程
        if(checkCaptcha){
            if(taskBean?.is_verify_captcha==true){
                showCaptcha()
                return
            }
        }
        viewModel.withdraw(taskBean?.type?:"", taskBean?.money?:"0.0", taskBean?.withdraw_id.toString(), "2", if(hasResult) "2" else "1")
    }


    /**
     * The presenter is fetched on first use and then reused. activity must be non-null here,
     * because every access uses !!.
     */
    private fun showRewardAd(type: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity!!)
        }
        AppConfig.appSetting.videoType = 0
        val adRequest = AdRequest(activity!!, 5000)
        adRequest.setAdInfo(type, "", "")
        adRequest.setCallback(null)
        adPresenter?.showAd(activity!!, adRequest.build(), RewardAdListener(adRequest))
    }


    /**
     * Flags the captcha as active in the app settings before the configuration is built.
     */
    private fun showCaptcha(){
        AppConfig.appSetting.captchaActive = true
        if(captchaListener == null){
            // Created once and reused for later captchas, since it captures this singleton and not
            // a particular screen.
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType:Captcha.CloseType) {
                    // Any close other than a successful verification ends the flow with 1,
                    // including a user close or a loading-tip close.
                    if(closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE){
                        resultCallback?.invoke(1)
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        //用户主动关闭验证码
                        AppLog.d(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType === Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        //验证完成自动关闭
                        AppLog.d(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType === Captcha.CloseType.TIP_CLOSE) {
                        AppLog.d(tag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.d(tag, "YiDunVerify " + "code = $code" + " msg = $msg")
                }

                override fun onReady() {
                    AppLog.d(tag, "YiDunVerify onReady")
                }

                // A non-empty validate is sent to the view model with the task's captcha_id, whose
                // answer comes back through verifyLiveData or verifyErrorLiveData. An empty
                // validate only resets the view model's verify state.
                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.d(
                        tag,
                        "YiDunVerify " + "result = $result" + " validate = $validate msg = $msg"
                    )
                    // 如果验证结果字段"validate"为空，则代表验证失败
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.d(
                            tag,
                            "YiDunVerify " + "验证成功 "
                        )
                        taskBean?.apply {
                            viewModel.verify(validate, this.captcha_id ?: "")
                        }
                    } else {
                        AppLog.d(tag, "YiDunVerify 验证失败 ")
                        viewModel.resetVerify()
                    }
                }
            }
        }
        // If captcha_id is empty, no captcha is shown and no callback fires.
        taskBean?.run {
            if (!TextUtils.isEmpty(this.captcha_id)) {
                // Uses popup mode only when verify_mode equals the string form of MODE_CAPTCHA.
                // Any other value, including null, uses the no-sense mode.
                val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == this.verify_mode
                AppLog.d(tag, "YiDunVerify "+"captchaId = $captcha_id isModeCaptcha = $isModeCaptcha")
                val captchaConfiguration = CaptchaConfiguration.Builder()
                        .captchaId(captcha_id)
                        .size("small")
                        .mode(if (isModeCaptcha) {
                                //弹出验证码框
                                CaptchaConfiguration.ModeType.MODE_CAPTCHA
                            } else { //无感知风控模式
                                CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                            }
                        ).listener(captchaListener)
                        .timeout(10000)
                        .debug(AppConfig.appSetting.debug)
                        .build(activity)
                Captcha.getInstance().init(captchaConfiguration).validate()
            }
        }


    }


    /**
     * Null errors are ignored.
     */
    private fun onVerifyError(it: YiDunVerifyErrorBean.Result?){
        if(updating) {
            return
        }
        if (activity?.isDestroyed==true) {
            return
        }
        it ?: return
        // When captcha_verify_out is true, the captcha instance is destroyed, and exceptions from
        // doing so are only printed.
        if(it.captcha_verify_out==true){
            try {
                Captcha.getInstance().apply {
                    destroy()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(it.captcha_verify_out_text)) {
            ToastHelper.showToast("${it.captcha_verify_out_text}")
        }
    }


    /**
     * 验证码结果
     */
    private fun onVerifyResult(it: YiDunVerifyBean.Result?) {
        if(updating) {
            return
        }
        if (activity?.isDestroyed==true) {
            return
        }
        it ?: return
        // Clearing the flag before re-entry lets the gates pass through to the withdraw call.
        taskBean?.is_verify_captcha=false
        verifyAndWithdraw()
    }


    /**
     * Copies the result into a WithdrawResult with a Gson round trip, which matches fields by
     * their JSON names. If the conversion fails, an empty WithdrawResult is shown instead.
     */
    private fun showWithdrawSuccess(it: RandomTxResultBean) {
        var withdrawResult = WithdrawResult()
        try {
            val gson = Gson()
            val json = gson.toJson(it)
            withdrawResult = gson.fromJson(json, WithdrawResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        withdrawResult.withdrawType = 1
        withdrawResult.btnType = 4
        NewTwoWithdrawSuccessDialog.show(activity!!, withdrawResult) {
            // Closing without the positive action sends 1. Otherwise, a permission request goes
            // through PermissionHelper with the current activity and fragment.
            if(!it){
                resultCallback?.invoke(1)
            }else{
                withdrawSuccess=true
                PermissionHelper().requestPermission(39321, activity!!, fragment, true)
            }
        }
    }
}
