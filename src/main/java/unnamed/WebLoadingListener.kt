/*
 * Callbacks for one WebView's page load: start, progress, visible commit and finish, plus HTTP and
 * load errors. Every parameter is non-null except the icon passed at page start.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** A web page's loading steps, from JLWebView. */
interface WebLoadingListener {
    fun onProgressChanged(webView: WebView, progress: Int)
    fun onPageStarted(webView: WebView, pageUrl: String, bitmap: Bitmap?)
    fun onPageFinished(webView: WebView, pageUrl: String)
    fun onPageCommitVisible(view: WebView, url: String)
    fun onReceivedHttpError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceResponse: WebResourceResponse)
    fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError)
}
