package com.weldeza.home.health.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.home.activity.HomeActivity
import com.weldeza.home.R
import unnamed.AppConfigHolder

/**
 * Launcher: a user who has not agreed to the privacy terms goes to the agreement first; the others
 * go on to the main screen. Started again over a running app (App.shouldShowSplash), it only
 * closes, back to where the user was.
 */
class HomeSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_splash)
        if (isTaskRoot) {
            goOn()
        }
        finish()
    }

    private fun goOn() {
        val next = when {
            !AppConfig.isPrivacyAgreed() -> AgreementActivity::class.java
            AppConfigHolder.config.isTool_mode -> ToolMainActivity::class.java
            else -> HomeActivity::class.java
        }
        startActivity(Intent(this, next))
    }
}
