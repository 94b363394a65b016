package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilix.walk.R
import unnamed.EventTracker

/**
 * The withdraw guide offered once a day after a gold claim: the user picks a way to withdraw,
 * 0 = random withdraw, 1 = WeChat withdraw (log in with WeChat, then the ATM page). Closing picks none.
 */
class TxGuideDialogFragment : BaseDialogFragment() {

    private var selectListener: ((Int) -> Unit)? = null

    fun setOnSelectListener(listener: (Int) -> Unit) {
        selectListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_tx_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.random_tx_tv).setOnClickListener { select(TYPE_RANDOM) }
        view.findViewById<View>(R.id.wechat_tx_tv).setOnClickListener { select(TYPE_WECHAT) }
    }

    private fun select(type: Int) {
        EventTracker.getInstance().onEvent(context, "tx_guide_select_$type")
        dismissAllowingStateLoss()
        selectListener?.invoke(type)
    }

    companion object {
        const val TYPE_RANDOM = 0
        const val TYPE_WECHAT = 1

        @JvmStatic
        fun newInstance() = TxGuideDialogFragment()
    }
}
