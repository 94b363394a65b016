/*
 * Requests the main music data and posts it into musicResult. A null result leaves the previous
 * value in place rather than clearing it.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.walk.ToolMainMusicModel
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

class ToolMainMusicViewModel : BaseViewModel() {
    var musicResult = MutableLiveData<ToolMainMusicModel.Result>()

    fun requestMainMusic() {
        ApiRequest.create(this).mainMusic(ResultCallback<ToolMainMusicModel.Result> {
            if (it != null){
                musicResult.value = it
            }
        })
    }
}
