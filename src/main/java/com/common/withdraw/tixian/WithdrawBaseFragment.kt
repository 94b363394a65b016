package com.common.withdraw.tixian

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.common.withdraw.dialog.BaseWithdrawDialogFragment

/**
 * The withdraw flow of BaseWithdrawDialogFragment in a page: added to a container, the dialog
 * fragment shows no dialog and works as a plain fragment.
 */
abstract class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseWithdrawDialogFragment<VM, DB>() {
    /** The page's activity. */
    val mActivity: FragmentActivity
        get() = requireActivity()
}
