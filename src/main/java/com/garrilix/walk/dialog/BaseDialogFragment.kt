package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.walk.R

/** Base of the walk dialogs: a full-screen dialog fragment that counts as showing from show() until it is dismissed, and then calls its dismiss callback. */
abstract class BaseDialogFragment : DialogFragment() {

    private var showing = false
    private var dismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun isShowing(): Boolean = showing

    override fun show(manager: FragmentManager, tag: String?) {
        showing = true
        super.show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (showing) {
            showing = false
            dismissCallback?.invoke()
        }
    }
}
