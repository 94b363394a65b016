/*
 * Runs a home-screen onboarding chain for one Activity: a new-user red packet dialog (claimed
 * directly or after a reward video), the reward and double-reward dialog, optional random-tx and
 * limited-activity popups, and finally a step that leads to sign-in. Each dialog method returns
 * early when the activity is not alive or when its per-instance flag shows it already ran. Most
 * paths end in showNextStep, which reads companion-level state shared by every instance, so the
 * Alipay RTA hand-off happens at most once per process unless setRtaShown resets it. Persistent
 * flags in PrefsHelper keep the new-user and guide popups from returning after restarts.
 */
package com.garrilix.walk.guide

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.AppUpdateEvent
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.event.GoldAnimEvent
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.GuideShowEvent
import com.garrilix.common.event.ShowCpEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.PerActivitySingleton
import com.garrilix.common.utils.DeviceUtil
import com.garrilix.walk.dialog.RandomTxDialog
import com.garrilix.walk.dialog.RedPacketDialogFragment
import com.garrilix.walk.dialogk.KNewUserRedPacketDialog
import com.garrilix.walk.home.model.RedPacketRequest
import com.garrilix.walk.home.model.SignupRequest
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup

import org.greenrobot.eventbus.EventBus

import com.blankj.utilcode.util.ActivityUtils
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.AdSwitchUtil
import unnamed.DensityUtils
import unnamed.PrefsHelper
import unnamed.RequestCallback
import unnamed.ResultCallback
import unnamed.EventTracker
import unnamed.UserManager

/**
 * Private constructor: instances come only through the PerActivitySingleton companion. Each
 * instance keeps its own once-only flags and its own red packet, while RTA state lives in the
 * companion and is shared.
 */
class GuideHomeHelper private constructor(activity: Activity) {

    /**
     * Methods that show UI check ActivityUtils.isActivityAlive and then dereference this with !!.
     */
    var activity: Activity? = activity
        private set

    private val tag = "GuideHomeHelper"
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Once-only guards, one per dialog, set before the dialog is built so a second call on the
     * same instance does nothing.
     */
    private var newUserDialogShown = false
    private var randomTxShown = false
    private var limitedActivityShown = false
    private var guideShown = false
    /**
     * Set by a successful new-user request. Read later for the reward dialog and for the did sent
     * with the double request.
     */
    private var redPacket: RedPacketBean? = null

companion object : PerActivitySingleton<GuideHomeHelper, Activity>(::GuideHomeHelper) {
    /** 支付宝RTA流程是否已经触发 */
    private var zfbRtaShown = false

    /** 用户是否已完成新用户引导流程 */
    private var newUserGuideShown = false

    /**
     * 用于标记:ZFB rta结束后是否需要直接进行签到
     */
    private var rtaPending = false

    fun isNewUserGuideShown(): Boolean = newUserGuideShown

    fun setRtaShown(shown: Boolean) {
        zfbRtaShown = shown
    }

    /**
     * Stays true until the limited-activity dialog's sign-up or finish stores
     * KEY_WALK_HOME_SHOW_GUIDE.
     */
    fun shouldShowGuide(): Boolean {
        return !PrefsHelper.getBoolean("KEY_WALK_HOME_SHOW_GUIDE", false)
    }
}

fun showGuide() {
    if (guideShown) return
    guideShown = true
    GuideMainUtils.reset()

    val userData = AppConfigHolder.config.userData

    // Needs isNew present and non-zero plus an unset KEY_NEW_USER_RED. For example, isNew=1 with
    // the flag unset shows the dialog after 400 ms on the main looper, while isNew=0 or null skips
    // straight to the next step.
    if (userData?.isNew?.let { it != 0 } == true &&
        !PrefsHelper.getBoolean("KEY_NEW_USER_RED", false)) {
        EventTracker.getInstance().onEvent(AppConfig.application, "count_show_new_user_red")
        mainHandler.postDelayed({ showNewUserDialog(AppConfigHolder.config.userData) }, 400)
    } else {
        showNextStep()
    }

}

    private fun showNewUserDialog(bean: AppConfigBean.UserData) {
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (newUserDialogShown) return
        newUserDialogShown = true

        AppLog.i("NewUserToAds ", "---显示新人红包弹窗---")

        // Full screen width for this dialog, unlike the random-tx dialog, which leaves 56 dp of
        // margin.
        val builder = createPopupBuilder(activity!!).apply {
            maxWidth((DeviceUtil.getScreenWidthPixels(activity!!)))
        }

        // State 1 means the user chose to claim. Any other state is treated as closing and moves
        // the guide on.
        val dialog = KNewUserRedPacketDialog(activity!!, bean) { state ->
            if (state == 1) {
                // Claim the red packet, through a reward video when the ad switch is on
                claimNewUserRedPacket(bean)
            } else {
                AppLog.i("NewUserToAds ", "---关闭新人红包弹窗---")
                // The update event is posted only when the double-red-packet option is 0.
                if (AppConfigHolder.config.nuser_double_red_packet == 0) {
                    EventBus.getDefault().post(AppUpdateEvent(true, ""))
                }
                showNextStep()
            }
        }
        builder.asCustom(dialog)
        dialog.show()

        // Marked as seen right after showing, before the user acts. Clearing isNew also sends a
        // later showGuide down the showNextStep branch.
        PrefsHelper.putBoolean("KEY_NEW_USER_RED", true)
        AppConfigHolder.config.newConfig = false
        AppConfigHolder.config.userData?.isNew = 0
    }

    private fun claimNewUserRedPacket(bean: AppConfigBean.UserData) {
        // With nuser_ad_switch off the packet is requested at once. Otherwise the request waits
        // for a reward video's success() callback, so an ad that never succeeds never triggers the
        // request.
        if (!bean.nuser_ad_switch) {
            requestNewUserRedPacket()
        } else {
            AppLog.i("NewUserToAds ", "---显示新人红包弹窗，激励视频---")
            // AdSwitchUtil picks which reward presenter to use. Both preload and use the same ad
            // code.
            if (!AdSwitchUtil.isSingleNewEnabled()) {
                val presenter = RewardXrhlSinglePresenter.getInstance(activity!!)
                presenter.setPreload(true)
                presenter.showAd(activity!!, EventCodes.REWARD_AD, object : RewardXrhlSinglePresenter.RewardCallback {
                    override fun success() {
                        requestNewUserRedPacket()
                    }
                })
            } else {
                val presenter = RewardSingleNewPresenter.getInstance(activity!!)
                presenter.setPreload(true)
                presenter.showAd(activity!!, EventCodes.REWARD_AD, object : RewardSingleNewPresenter.RewardCallback {
                    override fun success() {
                        requestNewUserRedPacket()
                    }
                })
            }
        }
    }

    private fun requestNewUserRedPacket() {
        val request = RedPacketRequest(object : RequestCallback<RedPacketBean> {
            // A failed request still advances the guide, so the chain does not stall.
            override fun onFailed(errMsg: String, i: Int) {
                AppLog.d(tag, "errMsg = $errMsg")
                showNextStep()
            }

            override fun onSuccess(bean: RedPacketBean?, i: Int) {
                // A success without the packet moves the guide on as a failure does.
                if (bean == null) return showNextStep()
                PrefsHelper.putBoolean("KEY_NEW_USER_RED", true)
                AppLog.d(tag, "did = ${bean.did} gold = ${bean.hongbao_gold}")
                redPacket = bean
                Log.e("666666", "rewardGold-展示金币动画-111")
                // On success the guide is not advanced here; the gold animation is posted, with
                // "0" when hongbao_gold is null.
                EventBus.getDefault().post(GoldAnimEvent(true, bean.hongbao_gold ?: "0", GoldSource.NEWER_RED))
            }
        })
        request.request(UserManager.getInstance().uid)
    }

fun showNewUserRedPacketDialog() {
    if (!ActivityUtils.isActivityAlive(activity)) return
    AppLog.i("NewUserToAds ", "---新用户获得奖励，红包弹窗---")
    val dialog = RedPacketDialogFragment.newInstance()
    // The cast assumes the helper's activity is a FragmentActivity; any other Activity throws
    // ClassCastException.
    dialog.show((activity!! as FragmentActivity).supportFragmentManager, "RedPacketDialog", redPacket)
    dialog.setOnRewardListener { ret ->
        if (ret == 1) {
            Log.e("666666","领过新人翻倍-展示金币动画-111")
            // The server credits the double (the red packet's gold once more); its answer animates.
            ApiRequest.create(this).goldDouble(UserManager.getInstance().uid, redPacket?.did ?: "", ResultCallback<GoldBean> { bean ->
                EventBus.getDefault().post(GoldAnimEvent(true, (bean?.gold ?: 0).toString(), GoldSource.NEWER_DOUBLE_RED))
            })
        } else {
            // The ad defaults to on (1) when the config or its ad list is missing. Finishing and
            // failing the ad both advance the guide, and the double branch above does not advance
            // it here.
            val adSwitch = AppConfigHolder.config?.ad_cddn_list?.gbfbhb_cqp_switch ?: 1
            if (adSwitch == 1) {
                // 展示广告后进入下一步
                ADHelper.loadAndShow(activity, 24004, onFinish = { _ ->
                    showNextStep()
                }, onError = { _ ->
                    showNextStep()
                })
            } else {
                // 不展示广告，直接下一步
                showNextStep()
            }
        }
    }
}

    fun showRandomTxDialog(callback: (Int) -> Unit) {
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (randomTxShown) return
        randomTxShown = true

        // Counts how many times the dialog has been shown, stored across launches and incremented
        // before the dialog appears.
        val count = PrefsHelper.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0)
        PrefsHelper.putInt("SHOW_RANDOM_TX_DIALOG_COUNT", count + 1)

        val builder = createPopupBuilder(activity!!).apply {
            maxWidth(DeviceUtil.getScreenWidthPixels(activity!!) - DensityUtils.dp2px(56))
        }

        val dialog = RandomTxDialog(activity!!, callback)
        builder.asCustom(dialog)
        dialog.show()
    }

    fun showLimitedActivityDialog(launcher: ActivityResultLauncher<Intent>?) {
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (limitedActivityShown) return
        limitedActivityShown = true

        val builder = createPopupBuilder(activity!!).apply {
            ᴮ(0)
            maxWidth(DeviceUtil.getScreenWidthPixels(activity!!))
        }

        val dialog = LimitedActivityDialog(activity!!, object : LimitedActivityDialog.Listener {
            override fun onOpenRules() {
                // A null or empty rules link shows a toast instead of opening WebActivity.
                val url = AppConfigHolder.config?.ctivity_rules_link
                if (!TextUtils.isEmpty(url)) {
                    activity!!.startActivity(
                        Intent(activity!!, WebActivity::class.java).apply {
                            putExtras(bundleOf("web_url" to url, "web_titlebar_bg_is_alpha" to true))
                        }
                    )
                } else {
                    ToastHelper.showToast("暂无链接")
                }
            }

            override fun onSignUp() {
                // Stored before the request, so the guide stays suppressed even when sign-up
                // fails.
                PrefsHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                SignupRequest(object : RequestCallback<SignupActivityBean.Result> {
                    override fun onFailed(s: String, i: Int) {
                        ToastHelper.showToast("报名失败!")
                    }

                    override fun onSuccess(result: SignupActivityBean.Result?, i: Int) {
                        // A null result or bm_is_success equal to "0" counts as failure. On
                        // success bmCgStatus becomes 2, AnswerQYActivity opens through the
                        // launcher (skipped when it is null), and the signed-up mark that onFinish
                        // checks is recorded.
                        if (result == null || result.bm_is_success == "0") {
                            ToastHelper.showToast("报名失败!")
                            return
                        }
                        AppConfigHolder.config?.userData?.bmCgStatus = 2
                        launcher?.launch(Intent(activity, AnswerQYActivity::class.java))
                        GuideMainUtils.setSignedUp(true)
                    }
                }).request()
            }

            override fun onFinish() {
                PrefsHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                // Signed-up users get GuideShowEvent and others get ShowCpEvent. Either way the
                // chain continues.
                if (GuideMainUtils.isSignedUp()) {
                    EventBus.getDefault().post(GuideShowEvent(true))
                } else {
                    EventBus.getDefault().post(ShowCpEvent(true))
                }
                showNextStep()
            }
        })
        builder.asCustom(dialog)
        dialog.show()
    }

    /**
     * Two-call hand-off when RTA applies. The first call (switch on, isRta_is_tx false, not yet
     * shown) posts ZfbRtaEvent and sets rtaPending. The next call clears rtaPending and posts
     * SignInEvent. Later calls post SignInEvent directly because zfbRtaShown stays true.
     */
    fun showNextStep() {
        val config = AppConfigHolder.config
        if (rtaPending) {
            rtaPending = false
            EventBus.getDefault().post(SignInEvent(true, true))
        } else if (!zfbRtaShown && !config.isRta_is_tx && config.isZfb_rta_switch) {
            zfbRtaShown = true
            rtaPending = true
            EventBus.getDefault().post(ZfbRtaEvent())
        } else {
            EventBus.getDefault().post(SignInEvent(true, true))
        }
    }

    fun release() {
    }

    /**
     * Shared popup setup: scale-alpha animation from the centre, with back presses and outside
     * touches not dismissing, so the dialogs close through their own callbacks.
     */
    private fun createPopupBuilder(activity: Activity): XPopup.Builder {
        return XPopup.Builder(activity).apply {
            popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            `₷`(false)
            dismissOnBackPressed(false)
            ᛂ(true)
            ᰕ(false)
            ი(false)
            dismissOnTouchOutside(false)
        }
    }
}
