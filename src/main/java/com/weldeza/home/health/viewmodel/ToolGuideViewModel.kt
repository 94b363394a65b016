package com.weldeza.home.health.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The guide's state: whether its button shows. */
class ToolGuideViewModel : ViewModel() {
    val visible = MutableLiveData(false)
}
