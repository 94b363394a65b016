/*
 * Hosts a WebView that loads a bundled HTML page and exposes a JsBridge object named "android" to
 * the page's scripts. initView shows a loading dialog, installs the bridge and the loading
 * listener, and routes the back key through web history. initData then focuses the WebView and
 * loads the asset page. Page progress drives a progress bar, and each finished page dismisses the
 * loading dialog. The WebView's pause and resume follow the fragment's own lifecycle.
 */
package com.garrilix.qwcd.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.garrilix.common.webview.JsBridge
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.widget.LoadingDialog
import com.garrilix.qwcd.databinding.ToolFragmentDecideBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ImmersiveBarUtils
import unnamed.UiHelper
import unnamed.WebLoadingListener

class ToolDecideFragment : BaseDbFragment<BaseViewModel, ToolFragmentDecideBinding>() {
    /**
     * Lazy, so mActivity is first read when the dialog is shown in initView, after the fragment
     * has an activity.
     */
    private val loading by lazy { LoadingDialog.create(mActivity) }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        mDatabind.jlWebView.apply {

            // On current Android only methods annotated with @JavascriptInterface are callable
            // from JavaScript, so each override re-declares the annotation and delegates to super.
            addJavascriptInterface(object : JsBridge(mActivity) {

                @JavascriptInterface

                override fun getAppId(): String = super.getAppId()



                @JavascriptInterface

                override fun getCurHost(): String = super.getCurHost()



                @JavascriptInterface

                override fun getVersion(): String = super.getVersion()



                @JavascriptInterface

                override fun close() {

                    // Bridge calls arrive on a WebView background thread, so work on views and the
                    // activity is posted to the UI thread.
                    UiHelper.post { activity?.finish() }

                }



                @JavascriptInterface

                override fun goBack() {

                    UiHelper.post {

                        // Steps back one page while history exists and closes the activity once
                        // the first page is reached.
                        if (mDatabind.jlWebView.canGoBack()) mDatabind.jlWebView.goBack() else activity?.finish()

                    }

                }



                @JavascriptInterface

                override fun getUid(): String = super.getUid()



            }, "android")



            setWebLoadingListener(object :

                WebLoadingListener {

                override fun onProgressChanged(webView: WebView, progress: Int) {

                    mDatabind.pbLoad.apply {

                        setProgress(progress)

                        // The bar hides at 100 and reappears for any lower value, so each new
                        // navigation shows it again.
                        visibility = if (progress >= 100) View.GONE else View.VISIBLE

                    }

                }



                override fun onPageStarted(webView: WebView, pageUrl: String, bitmap: Bitmap?) {

                    webView.url?.let { Log.d("网页onPageStarted", it) }

                }



                override fun onPageFinished(webView: WebView, pageUrl: String) {

                    webView.title?.let { Log.d("网页onPageFinished", it) }
                    // Called for every finished page; the dialog is shown only once in initView,
                    // so later calls dismiss a dialog that is already hidden.
                    loading.dismiss()

                }



                override fun onPageCommitVisible(view: WebView, url: String) {

                }



                override fun onReceivedHttpError(

                    webView: WebView,

                    webResourceRequest: WebResourceRequest,

                    webResourceResponse: WebResourceResponse

                ) {

                }



                override fun onReceivedError(

                    webView: WebView,

                    webResourceRequest: WebResourceRequest,

                    webResourceError: WebResourceError

                ) {

                }



            })

        }

    }

    override fun initData() {
        mDatabind.jlWebView.requestFocusFromTouch()
        mDatabind.jlWebView.requestFocus()
        mDatabind.jlWebView.loadUrl("file:///android_asset/h5/index.html")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        loading.show()
        initWebView()



        // While history exists, both DOWN and UP of the back key are consumed but only DOWN
        // navigates, so one press goes back one page. With no history it returns false and the key
        // reaches the activity.
        mDatabind.jlWebView.setOnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_BACK && mDatabind.jlWebView.canGoBack()) {

                if (event.action == KeyEvent.ACTION_DOWN) mDatabind.jlWebView.goBack()

                return@setOnKeyListener true  // 已处理

            }

            false

        }
    }
    override fun onPause() {
        super.onPause()
        // Forwards the fragment's pause and resume to the WebView so its own pause and resume
        // handling follows the screen.
        mDatabind.jlWebView.onPause()

    }

    override fun onResume() {
        super.onResume()
        mDatabind.jlWebView.onResume()
    }
}
