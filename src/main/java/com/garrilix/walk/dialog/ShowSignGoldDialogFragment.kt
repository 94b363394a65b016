package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.R
import com.garrilix.walk.utils.PermissionHelper
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker

/**
 * The sign-in gold dialog with the next-day sign-in reminder: shows the gold, offers to turn the
 * calendar reminder on while it is off, and on close reports the gold to the home tab.
 */
class ShowSignGoldDialogFragment : BaseDialogFragment() {

    /** The title of the dialog. */
    var type: String = ""
        private set
    private var gold = ""
    private var position = 0
    private var isDouble = false
    private var received = false

    /** Call before show. [isDouble] marks gold that already is a doubled reward. */
    fun setGoldData(gold: String?, position: Int, isDouble: Boolean, title: String) {
        this.gold = gold ?: "0"
        this.position = position
        this.isDouble = isDouble
        this.type = title
    }

    fun getPosition(): Int = position

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_show_sign_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        received = false
        view.findViewById<TextView>(R.id.title_tv).text = type
        view.findViewById<TextView>(R.id.gold_tv).text = getString(R.string.gold_dialog_gold, gold)
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.action_tv).setOnClickListener {
            received = true
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.remind_tv).apply {
            // The reminder offer shows only while the calendar permission is missing; taking it
            // asks for the permission (which adds the reminder) and takes the gold.
            visibility = if (PermissionHelper.isGranted(requireContext())) View.GONE else View.VISIBLE
            setOnClickListener {
                EventTracker.getInstance().onEvent(requireContext(), "sign_gold_remind_click")
                PermissionHelper().requestPermission(39321, activity, null, true)
                received = true
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (isShowing()) {
            EventBus.getDefault().post(GoldCloseEvent(type, received, gold.toIntOrNull()))
            EventBus.getDefault().post(RefreshHomeEvent(true, position))
        }
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShowSignGoldDialogFragment()
    }
}
