/*
 * Shows one RecyclerView row per daily sign-in entry. setItems copies the given list into the
 * adapter's own list and redraws every row.
 */
package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.walk.R

/** The days of the sign-in popup: each day's gold, signed days marked, today picked out. */
class SignInTaskNewAdapter : RecyclerView.Adapter<SignInTaskNewAdapter.Holder>() {
    private val items = ArrayList<SignInDataHomeBean.DailyGold>()

    fun setItems(list: List<SignInDataHomeBean.DailyGold>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the item's own itemType, but every type inflates the same layout.
     */
    override fun getItemViewType(position: Int) = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_task_new, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The day label compares day with today: day 3 with today 3 shows 今天, and otherwise it
        // shows 第3天. The selected state instead uses the separate is_today flag.
        holder.dayTv.text = if (item.day == item.today) "今天" else "第${item.day}天"
        // A signed day shows 已签 in place of its gold.
        holder.goldTv.text = if (item.is_signed) "已签" else "+${item.gold}"
        holder.itemView.isSelected = item.is_today
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val dayTv: TextView = view.findViewById(R.id.dayTv)
        val goldTv: TextView = view.findViewById(R.id.goldTv)
    }
}
