/*
 * The open tap on the cover or the action button builds a REWARD_AD request at POSITION_FLOAT_HB,
 * hands it to BestInterFullRewardAdPresenter with a RewardAdListener, and dismisses the dialog.
 * onDismiss is the only place the FloatDialogListener is called. Set the listener before showing.
 */
package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.EventCodes
import com.garrilix.walk.R
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.FloatDialogListener
import unnamed.RewardAdListener

/**
 * The home page's float red packet: opening it plays a reward video at POSITION_FLOAT_HB, whose
 * reward lets the home tab claim the float red packet's gold. Its listener hears every close.
 */
class HomeFloatDialogFragment : BaseDialogFragment() {

    private var floatDialogListener: FloatDialogListener? = null

    fun setFloatDialogListener(listener: FloatDialogListener?) {
        floatDialogListener = listener
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_home_float, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        // One listener shared by cover_iv and action_tv, so both taps do the same thing.
        val open = View.OnClickListener { openRedPacket() }
        view.findViewById<View>(R.id.cover_iv).setOnClickListener(open)
        view.findViewById<View>(R.id.action_tv).setOnClickListener(open)
    }

    private fun openRedPacket() {
        // If the fragment has no activity, the tap does nothing and the dialog stays open.
        val host = activity ?: return
        EventTracker.getInstance().onEvent(host, "home_float_hb_open")
        val request = AdRequest(host, EventCodes.REWARD_AD)
        // Only the position is set; both string fields are left empty.
        request.setAdInfo(EventCodes.POSITION_FLOAT_HB, "", "")
        BestInterFullRewardAdPresenter.getInstance(host).showAd(host, request.build(), RewardAdListener(request))
        // The dialog closes after the ad is handed over, so it is gone while the video plays and
        // the listener hears this close too.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is called only when isShowing() is true at dismiss time.
        if (isShowing()) {
            floatDialogListener?.onDismiss()
        }
        super.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "HomeFloatDialogFragment"

        @JvmStatic
        fun newInstance() = HomeFloatDialogFragment()
    }
}
