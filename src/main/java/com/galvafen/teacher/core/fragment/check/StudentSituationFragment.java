/*
 * Lists the students of one assigned task, lets the teacher sort them, and starts per-student
 * actions. initData builds the RecyclerView, the adapter and three sort headers. onDataReady then
 * reads the arguments, pulls task details from the hosting CheckTaskActivity and fills the shared
 * students list. Each header click advances a three-step sort state and asks
 * StudentStatisticsPresenter to sort; the result comes back through onSortSuccess. Row clicks
 * either start FlutterAppActivity on the homeworkUrge route for unfinished students or build a
 * report URL and open StudentReportActivityNew, and EventBus messages update homework states in
 * place.
 */
package com.galvafen.teacher.core.fragment.check;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.web.StudentReportActivityNew;
import com.galvafen.teacher.core.adapter.task.StudentSituationAdapter;
import com.galvafen.teacher.core.model.bean.AnswerDetailBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentScoreDetailBean;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.StudentStatisticsPresenter;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.view.ScoreSortView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  布置任务，任务详情，学生任务情况
 */
public class StudentSituationFragment extends BaseFragmentNew implements ScoreSortView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built in initData around the students list. onDataReady, the sort callback and the event
     * handler all redraw through it.
     */
    private StudentSituationAdapter adapter;
    /**
     * The one list behind the adapter, sort results and click positions. Because it is final it is
     * only ever cleared and refilled, never swapped.
     */
    private final List<StudentBean> students = new ArrayList<>();
    private TextView scoreSortText;
    private TextView timeSortText;
    private String passageType;
    private String categoryId;
    /**
     * Each sort state is "2" (unsorted, hidden icon), "1" (up icon) or "0" (down icon). All three
     * start at "2".
     */
    private String durationSortState = "2";
    private String scoreSortState = "2";
    private String timeSortState = "2";
    private String taskName;
    /**
     * Task type code from the task details. It picks the duration sort key, which rows open
     * reports and how report URLs are built.
     */
    private String flag;
    private String homeworkId;
    private StudentStatisticsPresenter presenter;
    private String className;
    /**
     * Row index set by the last child click or by opening a report. redo_success events update
     * that row.
     */
    private int clickedPosition;
    private FrameLayout scoreSortContainer;
    private CheckTaskActivity checkTaskActivity;
    private TextView durationSortText;
    private String paperGroupId;
    /**
     * paperGroupId when it is non-empty, otherwise the task id. Report URLs use it as the
     * material, group, text and repeat id.
     */
    private String targetId;
    private String taskStatus;

    /**
     * Only these four values travel as arguments and are read back in onDataReady under the same
     * keys. Homework id, task status and task details come from the host activity instead.
     */
    public static StudentSituationFragment newInstance(String passageType,
                                                       String categoryId,
                                                       String taskName,
                                                       String className) {
        StudentSituationFragment fragment = new StudentSituationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageType", passageType);
        bundle.putString("category_id", categoryId);
        bundle.putString("task_name", taskName);
        bundle.putString("class_name", className);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_situation;
    }

    @Override
    protected void onDataReady() {
        // The presenter exists only from this point on, and onClick and onMessageEvent both rely
        // on it.
        presenter = new StudentStatisticsPresenter(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            passageType = bundle.getString("passageType");
            categoryId = bundle.getString("category_id");
            taskName = bundle.getString("task_name");
            className = bundle.getString("class_name");
        }

        // The host must be a CheckTaskActivity; any other host makes this cast throw
        // ClassCastException.
        checkTaskActivity = ((CheckTaskActivity) activity);
        TaskDetailsBean.Data data = checkTaskActivity.getTaskDetails();
        homeworkId = checkTaskActivity.getHomeworkId();
        taskStatus = checkTaskActivity.getTaskStatus();
        if (null != data) {
            flag = data.getFlag();
            paperGroupId = data.getPaperGroupId();
            targetId = data.getPaperGroupId();
            if (TextUtils.isEmpty(targetId)) {
                targetId = data.getId();
            }
            // For flag "27", the score column is hidden and the duration header gets a new label.
            // onClick then sorts that column with key 4 instead of 2.
            if ("27".equals(flag)) {
                scoreSortContainer.setVisibility(View.GONE);
                durationSortText.setText("播放耗时");
            }
            // This local list shadows the field. Its items are copied into the field so sorting
            // and click positions index the same rows the adapter shows.
            List<StudentBean> students = data.getHomeworkItemStudentList();
            if (ListUtils.isNotEmpty(students)) {
                this.students.addAll(students);
                adapter.setAverageScore(data.getTotalScore());
                adapter.setTaskType(flag);
                adapter.setNewData(students);
            }
        }
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(1,
                ContextCompat.getColor(activity, R.color.color_f7f7f7)));
        adapter = new StudentSituationAdapter(students);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // With change animations off, rows redrawn by notifyItemChanged after answer-detail or
        // redo updates do not flash.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);

        // All three headers share this fragment's onClick, which tells them apart by view id.
        findView(R.id.sort_duration_container).setOnClickListener(this);

        scoreSortContainer = findView(R.id.sort_score_container);
        scoreSortContainer.setOnClickListener(this);

        findView(R.id.sort_time_container).setOnClickListener(this);

        durationSortText = findView(R.id.sort_duration);
        scoreSortText = findView(R.id.sort_score);
        timeSortText = findView(R.id.sort_time);
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_duration_container:
                 // Each tap moves the state one step. From "2", a first tap gives "1" with the up
                 // icon, a second gives "0" with the down icon, and a third returns to "2" with
                 // the icon hidden. The new state then goes to the presenter with the column key.
                 if ("0".equals(durationSortState)) {
                    durationSortState = "2";
                    durationSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_hide),
                            null);
                } else if ("2".equals(durationSortState)) {
                    durationSortState = "1";
                    durationSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_up),
                            null);
                } else if ("1".equals(durationSortState)) {
                    durationSortState = "0";
                    durationSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_down),
                            null);
                }
                // The duration column uses key 4 for flag "27" and key 2 otherwise. Score uses key
                // 1 and time uses key 3.
                if ("27".equals(flag)) {
                    presenter.sortStudents(students, durationSortState, 4);
                } else {
                    presenter.sortStudents(students, durationSortState, 2);
                }
                break;
            case R.id.sort_score_container:
                if ("0".equals(scoreSortState)) {
                    scoreSortState = "2";
                    scoreSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_hide),
                            null);
                } else if ("2".equals(scoreSortState)) {
                    scoreSortState = "1";
                    scoreSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_up),
                            null);
                } else if ("1".equals(scoreSortState)) {
                    scoreSortState = "0";
                    scoreSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_down),
                            null);
                }
                presenter.sortStudents(students, scoreSortState, 1);
                break;
            case R.id.sort_time_container:
                if ("0".equals(timeSortState)) {
                    timeSortState = "2";
                    timeSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_hide),
                            null);
                } else if ("2".equals(timeSortState)) {
                    timeSortState = "1";
                    timeSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_up),
                            null);
                } else if ("1".equals(timeSortState)) {
                    timeSortState = "0";
                    timeSortText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.ic_code_sort_down),
                            null);
                }
                presenter.sortStudents(students, timeSortState, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before branching so a later redo_success event updates this row.
        clickedPosition = position;
        StudentBean bean = students.get(position);
        // Below 100 percent, the child button urges the student. It does so only when
        // checkHomeworkSubmittable allows it for the task status, answer count and redo setting;
        // otherwise nothing happens.
        if (bean.getFinishRate() < 100) {
            if (PracticeUtils.checkHomeworkSubmittable(checkTaskActivity,
                    taskStatus, checkTaskActivity.getAnswerTimes(),
                    checkTaskActivity.getExpireRedo(), "1")) {
                Map<String, String> params = new HashMap<>();
                params.put("type", "1");
                params.put("studentName", bean.getRealName());
                params.put("studentId", bean.getId());
                params.put("category", categoryId);
                params.put("homeworkItemName", taskName);
                params.put("homeworkItemId", homeworkId);
                FlutterAppActivity.start(activity, "homeworkUrge", params);
            }
        } else if("27".equals(flag) || "30".equals(flag)) {
            // 这些类型不打开报告
        } else {
            openStudentReport(bean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Category "2" turns off plain row clicks entirely, but the child button still works.
        if ("2".equals(categoryId)) {
            return;
        }
        StudentBean bean = students.get(position);
        // A plain tap on an unfinished row does nothing; only the child button urges.
        if (bean.getFinishRate() < 100) {
        } else if ("27".equals(flag) || "30".equals(flag)){
            // 这些类型不打开报告
        } else {
            openStudentReport(bean);
        }
    }

    /**
     * 打开学生报告
     * @param bean
     */
    private void openStudentReport(StudentBean bean) {
        // indexOf returns the first equal student, so clickedPosition points at the report's row
        // whichever click led here.
        clickedPosition = students.indexOf(bean);
        Map<String, String> params = new HashMap<>();
        // Stays empty for every flag except "5".
        String dbUrl = "";
        String mobileUrl;
        String webUrl;
        // Flags "24" and "9" use a content review URL. The student name falls back from real name
        // to name to login account. Every other flag goes through buildH5UrlForRole.
        if ("24".equals(flag) || "9".equals(flag)) {
            String userName = bean.getRealName();
            if (TextUtils.isEmpty(userName)) {
                userName = bean.getName();
            }
            if (TextUtils.isEmpty(userName)) {
                userName = bean.getLoginAccount();
            }
            params.put("itemId", homeworkId);
            params.put("clazzId", checkTaskActivity.mClassId);
            params.put("userId", bean.getId());
            params.put("title", taskName);
            params.put("studentName", userName);
            webUrl = PracticeUtils.buildContentReviewUrl(params, flag);
        } else {
            params.put("itemId", homeworkId);
            params.put("userId", bean.getId());
            if ("3".equals(flag)) {
                // passageType is shifted by one, so "1" becomes "2". A null or non-numeric value
                // throws NumberFormatException here.
                params.put("passageType", String.valueOf(Integer.parseInt(passageType) + 1));
            }
            if ("8".equals(flag)) {
                params.put("passageType", "3");
                params.put("materialId", targetId);
                // 题型
                params.put("videoPracticeType", "3");
            }
            if ("3".equals(flag)) {
                params.put("repeatAfterId", targetId);
                params.put("textId", targetId);
                params.put("materialId", targetId);
                // 题型
                params.put("videoPracticeType", "3");
            }
            params.put("groupType", flag);
            // Flags "5" and "4" pass targetId as both group ids.
            if ("5".equals(flag) || "4".equals(flag)) {
                params.put("groupId", targetId);
                // 对应的id
                params.put("paperGroupId", targetId);
            }
            params.put("shortName", taskName);
            params.put("questionMakingMode", "20");
            // Only flag "5" fills dbUrl, using the home page, and opens the
            // check-question-group-report page as the web URL. The title is put into params only
            // after dbUrl is built.
            if ("5".equals(flag)) {
                dbUrl = PracticeUtils.buildH5UrlForRole(params, "home", false);
                params.put("title", taskName);
                mobileUrl = PracticeUtils.buildH5UrlForRole(params, "check-question-group-report", true);
            } else {
                mobileUrl = PracticeUtils.buildH5UrlForRole(params, "home", false);
            }
            webUrl = mobileUrl;
        }
        // 报告不校验是否可以提交
        StudentReportActivityNew.newInstance(activity, webUrl, dbUrl, checkTaskActivity.getzName(),
                homeworkId, taskStatus, bean.getHomeworkState(),
                TextUtils.isEmpty(bean.getRealName()) ? bean.getName() : bean.getRealName(),
                bean.getId(), categoryId, checkTaskActivity.getExpireRedo(),
                checkTaskActivity.getAnswerTimes());
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * "repulse_success" applies the sent state to every student and redraws the list.
     * "redo_success" sets state "1" on the row whose report was last opened and redraws that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        switch (eventMessage.getTag()) {
            case "repulse_success":
                // The event data must be a String; any other type throws ClassCastException.
                String state = (String) eventMessage.getData();
                presenter.markHomeworkState(students, state);
                adapter.notifyDataSetChanged();
                break;
            case "redo_success":
                // clickedPosition must still be a valid index into students. It holds whatever the
                // last child click or opened report set.
                students.get(clickedPosition).setHomeworkState("1");
                adapter.notifyItemChanged(clickedPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSortSuccess(List<StudentBean> list) {
        // The list is cleared and refilled rather than replaced, so the field stays the list that
        // the click handlers and the event handler index.
        students.clear();
        students.addAll(list);
        adapter.setNewData(students);
    }

    @Override
    public void onGetScoreResults(List<StudentScoreDetailBean.Data.Result> data) {
    }

    @Override
    public void onGetScoreResultsPage(List<StudentScoreDetailBean.Data.Result> data, boolean isFirstPage) {
    }

    @Override
    public void onGetAnswerDetail(List<AnswerDetailBean.AnswerDetailData> data, int position) {
        // position is the row the presenter was asked about. A non-empty answer list expands that
        // row; otherwise only a toast is shown.
        StudentBean bean = students.get(position);
        if (ListUtils.isNotEmpty(data)) {
            bean.setAnswerList(data);
            bean.setOpenAnswer(true);
            adapter.notifyItemChanged(position);
        } else {
            ToastUtils.showToast("该学生尚未做题");
        }
    }
}
