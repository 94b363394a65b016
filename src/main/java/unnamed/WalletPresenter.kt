/*
 * Builds the wallet view once and fills it from answerWallet on each refreshWallet, keeping the
 * chosen option across the rebuilt rows. A withdrawal stores its amount in pending before the
 * request. A not-bound reply starts the WeChat login, and a successful bind calls
 * checkVerify(null, WX_BIND) to resend that amount. A phone-check reply opens MessageAuthActivity
 * and leaves pending set. Any other failure, a bind failure or onDestroy clears pending.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.RuleBean
import com.garrilix.common.bean.ccy.WalletBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.EventCodes
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.auth.activity.MessageAuthActivity

/**
 * The quiz's red packet wallet: the money and withdraw options from the server; a withdrawal binds
 * WeChat and checks the phone first when the server asks, then goes on (checkVerify); a refused one
 * shows its rule.
 */
class WalletPresenter(private val activity: FragmentActivity, private val view: WalletView) : WxBindCallback {
    /**
     * Inflated with no parent, so the root's XML layout params apply only once the host adds it to
     * a parent.
     */
    private val root: View = LayoutInflater.from(activity).inflate(R.layout.view_user_wallet, null)
    private val moneyTv: TextView = root.findViewById(R.id.walletMoneyTv)
    private val wxTv: TextView = root.findViewById(R.id.walletWxTv)
    private val optionsLay: LinearLayout = root.findViewById(R.id.walletOptionsLay)
    private val wxLogin = WxLoginPresenter(activity, this)
    private var wallet: WalletBean? = null
    /**
     * The selected option's money text; null until a row is tapped or restoreState fills it from
     * the bundle.
     */
    private var chosen: String? = null
    /** The withdrawal that waits for WeChat's binding or the phone check. */
    private var pending: String? = null

    init {
        // With nothing chosen and nothing waiting, checkVerify returns without a request; this tap
        // passes scene 0.
        root.findViewById<View>(R.id.walletWithdrawTv).setOnClickListener { checkVerify(chosen, 0) }
        // Does nothing until a wallet with rules has loaded.
        root.findViewById<View>(R.id.walletRulesTv).setOnClickListener { wallet?.rules?.let { view.showRules(it) } }
    }

    fun getWalletView(): View = root

    fun restoreState(state: Bundle?) {
        // A null bundle or one without the key keeps the current choice.
        chosen = state?.getString(KEY_CHOSEN) ?: chosen
    }

    fun onResume() = refreshWallet()

    fun onDestroy() {
        pending = null
    }

    fun refreshWallet() = ApiRequest.create(this).answerWallet(ApiCallback({ showWallet(it) }) { ToastHelper.showToast(it.errMsg) })

    private fun showWallet(bean: WalletBean?) {
        // A null answer returns here and leaves the previous wallet and views as they were.
        wallet = bean ?: return
        moneyTv.text = activity.getString(R.string.wallet_money, bean.money ?: "0.00")
        wxTv.setText(if (bean.bind_wx) R.string.wallet_wx_bound else R.string.wallet_wx_unbound)
        // Rows are rebuilt on each refresh, and a new row is selected when its option equals
        // chosen, so the choice survives refreshes.
        optionsLay.removeAllViews()
        bean.options?.forEach { option ->
            val item = LayoutInflater.from(activity).inflate(R.layout.item_wallet_option, optionsLay, false) as TextView
            item.text = activity.getString(R.string.wallet_option, option)
            item.isSelected = option == chosen
            item.setOnClickListener {
                chosen = option
                // Only the tapped row stays selected: with three rows and the second tapped, rows
                // one and three are deselected.
                for (i in 0 until optionsLay.childCount) optionsLay.getChildAt(i).isSelected = optionsLay.getChildAt(i) == item
            }
            optionsLay.addView(item)
        }
    }

    /** Withdraws the option money (null: the one that waits) for the scene. */
    fun checkVerify(money: String?, scene: Int) {
        // With money null and pending "10", "10" is withdrawn; with both null, nothing is sent.
        val amount = money ?: pending ?: return
        // Kept until success or a final failure, so the bind callback can resend it.
        pending = amount
        ApiRequest.create(this).answerWithdraw(amount, scene, ApiCallback({
            pending = null
            ToastHelper.showToast(activity.getString(R.string.wallet_done, amount))
            refreshWallet()
            view.showInterAd()
        }) { fail ->
            when (fail.code) {
                // pending stays set, so onBindWxSuccess can resend the same amount.
                NOT_BOUND -> wxLogin.startLogin(EventCodes.WX_BIND.toString())
                // pending stays set here too, for a later checkVerify(null, ...).
                NEED_PHONE -> activity.startActivity(Intent(activity, MessageAuthActivity::class.java)
                    .putExtra("position", EventCodes.WX_BIND.toString()))
                else -> {
                    pending = null
                    // The rules are null when no wallet has loaded yet.
                    view.showTxFail(RuleBean(fail.errMsg, wallet?.rules))
                }
            }
        })
    }

    /** WeChat's answer to the login: binds its account, and the waiting withdrawal goes on. */
    fun bindWx(code: String) = wxLogin.verifyCode(code)

    override fun onBindWxSuccess(bean: WechatBean?) {
        // The reload shows the new bound state, and the next line resends the waiting amount with
        // the bind scene.
        refreshWallet()
        checkVerify(null, EventCodes.WX_BIND)
    }

    override fun onBindWxFail(msg: String?) {
        // Drops the waiting withdrawal, so a later checkVerify(null, ...) sends nothing.
        pending = null
        ToastHelper.showToast(msg)
    }

    private companion object {
        const val KEY_CHOSEN = "wallet_chosen"
        /**
         * Compared with fail.code in checkVerify's failure branch.
         */
        const val NOT_BOUND = 4003
        const val NEED_PHONE = 4203
    }
}
