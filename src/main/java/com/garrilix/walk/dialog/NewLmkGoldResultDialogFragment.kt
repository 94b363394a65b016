package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.utils.MoneyFormatUtils
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * The result of a zero-threshold red packet that could not be withdrawn at once: shows the money
 * now in the balance and offers to withdraw it. Closing it (not withdrawing) reports the red
 * packet to the home tab as received, which carries the guide flow on.
 */
class NewLmkGoldResultDialogFragment : BaseDialogFragment() {

    /** The title of the dialog; the home tab routes its follow-up flow on it. */
    var type: String = ""
        private set
    private var goldBean: GoldBean? = null
    private var position = 0
    private var withdrawListener: (() -> Unit)? = null
    private var withdrawChosen = false

    /** Call before show. */
    fun setGoldData(goldBean: GoldBean?, position: Int, title: String) {
        this.goldBean = goldBean
        this.position = position
        this.type = title
    }

    fun getPosition(): Int = position

    /** Told when the user taps withdraw; the dialog closes first. */
    fun setOnWithdrawListener(listener: () -> Unit) {
        withdrawListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_lmk_gold_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withdrawChosen = false
        val bean = goldBean
        // The packet's own money, or the balance when the server gave none.
        val money = bean?.money?.takeIf { !TextUtils.isEmpty(it) } ?: (bean?.user_money ?: 0.0).toString()
        view.findViewById<TextView>(R.id.title_tv).text = type
        view.findViewById<TextView>(R.id.money_tv).text =
            getString(R.string.lmk_result_money, MoneyFormatUtils.formatMoney(money))
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.withdraw_tv).setOnClickListener {
            withdrawChosen = true
            dismissAllowingStateLoss()
            withdrawListener?.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (isShowing()) {
            // The withdraw flow continues on its own; only a plain close goes on to the guide.
            if (!withdrawChosen) {
                EventBus.getDefault().post(GoldCloseEvent(type, true, goldBean?.gold))
            }
            EventBus.getDefault().post(RefreshHomeEvent(true, position))
        }
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewLmkGoldResultDialogFragment()
    }
}
