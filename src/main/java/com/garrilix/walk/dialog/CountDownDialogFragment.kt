package com.garrilix.walk.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.walk.R
import unnamed.TimeListener
import java.util.Locale

/**
 * The countdown to the next reward: shows the time left (mm:ss, or h:mm:ss) and tells its time
 * listener each second and at zero, when it closes. The type names what the countdown is for.
 */
class CountDownDialogFragment : BaseDialogFragment() {

    private var residueTime = 0L
    private var type = ""
    private var timeListener: TimeListener<Long>? = null
    private var timer: CountDownTimer? = null

    /** Shows the dialog counting down [residueTime] ms for [type]; nothing shows for no time left. */
    fun showDialog(manager: FragmentManager, tag: String?, residueTime: Long, type: String?) {
        this.residueTime = residueTime
        this.type = type ?: ""
        if (residueTime <= 0L) {
            timeListener?.onTimeUpdate(0L, requestType())
            return
        }
        show(manager, tag)
    }

    fun isDialogShowing(): Boolean = isShowing()

    /** Hears the time left (ms) with the countdown's type as a number (0 when it is not one). */
    fun setTimeListener(listener: TimeListener<Long>?) {
        timeListener = listener
    }

    private fun requestType(): Int = type.toIntOrNull() ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_count_down, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timeTv = view.findViewById<TextView>(R.id.time_tv)
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.action_tv).setOnClickListener { dismissAllowingStateLoss() }
        timeTv.text = format(residueTime)
        timer?.cancel()
        timer = object : CountDownTimer(residueTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                residueTime = millisUntilFinished
                timeTv.text = format(millisUntilFinished)
                timeListener?.onTimeUpdate(millisUntilFinished, requestType())
            }

            override fun onFinish() {
                residueTime = 0L
                timeTv.text = format(0L)
                timeListener?.onTimeUpdate(0L, requestType())
                dismissAllowingStateLoss()
            }
        }.start()
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = CountDownDialogFragment()

        /** The time left as mm:ss, or h:mm:ss from an hour up. */
        fun format(millis: Long): String {
            val seconds = (millis + 999L) / 1000L
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
            else String.format(Locale.US, "%02d:%02d", m, s)
        }
    }
}
