/*
 * A reward dialog that pays gold in one of two ways. The normal button claims "normal" at once.
 * The double button first registers this dialog on the default EventBus and then calls the
 * listener; a later TaskContinueEvent with code DP_REWARD_VIDEO claims "double". A successful
 * claim stores the user's new gold, posts GoldUpdateEvent and leaves only the receive button,
 * which closes the dialog.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.walk.DpRewardData
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiCallback
import unnamed.PrefsHelper
import unnamed.RewardDialogListener
import unnamed.UserManager

/** The video-gold reward: take the normal gold, or double it with a reward video (its reward claims it); then receive closes it. */
class DpRewardDialogFragment : DialogFragment() {
    private var listener: RewardDialogListener? = null
    /**
     * Written only by the three-argument show, just before the dialog is shown.
     */
    private var from = ""

    fun setListener(listener: RewardDialogListener?) {
        this.listener = listener
    }

    fun show(manager: FragmentManager, tag: String, from: String) {
        this.from = from
        show(manager, tag)
    }

    fun isShowing() = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_dp_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps do not close the dialog, so it stays open until receive is
        // tapped.
        isCancelable = false
        view.findViewById<View>(R.id.dp_reward_normal).setOnClickListener {
            listener?.onNormalClick()
            claim("normal")
        }
        view.findViewById<View>(R.id.dp_reward_double).setOnClickListener {
            // Greenrobot EventBus throws if a subscriber registers twice, so the check lets double
            // be tapped again. Registering before the listener call means an event posted during
            // that call is still heard.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            listener?.onDoubleClick()
        }
        view.findViewById<View>(R.id.dp_reward_receive).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onReceive()
        }
    }

    /** The reward video of the double choice has rewarded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskContinue(event: TaskContinueEvent) {
        // Unregistering first means a second DP_REWARD_VIDEO event cannot claim the double a
        // second time.
        if (event.code == EventCodes.DP_REWARD_VIDEO) {
            EventBus.getDefault().unregister(this)
            claim("double")
        }
    }

    private fun claim(type: String) {
        // A failure whose errMsg is "done" shows a fixed message saying today's reward task is
        // complete; any other errMsg is shown as it is.
        ApiRequest.create(this).dpReward(UserManager.getInstance().uid, type, ApiCallback({ data -> showPaid(data) },
            { ToastUtils.show(if (it.errMsg == "done") "今天的奖励任务已完成！" else it.errMsg) }))
    }

    private fun showPaid(data: DpRewardData?) {
        // An answer that arrives after the view is gone, or with no data, changes nothing, not
        // even the stored gold.
        val view = view ?: return
        if (data == null) return
        // The gold is stored before GoldUpdateEvent is posted, so a subscriber that reads
        // KEY_USER_GOLD gets the new value.
        PrefsHelper.putString("KEY_USER_GOLD", data.userGold.toString())
        EventBus.getDefault().post(GoldUpdateEvent())
        view.findViewById<TextView>(R.id.dp_reward_gold).text = getString(R.string.dp_reward_paid, data.gold)
        // With both claim buttons hidden, receive is the only way out, and the gold cannot be
        // claimed again from this view.
        view.findViewById<View>(R.id.dp_reward_normal).visibility = View.GONE
        view.findViewById<View>(R.id.dp_reward_double).visibility = View.GONE
        view.findViewById<View>(R.id.dp_reward_receive).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Covers a dialog destroyed while it still waits for the double video's event.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = DpRewardDialogFragment()
    }
}
