// Stand-in for SimplePicker (me.simple.picker, not served), written from its callers.
package me.simple.picker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of picker wheels (and labels between them) that a subclass builds. A picker added with
 * generateDefaultLayoutParams() takes an equal share of the width (weight 1).
 */
open class TextPickerLinearLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

    /**
     * Gives every picker wheel in the row a fresh vertical layout manager (a
     * wheel scrolls back to its selected item). A subclass calls it once its wheels are added, and
     * overrides it to attach its listeners after calling super.
     */
    open fun resetLayoutManager() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RecyclerView) {
                child.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
        }
    }
}
