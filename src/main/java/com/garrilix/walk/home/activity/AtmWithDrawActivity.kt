/*
 * Loads the user's withdrawable money when the page opens, then turns it into a WithdrawInfoBean
 * for WithdrawBaseViewModel, which runs the verification and the payout. The view model asks for a
 * captcha or a phone check through live data. This page answers each request by calling the
 * matching check back on the same view model. A finished withdrawal arrives on the withdraw-info
 * live data, which shows the success popup and closes the page. The button is disabled from the
 * tap until the flow is abandoned.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback

/**
 * The ATM withdraw page: shows the user's withdrawable money and pays it out to the bound account
 * through the withdraw engine (bind, captcha, phone check, pre-withdraw, withdraw). Opened from the
 * home guide ("from_guide"), a finished withdrawal returns RESULT_WITHDRAWN to the home tab.
 */
class AtmWithDrawActivity : AppCompatActivity() {

    private lateinit var viewModel: WithdrawBaseViewModel
    private var moneyView: TextView? = null
    private var withdrawButton: View? = null
    private var moneyInfo: HomeWithdrawMoneyInfo? = null
    /**
     * This is read once from the intent. Only when it is true does a finished withdrawal set
     * RESULT_WITHDRAWN.
     */
    private var fromGuide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atm_withdraw)
        fromGuide = intent.getBooleanExtra(EXTRA_FROM_GUIDE, false)
        moneyView = findViewById(R.id.atm_money_tv)
        withdrawButton = findViewById(R.id.atm_withdraw_btn)
        findViewById<View>(R.id.atm_back)!!.setOnClickListener { finish() }
        withdrawButton!!.setOnClickListener { startWithdraw() }

        viewModel = ViewModelProvider(this).get(WithdrawBaseViewModel::class.java)
        viewModel.init(this)
        // Any code other than 0 leaves the button disabled.
        viewModel.setCallback { code, _ ->
            // 0: the flow was abandoned or refused; the button can be used again.
            if (code == 0) withdrawButton?.isEnabled = true
        }
        // Each request from the view model starts the matching check on the same view model, and
        // the withdrawal goes on from there.
        viewModel.getCaptchaLiveData().observe(this, Observer { viewModel.showCaptcha() })
        viewModel.getPhoneVerifyLiveData().observe(this, Observer { viewModel.yiDunVerifyPhone() })
        viewModel.getWithdrawInfoLiveData().observe(this, Observer { onWithdrawn(it) })
        loadMoney()
    }

    private fun loadMoney() {
        // The answer is dropped once the page is finishing or destroyed.
        ApiRequest.create(this).withdrawInfo(ResultCallback { info ->
            if (isFinishing || isDestroyed) return@ResultCallback
            moneyInfo = info
            // A failed load leaves moneyInfo null, so startWithdraw returns at once.
            if (info == null) {
                moneyView?.text = getString(R.string.home_load_failed)
                withdrawButton?.isEnabled = false
            } else {
                // A missing money value is shown as 0.00.
                moneyView?.text = getString(R.string.home_money_yuan, info.money ?: "0.00")
                withdrawButton?.isEnabled = true
            }
        })
    }

    private fun startWithdraw() {
        val info = moneyInfo ?: return
        // A tap during a running flow is ignored.
        if (viewModel.isWithdrawing()) return
        withdrawButton?.isEnabled = false
        val bean = WithdrawInfoBean().apply {
            // The from_guide_random extra gives withdraw_id atm_random. Otherwise the withdraw_id
            // is atm.
            withdraw_id = if (intent.getBooleanExtra(EXTRA_FROM_GUIDE_RANDOM, false)) "atm_random" else "atm"
            // A missing amount is sent as "0".
            money = info.money ?: "0"
            prepay = 1
            type = "atm"
            // A txType of 2 gives pay_type 2. Any other txType gives 1; for example, txType 0
            // gives 1.
            pay_type = if (info.txType == 2) 2 else 1
            bind_wx = info.isBind_wx
            bind_zfb = info.isBind_ali
            is_verify_captcha = info.isIs_verify_captcha
            is_verify_phone = info.isIs_verify_phone
            captcha_id = info.captcha_id
            verify_mode = info.verify_mode
        }
        viewModel.verifyAndWithdraw(bean)
    }

    private fun onWithdrawn(info: WithdrawInfoBean) {
        if (isFinishing || isDestroyed) return
        // money must be a numeric string, since toFloat parses it. A missing pay_type shows as 1.
        XPopup.Builder(this).asCustom(WithdrawSuccessNewDialog(this, info.answerTips, info.tips, info.money.toFloat(), info.pay_type ?: 1) {
            // The result is set before finish and only for launches from the guide, so the home
            // tab receives it.
            if (fromGuide) setResult(RESULT_WITHDRAWN)
            finish()
        }).show()
    }

    override fun onDestroy() {
        viewModel.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_FROM_GUIDE = "from_guide"
        const val EXTRA_FROM_GUIDE_RANDOM = "from_guide_random"

        /** The result a guided withdrawal ends with; the home tab then marks its guide done. */
        const val RESULT_WITHDRAWN = 3
    }
}
