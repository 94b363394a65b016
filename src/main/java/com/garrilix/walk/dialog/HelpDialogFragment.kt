/*
 * A help dialog with no state of its own. It inflates dialog_help, and both its close icon and its
 * action button just dismiss it.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilix.walk.R

/** The rules of the walk/earn page, shown from its help button. */
class HelpDialogFragment : BaseDialogFragment() {

    /**
     * Exposes the base class's isShowing under the name that callers of this dialog use.
     */
    fun isDialogShowing(): Boolean = isShowing()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        // The action button does nothing but close the dialog, the same as close_iv.
        view.findViewById<View>(R.id.action_tv).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HelpDialogFragment()
    }
}
