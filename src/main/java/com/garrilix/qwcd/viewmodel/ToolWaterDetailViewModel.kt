package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolWaterDetailViewModel : BaseViewModel() {
    val waterName = MutableLiveData<String>()
    val waterVolume = MutableLiveData<String>()
    val waterTime = MutableLiveData<String>()
    val waterRemark = MutableLiveData<String>()
    val waterTip = MutableLiveData<String>()
    val waterTotal = MutableLiveData<String>()
    val waterSaved = MutableLiveData<Boolean>()

    init {
        // The total starts as the string "0", so it reads zero before any entry is loaded.
        waterTotal.value = "0"
    }
}
