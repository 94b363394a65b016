package com.garrilix.qwcd.ui.fragment

import androidx.fragment.app.Fragment
import com.garrilix.common.model.callshow.VideoTypeListBean

/**
 * The vertical video pager; stands in until the rest of the videos issue brings the screen back
 * from parked/ (it replaces this file).
 */
class ToolVideoListFragment : Fragment() {
    companion object {
        fun newInstance(
            videoType: String,
            page: Int,
            position: Int,
            dataList: MutableList<VideoTypeListBean.Result.Data.Data_2>,
        ): Fragment = ToolVideoListFragment()
    }
}
