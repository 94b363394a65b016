/*
 * Fills each row of item_tool_main with a tool's name and description; BaseQuickAdapter calls
 * convert every time a row is bound.
 */
package com.garrilix.qwcd.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.walk.ToolMainModel
import com.garrilix.qwcd.R

/** The battery home's tools: name and description of each. */
class ToolMainAdapter : BaseQuickAdapter<ToolMainModel.Result.Tool, BaseViewHolder>(R.layout.item_tool_main) {
    /**
     * Rows are recycled, so both texts are set on every bind, replacing the previous tool's.
     */
    override fun convert(holder: BaseViewHolder, item: ToolMainModel.Result.Tool) {
        holder.setText(R.id.tvToolName, item.name)
        holder.setText(R.id.tvToolDesc, item.desc)
    }
}
