/*
 * Binds one daily sign-in entry into an item_answer_home_sign_in row: a day label, a money label,
 * a sign-success mark and the enabled state of the row's root layout. Two checks run one after the
 * other. The is_today check styles the day label. The is_signed check then sets the money
 * background, the mark's visibility and whether the row is enabled.
 */
package com.garrilix.answer.mvvm.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.widget.adapter.BaseAdapterHelper
import com.garrilix.common.widget.adapter.CommonAdapter
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class SignInDayAdapter(
    context: Context,
    list: MutableList<AnswerSignInBean.Result.Daily_gold>
) : CommonAdapter<AnswerSignInBean.Result.Daily_gold>(context, R.layout.item_answer_home_sign_in, list) {
    @SuppressLint("SetTextI18n")
    override fun onUpdate(
        helper: BaseAdapterHelper?,
        item: AnswerSignInBean.Result.Daily_gold?,
        position: Int
    ) {
        val layout = helper?.getView(R.id.cl_main) as ConstraintLayout?
        val tvDay = helper?.getView(R.id.tv_day) as TextView
        val tvMoney = helper?.getView(R.id.tv_money) as TextView
        val ivSign = helper?.getView(R.id.iv_sign_success) as ImageView
        tvDay.text = "第${item?.day}天"
        tvMoney.text = "¥${item?.video_money}"
        if (item?.is_today == true) {
            tvDay.setTextColor(tvDay.context.getColor(R.color.white))
            tvDay.setBackgroundResource(R.mipmap.bg_sign_in_day)
            tvDay.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // This background is always replaced by the is_signed block below, so the final money
            // background is decided there.
            tvMoney.setBackgroundResource(R.mipmap.bg_item_signed_in)
        } else {
            tvDay.setTextColor(tvDay.context.getColor(R.color.color_896433))
            // Resource 0 clears the background, so a recycled row that showed today's day loses
            // it.
            tvDay.setBackgroundResource(0)
            tvDay.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        // Only an is_signed of exactly 0 counts as unsigned. Any other value, or a null item,
        // takes the signed branch: for example, is_signed = 1 shows the mark and disables the row.
        if (item?.is_signed == 0) {
            ivSign.gone()
            tvMoney.setBackgroundResource(if (item.is_today == true) R.mipmap.bg_item_signing else R.mipmap.bg_item_unsigned_in)
            // Only unsigned rows stay enabled, so a click on a signed day can be ignored by the
            // layout.
            layout?.isEnabled = true
        } else {
            ivSign.visible()
            tvMoney.setBackgroundResource(R.mipmap.bg_item_signed_in)
            layout?.isEnabled = false
        }
    }
}
