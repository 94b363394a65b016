package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback

/** The 1-yuan popup's payment to the user's bound Alipay account: withdrawResult gets the payment, or null when it failed. */
class LoginViewModel : ViewModel() {
    val withdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    fun bindAlipay() {
        ApiRequest.create(this).rtaWithdraw(ApiCallback({ withdrawResult.value = it }) { withdrawResult.value = null })
    }
}
