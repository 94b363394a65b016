/*
 * Shows wallpapers in a view-model-backed list. initView wires the bindings, the 3-column grid and
 * the refresh and click listeners. initData makes the first request, and pull-to-refresh repeats
 * it. createObserver feeds each result into the adapter and ends the refresh. A tap passes the
 * tapped position, the last report link and copies of the adapter's items to the detail pager.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.databinding.FragmentWallpaperListBinding
import com.garrilix.walk.home.adapter.WallpaperListAdapter
import com.garrilix.walk.home.viewmodel.WallpaperListViewModel
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

/** The wallpapers tab: the server's wallpapers in a grid with pull-to-refresh; a tap opens the pager at that one. */
class WallpaperListFragment : BaseDbFragment<WallpaperListViewModel, FragmentWallpaperListBinding>() {

    private val wallpaperListAdapter = WallpaperListAdapter()

    /**
     * This holds the report link of the last non-null result. It stays empty until a result
     * arrives, or when the server sends none.
     */
    private var reportUrl = ""

    override fun initView(savedInstanceState: Bundle?) {
        val handler = ListenerHandler()
        mDatabind.setViewModel(mViewModel)
        mDatabind.setFragment(handler)
        // The translucent spacer takes the status bar's height so content starts below it.
        StatusBarHelper.setHeight(mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(mActivity))
        mDatabind.rvWallpaper.init(GridLayoutManager(mActivity, 3), wallpaperListAdapter, false)
        wallpaperListAdapter.setOnItemClickListener { _, _, position -> handler.onWallpaperClick(position) }
        mDatabind.refreshLayout.setOnRefreshListener { mViewModel.requestWallpapers() }
    }

    override fun createObserver() {
        mViewModel.wallpaperResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // A missing report_url resets the link to empty rather than keeping the previous
                // one.
                reportUrl = result.report_url ?: ""
                wallpaperListAdapter.setList(result.list)
            }
            // On a null result the list keeps what it showed, and the refresh is ended as failed.
            mDatabind.refreshLayout.finishRefresh(result != null)
        }
    }

    override fun initData() {
        mViewModel.requestWallpapers()
    }

    inner class ListenerHandler {
        /**
         * position indexes the adapter's current data, which is copied in the same order, so it
         * points at the tapped item in the pager's list.
         */
        fun onWallpaperClick(position: Int) {
            // The pager gets copies (as through a parcel), so its marks stay its own.
            BaseReplaceFragmentActivity.startFragment(
                WallpaperDetailFragment.newInstance(position, reportUrl, wallpaperListAdapter.data.mapTo(arrayListOf()) { it.copy() }), mActivity
            )
        }
    }
}
