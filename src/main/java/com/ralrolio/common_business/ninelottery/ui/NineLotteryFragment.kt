/*
 * Runs a nine-cell cash lottery screen on top of a ViewModel whose LiveData streams are observed
 * in createObserver. Loaded lottery data builds the prize grid, the message ticker and the draw
 * counts. Each draw result opens a gold dialog, a cash-withdraw dialog, or a gift animation that
 * then requests an ad. Closing those dialogs calls autoStartLottery, which draws again while the
 * stored auto setting is on and draws remain, so draws chain together. Gold earned across dialogs
 * is summed in totalGold and posted over EventBus when the host activity's finish event fires.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView

import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.bean.walk.WithdrawResult
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel
import com.garrilix.ad.msdk.presenter.BannerAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.PageExitHelper
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

import org.greenrobot.eventbus.EventBus

import unnamed.AppConfigHolder
import unnamed.PlayBackLiveData
import com.blankj.utilcode.util.GsonUtils as JsonHelper
import unnamed.NineLotteryAdapter
import unnamed.PrefsHelper as SpHelper
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper
import unnamed.throttleClick

/**
 * 抽现金大奖
 */
class NineLotteryFragment : WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    /**
     * Sum of every reward passed to showGoldDialog, parsed as an integer; "120" adds 120 and a
     * non-numeric string adds 0. It is sent in GoldCloseEvent when the page finishes.
     */
    private var totalGold = 0

    /**
     * Set only from gift results: type 4 gives 1 and type 3 gives 3. It is read back through
     * getVideoType when the gift animation ends.
     */
    private var videoType = 0

    /**
     * Cached copy of the KEY_AUTO_LOTTERY preference, which defaults to true. isAutoLottery
     * returns this cache, so the preference must be re-read before the cache can be trusted.
     */
    private var autoLottery = false

    /**
     * Stays null until lotteryLiveData first emits, so refreshAdapter does nothing before then. A
     * new adapter replaces it on each emission.
     */
    private var lotteryAdapter: NineLotteryAdapter? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds only the finished flag from the most recently dismissed gold dialog, not from all of
     * them.
     */
    private var isGetGold = false

    private val logTag = "NineLotteryFragment"

    private var payType = 2

    companion object {

        /**
         * Lives in the companion object, so it is shared by every instance for the life of the
         * process. Back-flag mode 1 therefore fires once per process, not once per page.
         */
        private var isCddnAdShown = false
    }

    /**
     * 监听提现任务完成并弹提现提示
     */
    private fun handleWithdrawTaskResult(result: DailyTaskResultBean.Result?) {
        // Ignores results that arrive after the activity is destroyed, or that are empty.
        if (mActivity.isDestroyed || result == null) return

        // Example: finish_num 3, need_num 3 and not yet withdrawn shows the toast after 500 ms. A
        // task with 0 of 0 is skipped by the finish_num > 0 check.
        result.xjdrwtx?.let { task ->
            if (
                task.finish_num > 0 &&
                task.finish_num == task.need_num &&
                !task.is_tx()
            ) {
                mDatabind.root.postDelayed({ showWithdrawTaskToast() }, 500)
            }
        }
    }

    /**
     * 刷新列表
     */
    private fun refreshAdapter(unused: Boolean?) {
        // The flag passed in is ignored; any emission just redraws the grid with its current list.
        lotteryAdapter?.notifyDataSetChanged()
    }

    /**
     * 显示“提现成功”弹窗
     */
    private fun showWithdrawSuccessDialog(moneyText: String, payTypeFlag: Int) {
        NewTwoWithdrawSuccessDialog.show(
            requireActivity(),
            WithdrawResult().apply { money = moneyText; withdrawType = 0; btnType = 4; payType = payTypeFlag }
        ) {
            // Closing the success dialog resumes the auto-draw chain.
            autoStartLottery()
        }
    }

    /**
     * 播放礼包动画
     */
    private fun playGiftAnimation() {
        // Stops and clears any running animation first, so a second gift result restarts the
        // animation from a clean state.
        mDatabind.lottieView.pauseAnimation()
        mDatabind.lottieView.clearAnimation()

        mDatabind.giftBg.visibility = View.VISIBLE
        mDatabind.lottieView.imageAssetsFolder = "giftlottery"
        mDatabind.lottieView.setAnimation("gift_lottery.json")

        // Old listeners are removed before a new one is added. Without this, each gift would add
        // another listener, and one animation end would request the ad several times.
        mDatabind.lottieView.removeAllAnimatorListeners()
        mDatabind.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                Log.e("ralrolio", "礼包动画结束----")
                // The ad request and the hiding of giftBg only happen when this check passes;
                // otherwise the gift background stays visible.
                if (ClickUtils.isClickAllowed("lotteryAction")) {
                    mDatabind.giftBg.visibility = View.GONE
                    Log.e("ralrolio", "展示视频----:${getVideoType()}")
                    mViewModel.requestAd(requireActivity(), 20080, getVideoType()) {}
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        mDatabind.lottieView.playAnimation()
    }

    /**
     * 观察抽奖入口数据，展示信息
     */
    private fun observeLotteryBean(bean: NineLotteryBean) {
        bindLotteryInfo(bean)
    }

    /**
     * 自动开始抽奖
     */
    private fun autoStartLottery() {
        // The preference is re-read here, so a toggle made on the switch takes effect on the next
        // chained draw.
        autoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        val times = mViewModel.lotteryLiveData.value?.cxjdj_num
        // Draws nothing while lotteryLiveData holds no value yet (no draws counted); the setting
        // defaults to true when never stored.
        if (autoLottery && (times ?: 0) > 0) {
            startLottery(true)
        }
    }

    /**
     * Activity 事件回调
     */
    private fun onActivityEvent(unused: Boolean) {
        PageExitHelper.getInstance().onPageExit(activity)
    }

    /**
     * 处理抽奖结果
     */
    private fun handleLotteryResult(show: Boolean) {
        if (!show) return

        // The start button is shown again for every ready result before the result type is
        // examined.
        mDatabind.startIv.visibility = View.VISIBLE

        val type = mViewModel.resultLiveData.value?.type
        // A null type, or any value other than 1 to 4, shows nothing, but refreshResult below
        // still runs.
        when (type) {
            1 -> { // 金币
                showGoldDialog(mViewModel.resultLiveData.value?.gold.toString(), "")
            }

            2 -> { // 钱
                showWithdrawMoneyDialog(mViewModel.resultLiveData.value?.tixian_gui_ze?.money.toString())
            }

            3, 4 -> {
                Log.e("ralrolio", "幸运礼包-后台返回-type:$type")
                // Example: type 4 gives videoType 1 and type 3 gives videoType 3; the gift
                // animation's end handler then uses this value.
                videoType = if (type == 4) 1 else 3
                Log.e("ralrolio", "幸运礼包--videoType:$videoType")
                playGiftAnimation()
            }
        }

        mViewModel.refreshResult()
    }

    /**
     * 收到通知后自动开始抽奖
     */
    private fun onAutoStartRequested(start: Any?) {
        // The value is typed as Any?, so only a Boolean true starts a draw; null and other values
        // are ignored.
        if (start == true) {
            autoStartLottery()
        }
    }

    /**
     * 处理抽奖入口数据
     * 包括抽奖奖品列表、轮播消息、次数等信息
     */
    private fun onLotteryDataLoaded(bean: NineLotteryBean) {
        // 展示抽奖信息
        bindLotteryInfo(bean)

        // 设置奖品列表
        setLotteryAdapter(bean.list!!)

        // 轮播消息
        val dataList = arrayListOf<String>()
        bean.lunbo!!.forEach { item ->
            dataList.add(item.text!!)
        }
        // An empty message list hides the ticker row and leaves the ticker's earlier data
        // untouched.
        mDatabind.lunboLayout.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
        if (dataList.isNotEmpty()) {
            mDatabind.lunboView.setData(dataList)
        }

        // Automatic drawing starts here only when tryLoadLottery returns false.
        if (!mViewModel.tryLoadLottery(requireActivity())) {
            autoStartLottery()
        }
    }

    /**
     * 显示提现弹窗
     */
    private fun showWithdrawMoneyDialog(money: String) {
        HomeRandomTxDialog.show(mActivity, money) { which ->
            if (which == 1) {
                // Only choice 1 starts a withdrawal, using the result's tixian_gui_ze and pay type
                // 1.
                startWithdraw(mViewModel.resultLiveData.value?.tixian_gui_ze, 1)
            }
        }
    }

    /**
     * 奖品点击
     */
    private fun onLotteryItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.e("ralrolio", "点击position:$position")
        // The click is ignored while a draw is running. Only cell position 4 draws, and with
        // forceAd true it does nothing once no draws remain.
        if (ClickUtils.canClick() && !mViewModel.isLotteryRunning()) {
            if (position == 4) { //点击抽奖
                startLottery(true)
            }
        }
    }

    private fun showWithdrawTaskToast() {
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }

    /**
     * 开始抽奖
     * forceAd 为 true 时，没有抽奖次数则不做处理
     */
    private fun startLottery(forceAd: Boolean) {
        // Requires lotteryLiveData to hold a value, because both times!! and adType!! assume one.
        val adType = mViewModel.lotteryLiveData.value?.lingqu_ad_type
        val times = mViewModel.lotteryLiveData.value?.cxjdj_num

        // Example: times 2 plays the draw video whatever forceAd is. With times 0 and forceAd
        // false, an ad type of 1 requests ad 20081, while 0 calls requestLottery. With times 0 and
        // forceAd true, nothing happens.
        when {
            times!! > 0 -> {mViewModel.showDrawVideo()}

            !forceAd -> {
                if (adType!! > 0) {
                    mViewModel.requestAd(requireActivity(), 20081, adType){}
                } else {
                    mViewModel.requestLottery()
                }
            }
        }
    }

    /**
     * 刷新自动抽奖按钮
     */
    private fun refreshAutoLotteryIcon() {
        autoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.autoIv.setImageResource(
            if (autoLottery) {
                R.mipmap.luck_red_icon_select
            } else {
                R.mipmap.luck_red_icon_unselect
            }
        )
    }

    /**
     * 设置九宫格奖品
     */
    private fun setLotteryAdapter(list: MutableList<LotteryData>) {
        lotteryAdapter = NineLotteryAdapter(context, list)
        mDatabind.lotteryList.adapter = lotteryAdapter
    }

    /**
     * 展示抽奖信息
     */
    private fun bindLotteryInfo(bean: NineLotteryBean) {
        mDatabind.cxjdjNum.text = "${bean.cxjdj_num}"
        mDatabind.adNum.text = "限时+${bean.lingqu_ad_num}"
        // The "限时+" ad count appears only when no draws remain.
        mDatabind.adNum.visibility = if (bean.cxjdj_num!! > 0) View.GONE else View.VISIBLE

        // Example: with 0 draws, ad type 2 shows the ad button image and ad type 3 shows the plain
        // button image. Any positive count shows the start image.
        if (bean.cxjdj_num!! <= 0) {
            mDatabind.startIv.setImageResource(
                if (bean.lingqu_ad_type in 1..2) {
                    R.mipmap.circle_lottery_btn_ad
                } else {
                    R.mipmap.circle_lottery_btn
                }
            )
        } else {
            mDatabind.startIv.setImageResource(R.mipmap.icon_nine_lottery_start)
        }
    }

    /**
     * 展示底部 Banner
     */
    private fun showBottomBannerAd() {
        // No banner is created when ads are configured hidden.
        if (AppConfig.shouldHideAd()) {
            return
        }
        BannerAdPresenter(requireActivity()).apply {
            setPlacement(1, "抽现金大奖底部")
            showBanner(mDatabind.bannerView, requireActivity())
        }
    }

    /**
     * 监听提现信息变化
     */
    private fun onWithdrawInfoChanged(withdrawInfo: WithdrawInfoBean) {
        // The observed value is not used. The amount and pay_type come from the ViewModel, and
        // pay_type must be non-null.
        val info = mViewModel.getWithdrawData()
        showWithdrawSuccessDialog(info?.money.toString(), mViewModel.getWithdrawInfo()?.pay_type!!)
    }

    /**
     * 监听页面结束事件
     */
    private fun onLotteryFinished(unused: Boolean) {
        Log.e("666666", "抽现金大奖-finish-isGetGold:$isGetGold")
        // The gold event is posted only if the last gold dialog was dismissed as finished, and it
        // carries the running totalGold.
        if (isGetGold) {
            EventBus.getDefault().post(
                GoldCloseEvent("抽现金大奖金币弹窗", true, totalGold)
            )
        }
        mViewModel.reset()

        // A back-flag setting of 1 fires the flag once per process, 2 fires it on every finish,
        // and a missing setting or any other value does nothing.
        val adList = AppConfigHolder.config.ad_cddn_list
        val shouldShowAd = adList?.cddn_ad_ccxjdjymfhcdy ?: 0
        if (shouldShowAd == 1 && !isCddnAdShown) {
            // 只触发一次
            isCddnAdShown = true
            PlayBackLiveData.xjcjFragmentBack.value = true
        } else if (shouldShowAd == 2) {
            PlayBackLiveData.xjcjFragmentBack.value = true
        }
    }

    /**
     * 提现流程
     */
    private fun startWithdraw(
        info: WithdrawInfoData?,
        payType: Int
    ) {
        // 把本次点击的提现项传给 ViewModel，并根据金额设置开关
        mViewModel.setWithdrawData(info)
        // Example: money "0.5" enables the pay dialog, while a missing amount counts as 0 and
        // disables it.
        mViewModel.setPayDialogEnabled((mViewModel.getWithdrawData()?.money?.toFloat() ?: 0f) >= 0.3)

        // A JSON round trip maps WithdrawInfoData onto WithdrawInfoBean by field name. This gives
        // a separate object, so the edits below do not touch info.
        val withdrawBean = JsonHelper.fromJson(JsonHelper.toJson(info), WithdrawInfoBean::class.java)
        if (payType == 1 && withdrawBean != null) {
            // The call's pay type goes into the copied pay_type.
            withdrawBean.pay_type = payType
        }

        if (withdrawBean != null) {
            // user_money is filled from money before the request is sent.
            withdrawBean.user_money = withdrawBean.money
        }
        Log.e("ralrolio", "txInfo:${JsonHelper.toJson(withdrawBean)}")

        Log.e("ralrolio", "提现参数:${JsonHelper.toJson(withdrawBean)}")
        // 请求提现
        mViewModel.submitWithdraw(requireActivity(), withdrawBean!!, payType)
    }

    /**
     * 金币弹窗关闭回调
     */
    private fun onGoldDialogDismiss(ignore: Int, finished: Boolean) {
        // Overwritten on every dismissal, so onLotteryFinished sees only the latest flag.
        isGetGold = finished
        Log.e("666666", "OnGoldDismiss:${finished}")
        autoStartLottery()
    }

    override fun createObserver() {
        super.createObserver()

        // 抽奖列表、轮播等信息
        mViewModel.lotteryLiveData.observe(this) { bean ->
            onLotteryDataLoaded(bean)
        }

        mViewModel.resultReadyLiveData.observe(this) { show ->
            handleLotteryResult(show)
        }

        // 抽奖次数信息
        mViewModel.bindLiveData.observe(this) { bean ->
            observeLotteryBean(bean)
        }

        mViewModel.refreshLiveData.observe(this) { unused ->
            refreshAdapter(unused)
        }

        // 自动开始抽奖
        mViewModel.autoStartLiveData.observe(this) { start ->
            onAutoStartRequested(start)
        }

        // 提现信息变化
        mViewModel.withdrawLiveData.observe(this) { withdrawInfo ->
            onWithdrawInfoChanged(withdrawInfo)
        }

        // 礼包金币弹窗，可翻倍
        mViewModel.giftLiveData.observe(this) { gift ->
            showGoldDialog(gift.gold.toString(), gift.did ?: "")
        }

        mViewModel.taskLiveData.observe(this) { result ->
            handleWithdrawTaskResult(result)
        }

        (activity as BaseReplaceFragmentActivity).finishEvent().observe(this) { unused ->
            onLotteryFinished(unused)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        activity?.run {
            ImmersiveBarUtils.setTranslucentStatus(this)
            ImmersiveBarUtils.setStatusBarMode(this)
            StatusBarHelper.setHeight(mDatabind.flStatusBar, ImmersiveBarUtils.getStatusBarHeight(getActivity()))
        }

        // 初始化数据
        mViewModel.fetchData("0", "1")

        showBottomBannerAd()
        refreshAutoLotteryIcon()

        mDatabind.lotteryList.setOnItemClickListener { parent, view, position, id ->
            onLotteryItemClick(parent, view, position, id)
        }

        // Unlike the grid click, this needs loaded data and calls startLottery with false, so an
        // ad or a direct lottery request can follow when no draws remain.
        mDatabind.startIv.throttleClick {
            if (ClickUtils.canClick()
                && !mViewModel.isLotteryRunning()
                && mViewModel.lotteryLiveData.value != null
            ) {
                startLottery(false)
            }
        }

        mDatabind.autoLotteryLayout.setOnClickListener {
            // Writes the inverse of the cached value; refreshAutoLotteryIcon then reloads the
            // cache, so the checks below see the new setting.
            SpHelper.putBoolean("KEY_AUTO_LOTTERY", !isAutoLottery())
            refreshAutoLotteryIcon()
            Log.e("666666", "isAutoLottery:${isAutoLottery()}")
            Log.e("666666", "isLotteryRunning:${mViewModel.isLotteryRunning()}")
            if (isAutoLottery() && !mViewModel.isLotteryRunning()) {
                autoStartLottery()
            }
        }

        mDatabind.closeView.setOnClickListener {
            // The ViewModel is reset before the activity finishes.
            mViewModel.reset()
            activity?.finish()
        }

        (activity as BaseReplaceFragmentActivity).finishEvent().observe(this) { unused ->
            onActivityEvent(unused)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_nine_lottery
    }

    override fun onDestroy() {
        super.onDestroy()
        // reset also runs on destroy, so state is cleared even when the page closes without
        // closeView.
        mViewModel.reset()
    }

    /**
     * 是否自动抽奖
     */
    fun isAutoLottery(): Boolean {
        return autoLottery
    }

    /**
     * 展示金币弹窗
     */
    fun showGoldDialog(rewardGold: String?, did: String) {
        // Added before the click check, so gold still counts when a fast repeat skips showing the
        // dialog.
        totalGold += rewardGold?.toIntOrNull() ?: 0
        if (ClickUtils.canClick()) {
            val dialog = NineLotteryGoldDialogFragment.newInstance()
            dialog.setData(rewardGold, RefreshHomeEvent.POSITION_NINE_LOTTERY, false, "抽现金大奖金币弹窗", did)
            // The dismissal records the finished flag and then continues the auto-draw chain.
            dialog.setResultListener { ignore, finished ->
                onGoldDialogDismiss(ignore, finished)
            }
            dialog.show(childFragmentManager, logTag)
        }
    }

    /**
     * 展示视频类型
     */
    fun getVideoType(): Int {
        // Returns the last gift mapping, or 0 if no gift result has arrived yet.
        return videoType
    }
}
