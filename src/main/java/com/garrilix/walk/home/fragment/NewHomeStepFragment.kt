/*
 * Runs the home step screen. It creates HomeStepPresenter and the WeChat, Alipay and ad helpers in
 * onCreateView, then reacts to EventBus events (registered in onCreate, unregistered in onDestroy)
 * and to presenter callbacks by showing reward, sign-in, withdrawal and ad popups.
 * BaseDialogFragment popups go through enqueueDialog, a FIFO queue that shows one popup at a time
 * and holds popups back while instance state is saved. A start-up home flow chains the sign-in
 * result, the home interstitial, the floating red-packet dialog and the nine-lottery check;
 * homeFlowStarted, homeFlowPending and signPopChecked record how far that flow has got.
 * Withdrawals are step chains keyed by withdrawFlowType: each step either sends the request or
 * starts binding, captcha or phone verification, and the matching callback clears its flag and
 * calls the same method again.
 */
package com.garrilix.walk.home.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.cddn.viewmodel.HomeViewModel
import com.garrilix.common.app.AppActivityManager
import com.garrilix.common.app.AppConfig
import com.garrilix.common.base.BaseFragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.LmkHongBaoDoubleEvent
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.RewardVideoBean
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.bean.walk.withDrawSuccessEvent
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.BackHomeCpEvent
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.CalendarRemindEvent
import com.garrilix.common.event.CaptchaResultEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.GoldAnimEvent
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.GuideShowEvent
import com.garrilix.common.event.LoginEvent
import com.garrilix.common.event.MessageAuthCloseEvent
import com.garrilix.common.event.RandomDialogEvent
import com.garrilix.common.event.RecordTaskEvent
import com.garrilix.common.event.ShowCpEvent
import com.garrilix.common.event.ShowPageEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.common.event.WithdrawResultEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DateLimitUtil
import com.garrilix.common.utils.DeviceUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.FeatureSwitch
import com.garrilix.common.utils.MoneyFormatUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.dialog.AtmWithDrawAddKFDialogFragment
import com.garrilix.walk.dialog.BaseDialogFragment
import com.garrilix.walk.dialog.ChargeRewardHintDialog
import com.garrilix.walk.dialog.CountDownDialogFragment
import com.garrilix.walk.dialog.GoldDialogFragment
import com.garrilix.walk.dialog.HelpDialogFragment
import com.garrilix.walk.dialog.HomeFloatDialogFragment
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog
import com.garrilix.walk.dialog.MoneyWithdrawDialogFragment
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment
import com.garrilix.walk.dialog.NewLmkGoldResultDialogFragment
import com.garrilix.walk.dialog.NewLmkHongbaoDialogFragment
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.NewYunDongRedDialogFragment
import com.garrilix.walk.dialog.QueueDialogFragment
import com.garrilix.walk.dialog.RandomTxGoldDialog
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.dialog.ShowSignGoldDialogFragment
import com.garrilix.walk.dialog.TxGuideDialogFragment
import com.garrilix.walk.dialog.WithdrawSelectDialogFragment
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import com.garrilix.walk.home.model.FloatHbModel
import com.garrilix.walk.home.model.RewardVideoModel
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.presenter.HongBaoTxPresenter
import com.garrilix.walk.plays.activity.HbyActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.utils.AlertHelper
import com.garrilix.walk.utils.BatteryUtils
import com.garrilix.walk.utils.PermissionHelper
import unnamed.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.ActivityUtils
import unnamed.AdRequest
import unnamed.ApiRequestHelper
import unnamed.AppConfigPresenter
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.DelayHelper
import unnamed.DelayedTask
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.FloatDialogListener
import unnamed.GoldCallback
import com.blankj.utilcode.util.GsonUtils
import unnamed.HomeSelectEvent
import unnamed.HomeVisibleHelper
import unnamed.HomeWithdrawView
import unnamed.InterstitialAdListener
import unnamed.LevelDialogListener
import unnamed.LoadDataCallback
import unnamed.PlayBackLiveData
import unnamed.PopupDismissCallback
import unnamed.PrefsHelper
import unnamed.RequestCallback
import unnamed.RequestListener
import unnamed.ResponseCallback
import unnamed.RewardAdListener
import unnamed.SingleClickTrace
import unnamed.StepListener
import unnamed.TimeListener
import unnamed.ZfbBindHelper
import unnamed.WxLoginPresenter
import com.common.withdraw.util.YiDunAuthUtil
import java.util.LinkedList
import java.util.Queue

/**
 * 首页Fragment
 */
class NewHomeStepFragment : BaseFragment(), TimeListener<Long>,
    StepListener,
    GoldCallback,
    HomeWithdrawView,
    LevelDialogListener, AppConfigPresenter.Listener {

    /**
     * Launcher passed to GuideHomeHelper.showLimitedActivityDialog by routeHomeGuide. Its result
     * only re-posts GuideShowEvent, and only while the main guide is running.
     */
    private var guideResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built once on the first showCaptcha call and then reused. Its onValidate reads
     * withdrawFlowType, withdrawMoneyInfo and currentHomeTask when it fires, not when it was
     * built, so the same listener serves both withdraw flows.
     */
    private var captchaListener: CaptchaListener? = null
    /**
     * Launched by toAtmWithdraw. The result handler in onCreate treats result code 3 differently
     * from every other code; see there.
     */
    private var atmWithdrawLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Created on the first "withdraw" tap in the money-withdraw dialog. withdrawMoney dismisses it
     * just before it sends the withdraw request.
     */
    private var withdrawSelectDialog: WithdrawSelectDialogFragment? = null
    /**
     * Built on the first requestFloatHbGold call. It reports to its own GoldCallback, not to this
     * fragment's onGoldSuccess.
     */
    private var floatHbModel: FloatHbModel? = null

    //签到是否已经触发弹窗逻辑
    private var signPopChecked = false
    /**
     * When this holds a non-empty id and a home EventCodes event of type "ad" arrives,
     * onGoldEventEvent asks for the task reward instead of showing a gold dialog. onGoldSuccess
     * sets it back to "" after every reward.
     */
    private var pendingGoldTaskId: String? = null
    /**
     * Cached and reused by showYunDongRedDialog for every position except POSITION_MONEY_RED.
     */
    private var yunDongRedDialog: NewYunDongRedDialogFragment? = null
    /**
     * Cached so that repeated ShowCountDownDialogEvents reuse one dialog and do not stack new
     * ones.
     */
    private var countDownDialog: CountDownDialogFragment? = null

    //上一个金币类型
    private var lastGoldEventType: String? = null
    /**
     * Counts "金币领取" closes whose result is false. With cddn_ad_gbcdymljbtc equal to 1, the
     * interstitial shows only on even counts. Example: closes 1, 2, 3, 4 show the ad on closes 2
     * and 4.
     */
    private var goldCloseCount = 0
    /**
     * Set when a queued ShowGoldDialogFragment opened at POSITION_HOME_MAIN is dismissed.
     */
    private var homeMainGoldDialog: ShowGoldDialogFragment? = null
    /**
     * Built once on first use, then shown again only if it is not already showing.
     */
    private var randomTxRewardPopup: BasePopupView? = null
    /**
     * Set by every interstitial close listener. The delayed task in onVisible uses it once: it
     * re-checks the nine-lottery dialog and resets the flag to false.
     */
    private var interstitialClosed = false

    /**提现信息对象*/
    private var withdrawMoneyInfo: HomeWithdrawMoneyInfo? = null
    /**
     * Created lazily by withdraw() and kept for the life of the fragment, because BindWXEvent and
     * UserVerityEvent with position "HongBaoTxPresenter" are routed back to it.
     */
    private var hongBaoTxPresenter: HongBaoTxPresenter? = null
    /**
     * Stored by onGoldCloseEvent and read by handleGoldCloseEvent. When the close had a result,
     * the read can happen much later, after the gold animation dialog closes.
     */
    private var lastGoldCloseEvent: GoldCloseEvent? = null
    private var baiYuanHongBaoDialog: NewBYHongBaoDialogFragment? = null
    private var homeStepPresenter: HomeStepPresenter? = null
    /**
     * The task in the task-record withdraw flow (withdrawFlowType 2). onRecordTask overwrites it
     * on every event, with null too, and the captcha, bind and verify callbacks use it to resume
     * the flow.
     */
    private var currentHomeTask: HomeTask.DataBean.ListBean? = null
    private var txGuideDialog: TxGuideDialogFragment? = null
    /**
     * Once set by clickFloatHb, a later dismissal of the float dialog reloads page data instead of
     * continuing the home flow callback.
     */
    private var floatHbClicked = false
    /**
     * Balance taken from the last zero-threshold red packet reward. It decides whether
     * onGoldSuccess withdraws at once or shows the result dialog.
     */
    private var userMoney: Double = 0.0
    private var redPackAnswerDialog: RedPackAnswerDialogFragment? = null

    /**
     * 当前显示的弹框
     */
    private var currentDialog: BaseDialogFragment? = null
    /**
     * Set when the nine-lottery dialog is shown before the home flow has started. The next delayed
     * onVisible task then resumes goHomeFlowAfterSignIn(true).
     */
    private var homeFlowPending = false
    /**
     * True from the end of onResume until onPause. It keeps the charging-limit toast in
     * onGoldSuccess from showing while the page is not in the foreground.
     */
    private var resumed = false
    private var guideActive = false
    /**
     * The latest SignInEvent. Its isHomeFlow flag is cleared once the home flow runs, so a later
     * onVisible or requestSignInData does not start the flow again.
     */
    private var signInEvent: SignInEvent? = null
    private var helpDialog: HelpDialogFragment? = null
    private var interstitialPresenter: InterstitialAdPresenter? = null
    private var zfbBindHelper: ZfbBindHelper? = null
    /**
     * The most recent queued ShowGoldDialogFragment that was dismissed, recorded in the queue's
     * dismiss callback.
     */
    private var lastShownDialog: BaseDialogFragment? = null
    /**
     * True between onSaveInstanceState and the next onViewStateRestored or onResume. While it is
     * true, enqueueDialog only queues, because a DialogFragment committed after state is saved
     * throws IllegalStateException.
     */
    private var isSaveInstanceState = false
    /**
     * With cddn_ad_cdymcqpgg equal to 2, this limits the home interstitial to one show per
     * fragment instance.
     */
    private var interstitialShown = false
    /**
     * Becomes true the first time the float-dialog step finishes. That first finish passes true to
     * its callback; every later finish passes false.
     */
    private var homeFlowStarted = false
    /**
     * Taken from event.gold of a home EventCodes event and handed to
     * GoldDialogFragment.setGoldData as its second argument.
     */
    private var lastGoldEventKey: String? = null
    private var lmkHongbaoDialog: NewLmkHongbaoDialogFragment? = null
    /**
     * Set to 1 by onBindZfb. When it is 1 and canShowNineLottery allows it, onConfigLoaded runs
     * the nine-lottery check again.
     */
    private var nineLotteryState = 0
    private var appConfigPresenter: AppConfigPresenter? = null
    private var energyOverPopup: BasePopupView? = null
    private var moneyWithdrawDialog: MoneyWithdrawDialogFragment? = null
    /**
     * Registered in onCreate. Its result calls doWithdraw whether or not the permission was
     * granted.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * continueSignIn does something only while this is non-null, and clears it after handing the
     * type to the presenter.
     */
    private var pendingSignInBean: SignInDataHomeBean? = null
    /**
     * Captured in onCreateView. Most methods check or use it with !!, so code that uses it with !!
     * needs the view to have been created.
     */
    private var hostActivity: FragmentActivity? = null

    /**微信登录/绑定对象 */
    private var wxLoginPresenter: WxLoginPresenter? = null
    private val logTag = "HomeStepFragment"

    /**
     * 弹窗队列
     */
    private val dialogQueue: Queue<BaseDialogFragment> = LinkedList()
    /**
     * Toggles between -1 and the current time on each BaiYuanTKEvent. While it holds a time,
     * onResume asks for the list again once 1,800,000 ms (30 minutes) have passed since that time.
     */
    private var lastBaiYuanTime: Long = -1L
    /**
     * Starts true and is set back to true in onPause and onInvisible. The first onResume or
     * onVisible that sees it while the tab is visible clears it, so "homepg_ready" is logged once
     * per appearance.
     */
    private var homeReady: Boolean = true
    /**
     * Withdraw phase sent to the server. processTaskRecord starts with 1, and onTaskWithdrawResult
     * moves it to 2 after a successful phase 1 and sends the same request again.
     */
    private var withdrawScene: Int? = 1
    /**
     * Set by processTaskRecord: 1 for the WeChat route, 2 for the Alipay route, -1 after a reset.
     * It is sent as a string in requestWithdraw.
     */
    private var withdrawMode = -1
    /**
     * Rule id of the current task, kept so that the phase 2 request in onTaskWithdrawResult can
     * repeat it.
     */
    private var withdrawRuleId = -1

    // 1:开启提现流程    2:开启记录任务流程    3:老用户微信一键登录
    private var withdrawFlowType = -1
    /**
     * Created on first use. initObserver in onCreate observes its signInData, so it exists from
     * onCreate on.
     */
    private val homeViewModel by lazy { HomeViewModel() }
    private val signInHelper by lazy { SignInHelper() }
    private val randomTxHelper by lazy { HomeRandomTxHelper.getInstance() }
    /**
     * Cleared by onBindZfb for the three withdraw binding scenes, so that the config reload after
     * binding does not pop up the nine-lottery dialog.
     */
    private var canShowNineLottery = true
    /**
     * SharedPreferences key of a counter that onGoldSuccess raises by one for each charge reward
     * it receives.
     */
    private val cdljTimesKey = "CDLJB_TIMES_KEY"

    /**
     * 展示九宫格抽奖动画，返回是否已展示
     */
    private fun isHomeActivityBlocked(): Boolean {
        // Stays false unless the dialog branch below runs, and the method returns it. Callers use
        // true to stop the rest of the home flow.
        var nineLotteryShown = false
        val activity = getActivity()
        // While the host HomeActivity has a non-zero withdrawMode, the check ends here and reports
        // that nothing was shown.
        if (activity is HomeActivity && activity.withdrawMode != 0) {
            return false
        }
        // Needs all three: the "is_start_app_show_nine_lottery" pref still false, the Zfbcxjdj
        // switch on, and HomeActivity at the top of the activity stack. The result is true even if
        // showNineLotteryDialog then returns early because of its click throttle.
        if (!PrefsHelper.getBoolean("is_start_app_show_nine_lottery", false)
            && AppConfigHolder.config.isZfbcxjdj_switch
            && AppActivityManager.getInstance().topActivity is HomeActivity
        ) {
            nineLotteryShown = true
            // Lets the delayed task in onVisible start the home flow later, once the lottery
            // dialog has pushed it aside.
            if (!homeFlowStarted) {
                homeFlowPending = true
            }
            showNineLotteryDialog()
        }
        return nineLotteryShown
    }

    /**
     * 显示金币弹窗
     */
    private fun showHomeGoldAnimDialog(gold: String, source: GoldSource) {
        val activity = hostActivity
        // Checks that the activity is still alive and the fragment attached, because the gold may
        // arrive through EventBus after the page is gone; in that case no dialog is created.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded && !isDetached) {
            // One queue dialog is made per animation, and the anonymous param below closes over
            // it, so onClose dismisses exactly this instance.
            val queueDialog = QueueDialogFragment.newInstance()
            val param = object : QueueDialogFragment.QueueParam {
                override fun getGold(): String = gold

                override fun getSource(): GoldSource = source

                override fun onClose() {
                    queueDialog.dismissAllowingStateLoss()
                    // Closing the animation dialog continues the follow-up flow for
                    // lastGoldCloseEvent, or the new-user guide for its red packets.
                    when (source) {
                        GoldSource.HOME_ALL -> handleGoldCloseEvent()
                        GoldSource.NEWER_RED -> GuideHomeHelper.getInstance(activity).showNewUserRedPacketDialog()
                        GoldSource.NEWER_DOUBLE_RED -> GuideHomeHelper.getInstance(activity).showNextStep()
                    }
                }
            }
            // The first argument 1 is DialogFragment.STYLE_NO_TITLE; the theme makes the animation
            // full-screen.
            queueDialog.setStyle(1, R.style.DialogFullScreen)
            queueDialog.setParam(param, 1)
            queueDialog.isCancelable = true
            // Enqueued rather than shown directly, so the animation waits until any dialog already
            // on screen is dismissed.
            enqueueDialog(queueDialog)
        }
    }

    private fun showRedPackAnswerDialog() {
        // ClickUtils throttles this popup. Listener and show are skipped together when the
        // throttle refuses.
        if (ClickUtils.canShowRedPackDialog()) {
            if (redPackAnswerDialog == null) {
                redPackAnswerDialog = RedPackAnswerDialogFragment.newInstance()
            }
            // The dialog is cached, so a second tap does not show it twice while it is still up.
            if (!redPackAnswerDialog!!.isDialogVisible()) {
                redPackAnswerDialog!!.show(childFragmentManager, logTag)
            }
            // The listener is set again on every call. Watching the video asks for a reward ad at
            // POSITION_FLOAT_HB; onContinueEvent(TaskContinueEvent) turns that code into
            // requestFloatHbGold.
            redPackAnswerDialog!!.setListener(object : RedPackAnswerDialogFragment.Listener {
                override fun onWatchVideo() {
                    showVideoAd(EventCodes.POSITION_FLOAT_HB)
                    homeStepPresenter?.onRedPackAnswerVideo()
                }

                override fun onCancel() {}
            })
        }
    }

    private fun showYunDongRedDialog(taskId: String, position: Int) {
        // Returns at once if the fragment is invalid, before the throttle is consulted.
        if (isFragmentInvalid()) {
            return
        }
        if (ClickUtils.canShowHongBaoDialog()) {
            // The money red-packet position gets its own dialog class; every other position shares
            // yunDongRedDialog. Each type is created once and not shown again while it is visible.
            if (YunDongEvent.POSITION_MONEY_RED == position) {
                if (lmkHongbaoDialog == null) {
                    lmkHongbaoDialog = NewLmkHongbaoDialogFragment.newInstance()
                }
                val dialog = lmkHongbaoDialog
                if (dialog != null && !dialog.isShowing()) {
                    dialog.showDialog(childFragmentManager, "NewLmkHongbaoDialogFragment", taskId, position)
                }
            } else {
                val dialog = yunDongRedDialog
                if (dialog == null) {
                    // On first creation the new dialog is shown at once; later calls show the
                    // cached one only when it is hidden.
                    yunDongRedDialog = NewYunDongRedDialogFragment.newInstance()
                    yunDongRedDialog?.showDialog(childFragmentManager, "YunDongRedDialogFragment", taskId, position)
                } else if (!dialog.isShowing()) {
                    yunDongRedDialog!!.showDialog(childFragmentManager, "YunDongRedDialogFragment", taskId, position)
                }
            }
        }
    }

    private fun showChargeRewardHintDialog(runnable: Runnable?) {
        val activity = hostActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded) {
            // A null runnable becomes a no-op, because ChargeRewardHintDialog takes a non-null
            // action.
            val action = runnable ?: Runnable { }
            if (ClickUtils.canShowCountDownDialog()) {
                // Clearing this pref (its default is true in goHomeFlowAfterSignIn) makes the
                // automatic hint show once; later home flows skip it.
                PrefsHelper.putBoolean("KEY_CHARGE_REWARD_HINT", false)
                val builder = XPopup.Builder(hostActivity)
                builder.`₷`(false)
                builder.dismissOnBackPressed(false)
                builder.ᛂ(true)
                builder.ᰕ(false)
                builder.ი(false)
                builder.dismissOnTouchOutside(false)
                builder.maxWidth(DeviceUtil.getScreenWidthPixels(hostActivity))
                // The action runs from inside the popup. The home flow passes
                // showHomeInterstitialAd here, so the interstitial follows the hint.
                val popupView: BasePopupView = ChargeRewardHintDialog(hostActivity!!, action)
                builder.asCustom(popupView)
                popupView.show()
            }
        }
    }

    private fun requestSignInData() {
        // The request is posted 400 ms later on the root view. If the view is already gone,
        // nothing is posted and no sign-in data is requested.
        view?.postDelayed({
            // With no SignInEvent yet, it asks for sign-in data as a non-home-flow request.
            homeViewModel.requestSignIn(signInEvent?.isHomeFlow ?: false)
        }, 400L)
    }

    private fun postGuideShow() {
        // Only re-posts GuideShowEvent while the main guide is running, so closing error or
        // success popups returns the user to the guide step they left.
        if (!isStateInvalid() && GuideMainUtils.isGuiding()) {
            EventBus.getDefault().post(GuideShowEvent(true))
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        // The popup is built once and reused. Its restore action calls recoverEnergy and, on
        // success, reloads the page data; failures are ignored.
        if (energyOverPopup == null) {
            val builder = DialogUtils.createBuilder(getActivity()!!)
            builder.maxWidth(DeviceUtil.getScreenWidthPixels(getActivity()) - DensityUtils.dp2px(40))
            val dialog = EnergyOverDialog(getActivity()!!, onRestore = {
                ApiRequestHelper().recoverEnergy(RequestListener<Any>({ loadPageData(2) }, { }))
            })
            builder.asCustom(dialog)
            energyOverPopup = dialog
        }
        energyOverPopup?.show()
    }

    private fun initObserver() {
        // Observed with the fragment, not viewLifecycleOwner, as the owner, so the observer lives
        // from onCreate to onDestroy. The null and validity checks drop values that arrive while
        // the view is gone.
        homeViewModel.signInData.observe(this) { bean ->
            if (!isFragmentInvalid() && bean != null) {
                // After the sign dialog sequence ends, the home flow continues with the bean's own
                // isHomeFlow flag.
                signInHelper.showSignDialog(hostActivity, this, bean) {
                    goHomeFlowAfterSignIn(bean.isHomeFlow)
                }
            }
        }
    }

    private fun getHomeUserInfo(): NewHomeMainUserInfo? {
        // Null until the presenter exists and its step view has user info. Callers therefore
        // compare with == true or != true rather than reading the flag directly.
        return homeStepPresenter?.stepView?.userInfo
    }

    /**
     * 显示手气金币弹窗
     */
    private fun showShouQiGoldDialog(gold: String, qpgg: String, title: String, did: String) {
        if (isFragmentInvalid()) return
        // Like showRewardGoldDialog this uses the gold-dialog throttle, and it queues so the
        // dialog waits behind the one on screen.
        if (ClickUtils.canShowGoldDialog()) {
            val goldDialog = ShowGoldDialogFragment.newInstance()
            goldDialog.setShouQiData(gold, RefreshHomeEvent.POSITION_HOME_MAIN, title, qpgg, did, false)
            enqueueDialog(goldDialog)
        }
    }

    /**
     * 显示金币弹窗
     */
    private fun showRewardGoldDialog(
        gold: String,
        title: String = "运动界面弹窗",
        did: String,
        tips: String = "",
        isRewardAll: Int? = 0
    ) {
        // Callers pass gold as a string. The defaults give the home-screen title, no tips and
        // isRewardAll 0; a null isRewardAll is also treated as 0.
        if (isFragmentInvalid()) return
        if (ClickUtils.canShowGoldDialog()) {
            val goldDialog = ShowGoldDialogFragment.newInstance()
            goldDialog.setGoldData(
                gold, RefreshHomeEvent.POSITION_HOME_MAIN, false, title, did, tips, isRewardAll ?: 0,
                false
            )
            enqueueDialog(goldDialog)
        }
    }

    private fun showInterstitialAd(positionId: Int) {
        // loadAndShow runs before setListener on the shared presenter. The new listener replaces
        // any earlier one, so an older caller's close action is lost. interstitialPresenter is
        // only set in onCreateView, and the !! needs it.
        interstitialPresenter!!.loadAndShow(hostActivity, positionId)
        interstitialPresenter!!.setListener(object : InterstitialAdListener {
            override fun onAdClose() {
                // Also read by the delayed onVisible task, which re-checks the nine-lottery dialog
                // after an interstitial.
                interstitialClosed = true
                EventTracker.getInstance().onEvent(AppConfig.application, "count_show_cp")
            }

            override fun onAdShow() {}

            override fun onAdFail() {}
        })
    }

    private fun goHomeFlowAfterSignIn(isHomeFlow: Boolean?) {
        // isHomeFlow may be null, when a sign-in bean lacks it; only an exact true continues
        // below.
        Log.e("HomeDebug", "isHomeFlow:$isHomeFlow")
        // A nine-lottery dialog shown now takes over. homeFlowPending, set inside the check, lets
        // onVisible resume the flow later.
        if (isHomeActivityBlocked()) {
            return
        }
        if (isHomeFlow == true) {
            // Clears the flag on both the event and the LiveData value, so neither onVisible nor a
            // later emission of signInData starts the flow a second time.
            signInEvent?.isHomeFlow = false
            homeViewModel.signInData.value?.isHomeFlow = false
            // showHint is true only on the first completion of the float step. Example: first run,
            // hint pref unset, so its default is true, and the charge hint shows followed by the
            // home interstitial.
            showHomeFloatDialog { showHint ->
                if (showHint && PrefsHelper.getBoolean("KEY_CHARGE_REWARD_HINT", true)) {
                    showChargeRewardHintDialog(Runnable { showHomeInterstitialAd() })
                }
            }
        }
    }

    /**
     * 计步、金币、零门槛红包弹窗关闭后的后续流程
     */
    private fun handleGoldCloseEvent() {
        // Dispatches on the title of the last closed result dialog. Any other title, or no event
        // at all, does nothing.
        when (lastGoldCloseEvent?.type) {
            "金币领取" -> {
                // A successful gold claim can open the withdraw guide, at most once per calendar
                // day, through KEY_TX_GUIDE_TIME.
                if (lastGoldCloseEvent?.result == true) {
                    AppLog.d("GoldCloseEvent", "金币领取")
                    if (getHomeUserInfo()?.data?.isFirst_tx_switch == true) {
                        val txGuideTime = PrefsHelper.getLong("KEY_TX_GUIDE_TIME", -1L)
                        if (txGuideTime <= 0L || !TimeUtils.isToday(txGuideTime)) {
                            PrefsHelper.putLong("KEY_TX_GUIDE_TIME", System.currentTimeMillis())
                            showTxGuideDialog()
                        }
                    }
                } else {
                    // Unsuccessful closes feed the interstitial schedule: switch 1 shows position
                    // 10171 on every second close, switch 2 on every close, any other value never.
                    goldCloseCount++
                    val cddnAd = AppConfigHolder.config.ad_cddn_list?.cddn_ad_gbcdymljbtc
                    if (cddnAd == 1) {
                        //每隔一次显示
                        if (goldCloseCount % 2 == 0) {
                            showInterstitialAd(10171)
                        }
                    } else if (cddnAd == 2) {
                        showInterstitialAd(10171)
                    }
                }
            }

            "计步领取" -> {
                AppLog.d("GoldCloseEvent", "计步领取")
                // The random-withdraw dialog needs a successful step claim outside the guide, the
                // Sjtx switch, and no earlier show today. Otherwise the main guide is advanced.
                if (lastGoldCloseEvent?.result == true && !GuideMainUtils.isGuiding()) {
                    if (getHomeUserInfo()?.data?.isSjtx_switch == true) {
                        // Shares KEY_EX_TX_HONG_BAO_TIME with the zero-threshold branches below,
                        // so on a given day only the first of these popups to run gets through.
                        val lastShownTime = PrefsHelper.getLong("KEY_EX_TX_HONG_BAO_TIME", -1L)
                        if (lastShownTime <= 0L || !TimeUtils.isToday(lastShownTime)) {
                            PrefsHelper.putLong("KEY_EX_TX_HONG_BAO_TIME", System.currentTimeMillis())
                            showRandomTxDialog()
                        }
                    }
                } else {
                    EventBus.getDefault().post(MainGuideEvent(0, "计步领取"))
                }
            }

            "零门槛红包领取" -> {
                if (lastGoldCloseEvent?.result == true) {
                    AppLog.d("引导GoldCloseEvent22", "零门槛红包领取")
                    val lastShownTime = PrefsHelper.getLong("KEY_EX_TX_HONG_BAO_TIME", -1L)
                    // A user who has neither joined nor finished baiyuan, outside the guide and
                    // not yet shown today, gets the list request. The return then skips the guide
                    // event, because the list result opens its own popup.
                    if (getHomeUserInfo()?.data?.isBaiyuan_is_join != true
                        && getHomeUserInfo()?.data?.isBaiyuan_is_finish != true
                        && !GuideMainUtils.isGuiding()
                        && (lastShownTime <= 0L || !TimeUtils.isToday(lastShownTime))
                    ) {
                        PrefsHelper.putLong("KEY_EX_TX_HONG_BAO_TIME", System.currentTimeMillis())
                        homeStepPresenter?.requestBaiYuanList()
                        return
                    }
                    Log.d("Guide 11", "")
                    // When the baiyuan list is not requested, a successful zero-threshold claim
                    // hands control back to the running guide.
                    EventBus.getDefault().post(GuideShowEvent(true))
                } else {
                    val lastShownTime = PrefsHelper.getLong("KEY_EX_TX_HONG_BAO_TIME", -1L)
                    // Same test as the success branch. Here the fallback posts MainGuideEvent
                    // instead of GuideShowEvent.
                    if (getHomeUserInfo()?.data?.isBaiyuan_is_join != true
                        && getHomeUserInfo()?.data?.isBaiyuan_is_finish != true
                        && !GuideMainUtils.isGuiding()
                        && (lastShownTime <= 0L || !TimeUtils.isToday(lastShownTime))
                    ) {
                        Log.d("Guide 55", "")
                        PrefsHelper.putLong("KEY_EX_TX_HONG_BAO_TIME", System.currentTimeMillis())
                        homeStepPresenter?.requestBaiYuanList()
                        return
                    }
                    Log.d("Guide 22", "")
                    EventBus.getDefault().post(MainGuideEvent(0, "零门槛红包领取"))
                }
            }
        }
    }

    private fun requestFloatHbGold() {
        if (floatHbModel == null) {
            // A private callback keeps float red-packet results away from the fragment's own
            // onGoldSuccess, which handles charging and step rewards differently.
            floatHbModel = FloatHbModel(object : GoldCallback {
                override fun onGoldError(errMsg: String?) {
                    if (isFragmentInvalid()) {
                        return
                    }
                    AppLog.e(logTag, "FloatingHbModel errMsg = $errMsg")
                }

                override fun onGoldSuccess(goldBean: GoldBean?, msg: String?) {
                    if (isFragmentInvalid() || goldBean == null) {
                        return
                    }
                    Log.e("HomeDebug", "首页红包获取成功-goldBean:$goldBean")
                    Log.e("HomeDebug", "首页红包获取成功:" + GsonUtils.toJson(goldBean))
                    Log.e("HomeDebug", "首页红包获取成功-here:")
                    val gold = goldBean.gold
                    // Float red-packet gold goes straight to the queued reward dialog with the
                    // default title.
                    showRewardGoldDialog(gold = "" + gold, did = goldBean.did)
                }
            })
        }
        // Runs on every call, so every tap that reaches here fetches new gold.
        floatHbModel!!.loadData()
    }

    private fun showNineLotteryDialog() {
        // The click throttle can refuse even after isHomeActivityBlocked has reported the dialog
        // as shown.
        if (!ClickUtils.canShowLotteryDialog()) {
            return
        }
        val builder = XPopup.Builder(getActivity())
        builder.dismissOnBackPressed(false)
        builder.dismissOnTouchOutside(false)
        // Neither back press nor an outside touch closes it; the dialog must dismiss itself.
        val lotteryDialog: BasePopupView = NineLotteryAnimDialog(requireActivity())
        builder.asCustom(lotteryDialog)
        lotteryDialog.show()
    }

    private fun isStateInvalid(): Boolean {
        // Same result as isFragmentInvalid; the two names are used interchangeably in this class.
        return isFragmentInvalid()
    }

    private fun showVideoAd(position: Int, taskId: String = "") {
        AppLog.e(logTag, "--showVideoAd--调用激励视频")
        if (!ClickUtils.canShowVideoAd()) {
            return
        }
        // videoType is reset to 0 before each reward ad, as showInterFullAd does for its ads.
        AppConfig.appSetting.videoType = 0
        val presenter = BestInterFullRewardAdPresenter.getInstance(requireActivity())
        val adRequest = AdRequest(requireActivity(), 5000)
        // position and taskId label the request; onContinueEvent(TaskContinueEvent) matches the
        // same EventCodes positions to pick the follow-up request.
        adRequest.setAdInfo(position, taskId, "")
        adRequest.setCallback(null)
        presenter.showAd(requireActivity(), adRequest.build(), RewardAdListener(adRequest))
    }

    private fun showTxGuideDialog() {
        if (ClickUtils.canShowGuideDialog()) {
            // The dialog is created once. Today's date is written to KEY_STEP_TX_DIALOG each time
            // it is actually shown.
            if (txGuideDialog == null) {
                txGuideDialog = TxGuideDialogFragment.newInstance()
            }
            if (!txGuideDialog!!.isShowing()) {
                AppLog.d("NewUserToAds ", "---提现引导弹窗---")
                PrefsHelper.putString("KEY_STEP_TX_DIALOG", DateLimitUtil.getToday())
                txGuideDialog!!.show(childFragmentManager, "TxGuideDialog")
                EventTracker.getInstance().onEvent(AppConfig.application, "count_show_tx_yd")
            }
            // The choice is wired on every call. Type 0 opens the random-withdraw dialog. Type 1
            // starts withdrawFlowType 3: an already bound user goes straight to onBindWxSuccess,
            // the others log in first, and onBindWxSuccess then opens AtmWithDrawActivity.
            txGuideDialog!!.setOnSelectListener { type ->
                if (type == 0) {
                    showRandomTxDialog()
                } else if (type == 1) {
                    if (AppConfigHolder.config.userData?.isBind_wx == true) {
                        withdrawFlowType = 3
                        onBindWxSuccess(null)
                    } else {
                        val presenter = wxLoginPresenter
                        if (presenter != null) {
                            withdrawFlowType = 3
                            presenter.startLogin("" + EventCodes.POSITION_HOME)
                        }
                    }
                }
            }
        }
    }

    private fun showCountDownDialog(residueTime: Long, type: String) {
        val activity = hostActivity
        // Shows only with a live activity, the fragment added, and the countdown throttle open.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded
            && ClickUtils.canShowCountDownDialog()
        ) {
            val dialog = countDownDialog
            if (dialog == null) {
                countDownDialog = CountDownDialogFragment.newInstance()
                countDownDialog?.showDialog(childFragmentManager, "CountDownFragment", residueTime, type)
            } else if (!dialog.isDialogShowing()) {
                countDownDialog!!.showDialog(childFragmentManager, "CountDownFragment", residueTime, type)
            }
            // The listener is set again on each call, so timer updates reach onTimeUpdate whether
            // the dialog was new or reused.
            countDownDialog!!.setTimeListener(this)
        }
    }

    private fun showLmkGoldResultDialog(goldBean: GoldBean, title: String) {
        if (isFragmentInvalid()) {
            return
        }
        // A zero-threshold red-packet result skips the gold-dialog throttle, so that result is
        // never dropped.
        if (ClickUtils.canShowGoldDialog() || "零门槛红包领取" == title) {
            val resultDialog = NewLmkGoldResultDialogFragment.newInstance()
            resultDialog.setGoldData(goldBean, RefreshHomeEvent.POSITION_HOME_MAIN, title)
            // The dialog's withdraw button starts the red-packet withdraw through
            // HongBaoTxPresenter.
            resultDialog.setOnWithdrawListener { withdraw() }
            enqueueDialog(resultDialog)
        }
    }

    /**
     * 随机提现弹窗
     */
    private fun showRandomTxDialog() {
        // The daily counter is reset when it has reached 2 and key 51 is not yet marked done
        // today; today is then recorded. Example: count 2 on a new day becomes 0, so the dialog
        // can show again.
        if (!DateLimitUtil.isDoneToday(51) && PrefsHelper.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0) >= 2) {
            PrefsHelper.putInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0)
            PrefsHelper.putString("KEY_SHOW_RANDOM_TX", DateLimitUtil.getToday())
        }
        // Without user info there is nothing to decide on, so nothing is shown.
        val data = getHomeUserInfo()?.data ?: return
        // At most two shows are allowed while the counter stands. The 400 ms delay lets the dialog
        // that triggered this close first, and the dialog's action opens AtmWithDrawActivity with
        // from_guide_random true.
        if (data.isSjtx_switch && PrefsHelper.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0) < 2) {
            view?.postDelayed({
                GuideHomeHelper.getInstance(hostActivity).showRandomTxDialog { toAtmWithdraw(true) }
            }, 400L)
        }
    }

    private fun showGoldDialog(type: String, taskId: String, pkgName: String) {
        // Shows only while the host activity is alive and the fragment is added.
        Log.e(logTag, "showGoldDialog isVisible = $isFragmentVisible")
        val activity = hostActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded) {
            if (ClickUtils.canShowHongBaoDialog()) {
                // Clearing the current pointer lets enqueueDialog pop the queue head at once, even
                // if a dialog is still on screen.
                currentDialog = null
                val goldDialog = GoldDialogFragment.newInstance()
                goldDialog.setGoldData(
                    type, lastGoldEventKey, EventCodes.POSITION_HOME, taskId, pkgName,
                    RefreshHomeEvent.POSITION_HOME_MAIN, "运动界面弹窗"
                )
                enqueueDialog(goldDialog)
            }
            // Returns whether or not the throttle allowed the dialog; the log below is reached
            // only when the activity is gone.
            return
        }
        Log.e(logTag, "showGoldDialog return ")
    }

    /**
     * 首页悬浮红包弹窗
     */
    private fun showHomeFloatDialog(callback: ((Boolean) -> Unit)?) {
        // Values come straight from the presenter's user info; without it the icon is empty and
        // the dialog is skipped.
        val pfhbType = homeStepPresenter?.stepView?.userInfo?.data?.pfhb_type
        val pfhbIcon = homeStepPresenter?.stepView?.userInfo?.data?.pfhb_icon
        // A non-empty icon with pfhb_type other than 2 shows the float dialog; every other case
        // continues the flow at once.
        if (!TextUtils.isEmpty(pfhbIcon) && pfhbType != 2) {
            val floatDialog = HomeFloatDialogFragment.newInstance()
            floatDialog.setFloatDialogListener(object : FloatDialogListener {
                override fun onDismiss() {
                    // An untouched float dialog continues the home flow; one the user tapped
                    // reloads page data instead. Both paths run the nine-lottery check afterwards.
                    if (!isFloatHbClicked()) {
                        callback?.invoke(!homeFlowStarted)
                        homeFlowStarted = true
                    } else {
                        homeStepPresenter?.loadPageData()
                    }
                    isHomeActivityBlocked()
                }
            })
            // Uses the parent fragment manager, unlike the queued dialogs, which use
            // childFragmentManager.
            floatDialog.showDialog(requireFragmentManager())
            return
        }
        // No float dialog: the callback fires at once, true only on the first run.
        callback?.invoke(!homeFlowStarted)
        homeFlowStarted = true
    }

    private fun routeHomeGuide() {
        // bmCgStatus 1 opens the limited-activity dialog, whose result comes back through
        // guideResultLauncher. Any other status marks the home guide as due and either resumes the
        // guide or tries the home interstitial.
        if (AppConfigHolder.config?.userData?.bmCgStatus == 1) {
            val activity = hostActivity
            if (activity != null) {
                GuideHomeHelper.getInstance(activity).showLimitedActivityDialog(guideResultLauncher)
            }
        } else {
            PrefsHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
            if (GuideMainUtils.isGuiding()) {
                EventBus.getDefault().post(GuideShowEvent(true))
            } else {
                showHomeInterstitialAd()
            }
        }
    }

    private fun showInterFullAd(positionId: Int) {
        // Returns quietly when the host activity is missing or no longer alive, so late ad
        // triggers are harmless.
        val activity = hostActivity ?: return
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        AppConfig.appSetting.videoType = 0
        InterFullSinglePresenter.getInstance(activity).show(positionId, activity)
    }

    /**
     * 任务提现：先检查绑定支付宝/微信，再校验手机号，最后请求提现
     */
    private fun processTaskRecord(listBean: HomeTask.DataBean.ListBean?) {
        // A null task ends the flow; the callbacks that call this again do nothing after the task
        // is lost.
        if (listBean == null) {
            return
        }
        // Reset on every entry, so a stale mode from an earlier attempt never reaches the request.
        withdrawMode = -1
        val isBindAli = getHomeUserInfo()?.data?.isBind_ali
        val isBindWx = getHomeUserInfo()?.data?.isBind_wx
        val money = listBean.money
        Log.d(logTag, "day withdraw onRecordTask 111   $isBindAli  $isBindWx  $money  ${Gson().toJson(listBean)}")
        // No account bound at all: under 0.3 leads to Alipay binding, otherwise to WeChat login.
        // Either bind callback then calls this method again with the new flag set on user info.
        // Example: 0.5 leads to WeChat login.
        if (isBindAli == false && isBindWx == false) {
            AppConfig.application.mSkipSplash = true
            if (money < 0.3) {
                zfbBindHelper?.showBindZfb()
            } else {
                wxLoginPresenter?.startLogin(EventCodes.POSITION_TASK_WITHDRAW.toString())
            }
            return
        }
        // When isBindAli is null (no user info), both checks are skipped and the else branch picks
        // mode 2.
        if (isBindAli == false) {
            if (money < 0.3) {
                withdrawMode = 2
                AppConfig.application.mSkipSplash = true
                zfbBindHelper?.showBindZfb()
                return
            }
            // WeChat route for 0.3 and above; if WeChat is still not bound, this logs in first and
            // returns.
            withdrawMode = 1
            if (getHomeUserInfo()?.data?.isBind_wx == false) {
                AppConfig.application.mSkipSplash = true
                wxLoginPresenter?.startLogin(EventCodes.POSITION_TASK_WITHDRAW.toString())
                return
            }
        } else {
            // Alipay bound: the Alipay route is used whatever the amount.
            withdrawMode = 2
        }
        Log.d(logTag, "day withdraw onRecordTask 101010   $isBindAli  $isBindWx  $money")
        // Phone verification comes before the request. onYiDunPhoneVerifyEvent or
        // onUserVerityEvent clears is_verify_phone and calls this method again.
        if (listBean.is_verify_phone) {
            yiDunVerifyPhone()
            return
        }
        withdrawRuleId = listBean.rule_id
        Log.d("每次任务提现", "$withdrawMode  $withdrawScene  $withdrawRuleId  ${listBean.money}")
        // Sent with scene 1 from onRecordTask. onTaskWithdrawResult repeats the request with scene
        // 2 once scene 1 succeeds.
        homeStepPresenter?.requestWithdraw(
            withdrawMode.toString(), withdrawScene.toString(), withdrawRuleId.toString(), listBean.money.toString()
        )
    }

    private fun yiDunVerifyPhone() {
        val permissions = ArrayList<String>()
        // 0 is PackageManager.PERMISSION_GRANTED; any other value adds READ_PHONE_STATE to the
        // request list.
        if (ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.READ_PHONE_STATE") != 0) {
            permissions.add("android.permission.READ_PHONE_STATE")
        }
        if (permissions.size == 0) {
            // One-tap verification needs both tokens; if either is empty it falls back to SMS
            // verification in MessageAuthActivity.
            YiDunAuthUtil.instance.verifyPhone { token, accessToken ->
                if (token.isNotEmpty() && accessToken.isNotEmpty()) {
                    onYiDunPhoneLogin(token, accessToken)
                } else {
                    openMessageAuth("", "")
                }
            }
        } else {
            // Request code 1000 is answered in onRequestPermissionsResult, which tries
            // verification whether or not the permission was granted.
            requestPermissions(permissions.toTypedArray(), 1000)
        }
    }

    private fun openWeChat() {
        if (hostActivity == null) {
            return
        }
        try {
            // mSkipSplash is set before any external app is opened; every bind and login path here
            // sets it the same way.
            AppConfig.application.mSkipSplash = true
            // 未安装微信时启动 Intent 为空
            val intent = hostActivity!!.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                ?: throw ActivityNotFoundException()
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast("检查到您手机没有安装微信，请安装后使用该功能")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Logged whether or not WeChat could be opened.
        EventTracker.getInstance().onEvent(hostActivity, "count_share")
    }

    @SingleClickTrace
    override fun clickFloatHb() {
        // Recorded before the dialog opens, so the float dialog's dismiss listener sees the click.
        floatHbClicked = true
        // pfhb_type 1 reopens the float dialog without a callback; any other type shows the
        // red-pack answer dialog.
        if (homeStepPresenter?.stepView?.userInfo?.data?.pfhb_type == 1) {
            showHomeFloatDialog(null)
        } else {
            showRedPackAnswerDialog()
        }
    }

    /**
     * 账号状态异常提示
     */
    @SuppressLint("SetTextI18n")
    private fun showAccountAbnormalDialog(message: String?) {
        val dialog = CommonDialog(hostActivity, true)
        // Neither back nor an outside touch dismisses it; both buttons exit the app.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val view = View.inflate(hostActivity, R.layout.dialog_withdraw, null)
        val title = view.findViewById<TextView>(R.id.title)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val ivType = view.findViewById<ImageView>(R.id.iv_type)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        val exitBtn = view.findViewById<Button>(R.id.three_bei_btn)
        title.visibility = View.VISIBLE
        title.text = "温馨提示"
        exitBtn.text = "退出App"
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        tvMsg.setTextSize(2, 14.0f)
        // An empty or null message falls back to the fixed warning text.
        if (TextUtils.isEmpty(message)) {
            tvMsg.text = "系统检测账号状态异常"
        } else {
            tvMsg.text = message
        }
        ivType.setBackgroundResource(R.mipmap.tx_icon_remind)
        exitBtn.setBackgroundResource(R.drawable.bg_shape_896433_r30)
        exitBtn.setOnClickListener {
            dialog.dismiss()
            AppActivityManager.getInstance().exitApp()
        }
        closeIv.setOnClickListener {
            dialog.dismiss()
            AppActivityManager.getInstance().exitApp()
        }
        dialog.setView(view)
        dialog.show()
    }

    private fun showInterstitialThen(runnable: Runnable) {
        // The runnable runs once the ad closes or fails. It never runs when the fragment is
        // invalid or no presenter exists yet.
        if (!isStateInvalid()) {
            val presenter = interstitialPresenter
            if (presenter != null) {
                presenter.loadAndShow(hostActivity, 1001)
                presenter.setListener(object : InterstitialAdListener {
                    override fun onAdClose() {
                        interstitialClosed = true
                        EventTracker.getInstance().onEvent(AppConfig.application, "count_show_cp")
                        runnable.run()
                    }

                    override fun onAdShow() {
                        // Showing records today's date and clears the first-show flag under the
                        // KEY_STEP_CHAPING keys.
                        PrefsHelper.putString("KEY_STEP_CHAPING", DateLimitUtil.getToday())
                        PrefsHelper.putBoolean("KEY_STEP_CHAPING_FIRST", false)
                    }

                    override fun onAdFail() {
                        runnable.run()
                    }
                })
            }
        }
    }

    private fun showSignPopIfNeed(): Boolean {
        // Only the first call tries the home interstitial. If the ad is shown, its close or fail
        // listener calls this method again, and by then signPopChecked is set, so that second call
        // goes on to the sign-pop check.
        if (!signPopChecked) {
            signPopChecked = true
            if (!GuideMainUtils.isGuideShowing() && showHomeInterstitialAd()) {
                return true
            }
        }
        AppLog.d(logTag, "home_flow_is_sign_pop:" + getHomeUserInfo()?.data?.isSign_pop_switch)
        // With the sign-pop switch on, the flow continues through requestSignInData and the
        // observer in initObserver. A true result tells onSignIn to stop there.
        if (getHomeUserInfo()?.data?.isSign_pop_switch == true) {
            requestSignInData()
            return true
        }
        return false
    }

    private fun withdraw() {
        // Created once. Type 0 from the presenter means it is ready to withdraw: with
        // READ_PHONE_STATE it withdraws at once, otherwise it asks through permissionLauncher,
        // whose result withdraws either way.
        if (hongBaoTxPresenter == null) {
            val activity = hostActivity!!
            hongBaoTxPresenter = HongBaoTxPresenter(activity) { type: Int ->
                if (type == 0) {
                    val permissions = ArrayList<String>()
                    if (ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.READ_PHONE_STATE") != 0) {
                        permissions.add("android.permission.READ_PHONE_STATE")
                    }
                    if (permissions.size == 0) {
                        hongBaoTxPresenter?.doWithdraw()
                    } else {
                        permissionLauncher?.launch(permissions.toTypedArray())
                    }
                }
            }
        }
        // Runs on every call, including the first, after the presenter is built.
        hongBaoTxPresenter?.showWithdraw()
    }

    /**
     * 弹窗依次显示
     */
    private fun enqueueDialog(dialog: BaseDialogFragment?) {
        // A null argument only pumps the queue. onResume and the dismiss callback use that to show
        // whatever is waiting.
        if (dialog != null) {
            dialogQueue.offer(dialog)
            AppLog.d(logTag, "加入队列 size = " + dialogQueue.size)
        }
        AppLog.d(logTag, "addDialogToFifoShow currentDialog = $currentDialog isOnSaveStatus = $isSaveInstanceState")
        val current = currentDialog
        // The next dialog is shown only when nothing current is on screen and state is not saved.
        // Example: three dialogs enqueued while one shows stay queued, and each dismissal shows
        // the next.
        if ((current == null || !current.isShowing()) && !isSaveInstanceState) {
            currentDialog = dialogQueue.poll()
            AppLog.d(logTag, "读取队列 size = " + dialogQueue.size)
            val next = currentDialog
            if (next != null) {
                // The callback captures nothing from this call and reads currentDialog when the
                // dismissal happens, which is still the dismissed dialog at that point.
                next.setDismissCallback {
                    val dismissed = currentDialog
                    if (dismissed is ShowGoldDialogFragment) {
                        lastShownDialog = dismissed
                        AppLog.d(
                            logTag,
                            "dialogFragment_info:" + dismissed.type + "  " + dismissed.getPosition() + "  "
                                    + (lastShownDialog is ShowGoldDialogFragment)
                        )
                        // A dismissed sign-position gold dialog leads to the home interstitial; a
                        // main-position one is remembered; one flagged "1" for ads shows the
                        // full-screen ad at position 24001.
                        if (dismissed.getPosition() == RefreshHomeEvent.POSITION_HOME_SIGN) {
                            showHomeInterstitialAd()
                        } else if (dismissed.getPosition() == RefreshHomeEvent.POSITION_HOME_MAIN) {
                            homeMainGoldDialog = dismissed
                        } else if (dismissed.getAdFlag() == "1") {
                            showInterFullAd(24001)
                        }
                    }
                    // Clearing dialogState and currentDialog before the recursive pump is what
                    // lets the next queued dialog pass the check above.
                    HomeActivity.dialogState = 0
                    currentDialog = null
                    enqueueDialog(null)
                    AppLog.d(logTag, "关闭弹窗监听")
                    Log.d("GoldDialogFragment", "关闭弹窗监听")
                }
                // All three branches set dialogState to 4 and show with the same tag; only the log
                // text differs.
                when (next) {
                    is GoldDialogFragment -> {
                        AppLog.d(logTag, "显示GoldDialogFragment弹窗")
                        HomeActivity.dialogState = 4
                        next.show(childFragmentManager, logTag)
                    }

                    is ShowGoldDialogFragment -> {
                        AppLog.d(logTag, "显示ShowGoldDialogFragment弹窗")
                        HomeActivity.dialogState = 4
                        next.show(childFragmentManager, logTag)
                    }

                    else -> {
                        AppLog.d(logTag, "显示" + next.javaClass.simpleName + "弹窗")
                        HomeActivity.dialogState = 4
                        next.show(childFragmentManager, logTag)
                    }
                }
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawSuccessDialog(result: WithdrawResult?) {
        // getActivity()!! throws if the fragment is detached when a withdraw result arrives.
        val builder = DialogUtils.createBuilder(getActivity()!!)
        builder.maxWidth(DeviceUtil.getScreenWidthPixels(getActivity()) - DensityUtils.dp2px(40))
        builder.setPopupCallback(object : PopupDismissCallback() {
            override fun onDismiss(popupView: BasePopupView) {
                // Closing the popup re-posts the guide step; the dialogs' own close actions post
                // it as well.
                if (GuideMainUtils.isGuiding()) {
                    postGuideShow()
                }
            }
        })
        // The money withdrawal (withdrawType 1) has its own notice, KNewTxSuccessDialog.
        val dialog: BasePopupView = if (result?.withdrawType == 1) KNewTxSuccessDialog(getActivity()!!, result) { postGuideShow() }
        else TaskWithdrawSuccessDialog(getActivity()!!, result, { postGuideShow() })
        builder.asCustom(dialog)
        dialog.show()
    }

    private fun continueSignIn(type: Int) {
        // Does nothing without a pending sign-in bean or a presenter. The bean is cleared only
        // after the presenter has taken the type.
        if (pendingSignInBean != null) {
            val presenter = homeStepPresenter
            if (presenter != null) {
                presenter.continueSignIn(type)
                pendingSignInBean = null
            }
        }
    }

    /**
     * 红包提现：检查绑定与验证后发起提现
     */
    private fun withdrawMoney(info: HomeWithdrawMoneyInfo?) {
        // A null info ends the flow, which happens when no money info has been loaded yet.
        if (info == null) {
            return
        }
        val txType = info.txType
        // txType 0 needs WeChat, 1 needs Alipay; any other value skips the binding step. After
        // binding, onBindWxSuccess or onBindZfbSuccess sets the flag and calls this method again.
        if (txType == 0) {
            if (!info.isBind_wx) {
                AppConfig.application.mSkipSplash = true
                wxLoginPresenter?.startLogin("" + EventCodes.POSITION_HOME)
                return
            }
        } else if (txType == 1 && !info.isBind_ali) {
            AppConfig.application.mSkipSplash = true
            zfbBindHelper?.showBindZfb()
            return
        }
        // The checks run in the order bind, captcha, phone. Each verification handler clears its
        // own flag and re-enters, so every check passes once before the request is sent.
        if (info.isIs_verify_captcha) {
            showCaptcha()
            return
        }
        if (info.isIs_verify_phone) {
            yiDunVerifyPhone()
            return
        }
        // The selector is closed only when the request is actually sent, not when a verification
        // step takes over.
        withdrawSelectDialog?.dismiss()
        // The second argument maps txType 0 to "1" and every other type to "2".
        homeStepPresenter?.requestWithdraw(info.money.toString(), if (info.txType == 0) "1" else "2")
    }

    private fun toAtmWithdraw(fromRandom: Boolean) {
        val intent = Intent(hostActivity, AtmWithDrawActivity::class.java)
        // from_guide is always true here; from_guide_random says whether the random-withdraw
        // dialog started it.
        intent.putExtra("from_guide", true)
        intent.putExtra("from_guide_random", fromRandom)
        atmWithdrawLauncher?.launch(intent)
        // Lets the main guide show again after returning from AtmWithDrawActivity.
        GuideMainUtils.setCanShowGuide(true)
    }

    /**
     * 易盾验证码校验
     */
    private fun showCaptcha() {
        // Set before the captcha UI appears, as for the other external flows in this class.
        AppConfig.application.mSkipSplash = true
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    AppLog.d(logTag, "Guide 8874 onClose 用户关闭验证码 ")
                    // Every close re-posts the guide step, whatever the close type; the branches
                    // below only log.
                    postGuideShow()
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        AppLog.d(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        AppLog.d(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        AppLog.d(logTag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.d(logTag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    AppLog.d(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.d(logTag, "YiDunVerify result = $result validate = *** msg = $msg")
                    // A non-empty validate string is submitted with the captcha id of the active
                    // flow. An empty one asks the presenter for a new captcha.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.d(logTag, "YiDunVerify 验证成功 ")
                        if (withdrawFlowType == 1) {
                            if (withdrawMoneyInfo == null) {
                                return
                            }
                            homeStepPresenter?.submitCaptcha(validate, withdrawMoneyInfo?.captcha_id.toString())
                        } else if (withdrawFlowType == 2) {
                            if (currentHomeTask == null) {
                                return
                            }
                            homeStepPresenter?.submitCaptcha(validate, currentHomeTask?.captcha_id ?: "")
                        }
                    } else {
                        AppLog.d(logTag, "YiDunVerify 验证失败 ")
                        homeStepPresenter?.requestCaptcha()
                    }
                }
            }
        }
        // Only flows 1 and 2 carry a captcha id; any other flow gives "" and the check below then
        // skips validation entirely.
        val captchaId: String? = when (withdrawFlowType) {
            1 -> withdrawMoneyInfo?.captcha_id
            2 -> currentHomeTask?.captcha_id
            else -> ""
        }
        // MODE_CAPTCHA is chosen only when the server's verify_mode equals its name; otherwise the
        // no-sense intelligent mode is used.
        val isModeCaptcha = when (withdrawFlowType) {
            1 -> CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawMoneyInfo?.verify_mode
            2 -> CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == currentHomeTask?.verify_mode
            else -> false
        }
        // With an empty id no captcha starts and onClose never fires, so the guide is not
        // re-posted on this path.
        if (!TextUtils.isEmpty(captchaId)) {
            AppLog.d(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val configuration = CaptchaConfiguration.Builder().captchaId(captchaId)
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
                    else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                ).listener(captchaListener).timeout(10000L)
                .debug(AppConfig.isDebug()).build(hostActivity)
            Captcha.getInstance().init(configuration).validate()
        }
    }

    /**
     * 添加客服微信弹窗
     */
    private fun showAddKfDialog(wechatAccount: String) {
        val homeUserInfo = getHomeUserInfo()
        // Needs both the money info and user info; the money is formatted for display and the
        // nickname falls back to "".
        if (withdrawMoneyInfo != null) {
            if (withdrawMoneyInfo?.money != null && homeUserInfo != null) {
                val kfDialog = AtmWithDrawAddKFDialogFragment.newInstance()
                if (!kfDialog.isShowing()) {
                    val nickname = homeUserInfo.data?.nickname ?: ""
                    val moneyInfo = withdrawMoneyInfo ?: return
                    kfDialog.showDialog(
                        childFragmentManager, logTag, MoneyFormatUtils.formatMoney(moneyInfo.money), nickname,
                        wechatAccount
                    )
                }
                // Dismissing this dialog finishes the host activity, which is why
                // onWithdrawResultEvent does not schedule the guide after showing it.
                kfDialog.setDismissCallback { hostActivity?.finish() }
                kfDialog.setOnContactListener { openWeChat() }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("UseRequireInsteadOfGet")
    fun onBackHomeShowCpEvent(event: BackHomeCpEvent?) {
        if (isFragmentInvalid()) {
            return
        }
        // The "hbygbhbcp" feature switch must be on, as well as the event's isShow.
        if (!FeatureSwitch.isEnabled("hbygbhbcp")) {
            return
        }
        if (event != null && event.isShow && getActivity() != null) {
            val presenter = InterFullSinglePresenter.getInstance(getActivity()!!)
            presenter.show(1017, getActivity()!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaiYuanTKEvent(event: BaiYuanTKEvent?) {
        // Shows the popup and flips lastBaiYuanTime. Example: at -1 it takes the current time, on
        // the next event it goes back to -1.
        if (event != null && event.data != null) {
            showBaiYuanHongBaoDialog(event.data!!)
            if (lastBaiYuanTime <= -1L) {
                lastBaiYuanTime = System.currentTimeMillis()
            } else {
                lastBaiYuanTime = -1L
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isFragmentInvalid()) {
            return
        }
        // The WeChat auth code is routed by the position its login was started with:
        // "HongBaoTxPresenter" goes to the red-packet presenter, home and task-withdraw positions
        // go to wxLoginPresenter.
        if (event != null && !TextUtils.isEmpty(event.code)) {
            if (TextUtils.equals("HongBaoTxPresenter", event.position)) {
                hongBaoTxPresenter?.bindWx(event.code)
            } else if (TextUtils.equals(event.position, EventCodes.POSITION_HOME.toString())
                || TextUtils.equals(event.position, EventCodes.POSITION_TASK_WITHDRAW.toString())
            ) {
                wxLoginPresenter?.verifyCode(event.code!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindZfb(event: BindZfbEvent?) {
        if (isFragmentInvalid()) {
            return
        }
        // After any Alipay binding, state 1 lets onConfigLoaded re-check the nine-lottery dialog
        // once the config reload below finishes.
        nineLotteryState = 1
        canShowNineLottery = true
        val scene = event?.scene
        // The three withdraw scenes block the nine-lottery dialog, so binding during a withdrawal
        // is not interrupted.
        if (scene == BindZfbEvent.BindZfbScene.RED_ENVELOPE_WITHDRAW
            || scene == BindZfbEvent.BindZfbScene.COMMON_WITHDRAW
            || scene == BindZfbEvent.BindZfbScene.SIGN_IN_WITHDRAW
        ) {
            canShowNineLottery = false
        }
        AppLog.d(logTag, "can_show_nine_lottery111  $nineLotteryState  $canShowNineLottery  ${event?.scene}")
        appConfigPresenter?.requestConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarRemindSubsidyEvent(event: CalendarRemindEvent?) {
        if (event != null) {
            homeStepPresenter?.requestUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseMessageAuthEvent(event: MessageAuthCloseEvent?) {
        if (isStateInvalid()) {
            return
        }
        if (event != null && event.isClose) {
            postGuideShow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // Only code 1051 with a pending sign-in bean continues sign-in, with type 1.
        if (event != null && pendingSignInBean != null && event.code == 1051) {
            continueSignIn(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfigPresenter = AppConfigPresenter(this)
        initObserver()
        canShowNineLottery = true
        view?.postDelayed({ initImmersionBar() }, 2000L)
        // Registered here and unregistered in onDestroy, so events are handled across the whole
        // fragment lifetime, including while the view is gone. That is why many handlers start
        // with a validity check.
        EventBus.getDefault().register(this)
        // Activity Result launchers are registered in onCreate because registration must happen
        // before the fragment is started.
        atmWithdrawLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == 3) {
                    PrefsHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                    if (GuideMainUtils.isGuiding()) {
                        EventBus.getDefault().post(GuideShowEvent(true))
                    } else {
                        showHomeInterstitialAd()
                    }
                } else {
                    routeHomeGuide()
                }
            }
        guideResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (GuideMainUtils.isGuiding()) {
                    EventBus.getDefault().post(GuideShowEvent(true))
                }
            }
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                hongBaoTxPresenter?.doWithdraw()
            }
        // The random-withdraw helper registers its permission launchers here as well, for the same
        // lifecycle reason.
        randomTxHelper.registerPermissionLaunchers(requireActivity(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns no view if the fragment is not attached, so every presenter below stays null.
        hostActivity = getActivity()
        val activity = hostActivity ?: return null
        val rootView = inflater.inflate(R.layout.home_main_fragment, container, false)
        val rootLayout = rootView.findViewById<FrameLayout>(R.id.fragment_root)
        signInHelper.init(activity, this)
        // The fragment is handed in as several of the presenter's listener roles; the presenter
        // calls back into methods such as showMoneyWithdrawDialog and onGoldSuccess.
        homeStepPresenter = HomeStepPresenter(activity, this, this, this)
        wxLoginPresenter = WxLoginPresenter(activity, this)
        zfbBindHelper = ZfbBindHelper(activity, this)
        homeStepPresenter?.setStepListener(this)
        homeStepPresenter?.changeStatus()
        AppLog.e("HomeStepView", "onCreateView--")
        // The presenter restores its own state from the saved bundle before its view is attached.
        homeStepPresenter!!.restoreViewState(savedInstanceState)
        YiDunAuthUtil.instance.init(hostActivity!!) {}
        val stepView = homeStepPresenter?.rootView
        if (stepView != null) {
            // The presenter supplies the whole screen content, which is placed inside
            // fragment_root; onMainGuideEvent later finds that container by id.
            rootLayout.addView(stepView)
        }
        interstitialPresenter = InterstitialAdPresenter(activity)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches register in onCreate; then the step view and guide helper are
        // released.
        EventBus.getDefault().unregister(this)
        homeStepPresenter?.releaseStepView()
        GuideHomeHelper.getInstance(hostActivity).release()
        randomTxHelper.unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTaskClick(click: EventTaskClick?) {
        // Acts only for the current tab, a "power_reward_btn" click, and an open click throttle.
        if (isCurrentTab() && click != null && "power_reward_btn" == click.type) {
            if (!ClickUtils.canClickPowerReward()) {
                return
            }
            if (HomeStepPresenter.isCharging()) {
                // Charging with reward-all: a cdjl_video_ad value of 1 or 2 gets the reward
                // through a video, any other value asks directly. Without reward-all only value 1
                // uses a video. Not charging shows the charge hint without a follow-up.
                if (click.is_reward_all == 1) {
                    if (AppConfigHolder.config.getCdjl_video_ad() != 2
                        && AppConfigHolder.config.getCdjl_video_ad() != 1
                    ) {
                        homeStepPresenter?.requestReward("1")
                    } else {
                        showVideoAd(EventCodes.POSITION_CHARGE_REWARD, "1")
                    }
                } else if (AppConfigHolder.config.getCdjl_video_ad() == 1) {
                    showVideoAd(EventCodes.POSITION_CHARGE_REWARD, "0")
                } else {
                    homeStepPresenter?.requestReward("0")
                }
            } else {
                showChargeRewardHintDialog(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldCloseEvent(event: GoldCloseEvent?) {
        if (event == null) {
            return
        }
        // Stored before dispatch so handleGoldCloseEvent can read it now or after the animation.
        lastGoldCloseEvent = event
        Log.d(
            "Guide  44",
            Gson().toJson(event) + "  " + getHomeUserInfo()?.data?.isBaiyuan_is_join + "  "
                    + getHomeUserInfo()?.data?.isBaiyuan_is_finish + "   " + GuideMainUtils.isGuiding()
        )
        // Without a result the follow-up runs at once. With a result the gold animation is posted
        // first, and its close calls handleGoldCloseEvent through GoldSource.HOME_ALL. The
        // animation only shows while this tab is visible.
        if (!event.result) {
            handleGoldCloseEvent()
        } else {
            Log.e("666666", "关闭金币结果弹窗-展示金币动画-111")
            EventBus.getDefault()
                .post(GoldAnimEvent(true, (event.gold ?: 0).toString(), GoldSource.HOME_ALL))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldEventEvent(event: EventCodes?) {
        if (event != null) {
            // A double event for the zero-threshold packet with a did is forwarded as
            // LmkHongBaoDoubleEvent and handled by onLmkHongBaoDoubleEvent.
            if (event.position == EventCodes.POSITION_LMK_DOUBLE && !TextUtils.isEmpty(event.did)) {
                EventBus.getDefault().post(LmkHongBaoDoubleEvent(event.did))
            }
            if (event.isSuccess && (event.position == EventCodes.POSITION_HOME || event.position == EventCodes.POSITION_HOME_GOLD)) {
                // After an "index_videoInstall" type has been recorded, later events no longer
                // replace the stored type and key.
                if ("index_videoInstall" != lastGoldEventType) {
                    lastGoldEventType = event.type
                    lastGoldEventKey = event.gold
                }
                val taskId = pendingGoldTaskId
                // Ad events with a pending task id claim the task reward; every other successful
                // home event shows the gold dialog.
                if ("ad" == event.type && taskId != null && !TextUtils.isEmpty(taskId)) {
                    homeStepPresenter?.requestTaskReward(pendingGoldTaskId ?: "")
                } else {
                    showGoldDialog(event.type, event.taskId, event.pkgName)
                }
            }
            AppLog.i(logTag, "onGoldEventEvent Position = " + event.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event == null) {
            return
        }
        // Only an END status that asks for the next step advances the main guide, with the guide
        // position in the name.
        if (event.status == HomeGuideEvent.Status.END && event.isNext) {
            EventBus.getDefault().post(MainGuideEvent(0, "引导流程" + event.position))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRandomDialog(event: RandomDialogEvent?) {
        if (event == null) {
            return
        }
        // The event needs data and a valid fragment; the 400 ms delay lets the previous popup
        // close first.
        if (event.data == null) {
            return
        }
        if (isStateInvalid()) {
            return
        }
        view?.postDelayed({
            randomTxHelper.showRandomTxDialog(hostActivity, this, event.data) { toAtmWithdraw(true) }
        }, 400L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRewardVideoTaskEvent(event: HomeRewardVideoTaskEvent?) {
        if (isFragmentInvalid()) {
            return
        }
        // Only the flow reward task position is handled, and it needs a non-empty task id.
        if (event != null && event.position == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
            if (TextUtils.isEmpty(event.task)) {
                AppLog.i(logTag, "Task rule id is null ")
                return
            }
            val rewardVideoModel = RewardVideoModel(object : LoadDataCallback<RewardVideoBean> {
                override fun onLoadDataFail(errMsg: String, code: Int) {
                    AppLog.i(logTag, "HomeRewardVideoModel onLoadDataFail ")
                }

                override fun onLoadDataSuccess(bean: RewardVideoBean?, code: Int) {
                    AppLog.i(logTag, "HomeRewardVideoModel onLoadDataSuccess ")
                    loadPageData(2)
                }
            })
            // Type 1 claims the reward through the top activity and reloads on success; type 2
            // only reloads.
            if (hostActivity != null && event.type == 1) {
                rewardVideoModel.requestReward(AppActivityManager.getInstance().topActivity, event.task)
            }
            if (event.type == 2) {
                loadPageData(2)
            }
            AppLog.i(logTag, "onHomeRewardVideoTaskEvent ")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeSelect(event: HomeSelectEvent?) {
        // Tab index 0 is treated as this page; selecting it also re-checks the nine-lottery
        // dialog.
        isFragmentVisible = event != null && event.index == 0
        if (event != null && event.index == 0) {
            isHomeActivityBlocked()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLmkHongBaoDoubleEvent(event: LmkHongBaoDoubleEvent?) {
        if (event != null && !TextUtils.isEmpty(event.did)) {
            homeStepPresenter?.doubleLmkHongBao(event.did)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainGuideEvent(event: MainGuideEvent?) {
        if (event == null) {
            return
        }
        AppLog.d(
            "Guide 666",
            Gson().toJson(event) + "  " + guideActive + "  " + GuideMainUtils.isGuiding() + "   "
                    + isFragmentVisible + "  " + isStateInvalid()
        )
        // While visible, the guide overlay is drawn over fragment_root. Otherwise these two event
        // names only mark the guide as showable, so it appears on the next visible pass.
        if (isFragmentVisible && !isStateInvalid()) {
            val group = view?.findViewById<ViewGroup>(R.id.fragment_root) ?: return
            GuideMainUtils.showGuide(group, getActivity())
            return
        }
        if (event.name == "首页数据初始化" || event.name == "页面重新可见时") {
            GuideMainUtils.setCanShowGuide(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyWithDrawEvent(event: MoneyWithDrawEvent?) {
        if (event == null) {
            return
        }
        // The loaded withdraw info comes back through showMoneyWithdrawDialog.
        homeStepPresenter?.loadWithdrawInfo()
    }

    override fun onPause() {
        resumed = false
        AppLog.e(logTag, "onPause")
        super.onPause()
        homeStepPresenter?.onPause()
        // Re-arms the "homepg_ready" log for the next visible resume.
        homeReady = true
        EventTracker.getInstance().onPageEnd(null, "homepage_view")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordTask(event: RecordTaskEvent?) {
        if (isStateInvalid()) {
            return
        }
        // Overwritten with every event, so verification callbacks act on the latest task.
        currentHomeTask = event?.task
        if (event != null) {
            // Non-withdraw events either record the task item through the presenter (a null task
            // ends the handler) or open the task's page. Withdraw events start flow 2 in scene 1.
            if (!event.isWithdraw) {
                if (event.isRecord) {
                    homeStepPresenter?.onTaskItemClick(event.task ?: return)
                } else {
                    onTaskClick(event.task)
                }
            } else {
                withdrawScene = 1
                Log.d(logTag, "day withdraw onRecordTask 111")
                withdrawFlowType = 2
                processTaskRecord(event.task)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeEvent(event: RefreshHomeEvent?) {
        if (isFragmentInvalid()) {
            return
        }
        if (event != null) {
            AppLog.i(logTag, "RefreshHomeEvent isVisible = $isFragmentVisible")
            if (event.isRefresh && (event.position == RefreshHomeEvent.POSITION_HOME_MAIN
                        || event.position == RefreshHomeEvent.POSITION_HOME_SIGN) && isFragmentVisible) {
                loadPageData(2)
                AppLog.i(logTag, "RefreshHomeEvent")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1000 comes from yiDunVerifyPhone and retries verification whatever the user chose; 39321
        // is passed to PermissionHelper.
        if (requestCode == 1000) {
            YiDunAuthUtil.instance.verifyPhone { token, accessToken ->
                if (token.isNotEmpty() && accessToken.isNotEmpty()) {
                    onYiDunPhoneLogin(token, accessToken)
                } else {
                    openMessageAuth("", "")
                }
            }
        } else if (requestCode == 39321) {
            PermissionHelper.onPermissionResult(hostActivity, this, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        homeStepPresenter?.onResume()
        // Clearing the saved-state flag and pumping the queue shows any dialog held back while the
        // fragment was stopped.
        isSaveInstanceState = false
        enqueueDialog(null)
        AppLog.e(logTag, "onResume")
        initImmersionBar()
        // A user who has neither joined nor finished baiyuan gets the list again once 30 minutes
        // have passed since the last recorded popup time.
        if (getHomeUserInfo()?.data?.isBaiyuan_is_join != true) {
            if (getHomeUserInfo()?.data?.isBaiyuan_is_finish != true && lastBaiYuanTime != -1L
                && System.currentTimeMillis() - lastBaiYuanTime >= 1800000L
            ) {
                homeStepPresenter?.requestBaiYuanList()
            }
        }
        // The same readiness block as in onVisible; whichever of the two runs first while visible
        // clears homeReady and does the work.
        if (homeReady && isFragmentVisible) {
            homeReady = false
            EventTracker.getInstance().onEvent(AppConfig.application, "homepg_ready")
            GuideMainUtils.setCanShowGuide(true)
            if (GuideMainUtils.isGuiding() && GuideMainUtils.canShowGuide()) {
                GuideMainUtils.setCanShowGuide(false)
                // The guide is posted after 500 ms, and the flag is cleared first so a second
                // trigger in the meantime does not post it twice.
                DelayHelper.postDelayed(object : DelayedTask() {
                    override fun run() {
                        if (!isFragmentInvalid()) {
                            EventBus.getDefault().post(MainGuideEvent(0, "页面重新可见时"))
                        }
                    }
                }, 500L)
            }
        }
        EventTracker.getInstance().onPageStart(null, "homepage_view")
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // From here on enqueueDialog only queues; see isSaveInstanceState.
        isSaveInstanceState = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCountDownDialogEvent(event: ShowCountDownDialogEvent?) {
        // The event is ignored while state is saved, because showing a DialogFragment then would
        // fail.
        if (event != null && event.isShow && !isSaveInstanceState) {
            showCountDownDialog(event.residueTime, event.type)
            AppLog.i(logTag, "onShowCountDownDialogEvent")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCp(event: ShowCpEvent?) {
        if (event != null && event.isShow) {
            showHomeInterstitialAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowHomeGoldAnimEvent(event: GoldAnimEvent) {
        // The gold animation is only queued for the visible home tab; a missing gold value becomes
        // "0".
        if (isFragmentVisible && !isFragmentInvalid() && event.isShow == true) {
            showHomeGoldAnimDialog(event.gold ?: "0", event.source)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbRta(event: ZfbRtaEvent) {
        showRandomTxDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignIn(event: SignInEvent?) {
        // Stored even when the event is null or unsuccessful, which replaces the isHomeFlow flag
        // seen by requestSignInData and onVisible.
        signInEvent = event
        if (event != null && event.isSuccess) {
            AppLog.d("新首页流程111", "${event.isHomeFlow}   ${GuideMainUtils.isGuideShowing()}")
            // In the home flow, a true result from showSignPopIfNeed means the interstitial or the
            // sign pop will continue the flow. Outside the home flow only the sign-in data is
            // requested.
            if (event.isHomeFlow) {
                if (showSignPopIfNeed()) {
                    return
                }
                goHomeFlowAfterSignIn(true)
            } else {
                requestSignInData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        homeStepPresenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        homeStepPresenter?.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (isFragmentInvalid()) {
            return
        }
        if (event != null) {
            // The position names the requester: "HongBaoTxPresenter" hands over to that presenter,
            // and "NewHomeStepFragment" (set by openMessageAuth) resumes the active withdraw flow
            // 300 ms later with phone verification marked done.
            if (TextUtils.equals("HongBaoTxPresenter", event.position)) {
                hongBaoTxPresenter?.onPhoneVerified()
            } else if (TextUtils.equals("NewHomeStepFragment", event.position)) {
                if (withdrawFlowType == 1) {
                    withdrawMoneyInfo?.isIs_verify_phone = false
                    view?.postDelayed({ withdrawMoney(withdrawMoneyInfo) }, 300L)
                } else if (withdrawFlowType == 2) {
                    currentHomeTask?.is_verify_phone = false
                    Log.d(logTag, "day withdraw onUserVerityEvent 666")
                    view?.postDelayed({ processTaskRecord(currentHomeTask) }, 300L)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backLiveData = PlayBackLiveData
        // Each of the four back observers shows an interstitial when its page reports a return.
        // With the switch at 1 it shows once per day; with any other value it shows every time.
        // The timestamp is written in either case.
        backLiveData.hbyFragmentBack.observe(viewLifecycleOwner) { isBack ->
            if (isStateInvalid()) {
                return@observe
            }
            val lastTime = PrefsHelper.getLong("hbyFragmentBackAd", 0L)
            val adCddnList = AppConfigHolder.config.ad_cddn_list
            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_cxshbyymfhsy
                // Example: switch 1 with a timestamp from today skips the ad; switch 2 shows it on
                // every return.
                if (isBack && !(adSwitch == 1 && lastTime != 0L && TimeUtils.isToday(lastTime))) {
                    PrefsHelper.putLong("hbyFragmentBackAd", System.currentTimeMillis())
                    showInterstitialAd(10174)
                }
            }
        }
        backLiveData.xjcjFragmentBack.observe(viewLifecycleOwner) { isBack ->
            if (isStateInvalid()) {
                return@observe
            }
            val lastTime = PrefsHelper.getLong("xjcjFragmentBackAd", 0L)
            val adCddnList = AppConfigHolder.config.ad_cddn_list
            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_ccxjdjymfhcdy
                if (isBack && !(adSwitch == 1 && lastTime != 0L && TimeUtils.isToday(lastTime))) {
                    PrefsHelper.putLong("xjcjFragmentBackAd", System.currentTimeMillis())
                    // This one is delayed by 100 ms; the other three show at once.
                    DelayHelper.postDelayed(object : DelayedTask() {
                        override fun run() {
                            showInterstitialAd(10173)
                        }
                    }, 100L)
                }
            }
        }
        backLiveData.hbqFragmentBack.observe(viewLifecycleOwner) { isBack ->
            if (isStateInvalid()) {
                return@observe
            }
            val lastTime = PrefsHelper.getLong("hbqFragmentBackAd", 0L)
            val adCddnList = AppConfigHolder.config.ad_cddn_list
            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_ctchbqfhcdy
                if (isBack && !(adSwitch == 1 && lastTime != 0L && TimeUtils.isToday(lastTime))) {
                    PrefsHelper.putLong("hbqFragmentBackAd", System.currentTimeMillis())
                    showInterstitialAd(10172)
                }
            }
        }
        backLiveData.ttchbFragmentBack.observe(viewLifecycleOwner) { isBack ->
            if (isStateInvalid()) {
                return@observe
            }
            val lastTime = PrefsHelper.getLong("ttchbFragmentBackAd", 0L)
            val adCddnList = AppConfigHolder.config.ad_cddn_list
            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_cttchbymfhsy
                if (isBack && !(adSwitch == 1 && lastTime != 0L && TimeUtils.isToday(lastTime))) {
                    PrefsHelper.putLong("ttchbFragmentBackAd", System.currentTimeMillis())
                    showInterstitialAd(10175)
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // State was restored, so dialogs may be committed again.
        isSaveInstanceState = false
    }

    override fun onVisible() {
        HomeVisibleHelper.onVisible()
        homeStepPresenter?.onVisible()
        // The click throttle also limits how often becoming visible reloads the page.
        if (!ClickUtils.canRefreshOnVisible()) {
            return
        }
        AppLog.e(logTag, "onVisible")
        // After 800 ms this reloads the page, resumes a home flow left pending by the nine-lottery
        // dialog, or, after an interstitial has closed, re-checks the lottery and clears
        // interstitialClosed.
        DelayHelper.postDelayed(object : DelayedTask() {
            override fun run() {
                if (!isFragmentInvalid()) {
                    loadPageData(2)
                }
                if (isFragmentVisible) {
                    if (signInEvent?.isHomeFlow == true && homeFlowPending) {
                        homeFlowPending = false
                        goHomeFlowAfterSignIn(true)
                        return
                    }
                }
                if (isFragmentVisible && homeFlowStarted && interstitialClosed) {
                    isHomeActivityBlocked()
                    interstitialClosed = false
                }
            }
        }, 800L)
        initImmersionBar()
        // Posted on every visible pass, including throttled ones that skip the delayed task.
        EventBus.getDefault().post(ShowPageEvent(1, 0))
        if (homeReady && isFragmentVisible) {
            homeReady = false
            EventTracker.getInstance().onEvent(AppConfig.application, "homepg_ready")
            if (GuideMainUtils.isGuiding()) {
                if (GuideMainUtils.canShowGuide()) {
                    GuideMainUtils.setCanShowGuide(false)
                    DelayHelper.postDelayed(object : DelayedTask() {
                        override fun run() {
                            if (!isFragmentInvalid()) {
                                EventBus.getDefault().post(MainGuideEvent(0, "页面重新可见时"))
                            }
                        }
                    }, 500L)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawResultEvent(event: WithdrawResultEvent?) {
        if (!isFragmentInvalid() && event != null) {
            // Only the money-info withdraw flow is handled here; without its info the event is
            // ignored.
            if (withdrawMoneyInfo == null) {
                return
            }
            val showGuide: Boolean
            // Server risk 2 means an abnormal account; risk 1 with tips shows the tips;
            // contact_tips other than 1 shows the add-service-account dialog; anything else shows
            // the success dialog, with payType 1 for WeChat and 2 otherwise.
            if (event.result != null && event.isSuccess) {
                if (event.result?.risk != 2) {
                    if (event.result?.risk == 1 && !TextUtils.isEmpty(event.result?.riskTips)) {
                        AlertHelper.showTip(hostActivity!!, event.result?.riskTips ?: "")
                        showGuide = true
                    } else if (event.result?.contact_tips != 1) {
                        showAddKfDialog(event.result?.wechat_account ?: "")
                        // No guide here, because dismissing the add-service-account dialog
                        // finishes the host activity.
                        showGuide = false
                    } else {
                        val result = event.result
                        if (result != null) {
                            result.payType = if (withdrawMoneyInfo?.txType == 0) 1 else 2
                            result.withdrawType = 1
                        }
                        showWithdrawSuccessDialog(event.result)
                        showGuide = true
                    }
                    // Every non-abnormal success notifies listeners and reloads the page.
                    EventBus.getDefault().post(withDrawSuccessEvent())
                    loadPageData(0)
                } else {
                    showAccountAbnormalDialog(event.result?.riskTips)
                    showGuide = true
                }
            } else {
                AlertHelper.showTip(hostActivity!!, "提现失败，请联系客服")
                showGuide = true
            }
            // The refresh is posted on every outcome; the guide resumes 3000 ms later unless the
            // service dialog is up.
            EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
            if (showGuide) {
                DelayHelper.postDelayed(object : DelayedTask() {
                    override fun run() {
                        if (!isFragmentInvalid()) {
                            EventBus.getDefault().post(MainGuideEvent(0, "提现结果展示"))
                        }
                    }
                }, 3000L)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYiDunPhoneVerifyEvent(event: LoginEvent?) {
        Log.d("一键登录请求监听", Gson().toJson(event))
        if (event == null) {
            return
        }
        if (isFragmentInvalid()) {
            return
        }
        // Success clears the phone-verify flag of the active flow and re-enters it. Failure shows
        // the server message for code 657226, a generic text otherwise, and falls back to SMS
        // verification.
        if (event.isSuccess) {
            if (withdrawFlowType == 1) {
                val info = withdrawMoneyInfo ?: return
                info.isIs_verify_phone = false
                withdrawMoney(withdrawMoneyInfo)
            } else if (withdrawFlowType == 2) {
                val task = currentHomeTask ?: return
                task.setIs_verify_phone(false)
                processTaskRecord(currentHomeTask)
            }
        } else {
            ToastHelper.showToast(if (event.code == 657226) event.message else "一键验证失败！")
            openMessageAuth("", "")
            postGuideShow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYiDunVerifyEvent(event: CaptchaResultEvent?) {
        if (event == null) {
            return
        }
        if (isFragmentInvalid()) {
            return
        }
        // Success clears the captcha flag and re-enters the active flow; failure re-posts the
        // guide step and asks the user to try again.
        if (event.isSuccess) {
            if (withdrawFlowType == 1) {
                val info = withdrawMoneyInfo ?: return
                info.isIs_verify_captcha = false
                withdrawMoney(withdrawMoneyInfo)
            } else if (withdrawFlowType == 2) {
                val task = currentHomeTask ?: return
                task.is_verify_captcha = false
                Log.d(logTag, "day withdraw onYiDunVerifyEvent 555")
                processTaskRecord(currentHomeTask)
            }
        } else {
            postGuideShow()
            ToastHelper.showToast("验证失败，请重新验证!")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYunDongEvent(event: YunDongEvent?) {
        if (event != null) {
            // Video events are routed by position to the presenter: red video, step video, ecpm
            // report, or qpgg info. Missing values become "" or "0". Non-video events show the
            // matching red-packet dialog.
            if (event.isShowVideo) {
                if (YunDongEvent.POSITION_RED == event.position) {
                    homeStepPresenter?.showRedVideo(event.taskId ?: "")
                } else if (YunDongEvent.POSITION_STEP == event.position) {
                    homeStepPresenter?.showStepVideo()
                } else if (YunDongEvent.POSITION_MONEY_RED == event.position) {
                    homeStepPresenter?.reportEcpm(event.ecpm ?: "0")
                } else if (YunDongEvent.POSITION_SHOU_QI == event.position) {
                    homeStepPresenter?.setQpggInfo(event.bean?.qpgg ?: "0")
                }
            } else {
                showYunDongRedDialog(event.taskId, event.position)
            }
        }
    }

    override fun showSignGoldDialog(gold: String, isSign: Boolean) {
        if (homeStepPresenter != null) {
            val activity = hostActivity
            if (activity != null && ActivityUtils.isActivityAlive(activity) && isAdded && !isDetached
                && ClickUtils.canShowSignDialog()
            ) {
                // With permission, no sign tips and a real sign, a ShowGoldDialogFragment at the
                // sign position is queued; its dismissal triggers the home interstitial. Every
                // other case queues ShowSignGoldDialogFragment instead.
                if (PermissionHelper.isGranted(hostActivity)) {
                    val userInfo = homeStepPresenter!!.stepView.userInfo
                    if (userInfo?.data?.isSign_tips != true && isSign) {
                        val goldDialog = ShowGoldDialogFragment.newInstance()
                        goldDialog.setSignGoldData(gold, RefreshHomeEvent.POSITION_HOME_SIGN, false, "签到结果界面")
                        enqueueDialog(goldDialog)
                        return
                    }
                }
                val signGoldDialog = ShowSignGoldDialogFragment.newInstance()
                signGoldDialog.setGoldData(
                    gold,
                    if (isSign) RefreshHomeEvent.POSITION_HOME_SIGN else RefreshHomeEvent.POSITION_HOME_MAIN,
                    false,
                    "签到结果界面"
                )
                enqueueDialog(signGoldDialog)
            }
        }
    }

    override fun onBindZfbFail(msg: String?) {
        if (isStateInvalid()) {
            return
        }
        // A failed binding still returns the user to the guide.
        postGuideShow()
        ToastHelper.showToast("绑定支付宝失败，请稍后再试！")
    }

    override fun onTimeUpdate(data: Long?, requestType: Int) {
        // requestType 2 with a positive value is only logged.
        if (requestType == 2 && (data ?: 0L) > 0L) {
            AppLog.i(logTag, "requestType REQUEST_AUTO")
            return
        }
        if (!HomeActivity.isHomeLoaded) {
        }
    }

    override fun toIdiomPage() {
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
    }

    fun onYiDunPhoneLogin(token: String, accessToken: String) {
        Log.d("一键登录调用接口", "token=*** accessToken=***")
        // Both tokens go to the presenter; its result returns as a LoginEvent handled by
        // onYiDunPhoneVerifyEvent.
        homeStepPresenter?.requestLogin(token, accessToken)
    }

    override fun onConfigLoaded(code: Int, msg: String?) {
        AppLog.d(logTag, "can_show_nine_lottery222  $nineLotteryState  $canShowNineLottery")
        // Only a config reload after an Alipay binding outside the withdraw scenes can pop up the
        // nine-lottery dialog.
        if (nineLotteryState == 1 && canShowNineLottery) {
            isHomeActivityBlocked()
        }
    }

    override fun onInvisible() {
        AppLog.e(logTag, "onInvisible")
        homeStepPresenter?.onInvisible()
        // Re-arms "homepg_ready" for the next time the tab becomes visible.
        homeReady = true
    }

    override fun showHelpDialog() {
        // The help dialog is created once and shown only when it is not already showing.
        if (ClickUtils.canShowGuideDialog()) {
            if (helpDialog == null) {
                helpDialog = HelpDialogFragment.newInstance()
            }
            if (!helpDialog!!.isDialogShowing()) {
                helpDialog!!.show(childFragmentManager, logTag)
            }
        }
    }

    /**
     * 首页插屏广告，返回是否已展示
     */
    fun showHomeInterstitialAd(): Boolean {
        if (!isFragmentInvalid() && interstitialPresenter != null) {
            // Switch 1 allows one show per calendar day using the pref timestamp; switch 2 allows
            // one show per fragment instance; any other value blocks the ad. Example: switch 1
            // with today's timestamp returns false.
            val adSwitch = AppConfigHolder.config.ad_cddn_list?.cddn_ad_cdymcqpgg ?: 0
            val lastTime = PrefsHelper.getLong("cddn_ad_cdymcqpgg", 0L)
            val blocked = if (adSwitch != 1) {
                adSwitch != 2 || interstitialShown
            } else {
                lastTime != 0L && TimeUtils.isToday(lastTime)
            }
            if (blocked) {
                return false
            }
            // The timestamp and flag are recorded before the ad loads, so a failed load still
            // counts as the day's show.
            PrefsHelper.putLong("cddn_ad_cdymcqpgg", System.currentTimeMillis())
            interstitialShown = true
            AppLog.d("NewUserToAds ", "---显示插屏广告---")
            interstitialPresenter?.loadAndShow(hostActivity, 1001)
            interstitialPresenter?.setListener(object : InterstitialAdListener {
                // Close and fail behave the same. Before the home flow has started, they continue
                // it through the sign pop or the float step; afterwards they only resume the
                // guide.
                override fun onAdClose() {
                    interstitialClosed = true
                    if (!homeFlowStarted) {
                        if (!showSignPopIfNeed()) {
                            goHomeFlowAfterSignIn(true)
                        }
                    } else if (GuideMainUtils.isGuiding()) {
                        EventBus.getDefault().post(GuideShowEvent(true))
                    }
                    EventTracker.getInstance().onEvent(AppConfig.application, "count_show_cp")
                }

                override fun onAdFail() {
                    if (!homeFlowStarted) {
                        if (!showSignPopIfNeed()) {
                            goHomeFlowAfterSignIn(true)
                        }
                    } else if (GuideMainUtils.isGuiding()) {
                        EventBus.getDefault().post(GuideShowEvent(true))
                    }
                }

                override fun onAdShow() {}
            })
            // true tells callers that the ad listener now owns the next step of the flow.
            return true
        }
        return false
    }

    override fun onGoldError(errMsg: String?) {
        AppLog.e(logTag, "errMsg = $errMsg")
    }

    override fun onBindWxSuccess(bean: WechatBean?) {
        if (isStateInvalid()) {
            return
        }
        // Flow 1 marks WeChat bound and re-enters withdrawMoney, or opens AtmWithDrawActivity when
        // there is no info. Flow 2 updates user info and re-enters processTaskRecord. Flow 3
        // resets the flow and opens AtmWithDrawActivity.
        if (withdrawFlowType == 1) {
            val info = withdrawMoneyInfo
            if (info != null) {
                info.isBind_wx = true
                withdrawMoney(withdrawMoneyInfo)
            } else {
                toAtmWithdraw(false)
            }
        } else if (withdrawFlowType == 2) {
            if (currentHomeTask == null) {
                return
            }
            getHomeUserInfo()?.data?.isBind_wx = true
            Log.d(logTag, "day withdraw bindSuccess 222")
            processTaskRecord(currentHomeTask)
        } else if (withdrawFlowType == 3) {
            withdrawFlowType = -1
            getHomeUserInfo()?.data?.isBind_wx = true
            toAtmWithdraw(false)
        }
    }

    override fun onGoldSuccess(goldBean: GoldBean?, msg: String?) {
        if (!isFragmentInvalid() && goldBean != null) {
            homeStepPresenter?.onGoldReceived()
            // msg equal to "100893235" marks the charge reward path.
            if ("100893235" == msg) {
                val isCharging = BatteryUtils.isCharging(hostActivity)
                // Computed before chargeState is updated, so it reflects the previous state. A
                // remaining value of -1 never triggers it. Example: remaining 0, charging,
                // previous state "2", resumed gives true.
                val showLimitToast = HomeStepPresenter.getRemainRewardGold() <= 0
                        && HomeStepPresenter.getRemainRewardGold() != -1 && isCharging
                        && "1" != homeStepPresenter?.chargeState && resumed
                if (isCharging) {
                    homeStepPresenter?.chargeState = "1"
                } else {
                    homeStepPresenter?.chargeState = "2"
                }
                // A charge result without a reward only shows the limit toast (unless one is
                // already showing) and stops.
                if (!goldBean.isReward) {
                    if (showLimitToast && !isStateInvalid()) {
                        val toastView = ToastUtils.getToastView()
                        if (toastView == null || !toastView.isShown) {
                            ToastUtils.showToast("今日充电赚钱已达上限,请明日继续")
                        }
                    }
                    return
                }
                val times = PrefsHelper.getInt(cdljTimesKey, 0)
                AppLog.d(logTag, "show_InterFullAd_after_close_charge_profit222:$times")
                PrefsHelper.putInt(cdljTimesKey, times + 1)
                homeStepPresenter?.changeStatus()
            }
            // The first matching flag wins, so a zero-threshold reward that is also a step reward
            // is titled "零门槛红包领取"; the title then selects the branch in handleGoldCloseEvent.
            val title = if (goldBean.isLmkHongBao) {
                "零门槛红包领取"
            } else if (goldBean.isHomeStep) {
                "计步领取"
            } else if (goldBean.isRandomGold) {
                "金币领取"
            } else if (goldBean.isShouQi) {
                "手气奖励"
            } else if ("100893235" == msg && goldBean.isReward) {
                "首页充电赚金币"
            } else {
                "运动界面弹窗"
            }
            if (goldBean.isLmkHongBao) {
                userMoney = goldBean.user_money
                val userData = getHomeUserInfo()?.data
                // A balance of at least 0.01 with Alipay bound, or at least 0.3 with WeChat bound,
                // withdraws at once. Example: 0.2 with only WeChat shows the result dialog
                // instead.
                if (userMoney >= 0.01 && userData?.isBind_ali == true
                    || userMoney >= 0.3 && userData?.isBind_wx == true
                ) {
                    withdraw()
                } else {
                    showLmkGoldResultDialog(goldBean, title)
                }
                AppLog.e(logTag, "msg = $msg money = ${goldBean.money} | did = ${goldBean.did}")
            } else if (goldBean.isShouQi) {
                showShouQiGoldDialog("" + goldBean.gold, goldBean.qpgg, title, goldBean.did ?: "")
            } else if ("100893235" == msg && goldBean.isReward && goldBean.is_reward_all == 1) {
                showRewardGoldDialog(
                    "" + goldBean.gold, title, "100893235",
                    "还剩" + goldBean.can_reward_gold + "金币待领取",
                    goldBean.is_reward_all
                )
            } else {
                val gold = goldBean.gold
                showRewardGoldDialog(gold = "" + gold, title = title, did = goldBean.did ?: "")
                AppLog.e(logTag, "msg = $msg gold = $gold")
            }
            // Cleared after every reward that passes the checks, so a later ad event shows a gold
            // dialog again.
            pendingGoldTaskId = ""
        }
    }

    fun showBaiYuanHongBaoDialog(data: BaiYuanListBean) {
        val dialog = baiYuanHongBaoDialog
        // A new dialog is made each time unless the last one is still showing; it goes through the
        // queue.
        if (dialog == null || !dialog.isShowing()) {
            baiYuanHongBaoDialog = NewBYHongBaoDialogFragment.newInstance()
            baiYuanHongBaoDialog?.setData("", 0, data)
            enqueueDialog(baiYuanHongBaoDialog)
        }
    }

    override fun onGoldReward(gold: String) {
        showRewardGoldDialog(gold = "" + gold, did = "")
    }

    fun onTaskWithdrawResult(isSuccess: Boolean, result: WithdrawResult?) {
        if (isStateInvalid()) {
            return
        }
        // A null result only resumes the guide; a failure with a result does nothing here.
        if (result == null) {
            Log.d(logTag, "提现引导 111")
            postGuideShow()
            return
        }
        if (isSuccess) {
            val scene = withdrawScene
            // Scene 1 success moves to scene 2 and repeats the request, after a captcha if the
            // task needs one; the captcha result re-enters processTaskRecord, which then sends
            // scene 2. Scene 2 success reloads and shows the success dialog.
            if (scene != null && scene == 1) {
                withdrawScene = 2
                if (currentHomeTask?.is_verify_captcha == true) {
                    showCaptcha()
                    return
                }
                homeStepPresenter?.requestWithdraw(
                    withdrawMode.toString(),
                    withdrawScene.toString(),
                    withdrawRuleId.toString(),
                    currentHomeTask?.money.toString()
                )
                return
            }
            if (scene != null && scene == 2) {
                if (isStateInvalid()) {
                    return
                }
                homeStepPresenter?.loadPageData()
                showWithdrawSuccessDialog(result)
            }
        }
    }

    fun onTaskClick(bean: HomeTask.DataBean.ListBean?) {
        if (isStateInvalid()) {
            return
        }
        // rule_id 1 opens an idiom page chosen by bmCgStatus, or the energy dialog when no lives
        // are left. 2 switches to the video tab, 3 opens HbyActivity with the task url, 4 opens
        // RedEnvelopesActivity; other ids do nothing.
        when (bean?.rule_id) {
            1 -> {
                val bmCgStatus = bean!!.bmCgStatus
                if (bmCgStatus == 1) {
                    EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
                } else {
                    if (bmCgStatus != 2 && bean.lives <= 0 && !isStateInvalid()) {
                        showEnergyOverDialog()
                        return
                    }
                    if (bmCgStatus != 2) {
                        BaseReplaceFragmentActivity.startFragment(AnswerIdiomNewFragment(), getActivity() ?: return)
                    } else {
                        getActivity()?.startActivity(Intent(getActivity(), AnswerQYActivity::class.java))
                    }
                }
            }

            2 -> {
                EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_VIDEO_PAGE))
            }

            3 -> {
                val intent = Intent(getActivity(), HbyActivity::class.java)
                val bundle = Bundle()
                bundle.putString("url", bean!!.url)
                bundle.putString("Title", "")
                intent.putExtras(bundle)
                getActivity()?.startActivity(intent)
            }

            4 -> {
                val intent = Intent(getActivity(), RedEnvelopesActivity::class.java)
                getActivity()?.startActivity(intent)
            }
        }
    }

    fun loadPageData(type: Int) {
        AppLog.e("HomeStepView", "loadPageData--fragment")
        // Delegates to the presenter.
        homeStepPresenter?.loadPageData()
    }

    override fun showInnerSplash() {
        val intent = Intent(hostActivity, InnerSplashActivityNew::class.java)
        // EXTRA_TYPE 5 selects the inner splash mode.
        intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 5)
        startActivity(intent)
    }

    override fun showRtaDialog(bean: MainHeaderTaskBean?) {
        val activity = hostActivity ?: return
        // The second argument is true only when jlsp_num is 1. A non-empty money string shows the
        // success dialog before the reload; an empty one reloads at once.
        HomeRtaWithdrawDialog.show(activity, bean != null && 1 == bean.jlsp_num, { money: String ->
            if (!TextUtils.isEmpty(money)) {
                NewWithdrawSuccessDialog.show(hostActivity!!, money, 4, 0) { loadPageData(2) }
            } else {
                loadPageData(2)
            }
        }, { })
    }

    override fun onBindWxFail(errMsg: String?) {
        if (isStateInvalid()) {
            return
        }
        ToastHelper.showToast("绑定微信失败，请稍后再试！")
        // After the failure toast, flow 1 offers the random-withdraw dialog and flow 2 resumes the
        // guide.
        if (withdrawFlowType == 1) {
            showRandomTxDialog()
        } else if (withdrawFlowType == 2) {
            postGuideShow()
        }
    }

    fun isFloatHbClicked(): Boolean {
        return floatHbClicked
    }

    fun openMessageAuth(token: String, accessToken: String) {
        if (isFragmentInvalid()) {
            return
        }
        val intent = Intent(getActivity(), MessageAuthActivity::class.java)
        // This position string is what onUserVerityEvent matches to resume the withdraw flow.
        intent.putExtra("position", "NewHomeStepFragment")
        getActivity()?.startActivity(intent)
    }

    override fun onBindZfbSuccess() {
        if (isStateInvalid()) {
            return
        }
        ToastHelper.showToast("绑定支付宝成功")
        // Flow 1 marks Alipay bound on the info and re-enters withdrawMoney; flow 2 marks it on
        // user info and re-enters processTaskRecord.
        if (withdrawFlowType == 1) {
            val info = withdrawMoneyInfo ?: return
            info.isBind_ali = true
            withdrawMoney(withdrawMoneyInfo)
        } else if (withdrawFlowType == 2) {
            if (currentHomeTask == null) {
                return
            }
            getHomeUserInfo()?.data?.isBind_ali = true
            Log.d(logTag, "day withdraw bindZfbSuccess  333")
            processTaskRecord(currentHomeTask)
        }
    }

    override fun showRandomTxRewardDialog() {
        // Built once; its action opens the inner splash with EXTRA_TYPE 10.
        if (randomTxRewardPopup == null) {
            val builder = XPopup.Builder(hostActivity)
            val dialog = RandomTxGoldDialog(hostActivity!!) {
                val intent = Intent(hostActivity, InnerSplashActivityNew::class.java)
                intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 10)
                hostActivity!!.startActivity(intent)
            }
            builder.asCustom(dialog)
            randomTxRewardPopup = dialog
        }
        if (!randomTxRewardPopup!!.isShow()) {
            randomTxRewardPopup!!.show()
        }
    }

    override fun initImmersionBar() {
        // Sets a white status and navigation bar with dark status icons, not fitting system
        // windows.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false)
        immersionBar.fullScreen(false)
        immersionBar.keyboardEnable(false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor("#ffffff")
        immersionBar.navigationBarColor("#ffffff")
        immersionBar.init()
    }

    override fun showMoneyWithdrawDialog(info: HomeWithdrawMoneyInfo?) {
        if (info == null) {
            return
        }
        // Stored before the dialog is built; the listener below reads the field at tap time, so
        // each later call's info is the one used.
        withdrawMoneyInfo = info
        if (moneyWithdrawDialog == null) {
            moneyWithdrawDialog = MoneyWithdrawDialogFragment.newInstance()
            moneyWithdrawDialog?.setListener(object : MoneyWithdrawDialogFragment.Listener {
                override fun onWithdraw() {
                    EventTracker.getInstance().onEvent(AppConfig.application, "hbtx_qbtx_click")
                    if (withdrawSelectDialog == null) {
                        withdrawSelectDialog = WithdrawSelectDialogFragment.newInstance()
                    }
                    if (withdrawSelectDialog?.isShowing() != true) {
                        // The chosen txType goes into the shared info, and flow 1 starts from
                        // withdrawMoney.
                        withdrawSelectDialog?.setOnSelectListener { txType ->
                            if (withdrawMoneyInfo != null) {
                                withdrawMoneyInfo?.txType = txType
                                withdrawFlowType = 1
                                withdrawMoney(withdrawMoneyInfo)
                            }
                        }
                        withdrawSelectDialog?.showDialog(childFragmentManager, withdrawMoneyInfo)
                    }
                }

                override fun onDataPage() {
                    if (hostActivity != null) {
                        startActivity(Intent(hostActivity, NewWithDrawDataActivity::class.java))
                    }
                }
            })
        }
        if (moneyWithdrawDialog?.isShowing() != true) {
            moneyWithdrawDialog?.showDialog(childFragmentManager, withdrawMoneyInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: TaskContinueEvent?) {
        if (event == null) {
            return
        }
        AppLog.d(logTag, "'TaskContinueEvent'_event_receive_result:" + Gson().toJson(event))
        // The code matches the position the reward video was started with: sign continues sign-in
        // with type 2, float red packet fetches gold, home task reloads tasks, charge reward
        // claims with the event's taskId.
        if (event.code == EventCodes.POSITION_SIGN && pendingSignInBean != null) {
            continueSignIn(2)
            AppLog.e(logTag, "sign")
        } else if (event.code == EventCodes.POSITION_FLOAT_HB) {
            requestFloatHbGold()
        } else if (event.code == EventCodes.POSITION_HOME_TASK) {
            homeStepPresenter?.requestTaskList()
        } else if (event.code == EventCodes.POSITION_CHARGE_REWARD) {
            homeStepPresenter?.requestReward(event.taskId)
        }
    }

    override fun onFail(code: Int, msg: String?) {}

    override fun onTodayGold(todayGold: Int, gold: String) {
    }

    companion object {
        /**
         * Plain factory; the fragment takes no arguments.
         */
        fun newInstance(): NewHomeStepFragment {
            return NewHomeStepFragment()
        }
    }
}
