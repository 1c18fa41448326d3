/*
 * Loads the report URL passed as the "report_url" extra into a Tencent X5 WebView, with a progress
 * bar tracking the page load. When a page finishes, pageClient injects scripts that hand the page
 * HTML and its share-description meta content to window.java_obj. Back presses walk the web
 * history before leaving the screen, and onDestroy detaches and tears down the WebView.
 */
package com.galvafen.teacher.core.activity.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;

public class ReportWebViewActivity extends BaseActivityNew {

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * onPageStarted shows the progress bar and onPageFinished hides it and reveals the WebView;
     * the error callbacks only delegate.
     */
    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            // Qualified with the outer class to reach the field, because the parameter has the
            // same name.
            ReportWebViewActivity.this.webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
            // If the page has no share-description meta tag, querySelector returns null and only
            // this injected script fails in the page.
            webView.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));");
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, matching the progress bar's default maximum.
            progressBar.setProgress(newProgress);
        }
    };

    /**
     * JavaScript, DOM storage and multiple windows are on and file access is off. LOAD_NO_CACHE
     * fetches the report from the network on every load.
     */
    @SuppressLint("WrongConstant")
    private void configureWebSettings(WebView mWebView) {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS report load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes this activity to page scripts under the name MyApp.
        mWebView.addJavascriptInterface(this, "MyApp");
    }

    private void onToolbarNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return 2131558511;
    }

    @Override
    protected void initViews() {
        String urlLink;
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent must carry extras, because getExtras would be null and
        // getString would throw here.
        urlLink = bundle.getString("report_url");
        webView.loadUrl(urlLink);
    }

    @Override
    protected void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        }
        progressBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webview);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        // Clients and settings are applied here, before initViews starts loading the URL.
        configureWebSettings(webView);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Offsets the toolbar below the status bar and asks for dark status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.3f).init();
    }

    @Override // Handle back press action
    public void onBackPressed() {
        // Goes back through the page history while there is any, and only then leaves the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override // clear web view when destroy
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy, because a WebView should not
            // be destroyed while it is still attached.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
