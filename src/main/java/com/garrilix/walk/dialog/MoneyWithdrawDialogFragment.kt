package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.utils.MoneyFormatUtils
import com.garrilix.walk.R

/**
 * The home red packet's withdrawal: the amount that can be withdrawn, "withdraw" (which hands over
 * to the account choice) and "details" (the withdrawal records).
 */
class MoneyWithdrawDialogFragment : BaseDialogFragment() {

    /** What the user picked: withdraw now, or the details page. */
    interface Listener {
        fun onWithdraw()
        fun onDataPage()
    }

    private var listener: Listener? = null
    private var info: HomeWithdrawMoneyInfo? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows [info]'s amount; a dialog already up stays as it is. */
    fun showDialog(manager: FragmentManager, info: HomeWithdrawMoneyInfo?) {
        if (info == null || isAdded || isShowing() || manager.isStateSaved) {
            return
        }
        this.info = info
        show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_money_withdraw, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.moneyTv).text = MoneyFormatUtils.formatMoney(info?.money) + " yuan"
        // Withdrawing closes this dialog: the account choice takes over.
        view.findViewById<View>(R.id.withdrawBtn).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onWithdraw()
        }
        // The details page opens over the home tab and this dialog stays for the way back.
        view.findViewById<View>(R.id.detailTv).setOnClickListener { listener?.onDataPage() }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // Re-created by the system without its amount and listener: it goes.
        if (info == null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "MoneyWithdrawDialogFragment"

        @JvmStatic
        fun newInstance() = MoneyWithdrawDialogFragment()
    }
}
