package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilix.walk.R

/** The float red packet's question: watch a reward video to open the packet, or give it up. */
class RedPackAnswerDialogFragment : BaseDialogFragment() {

    /** The user's answer: watch the video for the packet, or cancel. */
    interface Listener {
        fun onWatchVideo()
        fun onCancel()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Whether the dialog is up (from show() until it is dismissed). */
    fun isDialogVisible(): Boolean = isShowing()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_red_pack_answer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // The listener is read at the tap, so one set after show() still hears the answer.
        view.findViewById<View>(R.id.watchVideoBtn).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onWatchVideo()
        }
        view.findViewById<View>(R.id.closeIv).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-created by the system without its caller's listener: nobody to answer, so it goes.
        if (listener == null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RedPackAnswerDialogFragment()
    }
}
