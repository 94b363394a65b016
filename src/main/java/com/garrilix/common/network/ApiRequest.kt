package com.garrilix.common.network

import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.callshow.VideoTypeBean
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.model.walk.ToolBirthdayPasswordModel
import com.garrilix.common.model.walk.ToolMainModel
import com.garrilix.common.model.walk.ToolMainMusicModel
import com.garrilix.common.model.walk.ToolWalkUserModel
import unnamed.ApiRequestHelper
import unnamed.ResultCallback
import unnamed.ResultWithErrorCallback

/**
 * The requests of a view model (or other owner): each posts to its endpoint and hands the typed
 * result, or null on a failure, to the callback.
 */
class ApiRequest private constructor() {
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

    /** The Me page's settings. */
    fun toolSetting(callback: ResultCallback<ToolWalkUserModel.Result>) =
        post("toolSetting", RequestParams.commonParams(), ToolWalkUserModel.Result::class.java, callback)

    /** The newest version when it is newer than the given one, else null. */
    fun newVersion(version: String, callback: ResultCallback<UpdateInfoBean?>) =
        post("newVersion", RequestParams.commonParams().apply { put("version", version) }, UpdateInfoBean::class.java, callback)

    /** Cancels the user's account on the server. */
    fun clearUser(callback: ResultCallback<Any>) =
        post("clearUser", RequestParams.commonParams(), Any::class.java, callback)

    /** The video categories, from index px, ps of them. */
    fun getVideoTypes(px: String, ps: String, callback: ResultCallback<VideoTypeBean.Result>) =
        post("getVideoTypes", RequestParams.commonParams().apply { put("px", px); put("ps", ps) },
            VideoTypeBean.Result::class.java, callback)

    /** A page (from 0) of ps videos of the category id. */
    fun getVideoTypeList(id: String, page: String, ps: String, callback: ResultCallback<VideoTypeListBean.Result>) =
        post("getVideoTypeList", RequestParams.commonParams().apply { put("id", id); put("page", page); put("ps", ps) },
            VideoTypeListBean.Result::class.java, callback)

    @Suppress("UNCHECKED_CAST")
    private fun <T> post(endpoint: String, params: Map<String, String>, type: Class<*>, callback: ResultCallback<T>) =
        request.post(endpoint, params, QdRequest.typed(type as Class<T>, object : ApiRequestHelper.ResponseCallback<T> {
            override fun onSuccess(t: T, status: Int, msg: String?) = callback.onResult(t)
            override fun onFailed(isServerErr: Boolean, code: Int, err: String?) =
                if (callback is ResultWithErrorCallback<*>) callback.onError() else callback.onResult(null)
        }))

    companion object {
        @JvmStatic
        /** The requests of the given owner (the view model that makes them). */
        @Suppress("UNUSED_PARAMETER")
        fun create(owner: Any) = ApiRequest()
    }
}
