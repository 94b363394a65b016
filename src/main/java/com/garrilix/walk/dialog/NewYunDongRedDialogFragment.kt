package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * A sport red packet (red packet, step or ShouQi position) of a task: opening it asks the home tab
 * to play the position's reward video, through YunDongEvent(isShowVideo = true).
 */
class NewYunDongRedDialogFragment : BaseDialogFragment() {

    private var taskId = ""
    private var position = 0

    /** Shows the packet of [taskId] at [position] (YunDongEvent.POSITION_*); a dialog already up stays as it is. */
    fun showDialog(manager: FragmentManager, tag: String?, taskId: String?, position: Int) {
        if (isAdded || isShowing() || manager.isStateSaved) {
            return
        }
        this.taskId = taskId ?: ""
        this.position = position
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_new_yun_dong_red, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<TextView>(R.id.title).text = when (position) {
            YunDongEvent.POSITION_STEP -> "Step red packet"
            YunDongEvent.POSITION_SHOU_QI -> "Lucky red packet"
            else -> "Sport red packet"
        }
        view.findViewById<View>(R.id.openBtn).setOnClickListener {
            dismissAllowingStateLoss()
            EventBus.getDefault().post(YunDongEvent(true, position, taskId))
        }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // Re-created by the system without its task: nothing to open, so it goes.
        if (position == 0) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewYunDongRedDialogFragment()
    }
}
