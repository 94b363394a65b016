package com.ralrolio.common_business.redenveloprain.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.RedInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.ItemRedTaskBinding

/** The red-rain tasks: title, what it asks and the chances it gives, and its button (go, claim, claimed); the guided one shows the hand. */
class RedTaskItemAdapter : BaseQuickAdapter<RedInfoBean.Renwu, BaseDataBindingHolder<ItemRedTaskBinding>>(R.layout.item_red_task) {
    override fun convert(holder: BaseDataBindingHolder<ItemRedTaskBinding>, item: RedInfoBean.Renwu) {
        holder.setText(R.id.item_content_tv, item.title)
        holder.setText(R.id.item_progress_tv, "${item.desc ?: ""}  红包雨次数+${item.reward_times}")
        val action = holder.getView<TextView>(R.id.item_action_tv)
        action.text = when (item.status) {
            "1" -> "领取"
            "0" -> "去完成"
            else -> "已领取"
        }
        action.isEnabled = item.status == "0" || item.status == "1"
        holder.getView<View>(R.id.item_guide_anim).visibility = if (item.guided) View.VISIBLE else View.GONE
    }
}
