/*
 * Shows a two-column staggered grid of videos for one type id. Pages of 20 are loaded through the
 * view model, and each result is fed into the adapter and the pull-to-refresh layout. initData, a
 * resume with an empty adapter, pull-down and load-more all go through loadVideoTypes. Each
 * response advances page, and tapping a card opens the video list with the type, that page, the
 * tapped position and a copy of the loaded items.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.handleResult
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qwcd.databinding.ToolFragmentVideoTypeListBinding
import com.garrilix.qwcd.ui.adapter.ToolVideoTypeListAdapter
import com.garrilix.qwcd.viewmodel.VideoTypeListViewModel
import unnamed.ImmersiveBarUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.garrilix.common.model.callshow.VideoTypeListBean
import unnamed.ListDataState

class ToolVideoTypeListFragment :
    BaseDbFragment<VideoTypeListViewModel, ToolFragmentVideoTypeListBinding>() {

    /**
     * Fallback type id, used only when no "TYPE" argument is present; initView replaces it from
     * the arguments.
     */
    private var type = "315873"
    /**
     * The next page to request, one after the latest response's. It is handed to the video list so
     * that list can keep paging from where this one stopped.
     */
    private var page: Int = 0
    private val videoTypeListAdapter: ToolVideoTypeListAdapter = ToolVideoTypeListAdapter()

    companion object {
        // Stores the type under "TYPE", which initView reads back into type.
        fun newInstance(type: String): ToolVideoTypeListFragment {
            val arguments = Bundle()
            val fragment = ToolVideoTypeListFragment()
            arguments.putString("TYPE", type)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        arguments?.let {
            type = it.getString("TYPE", "315873")
        }
        initRecyclerView()
        mDatabind.refreshLayout.setOnRefreshListener { refreshLayout ->
            handleRefresh(
                refreshLayout
            )
        }
        mDatabind.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            handleLoadMore(
                refreshLayout
            )
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        // Loads only when the adapter holds nothing, so coming back from the video list keeps the
        // grid and the current page instead of starting over.
        if (getVideoTypeListAdapter().data.isEmpty())
            loadVideoTypes(true)
    }

    private fun handleRefresh(layout: RefreshLayout) {
        loadVideoTypes(true)
    }

    private fun handleLoadMore(layout: RefreshLayout) {
        loadVideoTypes(false)
    }

    private fun loadVideoTypes(isRefresh: Boolean) {
        // Schedules the refresh or load-more indicator to close after 8000 ms as a fallback, then
        // passes isRefresh, the type and a page size of 20 to the view model.
        if (isRefresh)
            mDatabind.refreshLayout.finishRefresh(8000)
        else
            mDatabind.refreshLayout.finishLoadMore(8000)
        mViewModel.getVideoTypeList(isRefresh, type, "20")
    }

    private fun initRecyclerView() {
        mDatabind.rvVideo.init(
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            ), videoTypeListAdapter, false
        )
        videoTypeListAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        BaseReplaceFragmentActivity.startFragment(
            ToolVideoListFragment.newInstance(
                type,
                page,
                position,
                getVideoTypeListAdapter().data.toMutableList()
            ), mActivity
        )
    }

    private fun getVideoTypeListAdapter() = videoTypeListAdapter

    /**
     * 创建liveData观察者
     */
    override fun createObserver() {
        mViewModel.videoListLiveData.observe(viewLifecycleOwner) { response ->
            handleTypeResult(response)
        }
    }

    private fun handleTypeResult(response: ListDataState<VideoTypeListBean.Result.Data.Video>) {
        // Set before the adapter is updated; a response for page 3 stores 4, on refresh and
        // load-more alike.
        page = response.page + 1
        handleResult(
            response,
            getVideoTypeListAdapter(), mDatabind.refreshLayout
        )
    }

    override fun initData() {
        loadVideoTypes(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
