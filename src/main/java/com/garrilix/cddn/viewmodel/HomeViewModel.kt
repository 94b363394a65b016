package com.garrilix.cddn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback

/** The home tab's sign-in week (SignInDataHomeBean), marked with whether it came in the home flow. */
class HomeViewModel : ViewModel() {
    val signInData = MutableLiveData<SignInDataHomeBean?>()

    /** Loads the sign-in week; isHomeFlow says the home flow (float red packet, charge hint) follows it. */
    fun requestSignIn(isHomeFlow: Boolean) {
        ApiRequest.create(this).signInData(ApiCallback({ bean ->
            bean?.isHomeFlow = isHomeFlow
            signInData.postValue(bean)
        }, { ToastHelper.showToast(it.errMsg) }))
    }
}
