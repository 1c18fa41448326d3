/*
 * Displays one student's homework report page in a WebView and lets the teacher act on that
 * homework. newInstance packs the launch values, including a JSON map of JavaScript handler
 * classes, into a Bundle. initData wires the views, web settings and handlers, and then initViews
 * reads the extras, loads the report URL and styles the status button, so initData has to run
 * first. The chrome client watches console output and, on a marker message, swaps the page for the
 * lod URL once and records that in usingFallback; shareToPlatform reads that flag to pick which
 * link to share. The back key sets backPressed, which lets a second marker on the fallback page
 * close the screen.
 */
package com.galvafen.teacher.core.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.SocialShareUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.view.PersonalStatsView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.task.TaskCommentsActivity;
import com.galvafen.teacher.core.activity.web.callback.WebHandler;
import com.galvafen.teacher.core.dialog.DialogShare;
import com.galvafen.teacher.core.model.bean.CommentBean;
import com.galvafen.teacher.core.model.bean.StudentStatsReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生作业报告页面：用WebView加载报告链接，若页面提示答案模板为空，则改为加载lod链接
 */
public class StudentReportActivityNew extends BaseActivityNew implements
        PersonalStatsView {

    private ProgressBar progressBar;
    private WebView reportWebView;
    private TextView statusButton;
    private String reportUrl;
    private String reportTitle;
    private String taskStatus;
    /**
     * Homework state from the launcher: "1" is the returned state and "2" the redone state, per
     * the checks in initViews. onMessageEvent can later set it to "1".
     */
    private String homeWorkStatus;
    private String studentId;
    private String studentName;
    private String categoryId;
    private String taskAnswerTimes;
    private String taskExpireRedo;
    private String taskId;
    private String fallbackUrl;  // 加载异常时需要跳转的lod链接

    /**
     * Set only by onConsoleMessage and never cleared, so the switch to fallbackUrl happens at most
     * once per activity.
     */
    private boolean usingFallback;  // 是否跳转到lod链接
    /**
     * Set on every back key press and never reset. It is read only in onConsoleMessage, to decide
     * whether a marker on the fallback page may finish the activity.
     */
    private boolean backPressed;

    /**
     * Dereferences reportWebView and statusButton, which only initData assigns. With no extras
     * nothing loads and every field stays null.
     */
    @Override
    protected void initViews() {
        Bundle intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            reportUrl = intentExtras.getString("report_url");
            fallbackUrl = intentExtras.getString("report_url_lod");
            reportTitle = intentExtras.getString("title");
            taskStatus = intentExtras.getString("task_status");
            homeWorkStatus = intentExtras.getString("home_work_status");
            studentId = intentExtras.getString("student_id");
            studentName = intentExtras.getString("student_name");
            categoryId = intentExtras.getString("category_id");
            // getString with a default yields "1" both when the key is absent and when newInstance
            // stored null under it.
            taskAnswerTimes = intentExtras.getString("task_answer_times", "1");
            taskExpireRedo = intentExtras.getString("task_expire_redo", "1");
            taskId = intentExtras.getString("task_id");

            // 加载url
            Logger.e("url:" + reportUrl);
            XyLog.info("学生作业详情URL", reportUrl);
            reportWebView.loadUrl(reportUrl);

            // Any other status, including null, leaves the button as the layout defines it.
            if ("1".equals(homeWorkStatus)) {   // 当前作业已打回
                statusButton.setText("已打回");
                statusButton.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                statusButton.setBackgroundResource(R.drawable.shape_bg_task_revoke);
            } else if ("2".equals(homeWorkStatus)) {    // 当前作业已重做
                statusButton.setText("已重做");
                statusButton.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                statusButton.setBackgroundResource(R.drawable.shape_bg_task_revoke);
            }
        }
    }

    /**
     * Binds the views and sets the clients and settings before initViews loads any URL. The
     * toolbar action opens showShareDialog.
     */
    @Override
    protected void initData() {
        statusButton = findViewById(R.id.btn_user_status);
        TextView linkReview = findViewById(R.id.task_review_link);
        statusButton.setOnClickListener(this);
        linkReview.setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ic_back_32px);
        divider.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progress);

        reportWebView = findViewById(R.id.wv);
        reportWebView.setWebChromeClient(chromeClient);
        reportWebView.setWebViewClient(pageClient);
        // The settings, including the MyApp bridge, are applied before injectJsHandlers adds the
        // handlers named in the intent.
        configureWebSettings(reportWebView);
        injectJsHandlers(reportWebView);

        Drawable shareIcon = ContextCompat.getDrawable(this, R.drawable.ic_share_32px);
        actionView.setCompoundDrawablesWithIntrinsicBounds(shareIcon, null, null, null);
        actionView.setOnClickListener(this::showShareDialog);
    }

    /**
     * Builds the Bundle that initViews and injectJsHandlers read back; every value is a String.
     * The jsHandlers entry is a Gson-serialized map from the JavaScript name appClient to a
     * handler class name.
     */
    public static void newInstance(Context context, String reportUrl, String reportUrlLod,
                                   String title, String taskId, String taskStatus,
                                   String homeWorkStatus, String studentName, String studentId,
                                   String categoryId, String taskExpireRedo,
                                   String taskAnswerTimes) {
        Bundle bundle = new Bundle();
        bundle.putString("report_url", reportUrl);
        bundle.putString("report_url_lod", reportUrlLod);
        bundle.putString("title", title);
        bundle.putString("task_id", taskId);
        bundle.putString("task_status", taskStatus);
        bundle.putString("home_work_status", homeWorkStatus);
        bundle.putString("student_name", studentName);
        bundle.putString("student_id", studentId);
        bundle.putString("category_id", categoryId);
        bundle.putString("task_expire_redo", taskExpireRedo);
        bundle.putString("task_answer_times", taskAnswerTimes);
        HashMap<String, String> jsHandlers = new HashMap<>();
        jsHandlers.put("appClient", "com.galvafen.teacher.core.activity.web.js.JSHandler4TextHomeworkReport");
        bundle.putString("jsHandlers", new Gson().toJson(jsHandlers));
        ActivityNavigator.startActivityWithBundle(context, StudentReportActivityNew.class, bundle);
    }

    /**
     * Reads the jsHandlers JSON, a map from JavaScript object name to fully qualified class name,
     * and creates each class through its no-arg constructor. WebHandler instances are first given
     * this activity, the extras and the WebView, then each object is exposed under its name. A
     * missing or empty string or an empty map adds nothing.
     */
    private void injectJsHandlers(WebView webView) {
        if (webView == null) {
            return;
        }

        try {
            String jsHandlersStr = getIntent().getStringExtra("jsHandlers");
            if (TextUtils.isEmpty(jsHandlersStr)) {
                return;
            }

            Map<String, String> jsHandlerMap = new Gson().fromJson(jsHandlersStr,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (jsHandlerMap == null || jsHandlerMap.isEmpty()) {
                return;
            }

            Set<String> nameKeys = jsHandlerMap.keySet();
            for (String name : nameKeys) {
                String handlerClassPath = jsHandlerMap.get(name);
                // A failure on one entry, such as an unknown class or no accessible no-arg
                // constructor, is logged, and the loop continues with the next name.
                try {
                    Class<?> cls = Class.forName(handlerClassPath);
                    Object handler = cls.newInstance();
                    // Objects that are not WebHandler are still exposed to JavaScript, only
                    // without the handle call.
                    if (handler instanceof WebHandler) {
                        ((WebHandler) handler).handle(this, getIntent().getExtras(), webView);
                    }
                    webView.addJavascriptInterface(handler, name);
                } catch (Exception e) {
                    XyLog.errorWithThrowable("StudentReportActivityNew", "设置JSHandler失败", e);
                }
            }
        } catch (Exception e) {
            XyLog.errorWithThrowable("StudentReportActivityNew", "设置JSHandler失败", e);
        }
    }

    /**
     * Enables JavaScript, DOM storage and multiple windows, and disables zoom and the app cache.
     * It also registers the activity itself as the JavaScript object MyApp, which is how pages
     * reach resize.
     */
    @SuppressLint("WrongConstant")
    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 5 - 3 evaluates to the raw int 2. Passing a non-constant int here is what the
        // WrongConstant suppression on the method covers.
        settings.setCacheMode(5 - 3);
        webView.getSettings().setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21, so older devices skip it. The constant comes
        // from the platform WebSettings class.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.addJavascriptInterface(this, "MyApp");
    }

    /**
     * Drives the progress bar: it is shown when a page starts and hidden when it finishes. Load
     * and HTTP errors are only logged, so a failed page stays on screen.
     */
    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.e("err:" + description + "--" + failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger.e("onReceivedHttpError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any page whose certificate check fails, and no switch to
            // fallbackUrl follows.
            handler.cancel();
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            String consoleMessageStr = consoleMessage.message();
            // Exact string match. On the first marker with a non-empty fallbackUrl, the page
            // switches to fallbackUrl and usingFallback is set. A marker while already on the
            // fallback finishes the activity only if back was pressed earlier. A marker with an
            // empty fallbackUrl changes nothing.
            if ("答案模板为空".equals(consoleMessageStr)) {
                if (usingFallback) {
                    if (backPressed) {
                        finish();
                    }
                } else if (!TextUtils.isEmpty(fallbackUrl)) {
                    usingFallback = true;
                    // Drops the history built on the report page before the fallback loads.
                    reportWebView.clearHistory();
                    reportWebView.loadUrl(fallbackUrl);
                    XyLog.info("StudentReportActivityNew", "加载久试题链接：" + fallbackUrl);
                }
            }

            return super.onConsoleMessage(consoleMessage);
        }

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
     * For the status button, a returned homework ("1") only shows a toast. Otherwise
     * PracticeUtils, given the extra argument "3", decides whether the Flutter route homeworkUrge
     * opens with a map holding type "2" and the student and task. The review link opens
     * TaskCommentsActivity with the student and task ids.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.btn_user_status) {
            if ("1".equals(homeWorkStatus)) {
                ToastUtils.showToast("作业已打回");
            } else if (PracticeUtils.checkHomeworkSubmittable(this, taskStatus, taskAnswerTimes, taskExpireRedo, "3")) {
                Map<String, Object> homework4FlutterMap = new HashMap<>();
                homework4FlutterMap.put("type", "2");
                homework4FlutterMap.put("studentName", studentName);
                homework4FlutterMap.put("studentId", studentId);
                homework4FlutterMap.put("category", categoryId);
                homework4FlutterMap.put("homeworkItemId", taskId);

                FlutterAppActivity.start(this, "homeworkUrge", homework4FlutterMap);
            }
        } else if (viewId == R.id.task_review_link) {
            Bundle bundle = new Bundle();
            bundle.putString("student_id", studentId);
            bundle.putString("task_id", taskId);
            ActivityNavigator.startActivityWithBundle(this, TaskCommentsActivity.class, bundle);
        }
    }

    /**
     * Called by page JavaScript through the MyApp object. Bridge calls arrive off the main thread,
     * so the layout change is posted with runOnUiThread. The width is the full screen width in
     * pixels, and the height is truncated to whole dp before conversion, so 120.7 becomes 120 dp.
     */
    @JavascriptInterface
    public void resize(final float heightDp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        AppUtils.dpToPx((int) heightDp));
                reportWebView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_report;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Detaches the WebView from its parent before stopping and destroying it, and nulls the field.
     * Any exception is only printed, and the finally block ensures the superclass teardown still
     * runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (reportWebView != null) {
                ViewParent parent = reportWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(reportWebView);
                }
                reportWebView.stopLoading();
                reportWebView.removeAllViewsInLayout();
                reportWebView.removeAllViews();
                reportWebView.destroy();
                reportWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Every back press sets backPressed first. When the page has history and the key is back, a
     * history size of exactly 3 steps back one page and consumes the key. Any other size, such as
     * 2 or 4, calls finish() and still passes the key to the superclass. Without history, the key
     * goes straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }
        if (reportWebView.canGoBack()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                WebBackForwardList copyBackForwardList = reportWebView.copyBackForwardList();
                int currentSteps = copyBackForwardList.getSize();
                if (currentSteps == 3) {
                    reportWebView.goBack();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shares the URL that is on screen: fallbackUrl once usingFallback is set, otherwise
     * reportUrl. "qq" and "wechat" pick their helpers, and any other strategy, including null,
     * goes to shareToWeWork, which takes the URL before the title.
     */
    private void shareToPlatform(String strategy) {
        if ("qq".equals(strategy)) {

            SocialShareUtils.shareWebpageToQq(this,
                    reportTitle,
                    usingFallback ? fallbackUrl : reportUrl,
                    "分享练习报告");
        } else if ("wechat".equals(strategy)) {

            SocialShareUtils.shareWebpageToWx(this,
                    reportTitle,
                    usingFallback ? fallbackUrl : reportUrl,
                    "分享练习报告");
        } else {

            SocialShareUtils.shareToWeWork(this,
                    usingFallback ? fallbackUrl : reportUrl,
                    reportTitle,
                    "分享练习报告");
        }
    }

    /**
     * The strategy string chosen in the dialog is routed to shareToPlatform.
     */
    private void showShareDialog(View view) {
        DialogShare shareDialog = new DialogShare();
        shareDialog.setListener(this::shareToPlatform);
        shareDialog.show(getSupportFragmentManager(), StudentReportActivityNew.class.getName());
    }

    /**
     * Handled on the main thread, and only the redo_success tag reacts. It sets homeWorkStatus to
     * "1" and gives the button the same look initViews uses for that state, so later taps on the
     * button only show the toast.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        String tag = eventMessage.getTag();

        switch (tag) {
            case "redo_success":    // 重做通知
                homeWorkStatus = "1";
                statusButton.setText("已打回");
                statusButton.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                statusButton.setBackgroundResource(R.drawable.shape_bg_task_revoke);
                break;
        }
    }

    @Override
    public void onRedoSuccess() {

    }

    @Override
    public void onUrgeSuccess() {

    }

    @Override
    public void onGetPersionalStatsReportSuccess(StudentStatsReport.Data report) {

    }

    @Override
    public void onGetPersionalReviewsSuccess(List<CommentBean.Data> reviews) {

    }
}
