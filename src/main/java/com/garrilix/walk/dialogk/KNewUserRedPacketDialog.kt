package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

import unnamed.ImageLoader

/** The new user's red packet offer, addressed to the user: reports 1 when they open it, 0 when they close it. */
@SuppressLint("ViewConstructor")
class KNewUserRedPacketDialog(
    private val activity: Activity,
    private val userData: AppConfigBean.UserData,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_red_packet

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.nameTv).text = userData.uname ?: ""
        // Without a picture the placeholder avatar of the layout stays.
        if (!userData.pic.isNullOrEmpty()) {
            ImageLoader.load(activity, userData.pic, findViewById(R.id.avatarIv))
        }
        findViewById<TextView>(R.id.openTv).setOnClickListener {
            dismiss()
            callback.invoke(1)
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
            callback.invoke(0)
        }
    }
}
