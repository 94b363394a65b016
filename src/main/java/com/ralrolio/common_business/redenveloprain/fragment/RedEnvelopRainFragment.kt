/*
 * Drives the red-envelope-rain home screen: it observes the view model's LiveData, draws the
 * balance, progress text, submit button and task list, and opens popups in response. The withdraw
 * flow runs in a loop. A new withdrawInfo calls submitWithdraw, which may ask for a pay channel or
 * a binding, and then verifyIfNeeded may start a captcha or phone check. Each check's result
 * observer clears its flag and submits again, until the view model's withdraw is reached.
 * withdrawType holds the chosen channel across these steps: 1 is the path that binds through
 * bindPay, and 2 the path that binds through bindAlipay. Preference flags keep each
 * end-of-activity dialog to its first showing; firstEnter 1 resets them.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBinding
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.ralrolio.common_business.redenveloprain.adapter.RedTaskItemAdapter
import com.ralrolio.common_business.redenveloprain.dialog.BaiMoneyOverDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedActivityFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedCountConsumeFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedEnvelopRainOpenedDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedWithdrawDialog
import com.ralrolio.common_business.redenveloprain.viewmodel.RedEnvelopRainViewModel
import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.EventCode
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.RouterUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.redenveloprain.fragment.RedEnvelopRainFallingFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import org.greenrobot.eventbus.EventBus

import unnamed.AppConfigHolder
import unnamed.ImageLoader
import unnamed.ImmersiveBarUtils
import unnamed.LocationHelper
import unnamed.PrefsHelper as SpUtils
import unnamed.StatusBarHelper

class RedEnvelopRainFragment :
    BaseVmDbFragment<RedEnvelopRainViewModel, FragmentRedEnvelopRainBinding>() {

    override fun layoutId() = R.layout.fragment_red_envelop_rain

    /**
     * Created on first use. Its data list is read by the click handlers and updateTaskGuide, and
     * replaced through setList in onRedInfoChanged.
     */
    private val taskAdapter by lazy { RedTaskItemAdapter() }

    /**
     * Holds only the popup from showBaiMoneyOverDialog. It is dismissed when dismissDialog emits
     * true or when the fragment stops being visible to the user.
     */
    private var dialog: BasePopupView? = null

    /**
     * Last popup from showUnSignOpenedDialog. Each call overwrites it without dismissing the
     * earlier one, and onRedInfoChanged dismisses it before the sign-in guide opens.
     */
    private var openedDialog: BasePopupView? = null

    /**
     * Last animator built by animateMoney. Its update listener cancels through this field rather
     * than through its own instance.
     */
    private var animator: ValueAnimator? = null

    /**
     * Reused for the progress text: cleared and refilled on every updateUserInfo. It stays null
     * until initView runs, and the safe calls then skip the span.
     */
    private var spanBuilder: SpannableStringBuilder? = null

    /**
     * Set to the current time when an Alipay bind starts from PayBindDialog. On a 200 bind result
     * it is overwritten with the elapsed milliseconds.
     */
    private var startTime: Long = 0

    /**
     * Chosen channel for the current withdraw. It is set by the pay-type popup and by both submit
     * paths, and it decides which submit runs again after a verification. RedWithdrawDialog also
     * receives it.
     */
    var withdrawType = 2

    /**
     * Assigned once in initView. It starts the falling-rain and nine-lottery screens, so the !! at
     * those calls needs initView to have run first.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
        private set


    override fun initView(savedInstanceState: Bundle?) {
        // The layout's click bindings call the ClickHandler methods.
        mDatabind.click = ClickHandler()
        activity?.let {
            ImmersiveBarUtils.setTranslucentStatus(it)
            StatusBarHelper.setHeight(
                mDatabind.flStatusBar,
                ImmersiveBarUtils.getStatusBarHeight(activity)
            )
        }
        mViewModel.attachActivity(requireActivity())
        initRecycler()
        // registerForActivityResult must be called before the fragment reaches STARTED, so the
        // launcher is created here and not when clicked.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                mViewModel.refreshData(0)
                // Compared with true because the data Intent can be null. A missing extra counts
                // as no withdraw.
                if (result.data?.getBooleanExtra(RedEnvelopRainFallingFragment.WITHDRAW, false) == true) {
                    mViewModel.withdrawWhenFull()
                }
            }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            mViewModel.refreshData(0)
            mViewModel.reportTaskStep(requireActivity(), 1014)
        }
        // Must exist before the first red info arrives, or the progress text is never set.
        spanBuilder = SpannableStringBuilder()

    }

    override fun createObserver() {
        // Every observer is bound to the fragment's lifecycle, so no callback runs while the
        // fragment is stopped or destroyed.
        mViewModel.firstEnterInfo.observe(this) {
            onFirstEnterInfo(it)
        }

        mViewModel.withdrawInfo.observe(this) {
            onWithdrawInfoChanged()
        }

        mViewModel.redInfo.observe(this) {
            onRedInfoChanged(it)
        }

        mViewModel.expireText.observe(this) {
            // The expiry text from the view model is wrapped in brackets around the fixed label.
            mDatabind.expireTv.text = "(" + "账户金额将于" + it + "后失效" + ")"
        }

        mViewModel.submitText.observe(this) {
            // "-1" is the ready value: the button is enabled, the ad icon and fixed label come
            // back and the task guide is cleared. Any other string replaces the label and hides
            // the ad image, and leaves the button as updateUserInfo set it.
            if (it == "-1") {
                mDatabind.submitBtn.isEnabled = true
                mDatabind.submitBtn.setBackgroundResource(R.mipmap.red_home_submit)
                mDatabind.adTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_red_rain_samll_ad,
                    0,
                    0,
                    0
                )
                mDatabind.adTv.text = "抢红包赢100元"
                mDatabind.adIv.visibility = View.VISIBLE
                updateTaskGuide(false)
            } else {
                mDatabind.adTv.text = it
                mDatabind.adIv.visibility = View.GONE
            }
        }

        mViewModel.luckyRainWon.observe(this) {
            // A won lucky rain refreshes the data first, so the remaining-count text catches up
            // before the toast.
            mViewModel.refreshData(0)
            ToastHelper.show("恭喜获得\n红包雨次数+1")
        }

        mViewModel.fallingRainStart.observe(this) {
            // Only true starts the falling screen. Because it uses activityLauncher, its return
            // path refreshes and may call withdrawWhenFull.
            if (it) {
                BaseReplaceFragmentActivity
                    .startFragment(
                        RedEnvelopRainFallingFragment(),
                        activity,
                        activityLauncher!!
                    )
            }
        }

        mViewModel.dismissDialog.observe(this) {
            if (it) {
                dialog?.dismiss()
            }
        }

        mViewModel.taskRewardResult.observe(this) {
            // The result value itself is not read; any emission reports the step.
            mViewModel.reportTaskStep(requireActivity(), 1012)
        }


        mViewModel.rewardLaunchResult.observe(this) {
            mViewModel.refreshData(0)
            mViewModel.reportTaskStep(requireActivity(), 1014)
        }

        mViewModel.alipayBindResult.observe(this) {
            // Changes the cached firstEnterInfo object in place. LiveData does not re-notify on
            // in-place changes, so only later reads such as showUnSignOpenedDialog see isZf.
            val userInfo = mViewModel.firstEnterInfo.value
            // Only status 200 counts as success. Success stores channel 2 as the sign-in channel
            // and reloads with refreshData(1).
            if (it == 200) {
                startTime = System.currentTimeMillis() - startTime
                userInfo?.isZf = true
                SpUtils.putInt("red_sign_withdraw_type", 2)
                ToastHelper.show("支付宝绑定成功")
                mViewModel.refreshData(1)
            } else {
                ToastHelper.show("支付宝绑定失败")
            }
        }

        mViewModel.wechatBindResult.observe(this) {
            val redInfo = mViewModel.redInfo.value
            val userInfo = mViewModel.firstEnterInfo.value
            // Any value that is not a WechatBean counts as failure. On success the nickname and
            // avatar are copied into the current red info before the reload.
            if (it is WechatBean) {
                userInfo?.isWx = true
                redInfo?.user_name = it.nickname
                redInfo?.user_pic = it.headimgurl
                SpUtils.putInt("red_sign_withdraw_type", 1)
                ToastHelper.show("微信绑定成功")
                mViewModel.refreshData(1)
            } else {
                ToastHelper.show("绑定失败，请稍后再试！")
            }
        }

        mViewModel.withdrawResult.observe(this) {
            val withdrawInfo = mViewModel.withdrawInfo.value
            // There are three outcomes: a WithdrawResult shows the finish popup, a YiDunVerifyBean
            // means the captcha passed, and a RequestFailModel shows its message. Any other type
            // is ignored.
            if (it is WithdrawResult) {
                showWithdrawFinishDialog()
            } else if (it is YiDunVerifyBean) {
                // The flag is cleared first so verifyIfNeeded does not ask again, and the resubmit
                // on the same channel reaches withdraw.
                withdrawInfo?.isVerifyCaptcha = false
                if (withdrawType == 1) {
                    submitWechatWithdraw()
                } else {
                    submitWithdraw()
                }
            } else if (it is RequestFailModel) {
                ToastHelper.show(it.errMsg)
            }
        }

        mViewModel.phoneVerifyResult.observe(this) {
            // The emitted value is not inspected: any emission counts as a passed phone check and
            // resubmits on the current channel.
            val withdrawInfo = mViewModel.withdrawInfo.value
            withdrawInfo?.isVerifyPhone = false
            if (withdrawType == 1) {
                submitWechatWithdraw()
            } else {
                submitWithdraw()
            }
        }

        initObservers()

    }

    /**
     * Kept apart from createObserver but called at its end, so it is wired in the same pass.
     */
    private fun initObservers() {
        // Location result: report it, or request it again when empty
        mViewModel.locationResult.observe(this) {
            if (it.isNotEmpty()) {
                // The list holds the GPS value at index 0 and the IP at index 1.
                // onRequestPermissionsResult publishes either both or an empty list.
                mViewModel.reportLocation(it[0], it[1])
            } else {
                mViewModel.requestLocation(requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * openWithdrawData, showRules and goToWithdraw return early when ClickUtils.canClick() is
     * false. The other three handlers have no such guard.
     */
    inner class ClickHandler {

        fun openWithdrawData() {
            if (!ClickUtils.canClick()) {
                return
            }
            RouterUtils.navigate("/b_walk_feed/NewWithDrawDataActivity", Bundle())
        }

        fun scrollToBottom() {
            // Does nothing on an empty list. Otherwise it scrolls to the last task and stops the
            // lottie hint at frame 0.
            if (taskAdapter.data.size > 0) {
                mDatabind.recycler.smoothScrollToPosition(taskAdapter.data.size - 1)
                mDatabind.lottieView.cancelAnimation()
                mDatabind.lottieView.setFrame(0)
            }
        }

        fun showRules() {
            if (!ClickUtils.canClick()) {
                return
            }
            // gz_url is null until red info has loaded, and the page is opened with it anyway.
            val redInfo = mViewModel.redInfo.value
            WebViewActivity.start(
                context,
                redInfo?.gz_url,
                "规则",
                false
            )
        }

        fun showWithdrawHint() {
            val redInfo = mViewModel.redInfo.value
            // An unparsable or missing red counts as 0. "100", "100.0" and "100.00" all parse to
            // 100f and start withdrawWhenFull.
            val curMoney = redInfo?.red?.toFloatOrNull() ?: 0f
            if (curMoney == 100f) {
                mViewModel.withdrawWhenFull()
            } else {
                // The choice rests on cha_gold. With cha_gold 150 the toast shows the yuan gap
                // cha; with 40 it shows the 40 gold still needed.
                if (redInfo?.cha_gold!! >= 100) {
                    ToastHelper.show("还差" + redInfo?.cha + "元可以提现")
                } else {
                    ToastHelper.show("还差" + redInfo?.cha_gold + "金币可以提现")
                }
            }
        }

        fun showExchangeHint() {
            val redInfo = mViewModel.redInfo.value
            // wt_gold_cha is shown as it stands, and reads "null" before red info loads.
            ToastHelper.show("还差" + redInfo?.wt_gold_cha + "金币可兑换0.01元")

        }

        fun goToWithdraw() {
            if (!ClickUtils.canClick()) {
                return
            }
            // Only the reward ad is started here; what follows the ad is handled in the view
            // model.
            mViewModel.showRewardAd(requireActivity(), EventCode.RED_RAIN_WITHDRAW)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns true when a check was started, and the caller must then stop. The captcha is checked
     * before the phone. If both flags are set, the captcha result resubmits, and that second pass
     * starts the phone check. A null withdraw info returns false.
     */
    private fun verifyIfNeeded(): Boolean {
        val withdrawInfo = mViewModel.withdrawInfo.value
        if (withdrawInfo?.isVerifyCaptcha == true) {
            mViewModel.verifyCaptcha(
                requireActivity(),
                withdrawInfo.captchaId,
                withdrawInfo.verifyMode
            )
            return true
        }
        if (withdrawInfo?.isVerifyPhone == true) {
            mViewModel.verifyPhone(requireActivity())
            return true
        }
        return false
    }

    /**
     * After any verification, sets channel 1 and sends money, tid and type as strings with the
     * fixed "2" and the channel. Kotlin turns a null value into "null" here.
     */
    private fun submitWechatWithdraw() {
        if (!verifyIfNeeded()) {
            withdrawType = 1
            val withdrawInfo = mViewModel.withdrawInfo.value
            mViewModel.withdraw(
                withdrawInfo?.money.toString(),
                withdrawInfo?.tid.toString(),
                withdrawInfo?.type.toString(),
                "2",
                withdrawType.toString()
            )
        }
    }

    private fun showSignInGuide() {
        // The guide flag is set even when the fragment has no activity and nothing is shown.
        SpUtils.putBoolean("is_red_sign_in_guide", true)
        if (activity != null) {
            // The stored sign-in channel defaults to 2 when no bind has saved one.
            val signWithdrawType =
                SpUtils.getInt("red_sign_withdraw_type", 2)
            RedEnvelopRainSignFragment.createInstance()
                .show(signWithdrawType, requireFragmentManager())
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showBaiMoneyOverDialog() {
        if (activity == null) {
            return
        }
        // Any popup still showing is dismissed before the field is replaced, so only one is open
        // at a time.
        if (dialog != null && dialog?.isShow == true) {
            dialog?.dismiss()
        }
        dialog = XPopup.Builder(activity).asCustom(
            BaiMoneyOverDialog(
                activity!!,
                {

                    // Confirming the popup only notifies the view model through confirmMoneyOver.
                    mViewModel.confirmMoneyOver()
                })
        )

        dialog?.show()
    }

    private fun showConsumeFinishDialog() {
        activity?.let {
            val builder = XPopup.Builder(it)
            // Neither back nor a touch outside closes it, so the user must pick a button.
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            builder.asCustom(RedCountConsumeFinishDialog(it, {
                // Button 0 switches the home pager to the main page; any other button opens the
                // sign-in popup.
                if (it == 0) {
                    EventBus.getDefault()
                        .post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                } else {
                    showUnSignOpenedDialog()
                }
            })

            ).show()
        }
    }

    private fun showUnSignOpenedDialog() {
        // Showing this popup counts as having seen the sign-in guide.
        SpUtils.putBoolean("is_red_sign_in_guide", true)
        activity?.let {
            val builder = XPopup.Builder(it)
            builder.dismissOnBackPressed(false)
            // A touch outside closes it, but back does not.
            builder.dismissOnTouchOutside(true)
            openedDialog =
                builder.asCustom(RedEnvelopRainOpenedDialog(it, { type ->
                    Log.e("RedRain", "点击按钮-type：$type")
                    val userInfo = mViewModel.firstEnterInfo.value
                    // The tapped type is saved as the sign-in channel before the bind check, even
                    // when no bind follows.
                    SpUtils.putInt("red_sign_withdraw_type", type)
                    // With userInfo null both isZf == false and isWx == false are false, so the
                    // popup falls through to refreshData(1), as it does when the channel is
                    // already bound or the type is unknown.
                    if (type == 2 && userInfo?.isZf == false) {
                        mViewModel.bindAlipay()
                    } else if (type == 1 && userInfo?.isWx == false) {
                        mViewModel.bindPay(EventCode.BIND_WX_SIGN)
                    } else {
                        Log.e("RedRain", "全部绑定了p----")
                        mViewModel.refreshData(1)
                    }
                }))
            openedDialog?.show()
        }
    }

    private fun showWithdrawFinishDialog() {
        activity?.let {
            val builder = XPopup.Builder(it)
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            builder.asCustom(RedWithdrawDialog(it, withdrawType, { index ->
                if (index == 0) {
                    activity?.finish()
                } else {
                    val redInfo = mViewModel.redInfo.value
                    WebViewActivity.start(
                        context,
                        redInfo?.kefu_url,
                        "客服",
                        false
                    )
                }
            })

            ).show()
        }
    }

    private fun showActivityFinishDialog() {
        activity?.let {
            val builder = XPopup.Builder(it)
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            // Same button routing as showConsumeFinishDialog.
            builder.asCustom(RedActivityFinishDialog(it, {
                if (it == 0) {
                    EventBus.getDefault()
                        .post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                } else {
                    showUnSignOpenedDialog()
                }
            })).show()
        }
    }

    private fun showPayTypeDialog(money: Double) {
        activity?.let {
            val builder = XPopup.Builder(it)
            builder.asCustom(WithdrawSelectPayTypeDialog(it, money, {
                // 0: the popup was closed without a choice.
                if (it == 0) return@WithdrawSelectPayTypeDialog
                // && binds tighter than ||. Picking 2 while withdrawInfo.isZf is false, or 1 while
                // isWx is false, opens the bind popup. A null withdrawInfo matches neither and
                // goes straight to submitWechatWithdraw.
                withdrawType = it
                val withdrawInfo = mViewModel.withdrawInfo.value
                if (withdrawType == 2 && withdrawInfo?.isZf == false || withdrawType == 1 && withdrawInfo?.isWx == false) {
                    showPayBindDialog()
                } else {
                    submitWechatWithdraw()
                }
            })).show()
        }
    }

    fun showPayBindDialog() {
        activity?.let {
            XPopup.Builder(it).asCustom(
                PayBindDialog(
                    it,
                    withdrawType,
                    {
                        // 2 starts the timed Alipay bind; anything else binds WeChat with the
                        // withdraw event code. The bind observers only refresh data and do not
                        // resubmit the withdraw themselves.
                        if (it == 2) {
                            startTime = System.currentTimeMillis()
                            mViewModel.bindAlipay()
                        } else {
                            mViewModel.bindPay(EventCode.BIND_WX_WITHDRAW)
                        }
                    }
                )
            ).show()
        }
    }

    private fun submitWithdraw() {
        val withdrawInfo = mViewModel.withdrawInfo.value
        // Only an Alipay-bound user goes straight to withdraw on channel 2. Any other user first
        // chooses a channel in the pay-type popup, which receives the amount.
        if (withdrawInfo?.isZf == true) {
            if (!verifyIfNeeded()) {
                withdrawType = 2
                mViewModel.withdraw(
                    withdrawInfo.money.toString(),
                    withdrawInfo.tid.toString(),
                    withdrawInfo.type.toString(),
                    "2",
                    withdrawType.toString()
                )
            }
        } else {
            showPayTypeDialog(withdrawInfo?.money!!.toDouble())
        }
    }

    private fun initRecycler() {
        // Clicks are handled only on the item's action view, registered with addChildClickViewIds.
        mDatabind.recycler.init(
            XLinearLayoutManager(context),
            taskAdapter
        )
        taskAdapter.addChildClickViewIds(R.id.item_action_tv)
        taskAdapter.setOnItemChildClickListener(RedEnvelopRainFragmentClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val renwu = taskAdapter.data.get(position)

                // Only status "0" (not done) and "1" (done) react; any other status ignores the
                // click.
                if (renwu.status == "0" || renwu.status == "1") {
                    //点击时判断status===1代表任务已完成 0未完成

                    if (renwu.status == "1") {
                        // A done task claims its reward through finishTask and returns before
                        // startTask.
                        mViewModel.finishTask(renwu.id!!)
                        return
                    }
                    mViewModel.startTask(renwu.renWuId!!) //开始任务接口

                    // startTask has already run, so an id outside 1 to 4 only reports the start.
                    when (renwu.renWuId) {
                        "1" -> {
                            EventBus.getDefault()
                                .post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
                        }

                        "2" -> {
                            // Uses activityLauncher, so returning from the lottery refreshes the
                            // data.
                            BaseReplaceFragmentActivity.startFragment(
                                NineLotteryFragment(),
                                activity,
                                activityLauncher!!
                            )
                        }

                        "3" -> {
                            // When a tab with id 21 is configured, the home pager switches to it
                            // and the method returns. Otherwise the route below opens.
                            val tabs =
                                AppConfigHolder.config.tab_list
                            if (tabs?.isNotEmpty() == true) {
                                for (tab in tabs) {
                                    if (tab.id == 21) {
                                        EventBus.getDefault()
                                            .post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
                                        return
                                    }
                                }
                            }

                            RouterUtils.navigate("/test/RedEnvelopesActivity", Bundle())

                        }

                        "4" -> {
                            mViewModel.recordTaskClick(renwu.renWuId)
                            // The task click is recorded before the ad starts.
                            mViewModel.showRewardAd(requireActivity(), EventCode.RED_RAIN_TASK)
                        }
                    }
                }
            }
        }))
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("RedRain", "接收到授权-red--")
        // Only request 1002 is handled, and the location is fetched whatever the grant results
        // are.
        if (requestCode == 1002) {
            LocationHelper
                .getInstance()
                .getGpsAndIp { gps: String, ip: String ->
                    val gpsAndIp: MutableList<String> = ArrayList()
                    // Both values must be non-empty. If either is missing an empty list is
                    // published, and the locationResult observer then asks for the location again.
                    if (gps.isNotEmpty() && ip.isNotEmpty()) {
                        gpsAndIp.add(gps)
                        gpsAndIp.add(ip)
                        mViewModel.locationResult.value = gpsAndIp
                    } else {
                        mViewModel.locationResult.value = gpsAndIp
                    }
                }
        }
    }

    private fun updateUserInfo() {
        val redInfo = mViewModel.redInfo.value
        redInfo?.let {
            // cur_money holds the amount shown last time. Stored 12.5 and red "13.25" animate
            // upward; a first visit (stored 0) or a drop just sets the text.
            val curMoney = SpUtils.getFloat("cur_money", 0f)
            val money = redInfo.red?.toFloatOrNull() ?: 0f

            if (curMoney > 0f && money > curMoney) {
                val moneyTv = mDatabind.moneyTv
                animateMoney(moneyTv, curMoney, money, 1000)
            }

            // The Alipay icon shows when is_zf is true or when neither channel is bound. The
            // WeChat icon shows only when is_wx is true and is_zf is not. With both flags null the
            // icon is left as it was.
            if (redInfo.is_zf == true) {
                mDatabind.bindTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.red_home_zfb_small,
                    0,
                    0,
                    0
                )
            } else if (redInfo.is_zf == false && redInfo.is_wx == false) {
                mDatabind.bindTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.red_home_zfb_small,
                    0,
                    0,
                    0
                )
            } else if (redInfo.is_wx == true) {
                mDatabind.bindTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.red_home_wx_small,
                    0,
                    0,
                    0
                )
            }

            ImageLoader.load(
                context,
                redInfo.user_pic!!,
                mDatabind.avatarIv
            )

            mDatabind.nicknameTv.text = redInfo.user_name
            // The gold line is hidden when wt_gold is 0 or less, but its text is still set.
            mDatabind.goldTv.visibility = if (redInfo.wt_gold!! > 0) View.VISIBLE else View.GONE
            mDatabind.goldTv.text = "+" + redInfo.wt_gold + "金币"

            // With cha 3.5 the text is "离提现100元仅差3.5元". lastIndexOf gives 9, so characters 9 to 12 are
            // coloured red.
            var text = "离提现100元仅差${redInfo.cha}元"
            val start = text.lastIndexOf(redInfo.cha.toString())
            spanBuilder?.clear()
            spanBuilder?.append(text)
            spanBuilder?.setSpan(
                ForegroundColorSpan(Color.parseColor("#FC131B")),
                start,
                start + redInfo.cha.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mDatabind.spanTv.text = spanBuilder

            // The final amount is set right away. A running animator's frames overwrite it until
            // the animation ends or is cancelled.
            mDatabind.moneyTv.text = redInfo.red
            mDatabind.remainTv.text = "剩余" + redInfo.shengYuTimes + "次机会"

            // Stored after drawing so the next refresh compares against this amount.
            SpUtils.putFloat("cur_money", money)

            // is_over is checked before is_cool, so an ended activity ignores any cooldown. Values
            // 1, 2 and 3 each show their own popup the first time their flag allows, and the
            // sign-in popup after that.
            if (redInfo.is_over == 1) {
                if (SpUtils.getBoolean("is_first_show_consume_finish_dialog", true)) {
                    SpUtils.putBoolean("is_first_show_consume_finish_dialog", false)
                    showConsumeFinishDialog()
                } else {
                    showUnSignOpenedDialog()
                }
            } else if (redInfo.is_over == 2) {
                if (SpUtils.getBoolean("is_first_all_finish_dialog", true)) {
                    SpUtils.putBoolean("is_first_all_finish_dialog", false)
                    showBaiMoneyOverDialog()
                } else {
                    showUnSignOpenedDialog()
                }
            } else if (redInfo.is_over == 3) {
                if (SpUtils.getBoolean("is_first_show_finish_dialog", true)) {
                    SpUtils.putBoolean("is_first_show_finish_dialog", false)
                    showActivityFinishDialog()
                } else {
                    showUnSignOpenedDialog()
                }
            } else if (redInfo.is_cool == 1) {
                // Cooling: the button is gray and the guide is on. A countdown starts only for a
                // positive duration.
                mDatabind.submitBtn.isEnabled = false
                mDatabind.submitBtn.setBackgroundResource(R.mipmap.red_home_gray)
                mDatabind.adTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mDatabind.adIv.visibility = View.GONE
                updateTaskGuide(true)
                if (redInfo.cooling_duration!! > 0) {
                    mViewModel.startCountdown(redInfo.cooling_duration?.toLong()!!)
                }
            } else {
                val shengYuTimes = redInfo.shengYuTimes
                // A missing or non-numeric count becomes 0, which disables the button and prompts
                // the user to finish tasks.
                val remainCount = shengYuTimes?.toIntOrNull() ?: 0
                if (remainCount == 0) {
                    mDatabind.submitBtn.isEnabled = false
                    mDatabind.submitBtn.setBackgroundResource(R.mipmap.red_home_gray)
                    mDatabind.adTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    mDatabind.adIv.visibility = View.GONE
                    mDatabind.adTv.text = "完成任务后可玩"
                    updateTaskGuide(true)
                } else {
                    // A negative cooling_duration means ready. Zero or more shows the gray button
                    // and starts a countdown, even for 0. With -1 the button is enabled; with 30 a
                    // 30 countdown starts.
                    mDatabind.submitBtn.isEnabled = redInfo.cooling_duration!! < 0
                    mDatabind.adIv.visibility =
                        if (redInfo.cooling_duration!! < 0) View.VISIBLE else View.GONE
                    mDatabind.submitBtn.setBackgroundResource(
                        if (redInfo.cooling_duration!! < 0) R.mipmap.red_home_submit else R.mipmap.red_home_gray
                    )
                    mDatabind.adTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (redInfo.cooling_duration!! < 0) R.mipmap.icon_red_rain_samll_ad else 0,
                        0,
                        0,
                        0
                    )
                    if (redInfo.cooling_duration!! < 0) {
                        // Stops any running countdown, so no earlier timer keeps running once the
                        // button is ready.
                        mViewModel.countDownTimer?.cancel()
                        mDatabind.adTv.text = "抢红包赢100元"
                        updateTaskGuide(false)
                    } else {
                        mViewModel.startCountdown(redInfo.cooling_duration?.toLong()!!)
                        updateTaskGuide(true)
                    }
                }
            }


        }
    }

    private fun updateTaskGuide(guide: Boolean) {
        // Set if any task in the list has status "1".
        var hasFinishTask = false
        for (renwu in taskAdapter.data) {
            if (renwu.status == "1") {
                hasFinishTask = true
            }
        }
        // Only the first matching task shows the guide
        var needGuide = true
        var guidePosition = -1
        // With guide false every task is cleared. Otherwise the first "1" task is marked when any
        // exists, else the first "0" task. Statuses ["0","1","0"] mark position 1; ["0","0"] mark
        // position 0.
        for (position in 0 until taskAdapter.data.size) {
            val task = taskAdapter.data.get(position)
            if (!guide) {
                task.setShowGuide(false)
            } else {
                if (!hasFinishTask) {
                    task.setShowGuide(false)
                    //1:已完成   0：未完成
                    if (needGuide && task.status == "0") {
                        task.setShowGuide(true)
                        needGuide = false
                        guidePosition = position
                    }
                } else {
                    task.setShowGuide(false)
                    if (needGuide && task.status == "1") {
                        task.setShowGuide(true)
                        needGuide = false
                        guidePosition = position
                    }
                }

            }
        }
        // Scrolls only when a task was marked, then redraws the whole list so the cleared flags
        // show too.
        if (guidePosition != -1) {
            mDatabind.recycler.smoothScrollToPosition(guidePosition)
        }
        taskAdapter.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible reapplies the translucent bar and reloads twice, through
        // refreshOnVisible and then refreshData(0). Becoming hidden closes only the popup held in
        // dialog.
        if (isVisibleToUser) {
            ImmersiveBarUtils.setTranslucentStatus(activity)
            mViewModel.refreshOnVisible()
            mViewModel.refreshData(0)
        } else {
            dialog?.dismiss()

        }

    }

    /**
     * Counts animTv from startValue to number over duration ms. The decimal places are the longer of
     * the two fractional parts: 12.5 to 13.25 uses "%1$01.2f" and starts at "12.50". It stops
     * early once the text equals number.toString().
     */
    private fun animateMoney(
        animTv: TextView,
        startValue: Float,
        number: Number,
        duration: Long
    ) {
        // Float.toString always writes a fractional part, so the float caller gets at least one
        // place. 12 to 15 formats as "12.0" and ends at "15.0", which equals "15.0" and cancels.
        val startText = startValue.toString()
        val targetText = number.toString()
        var startDecimals = 0
        var targetDecimals = 0
        if (startText.contains(".")) {
            startDecimals =
                startText.substring(startText.indexOf(".") + 1).length
        }
        if (targetText.contains(".")) {
            targetDecimals = targetText.substring(targetText.indexOf(".") + 1).length
        }
        val maxCount = Math.max(startDecimals, targetDecimals)
        // The animator runs over floats, so a target given as another Number type is converted to
        // float first.
        animator = ValueAnimator.ofFloat(startValue, number.toFloat()).setDuration(duration)
        val moneyFormat = "%1$01." + (if (maxCount > 0) maxCount.toString() else "0") + "f"
        // Accelerates: the count moves slowly at first and fastest near the end.
        animator?.interpolator = AccelerateInterpolator()
        animator?.addUpdateListener {
            val value = String.format(moneyFormat, it.animatedValue)
            animTv.text = value
            if (number.toString() == animTv.text.toString()) {
                animator?.cancel()
            }
        }
        animator?.start()


    }

    private fun onWithdrawInfoChanged() {
        // Every new withdraw info starts a submit. Re-emitting the same data starts the flow
        // again.
        submitWithdraw()
    }

    private fun onRedInfoChanged(it: RedInfoBean) {
        // updateType 1 only switches to the sign-in guide: the list and header are left untouched.
        if (it.updateType == 1) {
            openedDialog?.dismiss()
            Log.e("RedRain", "updateType==1")
            SpUtils.getInt("red_sign_withdraw_type", 2)
            showSignInGuide()
        } else {
            // A null or empty task list keeps the tasks already shown.
            if (!it.renwu.isNullOrEmpty()) {
                taskAdapter.setList(it.renwu)
            }
            // nextTime must be non-null. Only a positive value is passed on.
            if (it.nextTime!! > 0) {
                mViewModel.updateNextTime(it.nextTime!!)
            }
            // Runs after setList because the guide code inside reads the adapter's new data.
            updateUserInfo()
        }
    }

    private fun onFirstEnterInfo(it: FirstEnterInfoBean) {
        // 0 opens the sign-in popup. 1 resets the guide flag and re-arms the three first-show
        // flags so each end popup can show once more. Other values do nothing.
        if (it.firstEnter == 0) {
            showUnSignOpenedDialog()
        } else if (it.firstEnter == 1) {
            SpUtils.putBoolean("is_red_sign_in_guide", false)
            SpUtils.putBoolean("is_first_show_finish_dialog", true)
            SpUtils.putBoolean("is_first_all_finish_dialog", true)
            SpUtils.putBoolean("is_first_show_consume_finish_dialog", true)
        }
    }


}
