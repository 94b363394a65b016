package com.garrilix.cddn.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.cddn.DailyTaskBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ItemDailyTaskBinding

/** The task center's rows, each bound through ItemDailyTaskBinding. */
class DailyTaskAdapter :
    BaseQuickAdapter<DailyTaskBean.ItemBean, BaseDataBindingHolder<ItemDailyTaskBinding>>(R.layout.item_daily_task) {
    override fun convert(holder: BaseDataBindingHolder<ItemDailyTaskBinding>, item: DailyTaskBean.ItemBean) {
        holder.dataBinding?.apply {
            setItem(item)
            executePendingBindings()
        }
    }
}
