/*
 * Shows the URL from the web.url extra in a platform WebView, puts each page title into the
 * toolbar and shows JavaScript alerts as dialogs. The web.main flag changes back navigation:
 * instead of returning to a previous screen, leaving either opens MainActivity for a logged-in
 * user or logs the session out. initViews loads the URL into the WebView bound in initData, so
 * initData has to run first.
 */
package com.galvafen.teacher.core.activity.web;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

public class WebViewActivity extends BaseActivityNew {

    // URL
    public static final String URL = "web.url";
    /**
     * Boolean extra. When true, the page is an entry point whose back navigation goes to
     * MainActivity or to logout rather than to the previous screen.
     */
    public static final String MAIN = "web.main";

    private ProgressBar progressBar;
    private WebView webView;

    private boolean isMainEntry;

    @Override
    protected void initViews() {
        String mUrl = getIntent().getStringExtra(URL);
        // 加载url
        isMainEntry = getIntent().getBooleanExtra(MAIN, false);
        webView.loadUrl(mUrl);

    }

    @Override
    protected void initData() {

        toolbar.setNavigationOnClickListener(this::onNavigateUp);
        webView = findViewById(R.id.wv);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        // A default font size of 60 applies to text that the page does not size itself.
        settings.setDefaultFontSize(60);

        progressBar = findViewById(R.id.progress);
    }

    private void onNavigateUp(View view) {
        onBackPressed();
    }

    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton(StringUtils.getString(R.string.confirm), null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.w("WebViewActivity", "网页标题:" + title);
            titleView.setText(title);
        }

    };


    /**
     * Entry pages never go back. A logged-in user is sent to MainActivity and this screen
     * finishes; otherwise SessionUtils.logout runs and this screen is not finished here.
     */
    @Override
    public void onBackPressed() {
        if (isMainEntry) {
            if (UserDataHelper.isLoggedIn()) {
                // 登录状态
                ActivityNavigator.startActivity(this, MainActivity.class);
                finish();
            } else {
                // 非登录成功状态
                SessionUtils.logout(this);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Detaches, stops and clears the WebView and turns JavaScript off before destroy. The field
     * keeps its reference afterwards.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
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

    /**
     * Acts only when the page has history. A normal page steps back and consumes the key, while an
     * entry page repeats the onBackPressed logic and consumes it. With no history, the key goes to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!isMainEntry) { //不是主页 不做处理
                    webView.goBack();
                    return true;
                } else {
                    if (UserDataHelper.isLoggedIn()) {
                        // 登录状态
                        ActivityNavigator.startActivity(this, MainActivity.class);
                        finish();
                    } else {
                        // 非登录成功状态
                        SessionUtils.logout(this);
                    }
                    return true;
                }


            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
