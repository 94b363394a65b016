package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * The zero-threshold (LMK) money red packet: opening it asks the home tab to play the money red
 * packet's reward video (YunDongEvent(isShowVideo = true) at the packet's position), whose reward
 * is the cash that the home tab then withdraws or shows.
 */
class NewLmkHongbaoDialogFragment : BaseDialogFragment() {

    /** null until showDialog: a dialog re-created by the system has no packet to open. */
    private var taskId: String? = null
    private var position = YunDongEvent.POSITION_MONEY_RED

    /** Shows the packet of [taskId]; [position] is YunDongEvent.POSITION_MONEY_RED. A dialog already up stays as it is. */
    fun showDialog(manager: FragmentManager, tag: String?, taskId: String?, position: Int) {
        if (isAdded || isShowing() || manager.isStateSaved) {
            return
        }
        this.taskId = taskId ?: ""
        this.position = position
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_new_lmk_hongbao, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<View>(R.id.openBtn).setOnClickListener {
            dismissAllowingStateLoss()
            EventBus.getDefault().post(YunDongEvent(true, position, taskId ?: ""))
        }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        if (taskId == null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewLmkHongbaoDialogFragment()
    }
}
