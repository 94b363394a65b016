package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.ApiCallback
import unnamed.AppLog
import unnamed.EventTracker
import unnamed.UserManager

/**
 * The gold of a finished ad task (or of a gold double): shows the gold under the title; for an
 * app-install task the button opens the installed app. A double is claimed from the server first
 * (its did handed in as the task) and shows the server's answer; other gold is already credited.
 * On close the page at its position reloads.
 */
class GoldDialogFragment : BaseDialogFragment() {

    /** The kind of gold event ("ad", "index_videoInstall", "double", ...). */
    var type: String = ""
        private set
    private var gold = ""
    private var adPosition = 0
    private var taskId = ""
    private var pkgName = ""
    private var position = 0
    private var title = ""

    /** Call before show. [adPosition] is the ad position of the event, [position] the page to reload on close. */
    fun setGoldData(
        type: String?, gold: String?, adPosition: Int, taskId: String?, pkgName: String?,
        position: Int, title: String?
    ) {
        this.type = type ?: ""
        this.gold = gold ?: "0"
        this.adPosition = adPosition
        this.taskId = taskId ?: ""
        this.pkgName = pkgName ?: ""
        this.position = position
        this.title = title ?: ""
    }

    fun getPosition(): Int = position

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title_tv).text = title
        view.findViewById<TextView>(R.id.gold_tv).text = getString(R.string.gold_dialog_gold, gold)
        if (type == "double") claimDouble(view.findViewById(R.id.gold_tv))
        view.findViewById<View>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.action_tv).apply {
            setText(R.string.gold_dialog_accept)
            setOnClickListener {
                EventTracker.getInstance().onEvent(context, "gold_dialog_accept_$type")
                openInstalledApp()
                dismissAllowingStateLoss()
            }
        }
    }

    /** The server credits the double once and answers its gold; a refused claim is told and closes the dialog. */
    private fun claimDouble(goldView: TextView) {
        ApiRequest.create(this).goldDouble(UserManager.getInstance().uid, taskId, ApiCallback({ bean ->
            if (isAdded) goldView.text = getString(R.string.gold_dialog_gold, (bean?.gold ?: 0).toString())
        }, {
            ToastHelper.showToast(it.errMsg)
            dismissAllowingStateLoss()
        }))
    }

    /** An install task's gold comes with its package: accepting opens that app when it is there. */
    private fun openInstalledApp() {
        if (TextUtils.isEmpty(pkgName)) return
        val host = activity ?: return
        val intent = host.packageManager.getLaunchIntentForPackage(pkgName)
        if (intent != null) {
            host.startActivity(intent)
        } else {
            AppLog.d(TAG, "not installed: $pkgName (task $taskId, ad position $adPosition)")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (isShowing()) {
            EventBus.getDefault().post(RefreshHomeEvent(true, position))
        }
        super.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "GoldDialogFragment"

        @JvmStatic
        fun newInstance() = GoldDialogFragment()
    }
}
