/*
 * Shows a full-screen centered popup telling the user how much is still missing before a 100 元
 * withdrawal, with the remaining amount and the "100" coloured, plus the saved avatar and withdraw
 * images chosen by a stored type. onCreate does all the work after the layout from getImplLayoutId
 * is inflated: it reads preferences, binds the view and wires two buttons. Either button dismisses
 * the popup and then reports the choice through callback, 0 for close and 1 for continue.
 * initPopupContent and getMaxWidth stretch the content past the screen height and across the full
 * screen width.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedFallContinueBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ImageLoader
import unnamed.PrefsHelper
import unnamed.SingleClickTrace
import unnamed.throttleClick

@SuppressLint("ViewConstructor")
class RedFallResultContinueDialog(
    activity: Activity,
    private val money: String,
    private val isYuan: Boolean,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {
    var binding: DialogRedFallContinueBinding? = null
    var ssb: SpannableStringBuilder? = null
    var timer: CountDownTimer? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_continue
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppConfig.context)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val avatar = PrefsHelper.getString("bind_avatar", "")
        // Type 2, which is also the default when nothing is stored, selects the zfb images below;
        // any other value selects the wx ones.
        val withDrawType = PrefsHelper.getInt("red_sign_withdraw_type", 2)
        ssb = SpannableStringBuilder()
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        // Everything below runs only if binding succeeded; with a null binding the popup shows the
        // bare layout with no text, images or click handlers.
        binding = DataBindingUtil.bind(contentView)
        if (binding != null) {
            // The string is parsed and shown again as a float, so "3" appears as "3.0" and a
            // non-numeric value appears as "0.0".
            var amount = money.toFloatOrNull() ?: 0f
            // For money "1.5" with isYuan true, the tip is "仅差1.5元，提现100元".
            val tip =   "仅差$amount${if (isYuan) "元" else "金币"}，提现100元"
            ssb?.append(tip)
            // Highlight the amount and the "100" in the tip text
            val start = tip.indexOf("$amount")
            // The amount always follows the two-character prefix, so in that example its span runs
            // from 2 to 5.
            val end = start + ("$amount").length
            ssb?.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_FCECAA)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The last "100" is that of "提现100元" (the amount may hold one too); in the example above that span runs from 9 to 12.
            val hundredStart = tip.lastIndexOf("100")
            val hundredEnd = hundredStart + "100".length
            ssb?.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_FCECAA)),
                hundredStart,
                hundredEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.tipsTv!!.text = ssb

            ImageLoader.load(context, avatar, binding?.resultAvatarIv!!)
            binding?.withdrawTypeIv?.apply {
                setImageResource(if (withDrawType == 2) R.mipmap.red_zfb_small else R.mipmap.withdraw_wx)
            }

            binding?.bottomIv?.setImageResource(if (withDrawType == 2) R.mipmap.red_fall_continue_bottom_zfb else R.mipmap.red_fall_continue_bottom_wx)
            binding?.closeBtn?.setOnClickListener(RedFallResultContinueDialogCloseClickListener(object : View.OnClickListener {
                @SingleClickTrace
                override fun onClick(v: View?) {
                    dismiss()
                    callback.invoke(0)
                }
            }))
            binding?.continueTv!!.throttleClick(1000) {
                dismiss()
                callback.invoke(1)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val lp = popupContentView.layoutParams
        // On a screen 1920 pixels tall, the content is made 2020 pixels tall.
        lp.height = DeviceUtil.getScreenHeightPixels(AppConfig.context) + 100
        popupContentView.layoutParams = lp
    }
}
