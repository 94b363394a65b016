package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.AdRequest
import unnamed.AppLog
import unnamed.EventTracker
import unnamed.GoldCallback
import unnamed.RewardAdListener

/**
 * The gold result dialog in three forms: reward gold, sign-in gold and lucky ("shou qi") gold. It
 * shows the gold, offers a double by reward video when the gold has a did, and on close tells the
 * home tab (GoldCloseEvent titled by [type], RefreshHomeEvent at its position) or, shown on
 * another page, only its close listener.
 */
class ShowGoldDialogFragment : BaseDialogFragment() {

    /** The title of the dialog; the home tab routes its follow-up flow on it. */
    var type: String = ""
        private set
    private var gold = ""
    private var position = 0
    private var did = ""
    private var tips = ""
    private var isRewardAll = 0
    /** The gold is already a doubled reward: no double is offered. */
    private var isDouble = false
    /** Shown outside the home tab: the close goes only to the close listener. */
    private var standalone = false
    private var adFlag = ""
    private var form = FORM_GOLD
    /** The user took the gold (accept or double) rather than closing the dialog. */
    private var received = false
    private var doubled = false
    private var closeListener: ((Int) -> Unit)? = null

    /**
     * Reward gold. [tips] shows under the gold (e.g. gold still to claim); [isRewardAll] 1 means
     * this claim took all of it. Call before show.
     */
    fun setGoldData(
        gold: String?, position: Int, isDouble: Boolean, title: String, did: String?,
        tips: String? = "", isRewardAll: Int = 0, standalone: Boolean = false
    ) {
        this.form = FORM_GOLD
        this.gold = gold ?: "0"
        this.position = position
        this.isDouble = isDouble
        this.type = title
        this.did = did ?: ""
        this.tips = tips ?: ""
        this.isRewardAll = isRewardAll
        this.standalone = standalone
    }

    /** Sign-in gold: no double; closing it at POSITION_HOME_SIGN leads the home tab into its interstitial. */
    fun setSignGoldData(gold: String?, position: Int, isDouble: Boolean, title: String) {
        setGoldData(gold, position, isDouble, title, "")
        this.form = FORM_SIGN
    }

    /** Lucky gold: [qpgg] is its full-screen-ad flag ("1" = show one after close). */
    fun setShouQiData(gold: String?, position: Int, title: String, qpgg: String?, did: String?, isDouble: Boolean) {
        setGoldData(gold, position, isDouble, title, did)
        this.form = FORM_SHOU_QI
        this.adFlag = qpgg ?: ""
    }

    fun getPosition(): Int = position

    /** "1" when a full-screen ad should follow the close. */
    fun getAdFlag(): String = adFlag

    /** Told on close: 1 when the gold was doubled, 0 otherwise. */
    fun setOnCloseListener(listener: (Int) -> Unit) {
        closeListener = listener
    }

    private fun canDouble() = form != FORM_SIGN && !isDouble && !TextUtils.isEmpty(did)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_show_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        received = false
        doubled = false
        view.findViewById<TextView>(R.id.title_tv).text = type
        view.findViewById<TextView>(R.id.gold_tv).text = getString(R.string.gold_dialog_gold, gold)
        view.findViewById<TextView>(R.id.tips_tv).apply {
            text = tips
            visibility = if (TextUtils.isEmpty(tips)) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.action_tv).apply {
            setText(if (canDouble()) R.string.gold_dialog_double else R.string.gold_dialog_accept)
            setOnClickListener {
                if (canDouble()) {
                    showDoubleVideo()
                } else {
                    received = true
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /** Plays a reward video for the did; its reward doubles the gold, its close without reward leaves the dialog open. */
    private fun showDoubleVideo() {
        val host = activity ?: return
        EventTracker.getInstance().onEvent(host, "gold_dialog_double_click")
        val request = AdRequest(host, EventCodes.REWARD_AD)
        request.setAdInfo(EventCodes.POSITION_HOME_GOLD, "", did)
        request.setCallback(object : GoldCallback {
            override fun onGoldSuccess(bean: GoldBean?, did: String?) {}

            override fun onAdEvent(event: String?) {
                if (event == RewardAdListener.EVENT_REWARD) {
                    doubled = true
                } else if (event == RewardAdListener.EVENT_CLOSE && doubled) {
                    onDoubled()
                }
            }
        })
        BestInterFullRewardAdPresenter.getInstance(host).showAd(host, request.build(), RewardAdListener(request))
    }

    private fun onDoubled() {
        AppLog.d(TAG, "double rewarded did=$did")
        received = true
        if (!standalone) {
            // The home tab's GoldDialogFragment claims the double of this reward (its did as the task).
            EventBus.getDefault().post(
                EventCodes(true, EventCodes.POSITION_HOME_GOLD, "double", gold, taskId = did)
            )
        }
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        // Reported before the base's dismiss callback, so the home queue sees the follow-up
        // dialogs that these events add before it moves on.
        if (isShowing()) {
            if (!standalone) {
                EventBus.getDefault().post(GoldCloseEvent(type, received, gold.toIntOrNull()))
                EventBus.getDefault().post(RefreshHomeEvent(true, position))
            }
            closeListener?.invoke(if (doubled) 1 else 0)
        }
        super.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "ShowGoldDialogFragment"
        private const val FORM_GOLD = 0
        private const val FORM_SIGN = 1
        private const val FORM_SHOU_QI = 2

        @JvmStatic
        fun newInstance() = ShowGoldDialogFragment()
    }
}
