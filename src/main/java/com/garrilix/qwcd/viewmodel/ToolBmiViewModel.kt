/*
 * Tracks whether a BMI calculation may run; it starts false until other code sets it.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolBmiViewModel : BaseViewModel() {
    val canCalculate = MutableLiveData<Boolean>()

    init {
        canCalculate.value = false
    }
}
