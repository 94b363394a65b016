/*
 * Base class for one item type in a list adapter: it supplies the layout that onCreateViewHolder
 * inflates into a new BaseViewHolder. Subclasses must implement convert to bind an item, and may
 * override the partial-refresh, click, attach and detach hooks, which do nothing or return false
 * by default. It also holds lists of child view ids for click and long-click handling.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.inflateItemView

abstract class BaseItemProvider<T : Any> {
    /**
     * Late-initialized, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    @get:LayoutRes
    abstract val layoutId: Int
    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    /**
     * Override this to build the holder another way; the default ignores viewType.
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            parent.inflateItemView(layoutId)
        )
    }

    abstract fun convert(helper: BaseViewHolder, item: T)

    //局部刷新
    open fun convertPayloads(
        helper: BaseViewHolder,
        item: T,
        payloads: List<Any>,
    ) = Unit

    open fun onItemClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) = Unit

    /**
     * The list is created on first read of clickViewIds and is not synchronized, so use it from
     * one thread only.
     */
    private val _clickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    val clickViewIds: ArrayList<Int>
        get() = _clickViewIds
    open fun onViewAttached(holder: BaseViewHolder) = Unit
    open fun onViewDetached(holder: BaseViewHolder) = Unit
    open fun onItemChildClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) = Unit

    private val _longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    val longClickViewIds: ArrayList<Int>
        get() = _longClickViewIds
    open fun onItemLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) = false

    open fun onItemChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) = false
}
