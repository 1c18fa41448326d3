/*
 * Shows a task's content-review page in an embedded WebView. newInstance stores the task id, class
 * id and task type as arguments. initData binds the progress bar and WebView and installs the
 * clients and settings, so it must run before onDataReady, which builds the URL from those
 * arguments and loads it. While a page loads, the client callbacks drive the progress bar and
 * reveal the WebView when loading ends. The page can call resize through the "MyApp" bridge to set
 * the view's height, and onDestroy detaches and destroys the WebView.
 */
package com.galvafen.teacher.core.fragment.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.common.base.BaseFragmentNew;

import java.util.HashMap;
import java.util.Map;

public class TaskContentWebFragment extends BaseFragmentNew{

    /**
     * Assigned in initData and set to null in onDestroy; onDataReady, the client callbacks and
     * resize all dereference it, so they depend on running between those two points.
     */
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Turns on JavaScript, DOM storage, zoom and wide viewport, and turns caching off. It also
     * exposes this fragment to page scripts as "MyApp"; resize is the method here annotated for
     * that bridge.
     */
    @SuppressLint("WrongConstant")
    private void configureWebView(WebView webView) {

        //支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);

        //设置缓存机制
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);// DOM Storage
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setMediaPlaybackRequiresUserGesture(false);//播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//支持插件

        // Together with the disabled app cache, every load fetches the page from the network
        // instead of a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        // The mixed-content setter exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21)//兼容https和http
        {
            webView.getSettings().setMixedContentMode(2);
        }
        // 供网页调用的 JS 接口
        webView.addJavascriptInterface(this,"MyApp");

    }
    /**
     * Uses the fragment's own webView and progressBar fields rather than the callback's view
     * argument, so both fields must already be bound by initData.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is shown only once a load completes, and the bar that onPageStarted
            // showed is hidden again.
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);


        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);

        }
    };
    /**
     * Feeds the 0 to 100 load progress into the bar; visibility is handled by the WebViewClient
     * callbacks.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

    };
    /**
     * The three argument keys written here must match the keys read back in onDataReady.
     */
    public static TaskContentWebFragment newInstance(String taskId, String clazzId, String taskType) {
        TaskContentWebFragment fragment = new TaskContentWebFragment();
        Bundle args = new Bundle();
        args.putString("task_id", taskId);
        args.putString("class_id", clazzId);
        args.putString("task_flag", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onDataReady() {
        // With no arguments nothing is loaded, and the page stays as the layout left it.
        Bundle args = getArguments();
        if (args != null) {
            String taskId = args.getString("task_id");
            String clazzId = args.getString("class_id");
            String taskType = args.getString("task_flag");
            // Task id and class id are sent as itemId and clazzId; the task type is passed
            // separately to the URL builder.
            Map<String,String> params=new HashMap<>();
            params.put("itemId",taskId);
            params.put("clazzId",clazzId);
            String url = PracticeUtils.buildContentReviewUrl(params, taskType);
            XyLog.info("内容讲评URL",url);

            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_content_web;
    }

    @Override
    protected void initData() {

        // Clients are attached before configureWebView applies the settings, and all of this
        // happens before onDataReady calls loadUrl.
        progressBar = findView(R.id.progress_bar);
        webView = findView(R.id.web_view);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        configureWebView(webView);
    }

    @Override
    public void onDestroy() {
        // The view is removed from its parent before it is stopped and destroyed; any exception is
        // printed, and the finally block makes sure super.onDestroy runs.
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            super.onDestroy();
        }

    }
    /**
     * Page scripts call this on a bridge thread, so the layout change is posted to the UI thread.
     * The float height is cut to whole dp before conversion (320.7 becomes 320 dp), and the width
     * is set to the full screen width in pixels.
     */
    @JavascriptInterface
    public void resize(final float height) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        AppUtils.dpToPx((int) height)));
            }
        });
    }
}
