/*
 * Loads one category's video list page by page and publishes each reply as a ListDataState through
 * videoListLiveData. The page counter and the noMoreData flag persist between calls. A refresh
 * resets the page to 0, and only a reply handled as a list moves the page past the one requested.
 * A null reply publishes nothing, and neither does a reply with a retcode other than 2000 and null
 * data.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.ToastUtils
import com.garrilix.qwcd.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ListDataState
import unnamed.ResultCallback
import unnamed.ResourceUtils

class VideoTypeListViewModel : BaseViewModel() {
    val videoListLiveData = MutableLiveData<ListDataState<VideoTypeListBean.Result.Data.Video>>()

    //    请求页码
    private var page = 0

    //    判断是否最后一页
    private var noMoreData = false
    fun getVideoTypeList(isRefresh: Boolean, id: String, ps: String) {
        if (isRefresh) page = 0
        // Replies are matched to the page they asked for, so two requests in flight (a refresh
        // from initData and one from onResume) do not move the page twice.
        val requestedPage = page
        ApiRequest.create(this@VideoTypeListViewModel).getVideoTypeList(id, page.toString(), ps, ResultCallback<VideoTypeListBean.Result> {

            if (it != null) {

                // Retcode 2000 posts a state with the first flag false, leaving the page and
                // noMoreData unchanged, and a load that is not a refresh also shows the no_mo_data
                // string.
                if (it?.data?.retcode.equals("2000")) {
                    var state = ListDataState(
                        false,
                        isRefresh,
                        noMoreData,
                        page,
                        it?.data?.data
                    )
                    videoListLiveData.value = state
                    if (!isRefresh) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.no_mo_data))
                    }
                } else {
                    if (it?.data?.data != null) {

                        var data = it?.data?.data
                        //                            判断是否为最后一页并且数据为空
                        noMoreData = data.isNullOrEmpty() && requestedPage == 0
                        //                             当前状态，是否刷新加载，最后一页，页码，列表
                        var state = ListDataState(
                            true,
                            isRefresh,
                            noMoreData,
                            requestedPage,
                            data
                        )
                        // If page 2 is answered here, the next load asks for page 3.
                        page = requestedPage + 1
                        videoListLiveData.value = state
                    }
                }
            }

        })
    }
}
