package com.garrilix.common.network

import unnamed.ApiRequestHelper

/** The requests of a view model (or other owner), through ApiRequestHelper. */
class ApiRequest private constructor(private val owner: Any) {
    private val helper = ApiRequestHelper()

    companion object {
        @JvmStatic
        fun create(owner: Any) = ApiRequest(owner)
    }
}
