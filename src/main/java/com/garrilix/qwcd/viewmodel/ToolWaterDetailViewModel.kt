/*
 * Holds water-goal and drink display text plus a reminder flag. Only the total gets a starting
 * value, the string 0, and the rest start unset.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolWaterDetailViewModel : BaseViewModel() {
    val goal = MutableLiveData<String>()
    val goalText = MutableLiveData<String>()
    val goalSuffix = MutableLiveData<String>()
    val drinkAmount = MutableLiveData<String>()
    val drinkName = MutableLiveData<String>()
    val waterTotal = MutableLiveData<String>()
    val reminding = MutableLiveData<Boolean>()

    init {
        waterTotal.value = "0"
    }
}
