/*
 * Holds log-out and clear-user state; requestClearUser sends the clear-user request and posts the
 * callback's value into clearUserData whatever it is.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

class LogOutViewModel : BaseViewModel() {
    val logOutState = MutableLiveData<Boolean>()
    val clearUserState = MutableLiveData<Boolean>()
    var clearUserData = MutableLiveData<Any>()

    fun requestClearUser() {
        ApiRequest.create(this).clearUser(ResultCallback<Any> {
            clearUserData.value = it
        })
    }
}
