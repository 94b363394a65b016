/*
 * Binds one task row per item and sizes its progress bar from the item's finish and need counts,
 * showing the progress group only when both make sense.
 */
package com.garrilix.cddn.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.cddn.DailyTaskBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ItemDailyTaskBinding

/** The task center's rows, each bound through ItemDailyTaskBinding; a taken task shows its progress. */
class DailyTaskAdapter :
    BaseQuickAdapter<DailyTaskBean.ItemBean, BaseDataBindingHolder<ItemDailyTaskBinding>>(R.layout.item_daily_task) {
    override fun convert(holder: BaseDataBindingHolder<ItemDailyTaskBinding>, item: DailyTaskBean.ItemBean) {
        // With no binding on the holder, the row is left as it was.
        holder.dataBinding?.apply {
            setItem(item)
            val finish = item.finish_num
            // A missing need counts as 0, which hides the progress group.
            val need = item.need_num ?: 0
            // Example: finish 3 and need 10 show "3/10" on a bar of max 10 at 3; a null finish or
            // need 0 hides the group and leaves its old text.
            group.visibility = if (finish != null && need > 0) View.VISIBLE else View.GONE
            if (finish != null && need > 0) {
                tvFinishProgress.text = "$finish/$need"
                // The max is set before the progress, so a progress above the old max is not
                // clamped.
                pbFinishProgress.max = need
                pbFinishProgress.progress = finish
            }
            // Applies the bound item at once, so a reused row does not show the previous item for
            // a frame.
            executePendingBindings()
        }
    }
}
