package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the rows of a vertical list, and edge around it when includeEdge. */
class LinearSpacingItemDecoration(private val spacing: Int, private val edge: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = edge
        outRect.right = edge
        outRect.top = if (position > 0 || includeEdge) spacing else 0
        outRect.bottom = if (includeEdge && position == (parent.adapter?.itemCount ?: 0) - 1) spacing else 0
    }
}
