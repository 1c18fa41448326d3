/*
 * Shows a question report or a question preview in a WebView, with a progress bar driven by the
 * page and chrome clients. initData reads the task and class ids from the arguments, wires and
 * configures the WebView, and calls loadPaperUrl. That method picks the page by whether a task id
 * is present and loads it. When a page finishes, the page client hands its HTML and share
 * description to script; page script can resize the WebView through the "MyApp" bridge, and
 * onDestroy tears the WebView down.
 */
package com.galvafen.teacher.core.fragment.check

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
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

class MaterialReadingFragment : BaseFragmentNew() {

    private lateinit var webView: WebView

    private lateinit var progressBar: ProgressBar

    /**
     * Read from the "task_id" and "class_id" arguments. The companion object declares no builder,
     * so whoever creates this fragment must put those keys into its arguments.
     */
    private var taskId: String? = null
    private var classId: String? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_material_read
    }

    private val pageClient = object : WebViewClient() {

        // Reveals the WebView and hides the bar, then runs the same two script calls as the
        // listening fragment, passing the page's HTML and its share-description content to
        // window.java_obj.
        override fun onPageFinished(view: WebView, url: String?) {
            webView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);")
            view.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));")
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Any new load brings the bar back until onPageFinished hides it.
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
     * A non-empty taskId selects the all-answer report with itemId and reportType "1"; a null or
     * empty one selects the question preview with no item. Example: taskId "t1" and classId "c9"
     * give itemId=t1, reportType=1, groupId=c9 on check-all-answer-report.
     */
    private fun loadPaperUrl() {
        val params = HashMap<String?, String?>()
        val router = if (!TextUtils.isEmpty(taskId)) {
            params["itemId"] = taskId
            params["reportType"] = "1"
            "check-all-answer-report"
        } else {
            "question-preview"
        }
        // Set in both branches; a null classId is stored as a null map value and left to
        // buildH5Url.
        params["groupId"] = classId

        val url = PracticeUtils.buildH5Url(params, router)
        XyLog.debug("TaskPaperContentFragment","试题地址V1：$url")
        webView.loadUrl(url)
    }

    @SuppressLint("WrongConstant")
    private fun configureWebView(webView: WebView) {
        // Same settings as the listening fragment; registering this fragment as "MyApp" is what
        // lets the page call resize.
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
            addJavascriptInterface(this@MaterialReadingFragment, "MyApp")
        }
    }

    /**
     * Here the arguments are read before the views are bound; the order does not matter because
     * nothing reads the ids until loadPaperUrl.
     */
    override fun initData() {
        taskId = arguments?.getString("task_id")
        classId = arguments?.getString("class_id")

        progressBar = findView(R.id.progress_bar)
        webView = findView(R.id.web_view)
        webView.webChromeClient = chromeClient
        webView.webViewClient = pageClient
        configureWebView(webView)

        loadPaperUrl()
    }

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
            // Feeds the page's load progress into the bar.
            progressBar.progress = newProgress
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The WebView is detached from its parent before it is stopped and destroyed. The catch
        // also absorbs the failure when initData never set webView, and finally still calls
        // super.onDestroy.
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

    @JavascriptInterface
    fun resize(height: Float) {
        // Page script reaches this through the bridge, possibly off the main thread, so the layout
        // update is posted to the UI thread. The height is cut to whole dp before dpToPx, and the
        // width is the full screen width.
        mActivity.runOnUiThread {
            val params = FrameLayout.LayoutParams(resources.displayMetrics.widthPixels, AppUtils.dpToPx(height.toInt()))
            webView.layoutParams = params
        }
    }


    companion object Factory
}
