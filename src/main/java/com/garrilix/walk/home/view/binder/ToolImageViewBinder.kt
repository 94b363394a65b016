package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.EventTracker
import unnamed.throttleClick

/**
 * Binds the tool image row of the home list (the speed-up picture): a tap runs the tool, which
 * here means asking the home page to reload through [onRefresh].
 */
class ToolImageViewBinder(private val onRefresh: () -> Unit) :
    ItemViewBinder<HomeToolImageTask, ToolImageViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(inflater.inflate(R.layout.item_home_tool_image, parent, false))
        holder.itemView.findViewById<View>(R.id.single_image_view).throttleClick {
            EventTracker.getInstance().onEvent(it.context, "homepg_tool_click")
            onRefresh()
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HomeToolImageTask) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
