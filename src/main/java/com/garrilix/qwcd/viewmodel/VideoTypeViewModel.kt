/*
 * Requests the video types for the given px and ps values and posts every non-null result to
 * videoTypeLiveData, and a null reply leaves the last posted value in place.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.callshow.VideoTypeBean
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

class VideoTypeViewModel : BaseViewModel() {

    val videoTypeLiveData = MutableLiveData<VideoTypeBean.Result>()
    fun requestVideoType(px: String, ps: String) {
        ApiRequest.create(this@VideoTypeViewModel).getVideoTypes(px, ps, ResultCallback<VideoTypeBean.Result> {

            if (it != null) {

                videoTypeLiveData.value = it

            }
        })
    }
}
