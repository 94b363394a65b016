/*
 * Shows the privacy terms with two buttons. Agreeing stores the consent, calls initMSdkModule and
 * replaces this screen with the splash, while declining exits the app.
 */
package com.weldeza.home.health.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.app.AppActivityManager
import com.garrilix.common.app.AppConfig
import com.weldeza.home.R

/** The privacy terms: agreeing records it and goes on through the splash; declining closes the app. */
class AgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        findViewById<android.view.View>(R.id.btnAgree)!!.setOnClickListener {
            // Consent is saved before the splash starts, so the splash's privacy check passes and
            // does not send the user back to this screen.
            AppConfig.setPrivacyAgreed(true)
            AppConfig.application.initMSdkModule()
            startActivity(Intent(this, HomeSplashActivity::class.java))
            finish()
        }
        findViewById<android.view.View>(R.id.btnDecline)!!.setOnClickListener {
            AppActivityManager.getInstance().exitApp()
        }
    }
}
