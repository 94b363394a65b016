/*
 * Shows a centered popup offering a fixed withdrawal amount and pays it out to Alipay on request.
 * A withdraw tap either opens Alipay binding through ZfbBindHelper, whose success callback then
 * asks the shared LoginViewModel to pay, or asks the view model directly when no binding is
 * flagged as needed. The outcome arrives through the view model's withdrawResult, observed from
 * onCreate. Success reports the amount to withdrawResultListener and dismisses, while only the
 * close button calls closeListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil

import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DeviceUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import unnamed.ZfbBindCallback
import unnamed.AppConfigHolder
import unnamed.EventTracker
import unnamed.ZfbBindHelper

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit,
) : CenterPopupView(mActivity), ZfbBindCallback {

    private var binding: DialogTargetWithdrawBinding? = null
    private var presenter: ZfbBindHelper? = null
    /** Set once this dialog asks for the payment: until then a result in the shared view model is an earlier dialog's. */
    private var withdrawRequested = false

    /**
     * Handles one payment outcome: a non-null bean is success, and null is failure, which leaves
     * the dialog open so the button can be tapped again. A missing amount is reported and shown as
     * "0.00". Returns early once the activity is destroyed, so no toast or dismiss runs for a dead
     * screen.
     */
    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        if (mActivity.isDestroyed) return
        if (bean != null) {
            EventTracker.getInstance().onEvent(
                AppConfig.instance,
                "1yuanpopup-withdraw-success"
            )
            AppConfigHolder.config.setRta_is_tx(true)
            withdrawResultListener.invoke(bean.money ?: "0.00")
            ToastHelper.showToast("支付宝成功打款${bean.money ?: "0.00"}元", true)
            dismiss()
        } else {
            ToastHelper.showToast("支付宝打款失败，请重试")
        }
    }

    private fun observeViewModel() {
        // Passing the dialog as lifecycle owner ties the subscription to the popup's lifecycle, so
        // updates stop once that owner is destroyed.
        viewModel.withdrawResult.observe(this) {
            if (withdrawRequested) onWithdrawResult(it)
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    override fun onCreate() {
        super.onCreate()
        // The bind result may be null, so the view setup only runs on a bound view, while the
        // presenter is created either way with this dialog as its callback target.
        binding = DataBindingUtil.bind<DialogTargetWithdrawBinding>(popupImplView).also {
            presenter = ZfbBindHelper(mActivity, this)
            it?.apply {
                clickHandler = ClickHandler()
                val money = "${AppConfigHolder.config?.rta_money ?: "0.00"}元"
                // Enlarges only the last character, the unit appended above: for "1.00元" the span
                // covers index 4 to 5 at 27 dip.
                tvMoney.text = SpannableString(money).apply {
                    setSpan(
                        AbsoluteSizeSpan(27, true), length - 1,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val btnAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
                btnWithdraw.animation = btnAnimation
            }
        }
        observeViewModel()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.getInstance().onEvent(
            AppConfig.instance,
            "1yuanpopup-show"
        )
    }

    /**
     * Reached through ZfbBindHelper after showBindZfb succeeds. Clearing the sign-in flag makes
     * later withdraw taps skip binding and request the payment directly. withdrawRequested is set
     * before bindAlipay so that the resulting withdrawResult is handled.
     */
    override fun onBindZfbSuccess() {
        if (mActivity.isDestroyed) return
        EventTracker.getInstance().onEvent(
            AppConfig.instance,
            "1yuanpopup-alipay-success"
        )
        AppConfigHolder.config.setIs_show_zfb_sign_in(false)
        ToastHelper.showToast("绑定支付宝成功")
        withdrawRequested = true
        viewModel.bindAlipay()
    }

    /**
     * A failed binding only shows a toast; no payment is requested and withdrawRequested keeps its
     * value.
     */
    override fun onBindZfbFail(msg: String?) {
        if (mActivity.isDestroyed) return
        ToastHelper.showToast("未授权成功，提现失败")
    }

    companion object {

        /**
         * One LoginViewModel is created on first use and shared by every dialog instance, so each
         * new dialog observes the same withdrawResult (taking it only after its own request) and
         * calls bindAlipay on the same object.
         */
        private val viewModelLazy = lazy { LoginViewModel() }

        private val viewModel: LoginViewModel
            get() = viewModelLazy.value

        /**
         * Builds the popup through DialogUtils with its maximum size capped at the screen's pixel
         * dimensions, attaches the new dialog to that builder, then shows it.
         */
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit,
        ) {
            val builder = DialogUtils.createBuilder(mActivity)
            builder.maxHeight(DeviceUtil.getScreenHeightPixels(mActivity))
            builder.maxWidth(DeviceUtil.getScreenWidthPixels(mActivity))
            val commonOpenAdDialog =
                TargetWithdrawDialog(mActivity, withdrawResultListener, closeListener)
            builder.asCustom(commonOpenAdDialog)
            commonOpenAdDialog.show()
            onPopupShown(commonOpenAdDialog)
        }

        fun onPopupShown(view: BasePopupView) {
        }

    }


    inner class ClickHandler {

        fun onWithdrawClick() {
            // Continues only when isClickAllowed() returns true; other taps are dropped before any
            // event is logged.
            if (!ClickUtils.isClickAllowed()) {
                return
            }
            EventTracker.getInstance().onEvent(
                AppConfig.instance,
                "1yuanpopup-withdraw"
            )
            // The flag is true only while binding is still required; a null config or a false flag
            // requests the payment straight away.
            if (AppConfigHolder.config?.isIs_show_zfb_sign_in == true) {
                presenter?.showBindZfb()
            } else {
                withdrawRequested = true
                viewModel.bindAlipay()
            }
        }

        /**
         * Dismisses before calling closeListener; withdrawResultListener is not called on this
         * path.
         */
        fun onCloseClick() {
            EventTracker.getInstance().onEvent(
                AppConfig.instance,
                "1yuanpopup-close"
            )
            dismiss()
            closeListener.invoke()
        }

    }

}
