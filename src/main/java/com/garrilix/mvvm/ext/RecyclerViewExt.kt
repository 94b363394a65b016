package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/** Sets up a list with its layout manager and adapter; nestedScroll turns nested scrolling on or off. */
fun RecyclerView.init(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    nestedScroll: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = nestedScroll
    return this
}
