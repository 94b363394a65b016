/*
 * Shows the result popup after a red rain game. The title wording depends on the game's ad_type.
 * Each button reports its code to the callback and then dismisses the popup, so the caller acts
 * while the popup is still on screen. Both click handlers are wrapped in the redenveloprain
 * package's close and open listener types.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdDialogCloseClickListener
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdDialogOpenClickListener

/** After a red rain game: 1 opens the packets through a video (the game's ad kind), 0 leaves. */
@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    activity: Activity,
    private val info: OldRedFallInfoBean,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_red_fall_result_ad

    override fun onCreate() {
        super.onCreate()
        // An ad_type of 0 picks the video wording. Any other value, including an unexpected one,
        // picks the ad wording.
        contentView.findViewById<TextView>(R.id.titleTv).text =
            if (info.ad_type == 0) "看完视频领取红包" else "看广告领取红包"
        contentView.findViewById<android.view.View>(R.id.closeIv).setOnClickListener(RedFallResultAdDialogCloseClickListener {
            callback(0)
            dismiss()
        })
        contentView.findViewById<android.view.View>(R.id.openTv).setOnClickListener(RedFallResultAdDialogOpenClickListener {
            callback(1)
            dismiss()
        })
    }
}
