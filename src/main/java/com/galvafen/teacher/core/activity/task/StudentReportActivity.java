/*
 * Shows one student's report for a single homework task. initData reads the task, student and
 * status extras, then asks CommentPresenter2 for the stats report and the reviews. Their success
 * callbacks fill the rank, score, accuracy circles, question list, score chart and review list.
 * The more button opens an OperateDialog built from presenter options for the current homework
 * status. Its choice either urges the student, opens TaskCommentsActivity, or, after a submittable
 * check and a confirm, sends the homework back for a redo. initData writes into text views that
 * initView assigns, and the ids and statuses it stores are read later by the click handlers.
 */
package com.galvafen.teacher.core.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ClipboardUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.CommentPresenter2;
import com.galvafen.teacher.view.PersonalStatsView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.adapter.task.StudentQuestionAdapter;
import com.galvafen.teacher.core.adapter.task.StudentSituationReviewsAdapter;
import com.galvafen.teacher.core.dialog.DialogExamStatisticsTips;
import com.galvafen.teacher.core.dialog.OperateDialog;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.CommentBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.StudentStatsReport;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.StudentScoreStatisticsView;
import com.galvafen.teacher.core.widget.circleprogress.CircleProgress;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's PersonalStatsView and as the question list's item-click listener. It
 * also handles child clicks from the review list. Any other adapter that reaches onItemChildClick
 * is handled as a list of StudentStatsReportData.
 */
public class StudentReportActivity extends BaseActivityNew implements PersonalStatsView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView taskNameText;
    private TextView rateText;
    private TextView completeTimeText;

    private StudentScoreStatisticsView scoreStatisticsView;
    private Group reviewGroup;
    private Group questionGroup;

    private TextView rankText;
    private TextView scoreText;
    private TextView assessmentText;

    /**
     * Both adapters start with null data and are filled only by the presenter callbacks.
     */
    private StudentSituationReviewsAdapter reviewsAdapter;
    private StudentQuestionAdapter questionAdapter;

    private CircleProgress accuracyProgress;
    private CircleProgress questionProgress;

    private CommentPresenter2 presenter;

    /**
     * All of these come from intent extras in initData and are left null when the bundle is null.
     */
    private String studentName;
    private String studentId;
    private String flag;
    private String taskId;
    private String category;
    private String className;

    /**
     * A taskStatus of "2" blocks urging in onOperateItemSelected. homeWorkStatus selects the
     * option list for the more menu and is set to "1" after a successful redo.
     */
    private String taskStatus;
    private String homeWorkStatus;
    private String answerTimes;
    private String expireRedo;
    /**
     * Created on first use and reused for every later opening of the menu.
     */
    private OperateDialog operateDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.ac_student_report;
    }

    @Override
    protected void initData() {
        presenter = new CommentPresenter2(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both default to "1" when the extra is absent. Both are passed to
            // PracticeUtils.checkHomeworkSubmittable before a redo is offered.
            answerTimes = bundle.getString("task_answer_times", "1");
            expireRedo = bundle.getString("task_expire_redo", "1");
            taskId = bundle.getString("task_id");
            taskStatus = bundle.getString("task_status");
            homeWorkStatus = bundle.getString("home_work_status");
            studentId = bundle.getString("student_id");
            className = bundle.getString("class_name");
            studentName = bundle.getString("student_name");
            // A missing student_name extra is concatenated as the text "null".
            titleView.setText(studentName + "作业报告");
            flag = bundle.getString("flag");
            category = bundle.getString("category_id");

            String time = bundle.getString("task_complete_time");
            completeTimeText.setText(time);

            String taskName = bundle.getString("task_name");
            taskNameText.setText(taskName);
            String taskRate = bundle.getString("task_complete_rate");
            rateText.setText(taskRate);

            // The loading state stays until onGetPersionalStatsReportSuccess calls showSuccess;
            // the reviews callback does not change it.
            loadMaster.showLoading();
            // Both requests use the same taskId, studentId and flag, and their results return
            // through separate callbacks.
            presenter.loadPersonalStatsReport(taskId, studentId, flag);
            presenter.loadPersonalReviews(taskId, studentId, flag);
        }

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initView() {
        // Both this button and btn_comment_copy are routed to onClick.
        findViewById(R.id.iv_more).setOnClickListener(this);
        taskNameText = findViewById(R.id.tv_task_name);
        rateText = findViewById(R.id.tv_complete_rate);

        rankText = findViewById(R.id.tv_rank);
        scoreText = findViewById(R.id.tv_score);

        accuracyProgress = findViewById(R.id.accuracy_circle_progress);
        questionProgress = findViewById(R.id.question_circle_progress);

        scoreStatisticsView = findViewById(R.id.scoreChartView);
        // The chart view reports back to this activity as its listener.
        scoreStatisticsView.setListener(this);
        completeTimeText = findViewById(R.id.tv_complete_time);

        findViewById(R.id.btn_comment_copy).setOnClickListener(this);
        reviewGroup = findViewById(R.id.group_reviews);
        questionGroup = findViewById(R.id.group_question);

        assessmentText = findViewById(R.id.tv_person_summary);
        RecyclerView questionRecycler = findViewById(R.id.recycler_question);
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new StudentQuestionAdapter(null);
        questionAdapter.setOnItemClickListener(this);
        questionRecycler.setAdapter(questionAdapter);

        RecyclerView reviewRecycler = findViewById(R.id.recycler_reviews);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 14dp divider between review rows.
        reviewRecycler.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(14)));
        reviewsAdapter = new StudentSituationReviewsAdapter(null);
        // Only child views (copy, show more) of review rows are listened to, not whole rows.
        reviewsAdapter.setOnItemChildClickListener(this);
        reviewRecycler.setAdapter(reviewsAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_copy: {
                // Copies and toasts only when at least one review is loaded; with an empty list
                // the tap does nothing.
                List<CommentBean.Data> data = reviewsAdapter.getData();
                if (ListUtils.isNotEmpty(data)) {
                    presenter.shareComments(this, data);
                    ToastUtils.showToast("复制成功");
                }
            }
            break;
            case R.id.iv_more: {
                // The options depend on homeWorkStatus, so after onRedoSuccess sets it to "1", the
                // next menu is built from the new status.
                List<KeyValue> list = presenter.getCommentOptions(homeWorkStatus);
                showOperateDialog(list);
            }
            break;
        }
    }



    private void showOperateDialog(List<KeyValue> datas) {
        // A null or empty option list shows no dialog.
        if (!ListUtils.isNotEmpty(datas)) {
            return;
        }
        if (operateDialog == null) {
            operateDialog = new OperateDialog();
        }
        operateDialog.setItems(datas);
        // The listener is replaced on every call so that it indexes into the list just shown, not
        // an older one.
        operateDialog.setListener(position -> onOperateItemSelected(datas, position));
        // The isAdded check keeps a second tap from adding the same dialog fragment again while it
        // is already showing.
        if (!operateDialog.isAdded()) {
            operateDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    /**
     * Dispatches on the option's value string: "1" urges, "2" opens the comments screen, "3" sends
     * the homework back. The position is used as an index into the same list the dialog was given.
     */
    private void onOperateItemSelected(List<KeyValue> datas, int position) {
        KeyValue keyValue = datas.get(position);
        switch (keyValue.getValueStr()) {
            case "1": {
                // For example, taskStatus "2" shows the expired message and skips the urge
                // request.
                if ("2".equals(taskStatus)) {
                    // 作业已过期,请先修改作业截止时间,再进行操作!
                    showExpiredTip();
                    break;
                }
                presenter.urgeStudent(studentId, category);
            }
            break;
            case "2": {
                Bundle bundle = new Bundle();
                bundle.putString("student_id", studentId);
                bundle.putString("task_id", taskId);
                ActivityNavigator.startActivityWithBundle(this, TaskCommentsActivity.class, bundle);
            }
            break;
            case "3": {
                // An option whose key is already "已打回" only shows a toast and sends no request.
                if ("已打回".equals(keyValue.getKey())) {
                    ToastUtils.showToast("作业已打回");
                    break;
                }
                // The confirm dialog appears only when PracticeUtils accepts the status, answer
                // count and redo setting for action "3".
                if (PracticeUtils.checkHomeworkSubmittable(this, taskStatus, answerTimes, expireRedo, "3")) {
                    showRedoConfirm();
                }
            }
            break;
        }
        // Every branch, including the early breaks and unknown values, falls through to this
        // dismiss.
        operateDialog.dismiss();
    }

    private void showExpiredTip() {
        DialogUtils.showMessage(this, "作业已过期，请先修改作业截止时间，再进行操作。");
    }

    private void showRedoConfirm() {
        // The confirm result is passed to urgeStudent; false is passed as the dialog's flag.
        DialogUtils.showSimpleTip(this, "确定打回" + studentName + "的作业", false, this::urgeStudent);
    }

    private void showStatisticsTips(String content) {
        // A new tips dialog is created for each tap.
        DialogExamStatisticsTips tips = new DialogExamStatisticsTips();
        tips.setContent(content);
        tips.show(getSupportFragmentManager(), StudentReportActivity.class.getName());
    }

    /**
     * Only a confirmed dialog acts. The redo request is sent first, then the Flutter
     * "homeworkUrge" page is opened with type "2" and the student and task ids. A cancel does
     * nothing.
     */
    private void urgeStudent(boolean confirm) {
        if (confirm) {
            presenter.redoHomework(studentId, taskId);
            Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("studentName", studentName);
            map.put("studentId", studentId);
            map.put("category", category);
            map.put("homeworkItemId", taskId);
            FlutterAppActivity.start(this, "homeworkUrge", map);
        }
    }

    @Override
    public void onGetPersionalStatsReportSuccess(StudentStatsReport.Data persionalStatsData) {
        StudentStatsReport.Data.Persional persional = persionalStatsData.getPersional();
        // For example, an index of 3 gives "第3名".
        rankText.setText(MessageFormat.format("第{0}名", persional.getIndex()));
        // For example, a score of "85" out of "100" gives "85/100分".
        scoreText.setText(MessageFormat.format("{0}/{1}分", persional.getScore(), persional.getTotalScore()));
        int scoreColor;
        // A score or total that is not a number is caught here. The score text keeps its default
        // color, but the text itself was already set above.
        try {
            scoreColor = NumberUtils.getRateColorRes(Double.parseDouble(persional.getScore()), Double.parseDouble(persional.getTotalScore()));
            scoreText.setTextColor(ContextCompat.getColor(this, scoreColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Strips the percent sign, so "75.5%" becomes 75.5f, while the hint keeps the original
        // "75.5%" text.
        float accuracyValue = Float.parseFloat(persional.getAccuracyRate().replace("%", ""));
        accuracyProgress.setValue(accuracyValue);
        accuracyProgress.setHint(persional.getAccuracyRate());

        // An empty assessment leaves the text view with the visibility it was given in the layout.
        if (!TextUtils.isEmpty(persionalStatsData.getAssessment())) {
            assessmentText.setVisibility(View.VISIBLE);
            assessmentText.setText(persionalStatsData.getAssessment());
        }

        List<StudentStatsReport.Data.Questions> questions = persionalStatsData.getQuestions();
        // More than one entry is required because index 0 is never shown.
        if (ListUtils.isNotEmpty(questions) && questions.size() > 1) {
            // the first entry is skipped, as are entries without a question name
            List<StudentStatsReport.Data.Questions> filteredQuestions = new ArrayList<>();
            // For example, [first, A, unnamed, B] gives [A, B]. A is pre-selected, and its
            // accuracy drives questionProgress.
            for (int i = 1; i < questions.size(); i++) {
                StudentStatsReport.Data.Questions question = questions.get(i);
                if (!TextUtils.isEmpty(question.getQuestionName())) {
                    filteredQuestions.add(question);
                }
            }
            if (ListUtils.isNotEmpty(filteredQuestions)) {
                questionGroup.setVisibility(View.VISIBLE);
                // The first item is marked selected before setNewData so that it is drawn
                // highlighted in the first render.
                filteredQuestions.get(0).setSelect(true);
                questionAdapter.setNewData(filteredQuestions);
                float result = Float.parseFloat(filteredQuestions.get(0).getQuestionAccuracy().replace("%", ""));
                questionProgress.setValue(result);
                questionProgress.setHint(filteredQuestions.get(0).getQuestionAccuracy());
            }
        }

        // The chart receives the full report, and showSuccess runs last, after every view has been
        // filled.
        scoreStatisticsView.setData(persionalStatsData);
        loadMaster.showSuccess();
    }

    @Override
    public void onGetPersionalReviewsSuccess(List<CommentBean.Data> commentBeans) {
        // A null or empty list leaves the review group hidden.
        if (ListUtils.isNotEmpty(commentBeans)) {
            // Reveals the assessment only if it already has text, which is the case when the stats
            // callback set a non-empty assessment before this one ran.
            if (!TextUtils.isEmpty(assessmentText.getText().toString())) {
                assessmentText.setVisibility(View.VISIBLE);
            }
            reviewGroup.setVisibility(View.VISIBLE);
            reviewsAdapter.setNewData(commentBeans);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof StudentSituationReviewsAdapter) {
            StudentSituationReviewsAdapter reviewsAdapter = (StudentSituationReviewsAdapter) adapter;
            // The position indexes the adapter's current data.
            CommentBean.Data data = reviewsAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_copy: {
                    // Empty parts become "". For example, title "T", no expression and show text
                    // "S" copy as "T\nS".
                    String expression = (TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle()) + (TextUtils.isEmpty(data.getExpression()) ? "" : data.getExpression());
                    String showText = expression + "\n" + (TextUtils.isEmpty(data.getShowText()) ? "" : data.getShowText());
                    ClipboardUtils.copyText(this, showText);
                    ToastUtils.showToast("复制成功");
                }
                break;
                case R.id.tv_show_more: {
                    // Toggles the row's expanded state and redraws only that row.
                    data.setOpen(!data.isOpen());
                    reviewsAdapter.notifyItemChanged(position);
                }
                break;
            }
        } else {
            // The cast assumes that any other adapter holds StudentStatsReportData. The tv_time
            // tap shows this student's score rate for the question, and tv_questions shows the
            // class average. A missing entry shows no dialog.
            StudentStatsReport.StudentStatsReportData statsReportData = (StudentStatsReport.StudentStatsReportData) adapter.getData().get(position);
            if (view.getId() == R.id.tv_time) {
                StudentStatsReport.Data.Questions oneStudent = statsReportData.getOneStudent();
                if (oneStudent != null) {
                    showStatisticsTips(studentName + "\n" + oneStudent.getQuestionName() + "得分率：" + oneStudent.getQuestionAccuracy());
                }
            } else if (view.getId() == R.id.tv_questions) {
                StudentStatsReport.Data.AvgAccuracyList allStudent = statsReportData.getAllStudent();
                if (allStudent != null) {
                    showStatisticsTips(className + "\n" + allStudent.getQuestionsName() + "平均得分率：" + allStudent.getQuestionAccuracy());
                }
            }
        }
    }

    @Override
    public void onRedoSuccess() {
        ToastUtils.showToast("作业打回成功");
        // Updates the local status so that the next more menu is built for a returned homework.
        // The event lets other screens react to the redo.
        homeWorkStatus = "1";
        EventHelper.post("redo_success");
    }

    @Override
    public void onUrgeSuccess() {
        ToastUtils.showToast("作业催交成功");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads questionAdapter directly whichever adapter is passed in.
        List<StudentStatsReport.Data.Questions> data = questionAdapter.getData();
        // Single selection: only the tapped row stays selected, and its accuracy, for example
        // "60%" becoming 60f, is shown in questionProgress. A full redraw then clears the previous
        // highlight.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelect(true);
                float result = Float.parseFloat(data.get(i).getQuestionAccuracy().replace("%", ""));
                questionProgress.setValue(result);
                questionProgress.setHint(data.get(i).getQuestionAccuracy());
            } else {
                data.get(i).setSelect(false);
            }
        }
        questionAdapter.notifyDataSetChanged();
    }
}
