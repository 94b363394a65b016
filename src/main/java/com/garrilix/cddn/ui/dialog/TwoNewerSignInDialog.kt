/*
 * Builds the popup in onCreate from the server's sign-in week: it finds today's entry, marks every
 * day against it, shows the days in a four-column grid and picks the sign button by today's video
 * count. It then mirrors the permission state in the reminder switch, loads the bottom ad and
 * wires both buttons through Listener, which the layout's click bindings call.
 */
package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTwoNewerSignInBinding
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.PermissionHelper

/**
 * The new user's sign-in popup: the week's days, a sign button (the ad one when today's sign-in
 * plays a video), the calendar reminder switch and a bottom ad; signing calls onSign with today.
 */
@SuppressLint("ViewConstructor")
class TwoNewerSignInDialog(
    private val activity: Activity,
    private val signInData: SignInDataHomeBean,
    private val onSign: (SignInDataHomeBean.DailyGold) -> Unit,
    private val onClose: () -> Unit
) : BaseCenterPopupView(activity) {

    /** The clicks of the popup's two buttons. */
    interface Listener {
        fun onSignInClick()

        fun onCloseClick()
    }

    override fun getImplLayoutId() = R.layout.dialog_two_newer_sign_in

    override fun onCreate() {
        super.onCreate()
        // A missing list gives an empty grid and no today.
        val days = signInData.daily_gold ?: emptyList()
        // If several days claim to be today, the last one wins.
        val today = days.lastOrNull { it.is_today }
        // With no today, each day is marked against day 0.
        days.forEach { it.setToday(today?.day ?: 0) }
        // Without a binding for the popup's view, setup stops here and the buttons do nothing.
        val binding = DataBindingUtil.bind<DialogTwoNewerSignInBinding>(popupImplView) ?: return
        binding.rvSignIn.layoutManager = GridLayoutManager(activity, 4)
        binding.rvSignIn.adapter = SignInTaskNewAdapter().apply { setItems(days) }
        // A missing or zero video count shows the plain sign button.
        binding.setShowAd((today?.jlsp_num ?: 0) > 0)
        binding.stsSwitchAlert.isChecked = PermissionHelper.isGranted(activity)
        // The switch never keeps the user's flip: it asks for the wanted state, then flips back.
        // Flipping back calls this listener again, and since the value then matches the grant, the
        // guard returns.
        binding.stsSwitchAlert.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked == PermissionHelper.isGranted(activity)) return@setOnCheckedChangeListener
            PermissionHelper().requestPermission(39321, activity, null, isChecked)
            view.isChecked = !isChecked
        }
        showBottomAd(binding.flAdContainer, BottomADParam(true, "新人签到弹窗", ""))
        binding.setClickListener(object : Listener {
            override fun onSignInClick() {
                // With no today, the click does nothing and the popup stays open.
                if (today == null) return
                // onSign runs before the popup closes, while it is still showing.
                onSign(today)
                dismiss()
            }

            override fun onCloseClick() {
                onClose()
                dismiss()
            }
        })
        // Applies setShowAd and the click listener at once rather than on the next frame.
        binding.executePendingBindings()
    }
}
