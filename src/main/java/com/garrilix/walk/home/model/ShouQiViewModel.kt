package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback

/** The lucky (shouqi) gold of a video's qpgg: the GoldBean, or null when the server refused it. */
class ShouQiViewModel : ViewModel() {
    private val goldLiveData = MutableLiveData<GoldBean?>()

    fun getGoldLiveData(): LiveData<GoldBean?> = goldLiveData

    fun requestQpgg(qpgg: String) {
        ApiRequest.create(this).shouQiReward(qpgg, ApiCallback({ goldLiveData.postValue(it) }, { goldLiveData.postValue(null) }))
    }
}
