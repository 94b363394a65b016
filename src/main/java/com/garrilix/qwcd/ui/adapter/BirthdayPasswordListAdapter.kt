package com.garrilix.qwcd.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.qwcd.R

/** The sections of a birthday password: a title and its text each. */
class BirthdayPasswordListAdapter : BaseQuickAdapter<BirthdayPasswordListAdapter.Item, BaseViewHolder>(R.layout.item_birthday_password) {
    class Item(val title: String, val desc: String)

    override fun convert(holder: BaseViewHolder, item: Item) {
        holder.setText(R.id.tvItemTitle, item.title)
        holder.setText(R.id.tvItemDesc, item.desc)
    }
}
