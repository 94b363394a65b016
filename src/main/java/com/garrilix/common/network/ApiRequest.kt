package com.garrilix.common.network

import com.garrilix.common.model.walk.ToolBirthdayPasswordModel
import com.garrilix.common.model.walk.ToolMainModel
import com.garrilix.common.model.walk.ToolMainMusicModel
import unnamed.ApiRequestHelper
import unnamed.ResultCallback

/**
 * The requests of a view model (or other owner): each posts to its endpoint and hands the typed
 * result, or null on a failure, to the callback.
 */
class ApiRequest private constructor(private val owner: Any) {
    private val request = QdRequest()

    /** The tool list of the battery home. */
    fun toolMain(callback: ResultCallback<ToolMainModel.Result>) =
        post("toolMain", RequestParams.commonParams(), ToolMainModel.Result::class.java, callback)

    /** The birthday password of a date given as year-month-day. */
    fun birthdayPassword(date: String, callback: ResultCallback<ToolBirthdayPasswordModel.Result>) =
        post("birthdayPassword", RequestParams.commonParams().apply { put("date", date) },
            ToolBirthdayPasswordModel.Result::class.java, callback)

    /** The sleep-music tracks. */
    fun mainMusic(callback: ResultCallback<ToolMainMusicModel.Result>) =
        post("mainMusic", RequestParams.commonParams(), ToolMainMusicModel.Result::class.java, callback)

    private fun <T> post(endpoint: String, params: Map<String, String>, type: Class<T>, callback: ResultCallback<T>) =
        request.post(endpoint, params, QdRequest.typed(type, object : ApiRequestHelper.ResponseCallback<T> {
            override fun onSuccess(t: T, status: Int, msg: String?) = callback.onResult(t)
            override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = callback.onResult(null)
        }))

    companion object {
        @JvmStatic
        fun create(owner: Any) = ApiRequest(owner)
    }
}
