/*
 * Shows rules HTML in a dialog. show(manager, rules, tag) stores the text before showing the
 * dialog, onViewCreated loads it into the web view, and the close icon dismisses it with state
 * loss allowed.
 */
package com.garrilix.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import com.garrilix.common.R
import com.garrilix.walk.dialog.BaseDialogFragment

/** A feature's rules, given as HTML, shown in a web view with a close button. */
class RulesH5DialogFragment : BaseDialogFragment() {
    /**
     * The rules are held in a plain field with an empty default, so the web view shows an empty
     * page unless the three-argument show was used.
     */
    private var rules: String = ""

    fun show(manager: FragmentManager, rules: String?, tag: String?) {
        // Null rules become an empty string, so loadDataWithBaseURL always gets text.
        this.rules = rules ?: ""
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_rules_h5, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null base URL the page has no base address to resolve relative links against.
        view.findViewById<WebView>(R.id.rulesWebView).loadDataWithBaseURL(null, rules, "text/html", "utf-8", null)
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RulesH5DialogFragment()
    }
}
