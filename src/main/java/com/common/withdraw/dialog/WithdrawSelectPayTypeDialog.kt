/*
 * A centered popup lets the user pick one of two pay types and reports the result through
 * callback: 0 when it is closed, and 1 or 2 on submit. payType holds the current pick and starts
 * at 2. Only the two item click listeners change it, and each also swaps the selected state and
 * check icons so the view matches payType. The minimum amount shown is read from the shared config
 * once, when the popup is created.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
     activity: Activity,
    money : Double,
    private val callback: (Int) -> Unit

) : CenterPopupView(activity) {
    //默认支付宝
    var payType = 2
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type
    }
    override fun onDestroy() {
        super.onDestroy()
        Log.e("xiaoming", "onDestroy---")
    }
    override fun onDismiss() {
        super.onDismiss()
        Log.e("xiaoming", "onDismiss---")
    }
    fun setChecked(isWX: Boolean) {
    }
    override fun onCreate() {
        super.onCreate()
        DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(contentView)?.apply {
            // A config value that is not a number falls back to 0.1, so "abc" shows 最低0.1元. "1"
            // shows 最低1.0元 because the value is printed as a Float.
            val smallestMoney =
                AppConfigHolder.config.wx_smallest_money.toFloatOrNull() ?: 0.1f
            minMoneyTv.text = "最低${smallestMoney}元"

            // Close dismisses first and then reports 0.
            closeIv.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            // These four lines leave only the zfb item selected with its check icon visible,
            // matching the starting payType of 2. wxCheckIv keeps whatever visibility the layout
            // gives it.
            wxItem.isSelected = true
            zfbItem.isSelected = true
            this.wxItem.isSelected = false
            zfbCheckIv.visibility = View.VISIBLE
            this.wxItem.setOnClickListener {
                payType = 1
                this.wxItem.isSelected = true
                this.zfbItem.isSelected = false
                this.wxCheckIv.visibility = View.VISIBLE
                this.zfbCheckIv.visibility = View.GONE
            }
            this.zfbItem.setOnClickListener {
                payType = 2
                this.zfbItem.isSelected = true
                this.wxItem.isSelected = false
                this.zfbCheckIv.visibility = View.VISIBLE
                this.wxCheckIv.visibility = View.GONE


            }
            // Submit passes 2 when payType is 2 and 1 for any other value, so it never reports 0.
            submitTv.setOnClickListener {
                if (payType==2)
                {
                    dismiss()
                    callback.invoke(2)
                }else
                {
                    dismiss()
                    callback.invoke(1)
                }
            }
        }
    }
}
