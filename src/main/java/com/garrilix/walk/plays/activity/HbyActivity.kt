package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R
import com.garrilix.common.webview.JLWebView

/**
 * The red-packet rain task's page (home task rule 3): the task's web page ("url") under a bar with
 * its title ("Title").
 */
class HbyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tvTitle)!!.text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<View>(R.id.ivBack)!!.setOnClickListener { finish() }
        findViewById<JLWebView>(R.id.jlWebView)!!.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "Title"
    }
}
