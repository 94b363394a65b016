package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager

import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.event.EventCodes
import com.garrilix.walk.R

import unnamed.AdSwitchUtil

/**
 * The new user's red packet, offered again at double: the double button plays a reward video and
 * reports 1 once it is watched; closing reports 0.
 */
class RedPacketDialogFragment : BaseDialogFragment() {

    private var redPacket: RedPacketBean? = null
    private var rewardListener: ((Int) -> Unit)? = null
    private var reported = false

    /** Shows the dialog for this red packet (its gold is what doubling adds). */
    fun show(manager: FragmentManager, tag: String?, redPacket: RedPacketBean?) {
        this.redPacket = redPacket
        show(manager, tag)
    }

    fun setOnRewardListener(listener: (Int) -> Unit) {
        rewardListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the dialog's buttons close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_red_packet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing gold value shows "0", as the gold animation does.
        view.findViewById<TextView>(R.id.goldTv).text = redPacket?.hongbao_gold ?: "0"
        view.findViewById<TextView>(R.id.doubleTv).setOnClickListener { playRewardVideo() }
        view.findViewById<ImageView>(R.id.closeIv).setOnClickListener { report(0) }
    }

    /** The same reward video the new-user red packet uses; only a watched video doubles. */
    private fun playRewardVideo() {
        val activity = activity ?: return
        if (!AdSwitchUtil.isSingleNewEnabled()) {
            val presenter = RewardXrhlSinglePresenter.getInstance(activity)
            presenter.setPreload(true)
            presenter.showAd(activity, EventCodes.REWARD_AD, object : RewardXrhlSinglePresenter.RewardCallback {
                override fun success() {
                    report(1)
                }
            })
        } else {
            val presenter = RewardSingleNewPresenter.getInstance(activity)
            presenter.setPreload(true)
            presenter.showAd(activity, EventCodes.REWARD_AD, object : RewardSingleNewPresenter.RewardCallback {
                override fun success() {
                    report(1)
                }
            })
        }
    }

    /** Closes the dialog and reports the result once. */
    private fun report(result: Int) {
        if (reported) return
        reported = true
        // The video's reward can arrive after the activity saved its state.
        dismissAllowingStateLoss()
        rewardListener?.invoke(result)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RedPacketDialogFragment = RedPacketDialogFragment()
    }
}
