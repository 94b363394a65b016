package com.garrilix.walk.home.presenter

import androidx.fragment.app.FragmentActivity
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import unnamed.ApiCallback

/**
 * The automatic withdrawal of the zero-threshold (LMK) red packet, over the withdraw engine:
 * showWithdraw loads what the user may withdraw (the whole balance, to Alipay when it is bound,
 * else WeChat) and reports READY; doWithdraw then runs the engine's pre-withdraw round, the
 * binding, captcha and phone checks it asks for, and the withdrawal, ending in the success popup.
 * The host fragment routes the WeChat answer (bindWx) and the SMS check (onPhoneVerified) of the
 * position "HongBaoTxPresenter" here. onStep gets READY, ABANDONED or WITHDRAWN.
 */
class HongBaoTxPresenter(private val activity: FragmentActivity, private val onStep: (Int) -> Unit) : WithdrawBaseViewModel() {
    private var info: WithdrawInfoBean? = null

    init {
        init(activity)
        // The host fragment hands this presenter its events (bindWx, onPhoneVerified).
        EventBus.getDefault().unregister(this)
        setCallback { code, _ ->
            when (code) {
                ENGINE_ABANDONED -> onStep(ABANDONED)
                ENGINE_RESULT -> onStep(WITHDRAWN)
            }
        }
        getCaptchaLiveData().observe(activity) { if (it == true) showCaptcha() }
        getPhoneVerifyLiveData().observe(activity) { if (it == true) yiDunVerifyPhone() }
        getWithdrawInfoLiveData().observe(activity) { showSuccess(it) }
    }

    /** Loads the withdrawal on offer; READY follows when there is one. */
    fun showWithdraw() {
        if (isWithdrawing()) return
        ApiRequest.create(this).withdrawInfo(ApiCallback({ money ->
            if (money == null || (money.money?.toDoubleOrNull() ?: 0.0) <= 0.0) {
                onStep(ABANDONED)
            } else {
                info = toWithdrawInfo(money)
                onStep(READY)
            }
        }, {
            ToastHelper.showToast(it.errMsg)
            onStep(ABANDONED)
        }))
    }

    /** Withdraws what showWithdraw loaded. */
    fun doWithdraw() {
        val bean = info ?: return
        if (isWithdrawing()) return
        verifyAndWithdraw(bean, 0)
    }

    /** WeChat's answer to the binding this withdrawal started. */
    fun bindWx(code: String?) {
        if (!code.isNullOrEmpty()) submitWxCode(code)
    }

    /** The SMS check of the phone passed: the withdrawal goes on. */
    fun onPhoneVerified() = onVerifyPhoneSuccess()

    private fun toWithdrawInfo(money: HomeWithdrawMoneyInfo) = WithdrawInfoBean().apply {
        this.money = money.money ?: "0"
        type = TYPE
        pay_type = if (money.isBind_ali) 2 else 1
        bind_wx = money.isBind_wx
        bind_zfb = money.isBind_ali
        is_verify_captcha = money.isIs_verify_captcha
        is_verify_phone = money.isIs_verify_phone
        captcha_id = money.captcha_id
        verify_mode = money.verify_mode
        prepay = 1
    }

    private fun showSuccess(bean: WithdrawInfoBean) {
        if (activity.isFinishing || bean !== info) return
        info = null
        XPopup.Builder(activity).asCustom(
            WithdrawSuccessNewDialog(activity, bean.answerTips, bean.tips, bean.money.toFloatOrNull() ?: 0f, bean.pay_type ?: 1) {}
        ).show()
    }

    companion object {
        /** onStep: the withdrawal is loaded and may start (after the phone permission). */
        const val READY = 0
        /** onStep: the withdrawal stopped (nothing to withdraw, refused, or a check not passed). */
        const val ABANDONED = 1
        /** onStep: the money was paid out. */
        const val WITHDRAWN = 2

        /** The withdrawal's kind, as the server records it. */
        private const val TYPE = "lmk_hongbao"
        /** The engine's callback codes for "flow abandoned" and "withdrawal result received". */
        private const val ENGINE_ABANDONED = 0
        private const val ENGINE_RESULT = 9
    }
}
