/*
 * Opens a titled web page whose back button finishes it. The page address is the intent's url with
 * the wallpaper id added as an id query parameter.
 */
package com.garrilix.walk.home.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R
import com.garrilix.common.webview.JLWebView

/** The report page of a wallpaper: the web page at "url", told the wallpaper's "id". */
class WebReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tvTitle)!!.text = "举报"
        findViewById<View>(R.id.ivBack)!!.setOnClickListener { finish() }
        // A missing url parses as an empty Uri, and a missing id is appended as an empty value;
        // for example, url a/report with id 7 gives a/report?id=7.
        val url = Uri.parse(intent.getStringExtra("url") ?: "").buildUpon()
            .appendQueryParameter("id", intent.getStringExtra("id") ?: "").build()
        findViewById<JLWebView>(R.id.jlWebView)!!.loadUrl(url.toString())
    }
}
