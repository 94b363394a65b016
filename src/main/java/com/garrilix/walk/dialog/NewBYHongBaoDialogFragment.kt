package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import unnamed.EventTracker

/**
 * The hundred-yuan (BaiYuan) cash red packet just opened: the gold it gave, the progress towards
 * its target amount and the openings left today; "continue" opens the red packet's own page
 * (CashRedEnvelopeActivity).
 */
class NewBYHongBaoDialogFragment : BaseDialogFragment() {

    private var title: String? = null
    private var type = 0
    private var data: BaiYuanListBean? = null

    /** [title] replaces the default title when not empty; [type] is the entry that showed it (0 = the home tab). */
    fun setData(title: String?, type: Int, data: BaiYuanListBean?) {
        this.title = title
        this.type = type
        this.data = data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_new_by_hong_bao, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val bean = data ?: return
        if (!TextUtils.isEmpty(title)) {
            view.findViewById<TextView>(R.id.title).text = title
        }
        val goldTv = view.findViewById<TextView>(R.id.goldTv)
        if (bean.gold > 0) {
            goldTv.text = "+${bean.gold} gold"
        } else {
            goldTv.visibility = View.GONE
        }
        val current = bean.current_money?.toDoubleOrNull() ?: 0.0
        val target = bean.target_money?.toDoubleOrNull() ?: 0.0
        view.findViewById<TextView>(R.id.progressTv).text =
            "${bean.current_money ?: "0.00"} / ${bean.target_money ?: "0.00"} yuan"
        // Progress in per mille of the target; an unknown target shows none.
        view.findViewById<ProgressBar>(R.id.progress).progress =
            if (target > 0) (current / target * 1000).toInt().coerceIn(0, 1000) else 0
        view.findViewById<TextView>(R.id.tv_msg).text =
            if (bean.isIs_finish) "Completed: withdraw it on the red packet page"
            else "${bean.left_times} openings left today"
        view.findViewById<View>(R.id.continueBtn).setOnClickListener {
            EventTracker.getInstance().onEvent(activity, "byhb_dialog_click_$type")
            dismissAllowingStateLoss()
            activity?.let { it.startActivity(Intent(it, CashRedEnvelopeActivity::class.java)) }
        }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // Re-created by the system without its data: nothing to show, so it goes.
        if (data == null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewBYHongBaoDialogFragment()
    }
}
