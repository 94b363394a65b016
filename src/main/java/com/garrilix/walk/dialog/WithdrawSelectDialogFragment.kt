package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.utils.MoneyFormatUtils

/**
 * The account choice of the home red packet's withdrawal (WeChat or Alipay), as a dialog fragment
 * of the home tab: the same layout and choice as com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
 * (a popup, which the home tab's fragment form cannot use). The choice goes to the listener as the
 * txType of HomeWithdrawMoneyInfo (0 = WeChat, 1 = Alipay); the dialog stays up until the caller
 * dismisses it (when the withdrawal is sent) or the user closes it.
 */
class WithdrawSelectDialogFragment : BaseDialogFragment() {

    private var onSelect: ((Int) -> Unit)? = null
    private var info: HomeWithdrawMoneyInfo? = null
    private var binding: DialogWithdrawSelectPayTypeBinding? = null

    fun setOnSelectListener(listener: (txType: Int) -> Unit) {
        onSelect = listener
    }

    /** Shows the choice for [info]; a dialog already up stays as it is. */
    fun showDialog(manager: FragmentManager, info: HomeWithdrawMoneyInfo?) {
        if (info == null || isAdded || isShowing() || manager.isStateSaved) {
            return
        }
        this.info = info
        show(manager, TAG)
    }

    /** Closes the dialog when it is up; a call when it is not (or after the state was saved) is harmless. */
    override fun dismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        DialogWithdrawSelectPayTypeBinding.inflate(inflater, container, false).also { binding = it }.root

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val moneyInfo = info ?: return
        binding.minMoneyTv.text = MoneyFormatUtils.formatMoney(moneyInfo.money) + " yuan"
        // Starts on the bound account, Alipay when both or neither are bound.
        var txType = if (moneyInfo.isBind_wx && !moneyInfo.isBind_ali) TX_WECHAT else TX_ALIPAY
        fun select(type: Int) {
            txType = type
            binding.wxItem.isSelected = type == TX_WECHAT
            binding.zfbItem.isSelected = type == TX_ALIPAY
            binding.wxCheckIv.visibility = if (type == TX_WECHAT) View.VISIBLE else View.GONE
            binding.zfbCheckIv.visibility = if (type == TX_ALIPAY) View.VISIBLE else View.GONE
        }
        select(txType)
        binding.wxItem.setOnClickListener { select(TX_WECHAT) }
        binding.zfbItem.setOnClickListener { select(TX_ALIPAY) }
        binding.submitTv.setOnClickListener { onSelect?.invoke(txType) }
        binding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // Re-created by the system without its amount and listener: it goes.
        if (info == null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "WithdrawSelectDialogFragment"
        const val TX_WECHAT = 0
        const val TX_ALIPAY = 1

        @JvmStatic
        fun newInstance() = WithdrawSelectDialogFragment()
    }
}
