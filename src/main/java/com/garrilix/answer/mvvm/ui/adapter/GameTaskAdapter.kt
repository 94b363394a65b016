package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/** The rows of the level task sheet: title, progress, red packet, and a button per status (go, claim, claimed). */
class GameTaskAdapter : BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {
    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        holder.setText(R.id.tv_task_title, "${item.title} (${item.progress}/${item.need})")
        holder.setText(R.id.tv_task_red, "+${item.red}元")
        holder.setText(R.id.stv_btn, when (item.status) { 0 -> "去完成"; 1 -> "领取"; else -> "已领取" })
        holder.getView<android.view.View>(R.id.stv_btn).isEnabled = item.status != 2
    }
}
