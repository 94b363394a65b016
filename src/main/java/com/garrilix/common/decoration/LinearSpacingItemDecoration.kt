package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a vertical list: space between rows, side padding, and (includeEdge) space above the first and below the last. */
class LinearSpacingItemDecoration(private val spacing: Int, private val sides: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = sides
        outRect.right = sides
        outRect.top = if (position == 0 && !includeEdge) 0 else spacing
        outRect.bottom = if (position == last && includeEdge) spacing else 0
    }
}
