package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.garrilix.common.event.GoldSource
import com.garrilix.walk.R

/**
 * The gold animation that the home queue shows after a gold claim: a coin with the gold amount
 * rises and fades; then (or on a tap, or back) the param's onClose carries the flow on, once.
 */
class QueueDialogFragment : BaseDialogFragment() {

    /** What the animation shows and who hears its end. */
    interface QueueParam {
        fun getGold(): String

        fun getSource(): GoldSource

        /** The animation is over; the owner dismisses the dialog and goes on. */
        fun onClose()
    }

    private var param: QueueParam? = null
    private var mode = MODE_AUTO_CLOSE
    private var closed = false
    private val autoClose = Runnable { close() }

    /** [mode] MODE_AUTO_CLOSE (1) ends by itself when the animation is over; any other value waits for a tap. */
    fun setParam(param: QueueParam, mode: Int) {
        this.param = param
        this.mode = mode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_queue_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val current = param
        if (current == null) {
            // Restored without its owner's param: nothing to show or report.
            dismissAllowingStateLoss()
            return
        }
        closed = false
        val gold = current.getGold()
        view.findViewById<TextView>(R.id.gold_tv).text = when (current.getSource()) {
            GoldSource.HOME_ALL -> getString(R.string.gold_dialog_gold, gold)
            // The new-user red packets name where the gold came from.
            GoldSource.NEWER_RED, GoldSource.NEWER_DOUBLE_RED ->
                getString(R.string.home_float_title) + " " + getString(R.string.gold_dialog_gold, gold)
        }
        view.findViewById<View>(R.id.queue_root).setOnClickListener { close() }
        view.findViewById<View>(R.id.queue_content).startAnimation(AnimationSet(true).apply {
            addAnimation(ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f).apply { duration = 300 })
            addAnimation(TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1.5f
            ).apply { startOffset = 600; duration = 600 })
            addAnimation(AlphaAnimation(1f, 0f).apply { startOffset = 600; duration = 600 })
            fillAfter = true
        })
        if (mode == MODE_AUTO_CLOSE) {
            view.postDelayed(autoClose, ANIM_MILLIS)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        close()
    }

    override fun onDestroyView() {
        view?.removeCallbacks(autoClose)
        super.onDestroyView()
    }

    private fun close() {
        if (closed) return
        closed = true
        view?.removeCallbacks(autoClose)
        val current = param
        if (current != null) current.onClose() else dismissAllowingStateLoss()
    }

    companion object {
        const val MODE_AUTO_CLOSE = 1
        private const val ANIM_MILLIS = 1300L

        @JvmStatic
        fun newInstance() = QueueDialogFragment()
    }
}
