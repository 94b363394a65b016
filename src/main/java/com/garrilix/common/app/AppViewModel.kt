package com.garrilix.common.app

import androidx.lifecycle.ViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide state that screens observe. chargingState tells whether the device is charging;
 * soundEnabled whether videos play with sound.
 */
class AppViewModel : ViewModel() {
    val chargingState = EventLiveData<Boolean>()
    val soundEnabled = EventLiveData<Boolean>()
}

private val sharedAppViewModel by lazy { AppViewModel() }

fun getAppViewModel(): AppViewModel = sharedAppViewModel
