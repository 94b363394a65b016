/*
 * Fills the dialog from a LiveBean and reports the user's choices to one LifeDialogListener. The
 * bean must arrive through showWithBean, because onViewCreated reads it once when the view is
 * built. It lives only in a field, not in the arguments, so a fragment rebuilt by the system
 * starts with a null bean and shows empty counts.
 */
package com.garrilix.answer.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.walk.dialog.BaseDialogFragment
import unnamed.LifeDialogListener

/**
 * The idiom quiz's add-life dialog: the lives left and the free refills of today. Its button asks
 * the owner for a life (action 0), its close button asks to be closed (2), and closing tells the
 * owner (1).
 */
class AddLifeDialogFragment : BaseDialogFragment() {
    private var listener: LifeDialogListener? = null
    private var liveBean: LiveBean? = null

    fun setListener(listener: LifeDialogListener?) {
        this.listener = listener
    }

    fun showWithBean(manager: FragmentManager, tag: String?, bean: LiveBean?) {
        liveBean = bean
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_add_life, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bean = liveBean
        // The button offers the free life only when the free count is above 0 and
        // free_power_num_admin is exactly "1". For example, a count of 2 with admin "0" still
        // shows the video text.
        val free = bean != null && bean.free_power_num > 0 && TextUtils.equals("1", bean.free_power_num_admin)
        view.findViewById<TextView>(R.id.lifeNumTv).text =
            if (bean == null) "" else getString(R.string.answer_life_num, bean.power_num, bean.max_power)
        // With no bean the free count reads 0.
        view.findViewById<TextView>(R.id.freeNumTv).text =
            getString(R.string.answer_life_free_left, bean?.free_power_num ?: 0)
        val getLifeTv = view.findViewById<TextView>(R.id.getLifeTv)
        getLifeTv.setText(if (free) R.string.answer_life_get_free else R.string.answer_life_get_video)
        getLifeTv.setOnClickListener {
            listener?.onAction(0)
            // The action is sent before dismissing, and the dismiss then reaches onDismiss, so one
            // press sends action 0 and then action 1.
            dismissAllowingStateLoss()
        }
        // The close icon only sends action 2 and leaves dismissing to the listener; action 1
        // follows only if the listener closes the dialog.
        view.findViewById<View>(R.id.closeIv).setOnClickListener { listener?.onAction(2) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onAction(1)
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddLifeDialogFragment()
    }
}
