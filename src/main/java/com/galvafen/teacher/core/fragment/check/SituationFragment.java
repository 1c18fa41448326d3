/*
 * Shows a report web page inside a fragment. initData finds the progress bar and the WebView,
 * attaches the page and chrome clients and applies the settings. onDataReady then loads the URL
 * passed under "report_url". The page client shows the progress bar when a page starts, hides it
 * when the page finishes, and then runs two JavaScript snippets that hand the page's HTML and its
 * share description to window.java_obj. The chrome client feeds load progress into the bar, and
 * the page can call resize to set the WebView height. onDestroy detaches and destroys the WebView
 * and clears the field, which resize checks before use.
 */
package com.galvafen.teacher.core.fragment.check;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.util.AppUtils;

public class SituationFragment extends BaseFragmentNew {

    /**
     * Both views are set only in initData. onDataReady and the client callbacks use them, so
     * initData must run first.
     */
    private ProgressBar progressBar;
    /**
     * Nulled in onDestroy once the view is destroyed; resize checks for null before touching it.
     */
    private WebView webView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_situation;
    }


    @Override
    protected void onDataReady() {
        // With no arguments, nothing is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString("report_url");
            Logger.e("url："+url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        progressBar = findView(R.id.progress_bar);
        webView = findView(R.id.webview_content);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        configureWebView(webView);
    }
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置WebView属性，能够执行Javascript脚本
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置WebView的显示策略
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //设置是否使用viewport
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(false);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //允许地理定位
        webSettings.setGeolocationEnabled(true);
        //媒体播放无需用户手势
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //应用缓存上限
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
           // 混合内容采用兼容模式，仅允许图片、媒体等被动内容
           webView.getSettings()
                .setMixedContentMode(2);
        }
        // Exposes this fragment to page scripts under the name MyApp. Only methods marked
        // @JavascriptInterface, here resize, can be called from the page.
        webView.addJavascriptInterface(SituationFragment.this, "MyApp");
    }

    private final WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 显示进度条
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 隐藏进度条
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Each snippet runs inside the loaded page. The second one reads the content attribute
            // of the meta tag named share-description.
            view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
            view.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));");
            super.onPageFinished(view, url);

        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        // newProgress runs from 0 to 100, which matches the bar's default maximum.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 更新进度条进度
            progressBar.setProgress(newProgress);
        }

    };

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // The view is removed from its parent before destroy so the layout does not keep a
                // destroyed view.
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
        } finally {
            // The finally block makes super.onDestroy run even when WebView teardown throws.
            super.onDestroy();
        }
    }

    /**
     * 由网页调用，按屏幕宽度和给定高度调整WebView尺寸
     * @param dp 高度
     */
    @JavascriptInterface
    public void resize(final float dp) {
        // Bridge calls arrive on a background thread, so the layout change is posted to the UI
        // thread. The fragment may have been destroyed by then, hence the null check inside.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // Width is the full screen width in pixels. The height is first truncated to whole
                // dp, so 120.7 becomes 120 dp, and then converted to pixels.
                webView.setLayoutParams(new FrameLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, AppUtils.dpToPx((int)dp)));
            }
        });
    }
}
