package unnamed

import com.garrilix.common.bean.AppConfigBean
import com.google.gson.Gson

/**
 * Reloads the app config from the server: requestConfig puts the answer in force
 * (AppConfigHolder) and keeps it for a restart (pref KEY_APP_CONFIG_INFO), then tells the listener.
 */
class AppConfigPresenter(private val listener: Listener) {
    private val api = ApiRequestHelper()

    /** The answer of a config reload: loaded with the server's status and message, or why it failed. */
    interface Listener {
        fun onConfigLoaded(code: Int, msg: String?)

        fun onFail(code: Int, msg: String?)
    }

    fun requestConfig() = api.requestSettings(object : ApiRequestHelper.ResponseCallback<Any?> {
        override fun onSuccess(t: Any?, status: Int, msg: String?) {
            val json = Gson().toJson(t)
            AppConfigHolder.setConfig(Gson().fromJson(json, AppConfigBean::class.java))
            PrefsHelper.putString(KEY_APP_CONFIG_INFO, json)
            listener.onConfigLoaded(status, msg)
        }

        override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = listener.onFail(code, err)
    })

    companion object {
        /** The pref that keeps the last config's JSON. */
        const val KEY_APP_CONFIG_INFO = "KEY_APP_CONFIG_INFO"
    }
}
