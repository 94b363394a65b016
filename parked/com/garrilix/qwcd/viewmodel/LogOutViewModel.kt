package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.util.Objects
import unnamed.ResultCallback

class LogOutViewModel : BaseViewModel() {
    val logOutState = MutableLiveData<Boolean>()
    val clearUserState = MutableLiveData<Boolean>()
    var clearUserData = MutableLiveData<Objects>()

    fun requestClearUser() {
        // Whatever the callback delivers, null included, is posted to clearUserData. setValue must
        // run on the main thread.
        ApiRequest.from(this).clearUser(ResultCallback<Objects> {
            clearUserData.value = it
        })
    }
}
