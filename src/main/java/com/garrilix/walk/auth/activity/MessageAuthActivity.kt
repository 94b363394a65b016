package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.ApiCallback

/**
 * The SMS check: the user's phone gets a code from the server, and the code verifies the phone;
 * then UserVerityEvent goes to the page that opened this one (extra "position").
 */
class MessageAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        val phoneEt = findViewById<EditText>(R.id.phoneEt)
        val codeEt = findViewById<EditText>(R.id.codeEt)
        findViewById<TextView>(R.id.sendCodeTv).setOnClickListener {
            ApiRequest.create(this).sendSmsCode(phoneEt.text.toString().trim(),
                ApiCallback({ ToastHelper.showToast("验证码已发送") }) { ToastHelper.showToast(it.errMsg) })
        }
        findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            ApiRequest.create(this).smsVerify(phoneEt.text.toString().trim(), codeEt.text.toString().trim(), ApiCallback({
                EventBus.getDefault().post(UserVerityEvent(intent.getStringExtra("position")))
                finish()
            }) { ToastHelper.showToast(it.errMsg) })
        }
        findViewById<TextView>(R.id.closeTv).setOnClickListener { finish() }
    }
}
