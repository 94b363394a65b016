package com.garrilix.qwcd.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A page per item of the list, made by the given factory; the list grows as more pages load. */
class VideoListFragmentAdapter<T>(
    fragment: Fragment,
    private val pageOf: (Int, T) -> Fragment
) : FragmentStateAdapter(fragment) {
    private val items = mutableListOf<T>()

    override fun getItemCount() = items.size

    override fun createFragment(position: Int) = pageOf(position, items[position])

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
