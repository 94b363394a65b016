package unnamed

import com.garrilix.common.network.ApiRequest

/**
 * The one-tap phone login of the home withdrawal: the server checks the one-tap tokens (token and
 * the local access code) and its answer comes to the callback with requestType.
 */
class LoginModel(private val callback: ResponseCallback<Any?>) {
    val requestType = LOGIN

    fun requestLogin(uid: String, token: String?, localId: String?) {
        ApiRequest.create(this).phoneVerify(uid, token ?: "", localId ?: "",
            ApiCallback({ callback.onResponse(it, LOGIN) }, { callback.onRequestFailed(it.errMsg, LOGIN) }))
    }

    companion object {
        const val LOGIN = 1009
    }
}
