package com.garrilix.answer.mvvm.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R
import com.garrilix.common.webview.JLWebView

/**
 * A web page by its address ("web_url"), on the app's web page layout; "web_titlebar_bg_is_alpha"
 * makes the title bar see-through. Same page as WebViewActivity, under this module's extras.
 */
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tvTitle)!!.text = intent.getStringExtra(EXTRA_TITLE)
        val titleBar = findViewById<View>(R.id.titleBar)!!
        if (intent.getBooleanExtra(EXTRA_TITLE_BAR_ALPHA, false)) {
            titleBar.setBackgroundColor(Color.TRANSPARENT)
        }
        findViewById<View>(R.id.ivBack)!!.setOnClickListener { finish() }
        findViewById<JLWebView>(R.id.jlWebView)!!.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_URL = "web_url"
        const val EXTRA_TITLE = "web_title"
        const val EXTRA_TITLE_BAR_ALPHA = "web_titlebar_bg_is_alpha"
    }
}
