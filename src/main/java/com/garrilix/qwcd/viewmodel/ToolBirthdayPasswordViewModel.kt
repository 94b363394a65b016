/*
 * Holds the birthday input and requests a birthday password for a date, posting the result's
 * d_list into birthdayPasswordResult.
 */
package com.garrilix.qwcd.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.walk.ToolBirthdayPasswordModel
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

class ToolBirthdayPasswordViewModel : BaseViewModel() {
    val birthdayInput = MutableLiveData("")
    var birthdayPasswordResult = MutableLiveData<ToolBirthdayPasswordModel.Result.BirthdayPassword>()

    var birthday : String = ""
    val birthdayTitle = MutableLiveData<String>()

    fun requestBirthdayPassword(date: String) {
        // An empty date returns before any request, so the previous result stays in place.
        if (TextUtils.isEmpty(date)) {
            return
        }
        ApiRequest.create(this).birthdayPassword(date, ResultCallback<ToolBirthdayPasswordModel.Result>{
            // A null result or a null d_list leaves the LiveData as it was rather than posting
            // null.
            if (it != null){
                val data = it.d_list
                if (data != null){
                    birthdayPasswordResult.value = data
                }
            }
        })
    }
}
