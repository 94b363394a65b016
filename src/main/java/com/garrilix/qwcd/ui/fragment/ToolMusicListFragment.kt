/*
 * Shows a two-column grid of music items loaded by the ViewModel and opens the player screen for a
 * tapped item. initData triggers requestMainMusic, and the result reaches the adapter through the
 * musicResult observer. A tap turns the adapter items into MusicData tracks and hands them to
 * ProxyClick.playMusic. playMusic packs the chosen track and the whole list into a Bundle for
 * ToolMusicPlayFragment.
 */
package com.garrilix.qwcd.ui.fragment

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentMusicListBinding
import com.garrilix.qwcd.player.music.MusicData
import com.garrilix.qwcd.ui.adapter.ToolMainTopMusicAdapter
import com.garrilix.qwcd.viewmodel.ToolMainMusicViewModel

import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

class ToolMusicListFragment : BaseDbFragment<ToolMainMusicViewModel, ToolFragmentMusicListBinding>() {
    private val topMusicAdapter :ToolMainTopMusicAdapter by lazy { ToolMainTopMusicAdapter() }
    override fun createObserver() {
        // Only ylist from the result is shown, and each emission replaces the grid contents.
        mViewModel.musicResult.observe(viewLifecycleOwner){
            //显示音乐列表
            topMusicAdapter.setList(it.ylist)
        }
    }

    override fun initData() {
        super.initData()
        // The results come back through musicResult, which is observed in createObserver.
        mViewModel.requestMainMusic()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setFragment(ProxyClick())
        mDatabind.setViewModel(mViewModel)
        //设置沉浸式
        setupStatusBar()
        //设置TitleBar
        setupTitleBar()
        //设置音乐列表
        setupGridRecyclerView()
    }

    private fun setupGridRecyclerView() {
        mDatabind.rvMusicList.init(GridLayoutManager(context,2),topMusicAdapter,false)
        topMusicAdapter.setOnItemClickListener { adapter, view, position ->
            val tracks = ArrayList(topMusicAdapter.data.map { MusicData(it.mb3Txt1, it.mb3, it.mb3Img1) })
            (mDatabind.getFragment() as ProxyClick).playMusic(tracks[position], tracks)
        }
    }

    inner class ProxyClick(){
        //跳转播放音乐
        fun playMusic(data: MusicData, tracks: ArrayList<MusicData>) {
            val fragment = ToolMusicPlayFragment()
            val bundle = Bundle()
            // Anything reading these arguments has to use the same "MusicData" and "MusicList" keys.
            bundle.putSerializable("MusicData",data)
            bundle.putSerializable("MusicList", tracks)
            // The same bundle is set as the fragment's arguments and is also passed to
            // startFragment.
            fragment.arguments = bundle
            BaseReplaceFragmentActivity.startFragment(
               fragment,
                mActivity,bundle
            )
        }
    }

    /**
     * 设置TitleBar
     */
    private fun setupTitleBar() {
        mDatabind.componentBar.tvTitle.setTextColor(Color.parseColor("#0C0F1E"))
        mDatabind.componentBar.ivBack.setImageResource(R.mipmap.ic_left_back)
        mDatabind.componentBar.ivBack.setOnClickListener {
            // Back closes the hosting activity rather than popping a fragment.
            activity?.finish()
        }
    }

    /**
     * 设置沉浸式
     */
    private fun setupStatusBar() {
        //设置TitleBar高度
        activity?.let {
            ImmersiveBarUtils.setTranslucentStatus(it)
            StatusBarHelper.setHeight(
                mDatabind.flContainer,
                ImmersiveBarUtils.getStatusBarHeight(it)
            )
        }
    }
}
