/*
 * Shows a task's question report in a web view and falls back through three page addresses when a
 * page fails. onDataReady reads the group, task, class, category and batch identifiers and the
 * optional question and class lists from the arguments, decides which dropdowns to show, and loads
 * the first report. loadStage records which address is current. A main-frame HTTP error, a load
 * error, a console message containing the empty-template text, or any JS alert moves it from 1 to
 * the preview page (2) and from 2 to the detail page (3), which is the last. Picking a question or
 * class updates the shared identifiers, resets loadStage to 1 and reloads the report.
 */
package com.galvafen.teacher.core.fragment.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.popup.KeyValueSelectPopup;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.model.bean.ExamInfoListBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试题报告
 */
public class TaskPaperContentFragment extends BaseFragmentNew {

    private ProgressBar progressBar;
    private WebView webView;
    private String taskId;
    private String groupId;
    private String classId;
    private String categoryId;
    private TextView classView;
    private TextView questionView;
    private KeyValueSelectPopup popup;
    private List<KeyValue> classKeyValues = new ArrayList<>();
    public List<KeyValue> questionList;
    private List<ExamInfoListBean.Data.ClassInfoList> classInfoList;
    private String batchNum;
    private DialogExecuteCommon dialog;
    private View lineView;
    /**
     * Each new report load sets this back to 1 so the fallback chain starts over for the new
     * selection.
     */
    private int loadStage = 1;//1、试卷报告页面。2、题目预览页面。3、题目详情页面。

    /**
     * Turns on JavaScript, DOM storage, zoom and wide viewport and turns off caching, so each load
     * fetches fresh content.
     */
    @SuppressLint("WrongConstant")
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许加载网络图片。
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            //当webview需要加载https环境下的http图片时，不拦截。
            webView.getSettings().setMixedContentMode(2);
        }
        // Registering this fragment as "MyApp" lets page script call the @JavascriptInterface
        // method resize.
        webView.addJavascriptInterface(this, "MyApp");
    }

    /**
     * For role-two users the dropdown in the class position lists classes. For other users
     * onDataReady puts the question label there. Both paths use type 2, so the pick is handled by
     * the class branch of onPopupPicked.
     */
    private void onClassClick(View v) {
        if (UserDataHelper.isRoleTwo()) {//下拉列表是班级
            showPopup(2, classKeyValues);
        } else {
            showPopup(2, questionList);
        }
    }

    /**
     * In batch mode with questions a dialog is used instead of the popup. Otherwise the popup
     * opens with type 1 under questionView.
     */
    private void onQuestionClick(View v) {
        if (!TextUtils.isEmpty(batchNum) && ListUtils.isNotEmpty(questionList)) {
            showQuestionDialog(questionList);
        } else {
            showPopup(1, questionList);
        }
    }

    /**
     * Reloads only when the picked value differs from groupId, so re-picking the current question
     * does nothing, not even relabel.
     */
    private void onQuestionPicked(KeyValue keyValue, int position) {
        String key = keyValue.getKey();
        String valueStr = keyValue.getValueStr();
        if (!valueStr.equals(groupId)) {
            questionView.setText(key);
            groupId = valueStr;
            loadStage = 1;
            loadReportUrl();
        }
    }

    /**
     * type is the value given to showPopup and position indexes the list that was shown. valueStr
     * is dereferenced, so it must not be null.
     */
    private void onPopupPicked(int type, int position, String key, String valueStr) {
        if (1 == type) {//选中的是题目
            questionView.setText(key);
            // The label changes even on a repeat pick, but the page reloads only for a different
            // group.
            if (!valueStr.equals(groupId)) {
                groupId = valueStr;
                loadStage = 1;
                loadReportUrl();
            }
        } else {
            classView.setText(key);
            if (UserDataHelper.isRoleTwo()) {//下拉选中的是班级
                if (!valueStr.equals(classId)) {
                    classId = valueStr;
                    // classKeyValues was built from classInfoList one entry per class in the same
                    // order, so position maps straight back. For example, picking the second class
                    // (position 1) takes classInfoList.get(1).getItemId() as taskId.
                    if (null != classInfoList && classInfoList.size() >= position) {
                        //根据选中的班级取对应的taskId
                        taskId = classInfoList.get(position).getItemId();
                        loadStage = 1;
                    }
                    loadReportUrl();
                }
            } else {//下拉选中的是题目
                if (!valueStr.equals(groupId)) {
                    groupId = valueStr;
                    loadStage = 1;
                    loadReportUrl();
                }
            }
        }
        // The popup is dismissed after every pick, whether or not anything was reloaded.
        popup.dismiss();
    }

    /**
     * Builds the stage-1 address through PracticeUtils.buildH5Url from a path and a query map.
     * With a batch number it uses the all-answer report with reportType 3. Otherwise, with a
     * taskId, it uses the same report keyed by itemId, with reportType 2 when categoryId is "2"
     * and 1 otherwise. With neither it falls back to the question-preview page. For example,
     * taskId "T1" with categoryId "2" and no batch gives check-all-answer-report with itemId=T1,
     * reportType=2 and groupId.
     */
    private void loadReportUrl() {
        Map<String, String> queryMap = new HashMap<String, String>();
        String path = "question-preview";
        if (!TextUtils.isEmpty(batchNum)) {
            path = "check-all-answer-report";
            queryMap.put("batchNum", batchNum);
            queryMap.put("reportType", "3");
        } else if (!TextUtils.isEmpty(taskId)) {
            path = "check-all-answer-report";
            queryMap.put("itemId", taskId);
            if (!TextUtils.isEmpty(categoryId) && "2".equals(categoryId)) {
                queryMap.put("reportType", "2");
            } else {
                queryMap.put("reportType", "1");
            }
        }
        if (!TextUtils.isEmpty(classId)) {
            queryMap.put("classId", classId);
        }
        queryMap.put("groupId", groupId);

        String url = PracticeUtils.buildH5Url(queryMap, path);
        XyLog.info("TaskPaperContentFragment", "试题地址V1：" + url);
        webView.loadUrl(url);
    }

    /**
     * Stage-2 address. Two known teacher hosts map to fixed app hosts, and any other base uses
     * RetrofitClient's app base URL. Values are concatenated into the query without encoding. For
     * example, group "G", class "C1", categoryId "2" and task "T1" give
     * ...?groupId=G&classId=C1&examId=T1.
     */
    private void loadPreviewUrl() {
        String url;
        if ("https://teacher.english-app.example".equals(RetrofitClient.getTeacherBaseUrl())) {
            url = "https://app.english-app.example/paperAnswerCountGraph/getLibPreViewAnswer?groupId=" + groupId;
        } else if ("https://stg-api-teacher.test-app.example".equals(RetrofitClient.getTeacherBaseUrl())) {
            url = "https://stg-api-app.test-app.example/paperAnswerCountGraph/getLibPreViewAnswer?groupId=" + groupId;
        } else {
            url = RetrofitClient.getAppBaseUrl() + "/paperAnswerCountGraph/getLibPreViewAnswer?groupId=" + groupId;
        }
        if (!TextUtils.isEmpty(classId)) {
            url += "&classId=" + classId;
        }
        if (!TextUtils.isEmpty(taskId)) {
            if (!TextUtils.isEmpty(categoryId) && "2".equals(categoryId)) {
                url += "&examId=" + taskId;
            } else {
                url += "&itemId=" + taskId;
            }
        }
        if (!TextUtils.isEmpty(batchNum)) {
            url += "&batchNum=" + batchNum;
        }
        XyLog.info("TaskPaperContentFragment", "试题地址V2：" + url);
        webView.loadUrl(url);
    }

    /**
     * Stage-3 address on the teacher base URL. The local groupId shadows the field and carries the
     * extra parameters, so the field itself stays unchanged. The task id is added only when both
     * taskId and classId are set. For example, "G", task "T1" and class "C1" with a category other
     * than "2" give groudDetail2?groupId=G&itemId=T1&classId=C1.
     */
    private void loadDetailUrl() {
        String groupId = this.groupId;
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(classId)) {
            if (!TextUtils.isEmpty(categoryId) && "2".equals(categoryId)) {
                groupId = groupId + "&examId=" + taskId;
            } else {
                groupId = groupId + "&itemId=" + taskId;
            }
        }
        if (!TextUtils.isEmpty(batchNum)) {
            groupId = groupId + "&batchNum=" + batchNum;
        }
        String url = "";
        if ("https://teacher.english-app.example".equals(RetrofitClient.getTeacherBaseUrl())) {
            url = RetrofitClient.getTeacherBaseUrl() + "/statistics/groudDetail2?groupId=" + groupId;
        } else if ("https://stg-api-teacher.test-app.example".equals(RetrofitClient.getTeacherBaseUrl())) {
            url = "https://stg-api-teacher.test-app.example" + "/statistics/groudDetail2?groupId=" + groupId;
        } else {
            url = RetrofitClient.getTeacherBaseUrl() + "/statistics/groudDetail2?groupId=" + groupId;
        }
        if (!TextUtils.isEmpty(classId)) {
            url += "&classId=" + classId;
        }
        XyLog.info("TaskPaperContentFragment", "试题地址V3：" + url);
        webView.loadUrl(url);
    }

    /**
     * With no batch number or lists, onDataReady shows no dropdown and simply loads the report for
     * these ids.
     */
    public static TaskPaperContentFragment newInstance(String groupId, String taskId, String classId, String categoryId) {
        return newInstanceFull(groupId, taskId, classId, categoryId, null, null, null);
    }

    /**
     * Lists are stored by casting them to Serializable, so callers must pass a Serializable List
     * such as ArrayList, or the cast throws ClassCastException. Null lists pass through.
     */
    public static TaskPaperContentFragment newInstanceFull(String groupId, String taskId, String classId, String categoryId, String batchNum, List<ExamInfoListBean.Data.ClassInfoList> classInfoList, List<KeyValue> questionList) {
        TaskPaperContentFragment fragment = new TaskPaperContentFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        args.putString("task_id", taskId);
        args.putString("class_id", classId);
        args.putString("category_id", categoryId);
        args.putString("batch_num", batchNum);
        args.putSerializable("class_list", (Serializable) classInfoList);
        args.putSerializable("question_list", (Serializable) questionList);
        fragment.setArguments(args);
        return fragment;
    }

    //这里只有试题下拉列表，没有班级列表
    public static TaskPaperContentFragment newInstanceForBatch(String groupId, String batchNum, String classId, List<KeyValue> questionList) {
        // Without taskId or categoryId, loadReportUrl takes the batch branch with reportType 3.
        return newInstanceFull(groupId, null, classId, null, batchNum, null, questionList);
    }

    /**
     * The dialog is created once and reused, and its items and listener are replaced on each call.
     * An empty list returns before anything is shown.
     */
    private void showQuestionDialog(List<KeyValue> list) {
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        if (ListUtils.isEmpty(list)) return;
        dialog.setItems(list);
        dialog.setItemSelectListener((value, position) -> {
            onQuestionPicked(value, position);
        });
        dialog.show(getChildFragmentManager(), "TaskPaperContentFragment");
    }

    /**
     * type值为1时在题目下拉框下方显示，类型2时在班级下拉框下方显示
     */
    public void showPopup(int type, List<KeyValue> list) {
        int width = classView.getWidth();
        if (ListUtils.isEmpty(list)) return;
        if (null == popup) {
            popup = new KeyValueSelectPopup(activity, width, list);
        } else {
            if (popup.isShowing()) popup.dismiss();
            popup.setPopupWidth(width);
            popup.setData(list);
        }
        popup.setOnItemSelectListener((position, key, valueStr) -> {
            onPopupPicked(type, position, key, valueStr);
        });
        if (1 == type) {
            popup.showAsDropDown(questionView);
        } else {
            popup.showAsDropDown(classView);
        }
    }

    /**
     * The first question entry is always dropped. The batch branch needs more than two questions
     * and shows only the question dropdown. The other branch needs more than one question and a
     * non-empty class list, fills classKeyValues and takes taskId from the first class. For
     * example, batch questions [A, B, C] become [B, C], and groupId and the label come from B.
     * remove(0) changes the list taken from the arguments.
     */
    @Override
    protected void onDataReady() {
        Bundle args = getArguments();
        if (null == args) return;
        groupId = args.getString("group_id");
        taskId = args.getString("task_id");
        classId = args.getString("class_id");
        categoryId = args.getString("category_id");
        batchNum = args.getString("batch_num");
        questionList = (List<KeyValue>) args.getSerializable("question_list");
        classInfoList = (List<ExamInfoListBean.Data.ClassInfoList>) args.getSerializable("class_list");
        if (!TextUtils.isEmpty(batchNum) && ListUtils.isNotEmpty(questionList) && questionList.size() > 2) {//判断是否显示题目选择下拉框
            //去掉试题下拉列表的第一项，显示第二项
            questionList.remove(0);
            groupId = questionList.get(0).getValueStr();
            String key = questionList.get(0).getKey();
            questionView.setVisibility(View.VISIBLE);
            questionView.setText(key);
            questionView.setBackgroundResource(0);
            questionView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.icon_dropdown), null);
            questionView.setGravity(Gravity.END);
        } else if (ListUtils.isNotEmpty(questionList) && questionList.size() > 1 && ListUtils.isNotEmpty(classInfoList)) {//判断是否显示题目和班级下拉框
            lineView.setVisibility(View.VISIBLE);
            //去掉试题下拉列表的第一项，显示第二项
            questionList.remove(0);
            groupId = questionList.get(0).getValueStr();
            String key = questionList.get(0).getKey();
            // classKeyValues is only appended to here and never cleared.
            for (ExamInfoListBean.Data.ClassInfoList classInfoList : classInfoList) {
                classKeyValues.add(new KeyValue(classInfoList.getClassName(), classInfoList.getClassId()));
            }
            // The starting task is the first class's item id, which matches the first class label
            // shown.
            taskId = classInfoList.get(0).getItemId();
            if (UserDataHelper.isRoleTwo()) {
                //显示班级和题目下拉框
                classView.setVisibility(View.VISIBLE);
                questionView.setVisibility(View.VISIBLE);
                classView.setText(classInfoList.get(0).getClassName());
                questionView.setText(key);
            } else {
                //只在班级位置显示题目下拉框
                classView.setVisibility(View.VISIBLE);
                questionView.setVisibility(View.INVISIBLE);
                classView.setText(key);
            }
        }
        // Runs even when neither branch matched, loading the report with loadStage still 1.
        loadReportUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_paper_content;
    }

    /**
     * onDataReady and the click handlers depend on the views looked up here.
     */
    @Override
    protected void initData() {
        progressBar = findView(R.id.progress_bar);
        webView = findView(R.id.wv);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        configureWebView(webView);
        classView = findView(R.id.tv_class);
        classView.setOnClickListener(v -> onClassClick(v));
        questionView = findView(R.id.tv_question);
        questionView.setOnClickListener(v -> onQuestionClick(v));
        lineView = findView(R.id.line);
    }

    /**
     * The web view is detached from its parent before it is stopped and destroyed, then nulled.
     * The finally block makes sure super.onDestroy runs even if teardown throws.
     */
    @Override
    public void onDestroy() {
        try {
            if (null != webView) {
                ViewParent viewParent = webView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(webView);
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
            super.onDestroy();
        }
    }

    /**
     * 通过JS调用Android，调整WebView的高度
     */
    @JavascriptInterface
    public void resize(final float height) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, AppUtils.dpToPx((int) (height))));
            }
        });
    }

    /**
     * Reacts to page loads and failures: it shows or hides the progress bar and drives loadStage
     * forward on errors.
     */
    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            // The parameter shadows the field, so the fragment's view is named explicitly. Both
            // refer to the loaded view.
            TaskPaperContentFragment.this.webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Runs scripts that pass the page HTML and the share-description meta content to
            // window.java_obj.
            webView.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
            //拿到页面中分享描述的meta内容
            webView.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));");
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // Failures of images, scripts and other subresources are ignored, and only main-frame
            // failures advance the stage. At stage 3 nothing more is loaded.
            if (webResourceRequest == null || !webResourceRequest.isForMainFrame()) {
                return;
            }
            if (loadStage == 1) {
                loadStage = 2;
                loadPreviewUrl();
            } else if (loadStage == 2) {
                loadStage = 3;
                loadDetailUrl();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (loadStage == 1) {
                loadStage = 2;
                loadPreviewUrl();
            } else if (loadStage == 2) {
                loadStage = 3;
                loadDetailUrl();
            }
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Progress arrives as a 0 to 100 value and is forwarded directly.
            progressBar.setProgress(progress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String msg = consoleMessage.message();
            // Matching is a substring test on the console text, so any message containing the
            // phrase triggers the fallback.
            if (msg.contains("模板为空")) {//页面提示模板为空时，切换到下一个地址
                if (loadStage == 1) {
                    loadStage = 2;
                    loadPreviewUrl();
                } else if (loadStage == 2) {
                    loadStage = 3;
                    loadDetailUrl();
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Any alert advances the stage whatever its message, and the default alert handling
            // still runs afterwards.
            if (loadStage == 1) {
                loadStage = 2;
                loadPreviewUrl();
            } else if (loadStage == 2) {
                loadStage = 3;
                loadDetailUrl();
            }
            return super.onJsAlert(view, url, message, result);
        }
    };
}
