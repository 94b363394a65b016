package com.common.withdraw.tixian

import androidx.databinding.ViewDataBinding
import com.common.withdraw.dialog.BaseWithdrawDialogFragment

/**
 * The withdraw flow of BaseWithdrawDialogFragment in a page: added to a container, the dialog
 * fragment shows no dialog and works as a plain fragment.
 */
abstract class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseWithdrawDialogFragment<VM, DB>()
