/*
 * Holds charging and level state and requests the tool list, posting the result's shList into
 * shList.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.walk.ToolMainModel
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

class ToolMainViewModel : BaseViewModel() {
    val charging = MutableLiveData<Boolean>()
    var shList = MutableLiveData<MutableList<ToolMainModel.Result.Tool>>()
    val level = MutableLiveData<String>()

    fun requestToolMain() {
        ApiRequest.create(this).toolMain(ResultCallback<ToolMainModel.Result> {
            // Only a non-null result updates the list. The list is posted as it arrives, even when
            // empty.
            if (it != null) {
                shList.value = it.shList
            }
        })
    }
}
