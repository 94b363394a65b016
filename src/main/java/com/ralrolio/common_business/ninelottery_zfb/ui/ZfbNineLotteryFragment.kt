/*
 * Runs a paid nine-grid lottery page that draws, pays through Alipay, and then withdraws the
 * prize. Data flows from the view model's LiveData into createObserver, which fills the grid and
 * buttons; taps on the start button go back to the view model as either payLottery or
 * startLottery. Payment results come back through the PayResultListener callbacks, and a
 * successful payment starts the draw. A withdraw-visible signal triggers startWithdraw, and the
 * withdrawInfo reply marks the page as done and opens the success dialog. Back presses are
 * intercepted and routed to a close dialog until a withdrawal has finished.
 */
package com.ralrolio.common_business.ninelottery_zfb.ui

import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBinding
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryCloseDialog
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery_zfb.viewmodel.ZfbNineLotteryViewModel
import com.garrilix.common.app.AppActivityManager
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.ZfbLotteryData
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbNineLotteryResultBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import unnamed.AliPayHelper
import unnamed.EventTracker
import com.blankj.utilcode.util.GsonUtils
import unnamed.ImmersiveBarUtils
import unnamed.LotteryAdapter
import unnamed.PayResultListener
import unnamed.PrefsHelper
import unnamed.SingleClickTrace
import unnamed.StatusBarHelper
import unnamed.click

/**
 * Acts as its own PayResultListener, so the AliPayHelper created in createObserver reports back to
 * onPaySuccess, onPayError and onPayFailed.
 */
class ZfbNineLotteryFragment :
    WithdrawBaseFragment<ZfbNineLotteryViewModel, FragmentNineLotteryZfbBinding>(),
    PayResultListener {
    private var adapter: LotteryAdapter? = null
    /**
     * Becomes true only when withdrawInfo emits; the back-press observer uses it to choose between
     * showing the close dialog and finishing.
     */
    private var withdrawDone = false
    /**
     * Cached copy of the KEY_AUTO_LOTTERY preference, read with a default of true, so a user who
     * never toggled it counts as auto.
     */
    private var autoLottery = false
    private val handler = android.os.Handler(Looper.getMainLooper())

    override fun layoutId(): Int = R.layout.fragment_nine_lottery_zfb

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        (activity as BaseReplaceFragmentActivity).setIntercept(true)
        EventTracker.getInstance().track(AppConfig.PAGE, "zfcxj_view")

        activity?.let {
            ImmersiveBarUtils.setTranslucentStatus(it)
            ImmersiveBarUtils.setStatusBarMode(it)
            StatusBarHelper.applyTopPadding(mDatabind.flStatusBar, ImmersiveBarUtils.getStatusBarHeight(activity))
        }
        // The loaded data arrives later through the lotteryData observer, which builds the grid.
        mViewModel.loadLotteryData("0", "1")
        updateAutoLotteryIcon()
        mDatabind.lotteryList.setOnItemClickListener { parent, view, position, id ->
            Log.e("ralrolio","点击position:$position")
            // The handler continues only when ClickUtils.isClickAllowed() returns true.
            if (!ClickUtils.isClickAllowed()) return@setOnItemClickListener
            if (mViewModel.isLotteryRunning()) {
                return@setOnItemClickListener
            }
        }
        mDatabind.startIv.click {
            // Ignores taps while a draw runs or before the first data load has arrived.
            if (mViewModel.isLotteryRunning() || mViewModel.lotteryData().value == null) return@click
            // A pay_status of 0 sends the tap to payment rather than to a draw; the draw then
            // starts from onPaySuccess.
            if (mViewModel.lotteryData().value?.pay_status == 0) {
                EventTracker.getInstance().track(AppConfig.PAGE, "zfcxj_paybtn_click")
                mViewModel.payLottery()
                return@click
            }
            startLottery()
        }
        mDatabind.autoLotteryBtn.setOnClickListener @SingleClickTrace {
            // Writes the opposite of the cached flag, and updateAutoLotteryIcon rereads it, so the
            // cache and the icon both follow the new stored value.
            PrefsHelper.putBoolean("KEY_AUTO_LOTTERY", !isAutoLottery())
            updateAutoLotteryIcon()
            Log.e("666666", "isAutoLottery:" + isAutoLottery())
            Log.e("666666", "isLotteryRunning:" + mViewModel.isLotteryRunning())
            if (isAutoLottery() && !mViewModel.isLotteryRunning()) {
                reloadAutoLotteryFlag()
            }
        }
        mDatabind.backIv.click { activity?.finish() }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.lotteryData().observe(this) { bean ->
            updateLotteryUi(bean)
            // The list must be non-null; a bean without one throws here before the grid is built.
            val lotteries = bean.list!!
            if (bean.czList.isNullOrEmpty()) {
                mDatabind.czLayout.visibility = View.GONE
            } else {
                mDatabind.czLayout.visibility = View.VISIBLE
                mDatabind.czView.setData(bean.czList)
            }
            // Each emission replaces the adapter with a new one, not an update of the old one.
            initAdapter(lotteries)
        }
        mViewModel.lotteryResult().observe(this) { bean: ZfbNineLotteryResultBean ->
            mDatabind.startIv.isEnabled = false
            mDatabind.startText.text = "抽奖中…"
            mDatabind.jbButton.visibility = View.GONE
        }
        mViewModel.withdrawVisible().observe(this) { visible ->
            if (visible) {
                mDatabind.startIv.visibility = View.VISIBLE
                // Withdrawal uses the rules object from the latest draw result, with type 1.
                startWithdraw(mViewModel.lotteryResult().value?.tixian_gui_ze, 1)
            }
        }
        mViewModel.lotteryUpdate().observe(this) { bean ->
            updateLotteryUi(bean)
        }
        mViewModel.lotteryRunningState().observe(this) { running ->
            adapter?.notifyDataSetChanged()
        }
        mViewModel.autoLotteryFlag().observe(this) { auto ->
            if (auto == true) {
                reloadAutoLotteryFlag()
            }
        }
        (activity as BaseReplaceFragmentActivity).backPressEvent().observe(this, { _ ->
            if ((activity as BaseReplaceFragmentActivity).isSignedIn()) {
                // A signed-in user who has not withdrawn gets the close dialog; one who has can
                // leave directly.
                if (!withdrawDone) {
                    showCloseDialog()
                } else {
                    (activity as BaseReplaceFragmentActivity).setIntercept(false)
                    activity?.finish()
                }

            } else {
                AppActivityManager.getInstance().toLogin(activity)
            }
        })
        mViewModel.withdrawInfo().observe(this) { bean: WithdrawInfoBean? ->
            withdrawDone = true
            // Takes the amount from the data stored by setWithdrawData in startWithdraw, not from
            // the emitted bean.
            showWithdrawSuccessDialog(mViewModel.withdrawData()?.money.toString())
        }
        mViewModel.dailyTaskResult().observe(
            this
        ) { result: DailyTaskResultBean.Result? ->
            if (mActivity.isDestroyed) return@observe
            if ((result == null) || (result.xjdrwtx == null)) return@observe
            val task = result.xjdrwtx!!
            // Example: finish_num 3, need_num 3 and is_tx() false shows the toast after 500 ms;
            // finish_num 0 with need_num 0 shows nothing.
            if (task.finish_num > 0 && task.finish_num == task.need_num && !task.is_tx()) {
                mDatabind.root.postDelayed({
                    showTaskDoneToast()
                }, 500)
            }
        }

        mViewModel.aliPayResult().observe(this) {
            // Hands the payment string to AliPayHelper, with this fragment receiving the result.
            AliPayHelper(activity, this).pay(it.payInfo)
        }
    }

    private fun updateLotteryUi(bean: ZfbNineLotteryBean) {
        mDatabind.jbButton.text = bean.btn_jb_text
        mDatabind.ruleText.text = Html.fromHtml(bean.guize_text)
        // Re-enables the start button that the lotteryResult observer disabled.
        mDatabind.startIv.isEnabled = true
        val payStatus = bean.pay_status
        // For pay_status 0 the pay button shows and the start label uses zf_text; any other status
        // hides it and shows the fixed start label.
        mDatabind.jbButton.visibility = if (payStatus == 0) View.VISIBLE else View.GONE
        mDatabind.startText.text = if (payStatus == 0) bean.zf_text else "开始抽奖"
    }

    private fun initAdapter(datas: List<ZfbLotteryData>) {
        adapter = LotteryAdapter(context, datas)
        Log.e("ralrolio","initAdapter--data:"+ GsonUtils.toJson(datas))
        mDatabind.lotteryList.adapter = adapter
    }

    private fun reloadAutoLotteryFlag() {
        // Rereads only the cache; unlike updateAutoLotteryIcon, it does not touch the icon.
        autoLottery = PrefsHelper.getBoolean("KEY_AUTO_LOTTERY", true)
    }

    fun isAutoLottery(): Boolean = autoLottery

    private fun updateAutoLotteryIcon() {
        // The default of true matches reloadAutoLotteryFlag, so both read an unset preference the
        // same way.
        autoLottery = PrefsHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.autoLotteryIcon.setImageResource(
            if (autoLottery) R.mipmap.luck_red_icon_select else R.mipmap.luck_red_icon_unselect
        )
    }

    private fun startWithdraw(data: ZfbWithdrawInfoData?, withdrawType: Int) {
        // The data is stored first so the withdrawInfo observer can read its money later.
        mViewModel.setWithdrawData(data)
        // Converts between the two bean types by serializing to JSON and parsing back, which
        // carries over the fields whose names match.
        val txInfo = GsonUtils.fromJson(
            GsonUtils.toJson(data),
            WithdrawInfoBean::class.java
        )
        // Sets the user balance to the withdrawal amount before the request.
        if (txInfo != null) txInfo.user_money = txInfo.money
        mViewModel.setWithdrawing(true)
        Log.e("ralrolio", "txInfo:${GsonUtils.toJson(txInfo)}")
        Log.e("ralrolio", "提现参数:${GsonUtils.toJson(txInfo)}")
        // The converted bean must be non-null here; null data gives a null bean and the non-null
        // assertion throws.
        mViewModel.startWithdraw(requireActivity(), txInfo!!, withdrawType)
    }

    private fun startLottery() {
        mViewModel.startLottery()
    }

    private fun showCloseDialog() {
        // Index 0 leaves the page; any other index repeats the start button's logic, paying if
        // unpaid or drawing otherwise.
        val listener = object : (Int) -> Unit {
            override fun invoke(index: Int) {
                if (index == 0) {
                    (activity as BaseReplaceFragmentActivity).setIntercept(false)
                    // Releases the view model before finishing, and onDestroy calls release again.
                    mViewModel.release()
                    activity?.finish()
                    return
                }
                if (!ClickUtils.isClickAllowed()) return
                if (!mViewModel.isLotteryRunning() && mViewModel.lotteryData().value != null) {
                    if (mViewModel.lotteryData().value?.pay_status == 0) {
                        EventTracker.getInstance().track(AppConfig.PAGE, "zfcxj_paybtn_click")
                        mViewModel.payLottery()
                        return
                    }
                    startLottery()
                }
            }
        }
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                NineLotteryCloseDialog(requireActivity(), listener)
            )
            .show()
    }

    /**
     * Releases view model resources when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.release()
    }

    private fun showWithdrawSuccessDialog(money: String?) {
        // Runs from the success dialog and locks the start button in a grey state, with a label
        // that depends on is_last_one.
        val listener = {
            val lotteryData = mViewModel.lotteryData().value
            val isLast = lotteryData?.is_last_one
            mDatabind.startIv.isEnabled = false
            mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_start_gray)
            mDatabind.jbButton.visibility = View.GONE
            mDatabind.startText.text =
                if (isLast == true) "已参与" else "明日再来"
        }
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(NineLotteryWithdrawSuccessDialog(requireActivity(), money ?: "", listener)
            )
            .show()

    }

    /**
     * Starts the draw only if lottery data is already loaded; otherwise the payment just shows the
     * toast.
     */
    override fun onPaySuccess(message: String?, code: Int) {
        EventTracker.getInstance().track(AppConfig.PAGE, "zfcxj_pay")
        ToastHelper.showToast("支付成功")
        if (mViewModel.lotteryData().value != null) {
            startLottery()
        }
    }

    /**
     * A null message shows an empty toast.
     */
    override fun onPayError(message: String?, code: Int) {
        ToastHelper.showToast(message ?: "")
    }

    override fun onPayFailed(message: String?, code: Int) {
        ToastHelper.showToast(message ?: "")
    }

    private fun showTaskDoneToast() {
        val message = "恭喜完成提现任务！\n返回每日任务列表可领取提现奖励"
        ToastHelper.showToast(message)
    }
}
