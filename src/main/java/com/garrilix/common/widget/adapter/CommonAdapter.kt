/*
 * Backs a list adapter with a mutable list and a single row layout. A row is inflated only when no
 * recycled view is given, and its BaseAdapterHelper is stored in the row's tag. Each getView
 * passes that helper, the item and its position to onUpdate.
 */
package com.garrilix.common.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A list adapter of one row layout; a subclass fills each row in onUpdate. */
abstract class CommonAdapter<T>(protected val context: Context, private val layoutId: Int, val list: MutableList<T>) : BaseAdapter() {
    override fun getCount() = list.size
    override fun getItem(position: Int): T = list[position]
    /**
     * The id is just the position, so ids move when items are inserted or removed.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false).apply { tag = BaseAdapterHelper(this) }
        onUpdate(view.tag as BaseAdapterHelper, list[position], position)
        return view
    }

    abstract fun onUpdate(helper: BaseAdapterHelper?, item: T?, position: Int)
}
