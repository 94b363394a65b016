/*
 * Loads a paged video list for a type id and posts each page as a ListDataState, while the other
 * fields hold display flags for the detail screen. page is the page number sent with each request.
 * loadingMore blocks overlapping requests until a response or an error arrives.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.ToastUtils
import com.garrilix.qwcd.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResourceUtils
import unnamed.ListDataState
import unnamed.ResultWithErrorCallback

class ToolVideoDetailViewModel : BaseViewModel() {
    val videoName = MutableLiveData("")
    val videoStore = MutableLiveData("")
    val showLoading = MutableLiveData(true)
    val showSetButton = MutableLiveData(false)
    val autoPlay = MutableLiveData(true)
    var page = 0
    val videoListResult = MutableLiveData<ListDataState<VideoTypeListBean.Result.Data.Video>>()

    private var loadingMore = false

    fun requestVideoTypeList(id: String, ps: String, isRefresh: Boolean) {
        // A call made while a request is in flight is dropped, not queued.
        if (loadingMore) return
        loadingMore = true
        // A refresh restarts from page 0; otherwise the current page value is sent unchanged.
        if (isRefresh) page = 0
        ApiRequest.create(this).getVideoTypeList(id, page.toString(), ps,
            ResultWithErrorCallback<VideoTypeListBean.Result>({
                loadingMore = false
                // A null result only clears the guard; nothing is posted.
                it?.let {
                    // Retcode 2000 posts the data with the first flag false and page unchanged.
                    // When not refreshing, it also shows the no-more-data toast.
                    if (it.data.retcode == "2000") {
                        videoListResult.value = ListDataState(false, isRefresh, false, page, it.data.data)
                        if (!isRefresh) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.no_mo_data))
                        }
                    } else {
                        // Any other retcode advances page before posting. So a refresh sends page
                        // 0, posts page 1, and the next load asks for page 1.
                        page++
                        val data = it.data.data
                        videoListResult.value = ListDataState(true, isRefresh, false, page, data)
                    }
                }

            }, {
                // On error only the guard is cleared; nothing is posted and page stays the same.
                loadingMore = false
            }))
    }

}
