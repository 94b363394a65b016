package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.bean.walk.HomeMeUserInfo
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.VersionUtils
import com.garrilix.walk.home.presenter.HomeMePresenter
import unnamed.ApiCallback

/** The Me page's rows from the server (header, divider, features, company); stop() holds answers back until start() or restoreState(), onDestroy() drops them. */
class MineModel(private var presenter: HomeMePresenter?) {
    private var stopped = false

    /** The page poster of the user uid; type comes back with the rows. */
    fun load(uid: String, poster: String, type: Int) {
        ApiRequest.create(this).mine(uid, poster, VersionUtils.getVersionCode().toString(), ApiCallback({ bean ->
            if (stopped) return@ApiCallback
            val rows = ArrayList<Any>()
            bean?.user?.let { rows.add(HomeMeUserInfo(it)); rows.add(HomeMeDivider()) }
            bean?.list?.let { rows.addAll(it) }
            bean?.company?.let { rows.add(HomeMeCompany(it)) }
            presenter?.onDataLoaded(rows, type)
        }, { if (!stopped) presenter?.showError(it.errMsg, it.code) }))
    }

    /** The server's answer: the header, the feature entries and who runs the app. */
    class MineBean(val user: HomeMeUserInfo.DataBean? = null, val list: List<HomeMeFeatures.DataBean.ListBean>? = null,
                   val company: String? = null)

    fun restoreState(savedInstanceState: Bundle?) {
        stopped = false
    }

    fun start() {
        stopped = false
    }

    fun stop() {
        stopped = true
    }

    fun onDestroy() {
        presenter = null
    }
}
