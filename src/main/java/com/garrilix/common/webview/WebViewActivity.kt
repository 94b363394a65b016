/*
 * Shows one web page in a JLWebView. The address, title text and title-bar visibility come from
 * intent extras, which start() writes under the companion's keys.
 */
package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R

/** A web page by its address ("Url"), under a bar with its title ("Title") unless told to hide it. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tvTitle)!!.text = intent.getStringExtra(EXTRA_TITLE)
        // A missing ShowTitle extra counts as true, so the bar shows unless a caller passes false.
        findViewById<View>(R.id.titleBar)!!.visibility =
            if (intent.getBooleanExtra(EXTRA_SHOW_TITLE, true)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ivBack)!!.setOnClickListener { finish() }
        // A missing Url extra becomes an empty string for loadUrl.
        findViewById<JLWebView>(R.id.jlWebView)!!.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private const val EXTRA_URL = "Url"
        private const val EXTRA_TITLE = "Title"
        private const val EXTRA_SHOW_TITLE = "ShowTitle"

        @JvmStatic
        fun start(context: Context?, url: String?, title: String?, showTitle: Boolean) {
            // With a null context, start does nothing and launches no activity.
            context ?: return
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SHOW_TITLE, showTitle))
        }
    }
}
