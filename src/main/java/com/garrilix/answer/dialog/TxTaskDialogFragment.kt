/*
 * Shows a dialog that reports 1 or 0 to an optional listener when one of its two buttons is
 * tapped. The continue button is shown or hidden by a flag, and that flag only takes effect when
 * it is set through the three-argument show before the view is built.
 */
package com.garrilix.answer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R
import com.garrilix.walk.dialog.BaseDialogFragment

/**
 * The idiom quiz's withdraw-task dialog: today's answer task is done and its withdrawal waits in
 * the wallet. Its result: 1 go on answering (offered when showContinue), 0 closed.
 */
class TxTaskDialogFragment : BaseDialogFragment() {
    /** Hears the dialog's result. */
    fun interface ResultListener {
        fun onResult(result: Int)
    }

    private var resultListener: ResultListener? = null
    private var showContinue = true

    fun setResultListener(listener: ResultListener?) {
        resultListener = listener
    }

    /**
     * The flag is stored in a plain field, not in the arguments, so onViewCreated sees it only on
     * this instance; a fragment recreated by the system starts again from true.
     */
    fun show(manager: FragmentManager, tag: String?, showContinue: Boolean) {
        this.showContinue = showContinue
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_tx_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val continueTv = view.findViewById<View>(R.id.continueTv)
        continueTv.visibility = if (showContinue) View.VISIBLE else View.GONE
        continueTv.setOnClickListener { finish(1) }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { finish(0) }
    }

    /**
     * Dismisses first and reports second, so the listener may open another dialog without this one
     * still showing. With no listener set, the result is simply dropped.
     */
    private fun finish(result: Int) {
        dismissAllowingStateLoss()
        resultListener?.onResult(result)
    }

    companion object {
        @JvmStatic
        fun newInstance() = TxTaskDialogFragment()
    }
}
