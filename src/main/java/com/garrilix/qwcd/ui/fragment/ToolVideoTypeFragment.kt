/*
 * Builds a tab strip with one ToolVideoTypeListFragment page per video category. initView binds
 * the pager and MagicIndicator to the titles and fragments lists while they are still empty.
 * initData requests the categories, and onVideoTypesLoaded fills both lists in step, then tells
 * the indicator's navigator and the pager adapter to redraw.
 */
package com.garrilix.qwcd.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment

import com.garrilix.common.model.callshow.VideoTypeBean
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindMagicIndicator
import com.garrilix.mvvm.ext.setupFragmentPager
import com.garrilix.qwcd.databinding.ToolFragmentVideoTypeBinding
import com.garrilix.qwcd.viewmodel.VideoTypeViewModel

import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

class ToolVideoTypeFragment : BaseDbFragment<VideoTypeViewModel, ToolFragmentVideoTypeBinding>() {

    /**
     * Set by the indicator's tab callback.
     */
    private var currentTab = 0
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun createObserver() {
        // Bound to the view's lifecycle, so a recreated view registers a fresh observer and is
        // sent the current value again.
        mViewModel.videoTypeLiveData.observe(viewLifecycleOwner) { result ->
            onVideoTypesLoaded(result)
        }
    }

    override fun initData() {
        mViewModel.requestVideoType("0", "12")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = VideoTypeClickProxy()
        activity?.let { act ->
            StatusBarHelper.setHeight(mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(act))
        }
        // The pager holds this same list object, so the later clear-and-fill shows up once its
        // adapter is notified.
        setupFragmentPager(
            view = mDatabind.vpNews,
            fm = this,
            fragments = fragments
        )
        bindMagicIndicator(
            indicator = mDatabind.magicIndicator,
            viewPager = mDatabind.vpNews,
            tabs =  titles,
            false,
            3
        ) {
            currentTab = it
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onVideoTypesLoaded(result: VideoTypeBean.Result) {
        val dataList = result.data.data.cols
        // An empty category list leaves any existing tabs untouched.
        if (dataList.size > 0) {
            // A second delivery (a recreated view) replaces the tabs rather than adding them again.
            titles.clear()
            fragments.clear()
            for (i in 0 until dataList.size) {
                // Entries with an empty targetid are skipped for both lists, keeping title i and
                // page i matched.
                if (TextUtils.isEmpty(dataList[i].targetid)) {
                    continue
                }
                titles.add(dataList[i].name)
                fragments.add(ToolVideoTypeListFragment.newInstance(dataList[i].targetid))
            }
            mDatabind.magicIndicator.navigator.notifyDataSetChanged()
            mDatabind.vpNews.adapter?.notifyDataSetChanged()
            mDatabind.vpNews.offscreenPageLimit = 2
        }
    }

    inner class  VideoTypeClickProxy{
    }

    override fun onResume() {
        super.onResume()
        ImmersiveBarUtils.setTranslucentStatus(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
