/*
 * Runs one red-envelope rain round: a short ready and go animation, a timed fall in which tapped
 * packets are counted, then a chain of reward, ad and result popups that ends by finishing the
 * host activity. After the ready animation it asks the view model for round info; that reply
 * starts the countdown, whose ticks drive the timer text and the end of the round. The view
 * model's LiveData feeds the observers set up in createObserver, and each observer calls one
 * handler here. The tap count lives in the view model's totalRedNum, which is reset when the round
 * starts and shown when it ends.
 */
package com.garrilix.walk.redenveloprain.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DeviceUtil
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedEnvelopRainFallBinding
import com.garrilix.walk.dialog.RedFallResultAdDialog
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.redenveloprain.view.RedPacketFallingView
import com.garrilix.walk.redenveloprain.viewmodel.RedEnvelopRainFallingViewModel
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdWithdrawDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultContinueDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultMoneyDiffDialog
import unnamed.DelayHelper
import unnamed.DelayedTask
import com.blankj.utilcode.util.GsonUtils
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

class RedEnvelopRainFallingFragment : BaseVmDbFragment<RedEnvelopRainFallingViewModel, FragmentRedEnvelopRainFallBinding>() {

    private val logTag = "RedEnvelopRainFallingFragment"

    /**
     * Wires the back and result-packet buttons to finish the activity, schedules the switch into
     * the ready state, and counts taps on falling packets.
     */
    private fun setupViews() {
        mDatabind.ivBack.setOnClickListener { view ->
            this.onBackClick(view)
        }
        mDatabind.ivResultPacket.setOnClickListener { view ->
            this.onCloseClick(view)
        }
        // 1000 / 10 gives a 100 ms delay before the ready state: the tip, back, coin and round
        // views are hidden, and the result background and ready group are shown.
        DelayHelper.postDelayed(object : DelayedTask() {
            override fun run() {
                mDatabind.ivRedTip.setVisibility(View.GONE)
                mDatabind.ivBack.setVisibility(View.GONE)
                mDatabind.ivTotalCoin.setVisibility(View.GONE)
                mDatabind.ivRoundIcon.setVisibility(View.GONE)
                mDatabind.ivResultBg.setVisibility(View.VISIBLE)
                mDatabind.ivRoundBg.setVisibility(View.GONE)
                mDatabind.readyGroup.setVisibility(View.VISIBLE)
                mDatabind.redFallingView.startFall()
                startScaleAnimation()
            }
        }, 1000 / 10.toLong())
        // Each tap adds exactly one to totalRedNum and shows a "+1" style marker at the packet's x
        // and y, sized by the reported width and height.
        mDatabind.redFallingView.setOnRedPacketClickListener(object : RedPacketFallingView.OnRedPacketClickListener {
            override fun onRedPacketClick(fallingItem: RedPacketFallingView.FallingItem, width: Int, height: Int) {
                mViewModel.totalRedNum = mViewModel.totalRedNum + 1
                mDatabind.redClickResultView.showClickResult(
                    fallingItem.x,
                    fallingItem.y,
                    width,
                    height,
                    "1",
                    true
                )
            }
        })
    }

    /**
     * Runs when the round info arrives and moves the screen from the ready state into the timed
     * rain. It shows the falling view and the timer group and hides the other chrome.
     */
    private fun showRainEndedState(responseBean: OldRedFallInfoBean?) {
        mDatabind.ivTotalCoin.setVisibility(View.GONE)
        mDatabind.ivResultBg.setVisibility(View.GONE)
        mDatabind.redFallingView.setVisibility(View.VISIBLE)
        mDatabind.ivBack.setVisibility(View.GONE)
        mDatabind.tvRedReadyDesc.setVisibility(View.GONE)
        mDatabind.guideAnim.setVisibility(View.GONE)
        mDatabind.timeGroup.setVisibility(View.VISIBLE)
        // Any taps made during the ready animation are dropped here, so only taps made after the
        // countdown starts reach the final "+N".
        mViewModel.totalRedNum = 0
        mViewModel.startCountDown()
        mDatabind.redFallingView.showResultItems()
    }

    private fun onExitRequested(aBoolean: Boolean?) {
        activity?.finish()
    }

    private fun onCloseRequested(aBoolean: Boolean?) {
        activity?.finish()
    }

    /**
     * Requires a non-null bean, or the !! throws. It marks the daily task done first, then shows
     * the gold popup with the bean's did.
     */
    private fun onRedPackageReceived(responseBean: RedFallPackageBean?) {
        Log.e("liming", "领取金币:" + GsonUtils.toJson(responseBean))
        mViewModel.requestFinishDailyTaskResult()
        showGoldDialog(
            responseBean!!.gold.toString(), responseBean.did
        )
    }

    private fun onCloseClick(view: View?) {
        activity?.finish()
    }

    /**
     * Gold from this path carries no did, so an empty string is passed.
     */
    private fun onGoldReceived(goldBean: GoldBean?) {
        showGoldDialog(
            goldBean!!.gold.toString(), ""
        )
    }

    /**
     * Shows nothing if the fragment is invalid or ClickUtils declines. Closing the popup with
     * choice 0 leads on to showContinueDialog.
     */
    fun showGoldDialog(gold: String?, did: String) {
        if (isInvalid()) {
            return
        }
        if (ClickUtils.canShowGoldDialog()) {
            val dialogRewardInfoFragment = ShowGoldDialogFragment.newInstance()
            dialogRewardInfoFragment.setGoldData(
                gold, RefreshHomeEvent.POSITION_RED_FALL, false, "红包雨结果弹窗", did, standalone = true
            )
            dialogRewardInfoFragment.setOnCloseListener { which ->
                this.onGoldDialogClosed(which)
            }
            dialogRewardInfoFragment.show(childFragmentManager, logTag)
        }
    }

    private fun onGoldDialogClosed(which: Int) {
        // Choice 0 shows the result popups (the gap, or the withdrawal of a full red money), which
        // close the screen. Other values leave it open.
        if (which == 0) {
            showContinueDialog()
        }
    }

    /**
     * After the gold: the red money against 100 yuan and its gap, then the continue popup; once
     * the money is full, its withdrawal, which the red-rain home starts from this page's result.
     */
    private fun showContinueDialog() {
        // Asks for the rain info again; every branch of the reply ends in finishing the activity,
        // directly or from a popup callback.
        ApiRequest.create(this).redRainInfo(0) { info ->
            val activity = activity
            if (isInvalid() || activity == null || info == null) {
                activity?.finish()
            } else if ((info.cha?.toFloatOrNull() ?: 0f) > 0f) {
                XPopup.Builder(activity).asCustom(RedFallResultMoneyDiffDialog(activity, "100", info.red ?: "0", info.cha!!, true) {
                    XPopup.Builder(activity).asCustom(RedFallResultContinueDialog(activity, info.cha!!, true) { activity.finish() }).show()
                }).show()
            } else {
                // The result is always RESULT_OK; the WITHDRAW extra is true only when the popup
                // reports choice 1.
                XPopup.Builder(activity).asCustom(RedFallResultAdWithdrawDialog(activity, info.red ?: "100") { which ->
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra(WITHDRAW, which == 1))
                    activity.finish()
                }).show()
            }
        }
    }

    private fun onBackClick(view: View?) {
        activity?.finish()
    }

    /**
     * Shown after the round's result; it needs redFallInfoLiveData to hold a value and, for the ad
     * choice, a non-null ad_type.
     */
    private fun showAdResultDialog() {
        val oldRedFallInfoBean = mViewModel.redFallInfoLiveData.value
        val activity = getActivity()
        if (activity != null) {
            val builder = XPopup.Builder(activity)
            // The popup can't be dismissed by back press or outside touch, so the user must pick
            // an option that leaves the screen or plays the ad.
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            val basePopupView = builder.asCustom(
                RedFallResultAdDialog(activity, oldRedFallInfoBean!!,
                    { which: Int ->
                        if (which == 0) {
                            this.activity?.finish()
                        } else {
                            // The ad's outcome comes back through adFailLiveData or
                            // adSuccessLiveData, and both finish the activity.
                            mViewModel.showRewardAd(
                                requireActivity(),
                                EventCodes.RED_FALL_AD,
                                oldRedFallInfoBean?.ad_type!!
                        )
                        }
                    }))
            basePopupView.show()
        }
    }

    /**
     * Counts how many plays of the scale animation are left; it starts at 2 and is only
     * decremented in onAnimationEnd.
     */
    var remainingCount = 2
    var numberAnim: Animation? = null
        private set
    /**
     * Carries the delayed end-of-round step; onDestroy clears it so that step can't run after the
     * fragment is gone.
     */
    private var handler: Handler? = Handler()
    /**
     * Plays number_scale_anim on the result background twice. The first end drops the count to 1
     * and, after 500 ms, swaps the image and replays. The second end drops it to 0 and asks for
     * the round info 300 ms later.
     */
    private fun startScaleAnimation() {
        Log.e("liming", "开启anim0000---:")
        numberAnim = AnimationUtils.loadAnimation(this.activity, R.anim.number_scale_anim)
        mDatabind.ivResultBg.startAnimation(numberAnim)
        numberAnim?.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                Log.e("liming", "onAnimationEnd0000---:")
                remainingCount--
                if (remainingCount == 0) {
                    numberAnim?.cancel()
                    numberAnim?.setAnimationListener(null)
                    mDatabind.ivResultBg.clearAnimation()
                    DelayHelper.postDelayed(object : DelayedTask() {
                        override fun run() {
                            if (isInvalid() || mViewModel == null) return
                            mViewModel.requestRedFallInfo()
                        }
                    },300L)
                    return
                }
                DelayHelper.postDelayed(object : DelayedTask() {
                    override fun run() {
                        if (isInvalid()) return
                        // When this runs the count is 1, so the go image is picked. The width is
                        // then set to 142 + 124 = 266 dp, converted to pixels for the device.
                        mDatabind.ivResultBg.setImageResource(if (remainingCount == 2) R.mipmap.icon_red_fall_ready else R.mipmap.icon_red_fall_go)
                        if (remainingCount < 2) {
                            val layoutParams = mDatabind.ivResultBg.layoutParams
                            layoutParams.width = DeviceUtil.dpToPx(context, 142f + 124f)
                            mDatabind.ivResultBg.layoutParams = layoutParams
                        }
                        if (numberAnim != null) {
                            mDatabind.ivResultBg.startAnimation(numberAnim)
                        }
                    }
                }, 1000 / 2.toLong())
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
    }

    private fun onTaskResult(result: DailyTaskResultBean.Result?) {
        if (isInvalid() || result == null) {
            return
        }
        val taskInfo = result.hbyrwtx
        // The toast needs a finished count above zero that equals the needed count and is not yet
        // withdrawn. For example, 3 of 3 shows it, while 2 of 3 or 0 of 0 does not.
        if (taskInfo != null && taskInfo.finish_num > 0 && taskInfo.finish_num == taskInfo.need_num && !taskInfo.is_tx()) {
            // The toast appears 500 ms later, posted on the root view.
            mDatabind.root.postDelayed({ showWithdrawTaskToast() }, 1000 / 2L)
        }
    }

    private fun showWithdrawTaskToast() {
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }

    /**
     * Makes the status bar translucent and pads the top bar by its height before the views are
     * wired.
     */
    override fun initView(savedInstanceState: Bundle?) {
        activity?.let {
            ImmersiveBarUtils.setTranslucentStatus(it)
            ImmersiveBarUtils.setStatusBarMode(it)
            val statusBarHeight = ImmersiveBarUtils.getStatusBarHeight(it)
            StatusBarHelper.applyTopPadding(
                mDatabind.flStatusBar,
                statusBarHeight
            )
        }
        setupViews()
    }

    /**
     * Each observer is bound to the fragment's lifecycle, so updates stop once it is destroyed.
     */
    override fun createObserver() {
        mViewModel.redFallInfoLiveData.observe(this) { responseBean: OldRedFallInfoBean? ->
            this.showRainEndedState(responseBean)
        }
        mViewModel.countDownLiveData.observe(this
        ) { countDown: Long? -> this.onCountdownChanged(countDown) }
        mViewModel.redPackageLiveData
            .observe(this) { responseBean: RedFallPackageBean? ->
                this.onRedPackageReceived(
                    responseBean
                )
            }
        mViewModel.goldLiveData.observe(this
        ) { goldBean: GoldBean? -> this.onGoldReceived(goldBean) }
        mViewModel.finishTaskLiveData
            .observe(this) { result: DailyTaskResultBean.Result? ->
                this.onTaskResult(result)
            }
        // Ad failure and ad success both end in finishing the activity; the Boolean values are not
        // read.
        mViewModel.adFailLiveData.observe(this
        ) { aBoolean: Boolean? ->
            this.onCloseRequested(aBoolean)
        }
        mViewModel.adSuccessLiveData.observe(this
        ) { aBoolean: Boolean? ->
            this.onExitRequested(aBoolean)
        }
    }

    private fun onCountdownChanged(countDown: Long?) {
        // A value of -1 marks the end of the countdown. The rain stops and "+N" shows the taps
        // counted since the round began, for example "+7" after seven taps.
        if (countDown != null && countDown == -1L) {
            mDatabind.redFallingView.stopFall()
            mDatabind.resultGroup.setVisibility(View.VISIBLE)
            mDatabind.tvResultNum.text = "+" + mViewModel.totalRedNum
            // The total stays on screen for 2 seconds before it is hidden and the ad result popup
            // appears.
            handler?.postDelayed({ hideRewardAndShowResult() }, 2000L)
        } else {
            // Any other value is written to the timer as it is.
            mDatabind.tvLeftTime.text = countDown.toString()
        }
    }

    private fun hideRewardAndShowResult() {
        mDatabind.resultGroup.setVisibility(View.GONE)
        showAdResultDialog()
    }

    override fun layoutId(): Int = R.layout.fragment_red_envelop_rain_fall

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** The result's flag: the game filled the red money and its withdrawal was chosen. */
        const val WITHDRAW = "withdraw"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending post on this handler, which covers the 2-second result step.
        handler?.removeCallbacksAndMessages(null)
    }
}
