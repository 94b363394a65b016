package com.weldeza.home.health.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.home.activity.HomeActivity
import com.weldeza.home.R
import unnamed.ApiRequestHelper
import unnamed.AppConfigPresenter
import unnamed.AppConfigHolder
import unnamed.UserManager

/**
 * Launcher: a user who has not agreed to the privacy terms goes to the agreement first. The
 * others get a uid from the server when they have none, then the app config, and go on to the
 * main screen. Started again over a running app (App.shouldShowSplash), it only closes, back to
 * where the user was.
 */
class HomeSplashActivity : AppCompatActivity() {
    private val api = ApiRequestHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_splash)
        when {
            !isTaskRoot -> finish()
            !AppConfig.isPrivacyAgreed() -> goOn(AgreementActivity::class.java)
            UserManager.getInstance().uid.isEmpty() -> api.requestAccountInfo(reply { account ->
                UserManager.getInstance().saveUid((account as? Map<*, *>)?.get("uid") as? String)
                requestConfig()
            })
            else -> requestConfig()
        }
    }

    private fun requestConfig() = AppConfigPresenter(object : AppConfigPresenter.Listener {
        override fun onConfigLoaded(code: Int, msg: String?) = goOnToMain()
        override fun onFail(code: Int, msg: String?) = goOnToMain()
    }).requestConfig()

    /** The server's answer to onSuccess; a failure goes on with the config in force. */
    private fun reply(onSuccess: (Any?) -> Unit) = object : ApiRequestHelper.ResponseCallback<Any?> {
        override fun onSuccess(t: Any?, status: Int, msg: String?) = onSuccess(t)
        override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = goOnToMain()
    }

    private fun goOnToMain() =
        goOn(if (AppConfigHolder.config.isTool_mode) ToolMainActivity::class.java else HomeActivity::class.java)

    private fun goOn(next: Class<*>) {
        startActivity(Intent(this, next))
        finish()
    }
}
