package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

/** The wallpapers from the server: each answer, or null when the request failed. */
class WallpaperListViewModel : BaseViewModel() {
    val wallpaperResult = MutableLiveData<WallpaperListModel.Result?>()

    fun requestWallpapers() {
        ApiRequest.create(this).wallpaperList(ResultCallback { wallpaperResult.value = it })
    }
}
