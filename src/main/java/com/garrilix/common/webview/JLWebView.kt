/*
 * Sets up a WebView with JavaScript and DOM storage on, and forwards page start, commit, finish,
 * error and progress callbacks to one optional WebLoadingListener. The WebViewClient relays the
 * page and error events, and the WebChromeClient relays progress. Both read the listener field
 * when each callback fires, so a listener set after construction still gets all later events.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

/** The app's WebView: JavaScript on, pages open in place, loading steps go to the listener. */
@SuppressLint("SetJavaScriptEnabled")
class JLWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    /**
     * Null until setWebLoadingListener runs; while it is null, every forwarding call does nothing.
     */
    private var listener: WebLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The base shouldOverrideUrlLoading is not overridden, so link navigation stays inside
        // this view.
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener?.onPageFinished(view, url)
            }

            override fun onPageCommitVisible(view: WebView, url: String) {
                listener?.onPageCommitVisible(view, url)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                listener?.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                listener?.onReceivedError(view, request, error)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one receives events.
     */
    fun setWebLoadingListener(listener: WebLoadingListener) {
        this.listener = listener
    }
}
