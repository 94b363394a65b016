/*
 * A centered popup as wide as the screen announces a withdrawal with the amount, a pay-type icon,
 * a title and an HTML description. onCreate darkens the window behind it and binds the layout
 * once, and initPopupContent then stretches the content past the screen height. Either button
 * dismisses the popup and reports through callback: 0 for close and 1 for detail.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
    activity: Activity,
    private val title: String?,
    private val description: String?,
    private val money: Float,
    private val payType: Int,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }
    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppConfig.context)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Sets the window dim to 0.7 and adds the dim flag so the backdrop darkens. The !! throws
        // if the dialog exists but its window has no attributes.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.setAttributes(attributes)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }
        DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)?.apply {
            Log.e("xiaoming","moneyTv:"+moneyTv)
            // The amount gets a leading plus sign and Float formatting, e.g. 5f shows +5.0 and
            // 0.3f shows +0.3.
            moneyTv.text = "+"+money
            // Type 2 puts the zfb success icon at the start of iconTv and any other value puts the
            // wx one there. The zeros leave the other three sides empty.
            iconTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType==2){
                    R.mipmap.icon_success_zfb
                }else{
                    R.mipmap.icon_success_wx
                },
                0,0,0
            )
            // description is joined after a br tag and parsed as HTML, so any markup in it is
            // rendered. A null description appears as the text null.
            val htmlContent = "收到一个新的提现任务<br>${description}"
            val spanned: Spanned = Html.fromHtml(htmlContent)
            descTv.text = spanned
            titleTv.text = title
            closeTv.setOnClickListener {
                dismiss()
                callback.invoke(0);
            }
            detailTv.setOnClickListener {
                dismiss()
                callback.invoke(1);
            }

        }
    }
    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams.apply {
            // The content height becomes the screen height plus 100 pixels, e.g. 2340 on a
            // 2240-pixel screen. Assigning the params back applies the change.
            this.height = DeviceUtil.getScreenHeightPixels(AppConfig.context) + 100
            popupContentView.layoutParams = this
        }

    }

}
