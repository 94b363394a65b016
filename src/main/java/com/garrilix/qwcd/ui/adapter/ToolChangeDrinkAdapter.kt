package com.garrilix.qwcd.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.qwcd.R
import unnamed.ToolDwRecordBean

/** The drinks to choose from: icon, name and amount; the chosen one is marked. */
class ToolChangeDrinkAdapter : BaseQuickAdapter<ToolDwRecordBean, BaseViewHolder>(R.layout.item_change_drink) {
    override fun convert(holder: BaseViewHolder, item: ToolDwRecordBean) {
        holder.setImageResource(R.id.ivDrink, item.dwIcon)
        holder.setText(R.id.tvDrinkName, item.dwName)
        holder.setText(R.id.tvDrinkCount, "${item.dwCount}ml")
        holder.itemView.isSelected = item.isSelect
    }
}
