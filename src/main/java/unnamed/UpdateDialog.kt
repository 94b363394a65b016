package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.qwcd.ui.dialog.UpdateDialogFragment

/**
 * The update prompt (UpdateDialogFragment) for a newer version: × closes it; 立即更新 opens the new
 * version's download address in the app's web page and closes it.
 */
class UpdateDialog {
    fun show(fragment: Fragment, info: UpdateInfoBean) = show(fragment.requireActivity(), info)

    fun show(activity: FragmentActivity, info: UpdateInfoBean) {
        val dialog = UpdateDialogFragment.newInstance()
        dialog.setUpdateListener(object : UpdateCallback {
            override fun onConfirm() {
                WebViewActivity.start(activity, info.url, info.versionname, true)
                dialog.dismissDialog()
            }

            override fun onClose() = dialog.dismissDialog()
        })
        dialog.showUpdate(activity.supportFragmentManager, "update", info)
    }
}
