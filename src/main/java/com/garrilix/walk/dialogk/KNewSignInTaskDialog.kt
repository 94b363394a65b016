/*
 * Shows the sign-in week in a grid with a reminder switch and a sign button. onCreate finds the
 * entry flagged as today, tells each entry which day that is, marks the last entry with item type
 * 1 and hands the list to the adapter. The switch mirrors whether PermissionHelper reports the
 * permission granted and only starts a request. The sign button passes today's entry to
 * onSignListener and dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.PermissionHelper
import com.garrilix.walk.widget.SmallTrackSwitch

import unnamed.DensityUtils
import unnamed.EventTracker

/** Built over the activity with the sign-in week and both listeners. */
@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog(

    private val activity: Activity,

    private val signInData: SignInDataHomeBean,

    private val onSignListener: (SignInDataHomeBean.DailyGold) -> Unit,
    private val onCloseListener: () -> Unit
) : BaseCenterPopupView(activity) {

    private val itemAdapterLazy: Lazy<SignInTaskNewAdapter> = lazy { SignInTaskNewAdapter() }

    private val itemAdapter: SignInTaskNewAdapter
        get() = itemAdapterLazy.value

    /**
     * Today's entry, or null when no entry is flagged as today; the sign button does nothing while
     * it is null.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null

    override fun getImplLayoutId() = R.layout.dialog_new_sign_in_task_k

    override fun onCreate() {
        super.onCreate()
        findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)?.run {
            setShowText(false)
            isChecked = PermissionHelper.isGranted(activity)
            // The switch is flipped back right after each request, which fires this listener
            // again; that second call matches the permission state and returns early. Example: the
            // permission is not granted and the user turns the switch on, so the event is logged,
            // the request is made and the switch resets to off.
            setOnCheckedChangeListener { _, isChecked ->
                //如果和当前状态一致，跳过
                if (isChecked == PermissionHelper.isGranted(activity))
                    return@setOnCheckedChangeListener

                //如果需要请求权限再埋点
                if (isChecked)
                    EventTracker.getInstance().onEvent(AppConfig.instance, "homepg_signbegin_click")
                //点击后回到上一个状态
                PermissionHelper().requestPermission(39321,
                    activity, null, isChecked)
                this.isChecked = !isChecked
            }
        }

        findViewById<RecyclerView>(R.id.signInRv)?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtils.dp2px(4), DensityUtils.dp2px(10), false))
            adapter = itemAdapter
        }
        // Stays 0 when no entry is flagged as today; if several are flagged, the last one wins.
        var todayDay = 0
        if (signInData.daily_gold.isNotEmpty()) {
            signInData.daily_gold.forEach {
                if (it.is_today) {
                    todayDay = it.day
                    todayGold = it
                }
            }
            signInData.daily_gold.forEach {
                it.setToday(todayDay)
            }
            // Guarded by the isNotEmpty check, so an empty list never indexes position -1; in that
            // case the adapter gets no items.
            signInData.daily_gold[signInData.daily_gold.size -1].setItemType(1)
            itemAdapter.setItems(signInData.daily_gold)
        }

        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
            onCloseListener.invoke()
            dismiss()
        }

        findViewById<ImageView>(R.id.signInBtn)?.apply {
            setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim))
            // A missing entry or jlsp_num counts as 0 and picks the plain button image.
            if ((todayGold?.jlsp_num ?: 0) > 0) {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }
            setOnClickListener {
                // todayGold is only ever set from an entry with is_today true, so this check also
                // keeps the !! below from meeting null.
                if (todayGold?.is_today == true) {
                    EventTracker.getInstance().onEvent(activity, "homepage_sign_click")
                    onSignListener.invoke(todayGold!!)
                    dismiss()
                }
            }
        }


    }

}
