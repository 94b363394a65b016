package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R

/**
 * A withdrawal held for review: the amount and the customer-service WeChat account to add;
 * "contact" copies the account and hands over to the caller (which opens WeChat). The dialog stays
 * up until the user closes it.
 */
class AtmWithDrawAddKFDialogFragment : BaseDialogFragment() {

    private var money: String? = null
    private var nickname = ""
    private var wechatAccount = ""
    private var onContact: (() -> Unit)? = null

    fun setOnContactListener(listener: () -> Unit) {
        onContact = listener
    }

    /** Shows the review of [money] yuan for [nickname], to be finished with [wechatAccount]; a dialog already up stays as it is. */
    fun showDialog(manager: FragmentManager, tag: String?, money: String?, nickname: String?, wechatAccount: String?) {
        if (isAdded || isShowing() || manager.isStateSaved) {
            return
        }
        this.money = money ?: "0"
        this.nickname = nickname ?: ""
        this.wechatAccount = wechatAccount ?: ""
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_atm_withdraw_add_kf, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<TextView>(R.id.moneyTv).text = "$money yuan"
        view.findViewById<TextView>(R.id.tv_msg).text =
            (if (nickname.isEmpty()) "" else "$nickname, ") + "your withdrawal is under review. Add our service WeChat to receive it."
        view.findViewById<TextView>(R.id.wechatTv).text = wechatAccount
        view.findViewById<View>(R.id.contactBtn).setOnClickListener {
            copyAccount()
            onContact?.invoke()
        }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // Re-created by the system without its withdrawal: it goes.
        if (money == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun copyAccount() {
        if (wechatAccount.isEmpty()) {
            return
        }
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechatAccount))
        ToastHelper.showToast("WeChat account copied")
    }

    companion object {
        @JvmStatic
        fun newInstance() = AtmWithDrawAddKFDialogFragment()
    }
}
