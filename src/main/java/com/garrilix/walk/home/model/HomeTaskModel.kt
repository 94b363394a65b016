package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import unnamed.ApiCallback

/** The older home list's header tasks from the server, handed to the presenter; answers held back after release(). */
class HomeTaskModel(private val presenter: HomeNetSpeedPresenter) {
    private var released = false

    fun load(uid: String) {
        ApiRequest.create(this).homeHeaderTasks(uid, ApiCallback({ list ->
            if (!released && list != null) presenter.showHeaderTasks(list.data, uid)
        }, {}))
    }

    fun restoreState(savedInstanceState: Bundle?) {
        released = false
    }

    fun resume() {
        released = false
    }

    fun release() {
        released = true
    }
}
