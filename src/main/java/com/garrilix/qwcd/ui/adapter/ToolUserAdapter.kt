/*
 * Shows each Me-page entry by its title, one row of item_tool_user per MyList item.
 */
package com.garrilix.qwcd.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.qwcd.R

/** The Me page's settings entries by title. */
class ToolUserAdapter : BaseQuickAdapter<ToolWalkUserModel.Result.MyList, BaseViewHolder>(R.layout.item_tool_user) {
    /**
     * Only the title is bound; any other field of the entry does not appear.
     */
    override fun convert(holder: BaseViewHolder, item: ToolWalkUserModel.Result.MyList) {
        holder.setText(R.id.tvSettingTitle, item.title)
    }
}
