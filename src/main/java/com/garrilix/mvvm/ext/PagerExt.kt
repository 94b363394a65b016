package com.garrilix.mvvm.ext

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import unnamed.ListDataState

/** Shows the fragments, owned by fm, as the pages of the pager; the list may grow later. */
fun setupFragmentPager(view: ViewPager2, fm: Fragment, fragments: List<Fragment>) {
    view.adapter = object : FragmentStateAdapter(fm) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemId(position: Int) = fragments[position].hashCode().toLong()
        override fun containsItem(itemId: Long) = fragments.any { it.hashCode().toLong() == itemId }
    }
}

/**
 * Draws the tabs in the indicator, visibleTabs to a screen width (or sharing it when adjustMode),
 * joined to the pager both ways; onSelected gets each page the pager settles on.
 */
fun bindMagicIndicator(
    indicator: MagicIndicator,
    viewPager: ViewPager2,
    tabs: List<String>,
    adjustMode: Boolean,
    visibleTabs: Int,
    onSelected: (Int) -> Unit
) {
    val strip = LinearLayout(indicator.context)
    indicator.navigator = object : IPagerNavigator {
        override fun onAttachToMagicIndicator() {
            indicator.addView(strip)
            notifyDataSetChanged()
        }

        override fun onPageSelected(position: Int) {
            for (i in 0 until strip.childCount) {
                (strip.getChildAt(i) as TextView).setTextColor(if (i == position) Color.parseColor("#FF553E") else Color.parseColor("#666666"))
            }
        }

        override fun notifyDataSetChanged() {
            strip.removeAllViews()
            val width = indicator.resources.displayMetrics.widthPixels / visibleTabs
            tabs.forEachIndexed { i, title ->
                strip.addView(TextView(indicator.context).apply {
                    text = title
                    gravity = Gravity.CENTER
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { viewPager.currentItem = i }
                }, if (adjustMode) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                else LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            onPageSelected(viewPager.currentItem)
        }
    }
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
            onSelected(position)
        }
    })
}

/** Puts a page into the list (a refresh replaces it) and ends the refresh or load-more it answers. */
fun <T> handleResult(state: ListDataState<T>, adapter: BaseQuickAdapter<T, *>, refreshLayout: SmartRefreshLayout) {
    val items = state.list ?: emptyList()
    if (state.isSuccess) {
        if (state.isRefresh) adapter.setList(items) else adapter.addData(items)
    }
    when {
        state.isRefresh -> refreshLayout.finishRefresh()
        !state.isSuccess || state.noMoreData -> refreshLayout.finishLoadMoreWithNoMoreData()
        else -> refreshLayout.finishLoadMore()
    }
}
