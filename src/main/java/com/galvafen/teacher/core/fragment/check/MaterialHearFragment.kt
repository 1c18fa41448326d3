/*
 * Shows a material's listening report as a web page in a WebView, with a progress bar that follows
 * loading. newInstance puts the ids and category into the arguments bundle. initData binds and
 * configures the views, reads those arguments back and calls loadPaperUrl, which builds the page
 * address with PracticeUtils.buildH5Url. The page and chrome clients drive the progress bar and,
 * once a page finishes, hand the page's HTML and share description to script. Page script can call
 * resize through the "MyApp" bridge to set the WebView height, and onDestroy detaches and destroys
 * the WebView.
 */
package com.galvafen.teacher.core.fragment.check

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galvafen.android.lib.base.log.core.XyLog
import com.galvafen.teacher.R
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.PracticeUtils
import com.galvafen.teacher.common.base.BaseFragmentNew
import java.util.HashMap

class MaterialHearFragment : BaseFragmentNew() {

    /**
     * Set in initData; the client callbacks and resize read it, so they depend on initData having
     * run first.
     */
    private lateinit var webView: WebView

    private lateinit var progressBar: ProgressBar

    /**
     * Filled from the arguments bundle in initData; a field stays null when its key is absent, and
     * null fields are left out of the page address.
     */
    private var taskId: String? = null
    private var classId: String? = null
    private var materialId: String? = null
    private var materialCategory : String? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_material_hear
    }

    /**
     * Starting a load shows the progress bar; finishing reveals the WebView, hides the bar and
     * runs two script calls in the page.
     */
    private val pageClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String?) {
            webView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            // Each javascript: address runs in the loaded page: the first passes the whole inner
            // HTML of the html element to showSource on window.java_obj, the second passes the
            // share-description meta tag's content attribute to showDescription.
            view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);")
            view.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));")
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Any later load shows the bar again, and onPageFinished hides it.
            progressBar.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }


        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }


    }
    /**
     * Only non-null fields become query parameters, so a missing argument drops its key instead of
     * sending a null. Example: taskId "t1", classId null, materialId "m2" and category "1" give
     * itemId=t1, materialId=m2, materialCategory=1 on router listen-speak-report; a null or any
     * other category keeps walkman-report.
     */
    private fun loadPaperUrl() {
        val params = HashMap<String?, String?>()
        if (taskId != null) {
            params["itemId"] = taskId
        }
        if (classId != null) {
            params["clazzId"] = classId
        }
        if (materialId != null) {
            params["materialId"] = materialId
        }
        var router = "walkman-report"
        if (materialCategory != null) {
            params["materialCategory"] = materialCategory
            if (materialCategory == "1"){
                router = "listen-speak-report"
            }
        }
        val url = PracticeUtils.buildH5Url(params, router)
        XyLog.debug("MaterialHearFragment","试题地址：$url")
        webView.loadUrl(url)
    }

    /**
     * Enables script, DOM storage, zoom, a wide viewport and media playback without a user
     * gesture, and exposes this fragment to page script as "MyApp", which is what makes resize
     * callable from the page.
     */
    @SuppressLint("WrongConstant")
    private fun configureWebView(webView: WebView) {
        webView.apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                setSupportZoom(true)
                builtInZoomControls = true
                useWideViewPort = true
                setSupportMultipleWindows(true)
                setAppCacheEnabled(false)
                domStorageEnabled = true
                setGeolocationEnabled(true)
                mediaPlaybackRequiresUserGesture = false
                setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
                pluginState = WebSettings.PluginState.ON_DEMAND
                cacheMode = 2
            }
            webView.settings.setBlockNetworkImage(false)
            if (Build.VERSION.SDK_INT >= 21) webView.settings.mixedContentMode = 2
            addJavascriptInterface(this@MaterialHearFragment, "MyApp")
        }
    }

    /**
     * The views must be bound and the clients set before loadPaperUrl, because the first load
     * fires callbacks that touch progressBar and webView.
     */
    override fun initData() {

        progressBar = findView(R.id.progress_bar)
        webView = findView(R.id.web_view)
        webView.webChromeClient = chromeClient
        webView.webViewClient = pageClient
        configureWebView(webView)

        val arguments = arguments
        if (arguments != null) {
            taskId = arguments.getString("task_id")
            classId = arguments.getString("class_id")
            materialId = arguments.getString("arg_materialId")
            materialCategory = arguments.getString("arg_materialCategory")

        }
        loadPaperUrl()
    }

    /**
     * Declared below initData, but like every property initializer it is built when the fragment
     * is constructed, so it exists by the time initData assigns it.
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // newProgress goes straight into the bar; the bar's visibility is handled by the page
            // client.
            progressBar.progress = newProgress
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The WebView is removed from its parent before stopLoading and destroy. The catch also covers
     * the exception thrown when initData never ran and webView is unset, and finally makes sure
     * super.onDestroy runs either way.
     */
    override fun onDestroy() {
        try {
            webView.parent?.let {
                (it as ViewGroup).removeView(webView)
            }
            webView.stopLoading()
            webView.removeAllViewsInLayout()
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }

    /**
     * Called from page script through the "MyApp" bridge, which may not be the main thread, so the
     * layout change is posted with runOnUiThread. The height is truncated to whole dp before
     * conversion, so 120.7 becomes dpToPx(120), and the width is always the full screen width in
     * pixels.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        mActivity.runOnUiThread {
            val params = FrameLayout.LayoutParams(resources.displayMetrics.widthPixels, AppUtils.dpToPx(height.toInt()))
            webView.layoutParams = params
        }
    }


    /**
     * These keys must match the ones initData reads. The parameter order is taskId, classId,
     * materialId, materialCategory.
     */
    companion object {
        fun newInstance(taskId: String?, classId: String?, materialId: String?,materialCategory: String?) =
            MaterialHearFragment().apply {
                arguments = Bundle().apply {
                    putString("task_id", taskId)
                    putString("class_id", classId)
                    putString("arg_materialId",materialId)
                    putString("arg_materialCategory",materialCategory)

                }
            }
    }
}
