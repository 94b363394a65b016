/*
 * Coordinates the home step page: it builds the step view and a set of request models, and routes
 * each answer to the view, to an EventBus event or to the gold listener. Most models are handed
 * this presenter as their callback and report with an integer request type. onResponse and
 * onRequestFailed compare that type against each model's type in order, so the first matching
 * branch wins. Gold-giving models are wrapped so the GoldBean gets a source type (0, 1, 2 or 3)
 * before it reaches goldListener. The page's lifecycle calls drive the countdown and the home
 * timer, and decide when task gold answers are held back, with the loadStarted flag guarding the
 * countdown.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.CaptchaResultEvent
import com.garrilix.common.event.LoginEvent
import com.garrilix.common.event.WithdrawResultEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.BalanceModel
import com.garrilix.walk.home.model.BaiYuanModel
import com.garrilix.walk.home.model.CaptchaModel
import com.garrilix.walk.home.model.EcpmModel
import com.garrilix.walk.home.model.HomeTimerModel
import com.garrilix.walk.home.model.MainInfoModel
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.PayModel
import com.garrilix.walk.home.model.RequestSender
import com.garrilix.walk.home.model.RewardModel
import com.garrilix.walk.home.model.ShareModel
import com.garrilix.walk.home.model.ShouQiViewModel
import com.garrilix.walk.home.model.StatsModel
import com.garrilix.walk.home.model.TaskItemModel
import com.garrilix.walk.home.model.TaskModel
import com.garrilix.walk.home.model.UserInfoModel
import com.garrilix.walk.home.model.WithdrawModel
import com.garrilix.walk.home.model.WithdrawPayModel
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.utils.AlertHelper
import com.garrilix.walk.utils.BatteryUtils
import com.garrilix.ad.msdk.presenter.RewardPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.RewardAdListener
import org.greenrobot.eventbus.EventBus
import unnamed.AppLog
import unnamed.CountdownTimer
import unnamed.DelayHelper
import unnamed.DelayedTask
import unnamed.GoldCallback
import unnamed.LoginModel
import unnamed.PrefsHelper
import unnamed.RequestCallback
import unnamed.ResponseCallback
import unnamed.StepCallback
import unnamed.StepListener
import unnamed.TaskCallback
import unnamed.TimeListener
import unnamed.UserManager
import unnamed.WithdrawCallback

/**
 * The presenter implements several callback interfaces so models and the view can call back into
 * one object; stepListener only reaches the view, while goldListener is kept and receives every
 * gold result.
 */
class HomeStepPresenter(
    context: Activity,
    private val fragment: NewHomeStepFragment,
    stepListener: StepListener,
    private val goldListener: GoldCallback
) : ResponseCallback<Any?>, TaskCallback ,
    WithdrawCallback,
    StepCallback {
    /**
     * Kept as a field because the constructor parameter context is not itself a property; later
     * requests and alerts use it.
     */
    private val activity: Activity = context;
    /**
     * Returns true once the activity is finishing or destroyed; onResponse and the reward video
     * callback use it to drop late answers.
     */
    private fun isActivityDestroyed(): Boolean {
        if (activity is Activity) {
            return activity.isFinishing || activity.isDestroyed
        }
        return false
    }

    /**
     * Read once when the presenter is built, so every request below sends the uid that was current
     * at construction.
     */
    private val uid = UserManager.getInstance().uid
    /**
     * Property initializers and the init block run top to bottom, so the models declared further
     * down (timer, battery, ecpm, share, main info) do not exist yet while this view and the init
     * block run.
     */
    val stepView: NewHomeStepView = NewHomeStepView(context, this, stepListener)

    /**
     * Each of these models gets this presenter as its ResponseCallback and answers through
     * onResponse or onRequestFailed with its own request type.
     */
    private val rewardModel: RewardModel = RewardModel(this)
    private val taskModel: TaskModel = TaskModel(this)
    private val stepModel: NewHomeStepModel = NewHomeStepModel(this)
    private val balanceModel: BalanceModel = BalanceModel(this);
    private val withdrawModel: WithdrawModel = WithdrawModel(this)
    private val captchaModel: CaptchaModel = CaptchaModel(this)
    private val loginModel: LoginModel = LoginModel(this)
    private val payModel: PayModel = PayModel(this)
    private val userInfoModel: UserInfoModel = UserInfoModel(this)
    private val baiYuanModel: BaiYuanModel = BaiYuanModel(this)
    /**
     * StatsModel is given goldListener directly, so its gold results reach the listener without a
     * type being stamped on them.
     */
    private val taskRewardModel: StatsModel = StatsModel(goldListener)
    private val taskItemModel: TaskItemModel = TaskItemModel(this)
    private val withdrawPayModel: WithdrawPayModel = WithdrawPayModel(this)
    /**
     * Shared by every presenter instance, because it lives in the companion object; anything that
     * posts a value refreshes every observing header.
     */
    companion object {
        @JvmField
        val chargeRewardLiveData: MutableLiveData<ChargeRewardBean> = MutableLiveData()
        // Sign gold from ShouQiViewModel is stamped type 3; a null value is reported as an error
        // with an empty message.
        private fun onSignGoldChanged(presenter: HomeStepPresenter, goldBean: GoldBean?) {
            goldBean?.type = 3
            if (goldBean != null) {
                presenter.goldListener.onGoldSuccess(goldBean, "")
            } else {
                presenter.goldListener.onGoldError("")
            }
        }

        // A null value is ignored; any non-null charge reward only triggers a header refresh, and
        // the view reads the data itself.
        private fun onChargeRewardChanged(presenter: HomeStepPresenter, chargeRewardBean: ChargeRewardBean?) {
            if(chargeRewardBean == null) return
            presenter.stepView.refreshHeader()
        }

        @JvmStatic
        fun hasRewardGold(): Boolean {
            // True only when a value exists and its reward_gold is positive; for example,
            // reward_gold 0 gives false.
            return chargeRewardLiveData.value != null && chargeRewardLiveData.value!!.reward_gold > 0
        }

        fun getRemainRewardGold(): Int {
            // Gives -1 when no charge reward has arrived yet, so callers can tell "unknown" apart
            // from a remainder of 0.
            return chargeRewardLiveData.value?.remain_reward_gold ?: -1
        }

        /** Whether the device is charging now. */
        @JvmStatic
        fun isCharging() = BatteryUtils.isCharging(AppConfig.context)
    }

    /**
     * Hides the step view when step counting starts.
     */
    override fun startStepCounting() {
        stepView.onHide()
    }

    /**
     * Declared before the init block so that it already exists when the block subscribes to its
     * LiveData.
     */
    private val shouQiViewModel: ShouQiViewModel = ShouQiViewModel()

    init {
        // Both observers are bound to the fragment's lifecycle, so they only deliver while the
        // fragment is active and are removed when it is destroyed; this is passed so the companion
        // handlers can reach instance members.
        shouQiViewModel.getGoldLiveData().observe(fragment) { onSignGoldChanged(this, it) }
        chargeRewardLiveData.observe(fragment) { onChargeRewardChanged(this, it) }
    }

    /**
     * Tells the view that the RTA check did not target this user.
     */
    override fun onPayFailed(errMsg: String) {
        stepView.onRtaNotTarget();

    }

    fun pauseStepping() {
        stepView.onStop()
    }

    fun loadFlowReward() {
        stepView.stopFloatingWidget()
    }

    fun loadPageData() {
        AppLog.d("HomeStepView", "loadPageData--presenter")
        // The answer comes back in onResponse under mainInfoRequestType.
        stepModel.loadPageData(uid)
    }

    fun requestBaseModel(type: String, callBack: RequestCallback<BaseRequestModel>) {
        // A new RequestSender is made per call, and its answer goes straight to callBack rather
        // than through onResponse.
        val requestSender = RequestSender(callBack)
        requestSender.send(type)
    }

    var autoRefresh = false
    /**
     * Receives the home countdown converted to milliseconds; when it is null the countdown answer
     * is dropped.
     */
    var timeListener: TimeListener<Long>? = null;
    var lastTaskId: String = ""
    var taskIndex: Int = -1;
    fun startCountdown() {
        // loadStarted stops a second start while the timer is running; onPause and
        // onRtaTargetResult clear it so the next call starts again.
        if (loadStarted) return;
        loadStarted = true
        countdownTimer?.start();
    }

    override fun onError(errMsg: String) {
        // Besides the toast, the fragment is told that the withdrawal failed, with no result.
        ToastHelper.showToast(errMsg)
        fragment.onTaskWithdrawResult(false, null)
    }

    override fun onWarning(errMsg: String) {
        // Empty or null messages are silently dropped, so only real warnings are shown.
        if (TextUtils.isEmpty(errMsg)) return
        ToastHelper.showToast(errMsg)
    }

    /**
     * Request types that match no branch are ignored; in the event branches a null errMsg becomes
     * an empty message.
     */
    override fun onRequestFailed(errMsg: String?, requestType: Int) {
        if (requestType == stepModel.mainInfoRequestType()) {
            stepView.onLoadFailed(errMsg);
        } else if (requestType == balanceModel.requestType()) { // 余额信息获取失败
            ToastUtils.showToast(errMsg);
        } else if (requestType == captchaModel.requestType) {
            EventBus.getDefault().post(CaptchaResultEvent(false))
        } else if (requestType == loginModel.requestType) {
            val loginEvent = LoginEvent(false)
            loginEvent.setMessage(errMsg ?: "")
            EventBus.getDefault().post(loginEvent)
        } else if (requestType == payModel.requestType) {
            val event = WithdrawResultEvent()
            event.setSuccess(false)
            event.setMessage(errMsg ?: "")
            EventBus.getDefault().post(event)
        }
    }


    fun hideLoading() {
        // Clears the view's load error state.
        stepView.clearLoadError()
    }


    override fun onResponse(data: Any?, requestType: Int) {

        // Answers that arrive after the activity starts finishing are dropped, so no view update,
        // toast or alert touches a dead activity.
        if (isActivityDestroyed()) {
            return
        }
        if (requestType == stepModel.mainInfoRequestType()) {
            // 新版主页信息
            if (data is List<*>) {
                // The list mixes user info items with at most one header task list, and only the
                // first one found is used.
                val items = data as List<Any?>
                var headerTaskBeanList: MainHeaderTaskBeanList? = null
                for (entry in items) {
                    if (entry is MainHeaderTaskBeanList) {
                        headerTaskBeanList = entry
                        break
                    }
                }
                if(headerTaskBeanList != null) {
                    // Works on a copy so the answer list stays untouched; for example [info,
                    // headerList, withdraw] shows [info, withdraw] as user info and
                    // headerList.data as tasks.
                    val userInfoItems = items.toMutableList()
                    userInfoItems.remove(headerTaskBeanList);
                    stepView.showUserInfo(userInfoItems as List<Any>?)
                    stepView.updateTaskList(headerTaskBeanList!!.data);
                } else {
                    // When the main info has no header tasks, the task list is fetched on its own
                    // after 300 ms, while all items are shown as user info.
                    DelayHelper.postDelayed(object: DelayedTask() {
                        override fun run() {
                            requestTaskList()
                        }
                    }, 300L);

                    stepView.showUserInfo(items as List<Any>?)
                }
            }
        } else if (requestType == stepModel.countdownRequestType()) {
            // 主页倒计时信息
            if (data != null) {
                if (timeListener != null) {
                    // The server gives seconds; for example 90 becomes 90000 ms. The cast throws
                    // if data is not an Int.
                    timeListener!!.onTimeUpdate((data as Int) * 1000L, requestType);
                }
            }
        } else if (requestType == taskModel.requestType()) {
            // 刷新任务信息
            if (data != null && data is List<*>) {
                // Only the List type is checked, so the element type is taken on trust by this
                // unchecked cast.
                stepView.updateTaskList(data as List<MainHeaderTaskBean>?)
            }
        } else if (requestType == rewardModel.signRequestType()) {
            // 领取签到金币
            if (data != null && data is SignRewardBean) {
                stepView.onSignRewardReceived(data)
            }
        } else if (requestType == rewardModel.flowRequestType()) {
            // 领取累计金币
            if (data != null && data is FlowRewardBean) {
                // 领取成功
                stepView.onFlowReward(data)
                // After a claim succeeds, the locally stored flow gold and flow count go back to
                // zero, so later reports start counting again.
                PrefsHelper.putDouble("KEY_FLOW_REWARD_GOLD", 0.0)
                PrefsHelper.putLong("KEY_FLOW_COUNT", 0L)
            }
        } else if (requestType == balanceModel.requestType()) {
            //  余额信息有更新，请求rta
            stepView.requestRtaTarget()
        } else if (requestType == withdrawModel.requestType()) {
            // 提现信息返回
            if (data != null && data is HomeWithdrawMoneyInfo) {
                stepView.onWithdrawMoneyInfo(data)
            }
        } else if (requestType == captchaModel.requestType) {
            // The captcha answer's isResult becomes the event's success flag; a null or different
            // answer posts nothing.
            if (data != null && data is YiDunVerifyBean) {
                // 发送事件
                EventBus.getDefault().post(CaptchaResultEvent(data.isResult))
            }
        } else if (requestType == loginModel.requestType) {
            // A null answer posts no LoginEvent at all, so listeners only hear about a failure
            // through onRequestFailed.
            Log.d("一键登录请求", (data == null).toString())
            if (data != null) {
                EventBus.getDefault().post(LoginEvent(true))
            }
        } else if (requestType == payModel.requestType) {
            // A successful pay answer is carried to listeners as a WithdrawResultEvent marked
            // successful and holding the result.
            if (data != null && data is WithdrawResult) {
                val event = WithdrawResultEvent()
                event.setResult(data)
                event.setSuccess(true)
                // 发送事件
                EventBus.getDefault().post(event)
            }
        } else if(requestType == userInfoModel.requestType()) {
            // Only a GoldBean answer marks the sign tips, shows the gold alert and stores
            // user_gold as a string.
            if(data != null && data is GoldBean) {
                stepView.userInfo?.data?.isSign_tips = true;
                AlertHelper.showTip(activity, "恭喜获得" + data.gold + "金币补贴！");
                PrefsHelper.putString("KEY_USER_GOLD", "" + data.user_gold);
            }
           // The gold update event is posted for every user info answer, even when data is not a
           // GoldBean.
           EventBus.getDefault().post(GoldUpdateEvent());

        } else if (requestType == baiYuanModel.requestType()) {
            // The BaiYuan list is only passed on as an event; the view is not touched here.
            if(data != null && data is BaiYuanListBean)
                EventBus.getDefault().post(BaiYuanTKEvent(data));
        }
    }

    override fun onTaskClick(taskBean: HomeTask.DataBean.ListBean?) {
        // Task clicks from the view are handed straight to the fragment.
        fragment.onTaskClick(taskBean);
    }

    /**
     * Set by startCountdown and cleared by onPause and onRtaTargetResult.
     */
    private var loadStarted: Boolean = false


    fun refreshStepUi() {
        stepView.refreshHeader()
    }

    /**
     * Built with this presenter as its owner; it is only used through safe calls.
     */
    private var countdownTimer: CountdownTimer? = CountdownTimer(this)

    fun loadBalance() {
        balanceModel.loadBalance()
    }

    /**
     * The result data is ignored; clearing loadStarted lets the next startCountdown start the
     * timer again.
     */
    override fun onRtaTargetResult(data: RtaIsTargetBean?) {
        loadStarted = false;
        stepView.onRtaTargetChecked()
    }

    fun exchangeTask(taskId: String) {
        // The exchange goes through the HomeTimerModel, whose gold results are stamped type 1.
        taskExchangeModel.exchangeTask(taskId)
    }

    fun loadWithdrawInfo() {
       withdrawModel.loadWithdrawInfo()
    }

    fun requestBaiYuanList() {
        baiYuanModel.requestBaiYuanList(uid)
    }

    fun requestCaptcha() {
        captchaModel.requestCaptcha()
    }

    fun submitCaptcha(validate: String, captcha_id: String) {
        captchaModel.submitCaptcha(validate, captcha_id)
    }

    fun requestLogin(token: String?, localId: String?) {
        loginModel.requestLogin(uid, token, localId)
    }

    fun submitPayAccount(account: String?, name: String?) {
        // An empty account or name returns without a request, so no WithdrawResultEvent is posted
        // at all.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            return
        }
        payModel.submitPayAccount(uid, account, name)
    }

    override fun onWithdrawResult(result: WithdrawResult?) {
        // The fragment is told that the task withdrawal succeeded, along with the result.
        fragment.onTaskWithdrawResult(true, result)
    }

    fun requestUserInfo() {
        userInfoModel.requestUserInfo(uid);
    }

    fun setQpggInfo(qpgg: String) {
        shouQiViewModel.requestQpgg(qpgg)
    }

    fun requestReward(is_reward_all: String) {
        // The charge state is read at call time: "1" while charging and "2" otherwise, with
        // is_reward_all passed through unchanged.
        if (BatteryUtils.isCharging(activity)) {
            batteryModel.requestReward("1", is_reward_all)
        } else {
            batteryModel.requestReward("2", is_reward_all)
        }
    }

    fun refreshStatus() {
        stepView.onRecycle()
    }

    fun reportFlowCount(flowCount: Int) {
        // The count is sent as a string, so for example 7 goes out as "7".
        rewardModel.reportFlowCount(uid, "" + flowCount)
    }

    fun changeStatus() {
        // Sends the same "1" or "2" charge code as requestReward.
        if (BatteryUtils.isCharging(activity)) {
            batteryModel.requestChangeStatus("1")
        } else {
            batteryModel.requestChangeStatus("2")
        }
    }

    fun reportEcpm(ecpm: String) {
        // Gold earned from an ecpm report is stamped type 2.
        ecpmModel.reportEcpm(ecpm)
    }

    fun reportShare(did: String) {
        // Share gold is also stamped type 2, the same as ecpm gold.
        shareModel.reportShare(uid, did)
    }

    /**
     * The wrappers below forward errors unchanged and only stamp a source type on success; the
     * bean is changed in place, and a null bean is passed on as null.
     */
    private val taskExchangeModel: HomeTimerModel = HomeTimerModel(
        object : GoldCallback {
            override fun onGoldError(msg: String?) {
                goldListener.onGoldError(msg)
            }

            override fun onGoldSuccess(bean: GoldBean?, msg: String?) {
                bean?.type = 1
                goldListener.onGoldSuccess(bean, msg)
            }
        }
    )
    /**
     * Main info gold is stamped type 0.
     */
    private val mainInfoModel: MainInfoModel = MainInfoModel(object : GoldCallback {
            override fun onGoldError(msg: String?) {
                goldListener.onGoldError(msg)
            }

            override fun onGoldSuccess(bean: GoldBean?, msg: String?) {
                bean?.type = 0
                goldListener.onGoldSuccess(bean, msg)
            }
        })
    private val ecpmModel: EcpmModel = EcpmModel(object : GoldCallback {
            override fun onGoldError(msg: String?) {
                goldListener.onGoldError(msg)
            }

            override fun onGoldSuccess(bean: GoldBean?, msg: String?) {
                bean?.type = 2
                goldListener.onGoldSuccess(bean, msg)
            }
        })
    private val shareModel: ShareModel = ShareModel(object : GoldCallback {
            override fun onGoldError(msg: String?) {
                goldListener.onGoldError(msg)
            }

            override fun onGoldSuccess(bean: GoldBean?, msg: String?) {
                bean?.type = 2
                goldListener.onGoldSuccess(bean, msg)
            }
        })
    /**
     * Battery gold is forwarded without a type, so it keeps whatever type it arrived with.
     */
    private val batteryModel = NewHomeBatteryModel(object : GoldCallback {
            override fun onGoldError(msg: String?) {
                goldListener.onGoldError(msg)
            }

            override fun onGoldSuccess(bean: GoldBean?, msg: String?) {
                goldListener.onGoldSuccess(bean, msg)
            }
        })

    fun onTaskItemClick(mListBean: HomeTask.DataBean.ListBean) {
        taskItemModel.onTaskItemClick(mListBean);
    }

    fun requestWithdraw(
        pay_type: String,
        prepay: String,
        rule_id: String,
        money: String
    ) {
        // An overload with four arguments that goes through WithdrawPayModel; the two-argument
        // requestWithdraw below calls the API directly.
        withdrawPayModel.requestWithdraw(pay_type, prepay, rule_id, money)

    }


    fun requestTaskList() {
        // The answer arrives in onResponse under taskModel.requestType.
        taskModel.requestTaskList(uid)
    }

    override fun refreshStepView() {
        // Destroys the step view's view state.
        stepView.onDestroyView()
    }

    /**
     * The !! throws if the step view has no view yet, so callers must wait until it has been
     * created.
     */
    override val rootView: View
        get() = stepView.getView()!!

    override fun stopStepping() {
        stepView.onShow()
    }

    fun releaseStepView() {
        // Order matters: the view goes first, then the battery model and the stats model release
        // their work.
        stepView.onDestroyView()
        batteryModel.onDestroy()
        taskRewardModel.release()
    }

    override fun restoreViewState(savedInstanceState: Bundle?) {
        // The saved state is passed on to the step view's onCreate.
        stepView.onCreate(savedInstanceState)
    }

    fun requestMainInfo() {
        // Gold from the main info request comes back stamped type 0.
        mainInfoModel.requestMainInfo()
    }

    fun requestTaskReward(taskId: String) {
        // Gold for this task goes through StatsModel straight to goldListener.
        taskRewardModel.requestTaskReward(uid, taskId)
    }

    /** The charge state last seen with a charge answer: "1" charging, "2" not, "" before the first. */
    var chargeState = ""

    /** The page that hears the step view (the view was built with the constructor's listener). */
    fun setStepListener(listener: StepListener) {
        // Replaces the listener the view was built with.
        stepView.listener = listener
    }

    /** Answers are delivered again while the page is started. */
    fun onStart() {
        // Passing null here means no saved state is brought back.
        taskRewardModel.restoreState(null)
        stepView.onStart()
    }

    /** Task gold answers are held back while the page is stopped. */
    fun onStop() {
        taskRewardModel.stop()
        stepView.onStop()
    }

    /** The sport red packet countdown runs while the page is in front. */
    fun onResume() = startCountdown()

    fun onPause() {
        // Stops the timer and clears the flag, so onResume can start it again.
        countdownTimer?.stop()
        loadStarted = false
    }

    /** The time the home tab is shown is timed and paid in gold when it is hidden. */
    fun onVisible() {
        stepView.onShow()
        // "home" is the key under which the timer counts the visible time.
        taskExchangeModel.start("home")
    }

    fun onInvisible() {
        stepView.onHide()
        // Stopping the timer ends the timed visit that onVisible started.
        taskExchangeModel.stop()
    }

    /** The red packet answer's video was played: the server records it. */
    fun onRedPackAnswerVideo() = taskRewardModel.report(uid, "red_pack_answer_video")

    /** Gold came in, so the balance changed: reloads it (its answer asks for the RTA check). */
    fun onGoldReceived() = loadBalance()

    /** Goes on with today's sign-in (type 1: after the continue code, 2: after its video). */
    fun continueSignIn(type: Int) {
        // type is only logged; both kinds of continuation send the same sign reward request.
        AppLog.d("HomeStepView", "continueSignIn type = $type")
        rewardModel.requestSignReward(uid)
    }

    /** Doubles the zero-threshold red packet of did: its gold once more, once a day (the did's share gold). */
    fun doubleLmkHongBao(did: String) = reportShare(did)

    /** The sport red packet of taskId: its reward video, then the task's gold. */
    fun showRedVideo(taskId: String) = playRewardVideo(YunDongEvent.POSITION_RED, taskId) { requestTaskReward(taskId) }

    /** The step red packet: its reward video, then the step gold (the header tasks reloaded). */
    fun showStepVideo() = playRewardVideo(YunDongEvent.POSITION_STEP, "") { requestMainInfo(); requestTaskList() }

    private fun playRewardVideo(position: Int, taskId: String, onReward: () -> Unit) {
        // Each call sets new reward parameters and a new gold callback on the presenter that
        // getInstance returns for this activity.
        val presenter = RewardPresenter.getInstance(activity)
        presenter.setRewardParams(position, taskId, "")
        presenter.setGoldCallback(object : GoldCallback {
            // The gold answer is ignored here; only the reward event is acted on.
            override fun onGoldSuccess(bean: GoldBean?, did: String?) {}
            override fun onAdEvent(event: String?) {
                // onReward runs only for the reward event and only while the activity is alive, so
                // a video that is closed early grants nothing.
                if (event == RewardAdListener.EVENT_REWARD && !isActivityDestroyed()) onReward()
            }
        })
        presenter.loadReward(position, activity)
    }

    /** The RTA target check: its answer comes to onRtaTargetResult, a failure to onPayFailed. */
    fun requestRtaTarget() = withdrawPayModel.requestRtaTarget()

    /**
     * The home money withdrawal of money yuan to payType's account (1 WeChat, 2 Alipay): its answer
     * goes out as a WithdrawResultEvent, as a pay answer does.
     */
    fun requestWithdraw(money: String, payType: String) {
        // The direct API answer is turned into a WithdrawResult, with missing fields defaulting to
        // contact_tips 0 and false flags. It is then fed through onResponse under payModel's type,
        // so it follows the pay branch, while failures take the pay branch of onRequestFailed.
        ApiRequest.create(this).withdraw(null, money, "0", "money", payType, ApiCallback({ bean: UserWithdrawResultBean? ->
            onResponse(WithdrawResult().apply { withdraw_tips = bean?.withdraw_tips; withdraw_tips2 = bean?.withdraw_tips2; contact_tips = bean?.contact_tips ?: 0; this.money = money
                isIs_big = bean?.is_big == true; detx_btn_text = bean?.detx_btn_text; waiter_url = bean?.waiter_url; isShowCalendarRemind = bean?.show_calendar_remind == true }, payModel.requestType)
        }, { onRequestFailed(it.errMsg, payModel.requestType) }))
    }
}
