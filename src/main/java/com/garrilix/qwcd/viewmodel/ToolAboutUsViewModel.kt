/*
 * Holds about-page text and decides once, at creation, whether to show app info.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PrefsHelper

class ToolAboutUsViewModel : BaseViewModel() {
    val versionText = MutableLiveData<String>()
    val copyrightText = MutableLiveData<String>()
    val showAppInfo = MutableLiveData<Boolean>()

    init {
        // A true stored IS_VIVO flag hides the app info, and a later change to the flag does not
        // update this value.
        showAppInfo.value = !PrefsHelper.getBoolean("IS_VIVO")
    }
}
