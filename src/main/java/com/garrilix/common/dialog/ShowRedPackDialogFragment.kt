/*
 * Shows an opened red packet. The caller sets a listener and passes the packet to show(manager,
 * tag, redPackage), and onViewCreated fills both amounts. Either the close icon or the confirm
 * button dismisses the dialog and then calls onClosed.
 */
package com.garrilix.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.common.R
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.walk.dialog.BaseDialogFragment
import unnamed.LevelDialogListener

/** An opened red packet: the money in it and the user's money after it; closing it tells the listener (onClosed). */
class ShowRedPackDialogFragment : BaseDialogFragment() {
    /**
     * The listener is optional; when it is null, closing notifies no one.
     */
    private var listener: LevelDialogListener? = null
    /**
     * The packet is set only by show; when it is null, both amounts display as "0".
     */
    private var redPackage: RedPackageBean? = null

    fun setListener(listener: LevelDialogListener?) {
        this.listener = listener
    }

    fun show(manager: FragmentManager, tag: String?, redPackage: RedPackageBean?) {
        this.redPackage = redPackage
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_show_red_pack, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing money or total_money falls back to "0" before being formatted into the
        // red_pack_* strings.
        view.findViewById<TextView>(R.id.moneyTv).text = getString(R.string.red_pack_money, redPackage?.money ?: "0")
        view.findViewById<TextView>(R.id.totalMoneyTv).text = getString(R.string.red_pack_total_money, redPackage?.total_money ?: "0")
        view.findViewById<View>(R.id.closeIv).setOnClickListener { close() }
        view.findViewById<View>(R.id.confirmTv).setOnClickListener { close() }
    }

    /**
     * The dialog is dismissed first and onClosed runs after. dismissAllowingStateLoss avoids the
     * exception that a plain dismiss throws once the activity's state has been saved.
     */
    private fun close() {
        dismissAllowingStateLoss()
        listener?.onClosed()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShowRedPackDialogFragment()
    }
}
