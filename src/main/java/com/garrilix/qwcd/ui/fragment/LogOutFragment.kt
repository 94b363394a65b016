/*
 * Builds the account-cancel screen. Back finishes the host activity, and the terms link opens
 * WebViewActivity with the value stored under "注销" and the log_out_terms string. The cancel button
 * asks for confirmation, and only OK calls requestClearUser. When clearUserData emits, null shows
 * a failure toast. Any other value clears the stored uid, starts the app's launch activity in a
 * fresh task and finishes this activity.
 */
package com.garrilix.qwcd.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.qwcd.R
import com.garrilix.qwcd.viewmodel.LogOutViewModel
import unnamed.PrefsHelper
import unnamed.UserManager

/**
 * Account cancel: its terms, then a confirmation; the server clears the user, the app forgets it
 * and starts over from the launcher.
 */
class LogOutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.tool_fragment_log_out, container, false)
        val viewModel = ViewModelProvider(this).get(LogOutViewModel::class.java)
        root.findViewById<View>(R.id.ivBack)!!.setOnClickListener { activity?.finish() }
        root.findViewById<View>(R.id.tvLogOutTerms)!!.setOnClickListener {
            WebViewActivity.start(requireActivity(), PrefsHelper.getString("注销"), getString(R.string.log_out_terms), true)
        }
        root.findViewById<View>(R.id.btnLogOut)!!.setOnClickListener {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.log_out_confirm)
                .setPositiveButton(R.string.ok) { _, _ -> viewModel.requestClearUser() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and are not
        // delivered twice after the view is re-created.
        viewModel.clearUserData.observe(viewLifecycleOwner) {
            if (it == null) {
                ToastUtils.showShort(getString(R.string.log_out_failed))
                return@observe
            }
            // The uid is cleared before the restart, so the newly launched activity finds no
            // signed-in user.
            UserManager.getInstance().clearUid()
            val activity = requireActivity()
            // getLaunchIntentForPackage can return null; in that case nothing is started and only
            // finish runs. NEW_TASK with CLEAR_TASK removes the activities of the existing task.
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { start ->
                activity.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            activity.finish()
        }
        return root
    }
}
