/*
 * Shows a task report for one class or, when a school id is given, for all classes of a grade. The
 * report has a summary card with completion and score-rate rings and histograms, and a collapsible
 * panel with excellent, needs-attention and full lists. initData picks the mode and asks
 * StudentReportPresenter for the summary, which answers through the ClassDataView callbacks. The
 * lists load only once the bottom panel is expanded. Their full contents live in fields while the
 * adapters show five or ten rows, and header taps re-sort the stored lists through PracticeUtils.
 */
package com.galvafen.teacher.core.fragment.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ViewHolderCallback;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.presenter.StudentReportPresenter;
import com.galvafen.teacher.view.ClassDataView;
import com.galvafen.teacher.popup.TipPopup;
import com.galvafen.teacher.popup.MessagePopup;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.task.AllStudentActivity;
import com.galvafen.teacher.core.activity.task.ClassTaskReportActivity;
import com.galvafen.teacher.core.activity.task.StudentTaskReportActivity;
import com.galvafen.teacher.core.adapter.task.AllStudentAdapter;
import com.galvafen.teacher.core.model.bean.ClassDataViewBean;
import com.galvafen.teacher.core.model.bean.StudentList;
import com.galvafen.teacher.core.model.bean.StudentReportBean;
import com.galvafen.teacher.core.model.bean.TaskStatisticsData;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.TaskStatisticsView;
import com.galvafen.teacher.core.widget.circleprogress.CircleProgress;

import java.io.Serializable;
import java.util.List;

/**
 * description: 班级/学校报告
 */
public class ClassReportFragment extends BaseFragmentNew implements ClassDataView, BaseQuickAdapter.OnItemClickListener {
    /**
     * These are the query parameters, copied from the arguments in initData or replaced by
     * refreshData, and every presenter call and launched activity reuses them. An empty or null
     * schoolId means class mode; any other value means school mode.
     */
    private String classId;
    private int dataType;
    private String taskStartTime, taskEndTime;
    private String schoolId, gradeId, year;

    /**
     * Filled from the summary response, preferring the class name and falling back to the grade
     * name; in school mode it is passed on as grade_name when a class row is opened.
     */
    private String className;

    /**
     * Set by onGetStudentReport and cleared by refreshData; while it is false, every tap on the
     * bottom expander sends the list request again.
     */
    private boolean reportLoaded;
    private boolean reportReady;

    // 完成度与得分率统计统计
    private CircleProgress finishProgress;
    private CircleProgress scoreProgress;
    private TextView tvSummary;
    private TaskStatisticsView finishStatView;
    private TextView tvStatTipFinish;
    private TaskStatisticsView scoreStatView;
    private TextView tvStatTipScore;

    // 优异学生、需重点关注、全部学生
    private AllStudentAdapter excellentAdapter;
    private AllStudentAdapter monitorAdapter;
    private AllStudentAdapter studentAdapter;
    /**
     * Full lists from the last report or the last sort; the adapters show only a prefix, and the
     * "更多" links hand over the whole list. They stay null until a report arrives, and a non-null
     * response replaces them even when a list is empty.
     */
    private List<StudentList> excellentList;
    private List<StudentList> monitorList;
    private List<StudentList> studentList;

    private StudentReportPresenter presenter;

    private TextView sortStateExcellentFirst;
    private TextView sortStateExcellentSecond;
    private TextView sortStateExcellentThird;
    private TextView sortStateMonitorFirst;
    private TextView sortStateMonitorSecond;
    private TextView sortStateMonitorThird;
    private TextView sortStateStudentFirst;
    private TextView sortStateStudentSecond;
    private TextView sortStateStudentThird;
    //优异学生
    private String sortStateExcellentFirstValue = "0";
    private String sortStateExcellentSecondValue = "0";
    private String sortStateExcellentThirdValue = "0";
    //需要重点关注学生排序
    private String sortStateMonitorFirstValue = "0";
    private String sortStateMonitorSecondValue = "0";
    private String sortStateMonitorThirdValue = "0";
    //学生排序
    private String sortStateStudentSecondValue = "0";
    private String sortStateStudentThirdValue = "0";
    private String sortStateStudentFirstValue = "0";
    /**
     * Tappable column headers, three per list; the right-hand compound drawable shows the arrow
     * for the current direction.
     */
    private TextView sortExcellentFirst;
    private TextView sortExcellentSecond;
    private TextView sortExcellentThird;
    private TextView sortMonitorFirst;
    private TextView sortMonitorSecond;
    private TextView sortMonitorThird;
    private TextView sortStudentFirst;
    private TextView sortStudentSecond;
    private TextView sortStudentThird;


    // 班级筛选
    private TextView tvTitle;
    private TextView tvGoodClass;
    private TextView tvAttentionClass;
    private TextView tvAllClassList;

    // 学校独有tag
    private TextView tvClassTag1, tvClassTag2, tvClassTag3;

    // 优异学生、需重点关注、全部学生: 更多
    private TextView tvMoreExcellent;
    private TextView tvMoreMonitor;
    private TextView tvMoreStudent;

    /**
     * Two collapsible sections, each toggled by its own expand icon, which swaps between plus
     * (closed) and minus (open).
     */
    private ConstraintLayout layoutTop, layoutBottom;
    private ImageView ivExpandTop, ivExpandBottom;

    /**
     * Hidden at once in school mode; nothing else in this class changes its visibility.
     */
    private Group groupEmpty;

    /**
     * Both popups are created on first use and then reused, with only the message replaced on each
     * later show.
     */
    private MessagePopup sortPopup;
    private TipPopup statPopup;

    /**
     * The bundle keys written here are the ones initData reads back. For a class report pass an
     * empty or null schoolId; gradeId and year then go unused by the loads, while classId is still
     * sent to the detail screens in both modes.
     */
    public static ClassReportFragment newInstance(String classId, String schoolId, String gradeId, String year,
                                                  int dataType, String taskStartTime, String taskEndTime) {
        ClassReportFragment fragment = new ClassReportFragment();
        Bundle data = new Bundle();
        data.putString("class_id", classId);
        data.putString("task_start_time", taskStartTime);
        data.putString("task_end_time", taskEndTime);
        data.putInt("data_type", dataType);
        data.putString("school_id", schoolId);
        data.putString("grade_id", gradeId);
        data.putString("year", year);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_report_task;
    }

    @Override
    protected void initData() {
        // The presenter is created even without arguments because onClick, onRetry and refreshData
        // call it; with no arguments nothing loads and the loading state is never shown.
        presenter = new StudentReportPresenter(this);

        Bundle args = getArguments();
        if (args != null) {
            loadMaster.showLoading();
            classId = args.getString("class_id");
            dataType = args.getInt("data_type");
            taskStartTime = args.getString("task_start_time");
            taskEndTime = args.getString("task_end_time");
            schoolId = args.getString("school_id");
            gradeId = args.getString("grade_id");
            year = args.getString("year");

            // In class mode only one class's summary is requested by period. School mode first
            // relabels the three section titles and tags from student to class wording, then
            // requests the summary by school, grade and year.
            if (TextUtils.isEmpty(schoolId)) {
                // 班级报告
                presenter.loadClassDataView(classId, dataType, taskStartTime, taskEndTime);
            } else {
                // 学校报告
                tvTitle.setText("班级报告");
                tvGoodClass.setText("优异班级");
                tvAttentionClass.setText("需重点关注班级");
                tvAllClassList.setText("全部班级列表");

                tvClassTag1.setText("班级");
                tvClassTag2.setText("班级");
                tvClassTag3.setText("班级");

                groupEmpty.setVisibility(View.GONE);
                presenter.loadClassDataViewByTerm(schoolId, gradeId, year, dataType, taskStartTime, taskEndTime);
            }
        }

    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initView() {
        ivExpandTop = findView(R.id.iv_expand_top);
        ivExpandBottom = findView(R.id.iv_expand_bottom);
        ivExpandTop.setOnClickListener(this);
        ivExpandBottom.setOnClickListener(this);

        layoutTop = findView(R.id.layout_top);
        layoutBottom = findView(R.id.layout_bottom);

        // 报告
        tvSummary = findView(R.id.tv_summary);
        finishProgress = findView(R.id.progress_finish);
        scoreProgress = findView(R.id.progress_score);
        finishStatView = findView(R.id.statistics_view_finish);
        // Both histograms share one unit label. A tap on a bar comes back through the location
        // listener with that bar's TaskStatisticsData and a screen position for the popup.
        finishStatView.setType("人数占比(%)");
        finishStatView.setLocationListener(new ViewHolderCallback() {
            @Override
            public void onResult(Object data, View anchor, View rootView, int x, int y) {
                // Builds a two-line tip from the bar's range and head count and shows it at the
                // bar. The names are listed under the chart only when there are any; otherwise the
                // name text view keeps whatever visibility it had.
                TaskStatisticsData statisticsData = (TaskStatisticsData) data;
                String tip = "完成度：" + statisticsData.getColumns() + "\n人数：" + statisticsData.getStudentSum() + "人";
                showStatPopup(tip, anchor, rootView, x, y);
                List<String> names = statisticsData.getStudentList();
                if (ListUtils.isNotEmpty(names)) {
                    tvStatTipFinish.setVisibility(View.VISIBLE);
                    tvStatTipFinish.setText(names.toString());
                }
            }
        });
        scoreStatView = findView(R.id.statistics_view_score);
        scoreStatView.setType("人数占比(%)");
        scoreStatView.setLocationListener(new ViewHolderCallback() {
            @Override
            public void onResult(Object data, View anchor, View rootView, int x, int y) {
                TaskStatisticsData statisticsData = (TaskStatisticsData) data;
                String tip = "得分率：" + statisticsData.getColumns() + "\n人数：" + statisticsData.getStudentSum() + "人";
                showStatPopup(tip, anchor, rootView, x, y);
                List<String> names = statisticsData.getStudentList();
                if (ListUtils.isNotEmpty(names)) {
                    tvStatTipScore.setVisibility(View.VISIBLE);
                    tvStatTipScore.setText(names.toString());
                }
            }
        });
        // These are assigned after the listeners above, which read them only when a bar is tapped,
        // not while initView runs.
        tvStatTipFinish = findView(R.id.tv_stat_tip_finish);
        tvStatTipScore = findView(R.id.tv_stat_tip_score);

        // 班级筛选
        tvTitle = findView(R.id.tv_title);
        tvGoodClass = findView(R.id.tv_good_class);// 优异学生/班级
        tvAttentionClass = findView(R.id.tv_need_pay_attention);// 需重点关注学生/班级
        tvAllClassList = findView(R.id.tv_all_list);// 全部学生/班级列表
        tvGoodClass.setOnClickListener(this);
        tvAttentionClass.setOnClickListener(this);
        tvAllClassList.setOnClickListener(this);

        // 学校独有tag
        tvClassTag1 = findView(R.id.tv_class_tag_1);
        tvClassTag2 = findView(R.id.tv_class_tag_2);
        tvClassTag3 = findView(R.id.tv_class_tag_3);

        // 优异学生、需重点关注、全部学生: 更多
        tvMoreExcellent = findView(R.id.tv_more_good_student);
        tvMoreMonitor = findView(R.id.tv_more_attention);
        tvMoreStudent = findView(R.id.tv_more_all_student);
        tvMoreExcellent.setOnClickListener(this);
        tvMoreMonitor.setOnClickListener(this);
        tvMoreStudent.setOnClickListener(this);

        // 班级数据
        RecyclerView excellentView = findView(R.id.excellent_student_list);
        // All three lists share the same vertical layout and one-pixel divider and start with no
        // data until onGetStudentReport fills them. This fragment is the item click listener for
        // each.
        excellentView.setLayoutManager(new LinearLayoutManager(activity));
        excellentView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(activity, R.color.color_EAEBEF)));
        excellentAdapter = new AllStudentAdapter(null);
        excellentAdapter.setOnItemClickListener(this);
        excellentView.setAdapter(excellentAdapter);

        RecyclerView monitorView = findView(R.id.attention_student_list);
        monitorView.setLayoutManager(new LinearLayoutManager(activity));
        monitorView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(activity, R.color.color_EAEBEF)));
        monitorAdapter = new AllStudentAdapter(null);
        monitorAdapter.setOnItemClickListener(this);
        monitorView.setAdapter(monitorAdapter);

        RecyclerView allStudentView = findView(R.id.all_student_list);
        allStudentView.setLayoutManager(new LinearLayoutManager(activity));
        allStudentView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(activity, R.color.color_EAEBEF)));
        studentAdapter = new AllStudentAdapter(null);
        studentAdapter.setOnItemClickListener(this);
        allStudentView.setAdapter(studentAdapter);

        // 优异学生/班级
        sortExcellentFirst = findView(R.id.tv_good_student_time_sort);
        sortExcellentFirst.setOnClickListener(this);
        sortExcellentSecond = findView(R.id.tv_good_student_beat_sort);
        sortExcellentSecond.setOnClickListener(this);
        sortExcellentThird = findView(R.id.tv_good_student_rate_sort);
        sortExcellentThird.setOnClickListener(this);

        // 需要重点关注学生/班级
        sortMonitorFirst = findView(R.id.tv_attention_finish_sort);
        sortMonitorFirst.setOnClickListener(this);
        sortMonitorSecond = findView(R.id.tv_attention_score_sort);
        sortMonitorSecond.setOnClickListener(this);
        sortMonitorThird = findView(R.id.tv_attention_rate_sort);
        sortMonitorThird.setOnClickListener(this);

        // 全部学生/班级
        sortStudentFirst = findView(R.id.tv_all_student_finish_sort);
        sortStudentFirst.setOnClickListener(this);
        sortStudentSecond = findView(R.id.tv_all_student_score_sort);
        sortStudentSecond.setOnClickListener(this);
        sortStudentThird = findView(R.id.tv_all_student_rate_sort);
        sortStudentThird.setOnClickListener(this);

        groupEmpty = findView(R.id.group_no_attention_student);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_expand_top:// 班级筛选
                // Toggles the top section, showing the minus icon when open and the plus icon when
                // closed.
                if (layoutTop.getVisibility() == View.GONE) {
                    layoutTop.setVisibility(View.VISIBLE);
                    ivExpandTop.setImageResource(R.drawable.icon_expand_minus);
                } else {
                    layoutTop.setVisibility(View.GONE);
                    ivExpandTop.setImageResource(R.drawable.icon_expand_plus);
                }
                break;

            case R.id.iv_expand_bottom:// 班级数据
                // The request goes out before the toggle, so the first tap both starts loading and
                // opens the panel, and the rows appear when onGetStudentReport arrives. Because
                // reportLoaded changes only in that callback, a collapse tap made before the
                // answer also requests again. Class mode loads per student by period, and school
                // mode loads per class by grade and year.
                if (!reportLoaded) {// 还未获取数据
                    if (TextUtils.isEmpty(schoolId)) {
                        presenter.loadStudentReportByPeriod(classId, dataType, taskStartTime, taskEndTime);// 获取班级数据
                    } else {
                        presenter.loadStudentReport(schoolId, gradeId, year, dataType, taskStartTime, taskEndTime);// 获取学校数据
                    }
                }

                if (layoutBottom.getVisibility() == View.GONE) {
                    layoutBottom.setVisibility(View.VISIBLE);
                    ivExpandBottom.setImageResource(R.drawable.icon_expand_minus);
                } else {
                    layoutBottom.setVisibility(View.GONE);
                    ivExpandBottom.setImageResource(R.drawable.icon_expand_plus);
                }
                break;

            case R.id.tv_more_good_student:// 优异学生/班级: 更多
                // The title follows the mode. The list passed is the stored full list in its
                // latest sort order, not only the rows on screen.
                openDetailList(TextUtils.isEmpty(schoolId) ? "优异学生" : "优异班级", excellentList);
                break;
            case R.id.tv_more_attention:// 需重点关注学生/班级: 更多
                openDetailList(TextUtils.isEmpty(schoolId) ? "需重点关注学生" : "需重点关注班级", monitorList);
                break;
            case R.id.tv_more_all_student:// 全部学生/班级: 更多
                openDetailList(TextUtils.isEmpty(schoolId) ? "全部学生" : "全部班级", studentList);
                break;

            case R.id.tv_good_class:// 优异学生/班级
                // The explanatory popups differ by mode only in wording; the thresholds shown are
                // fixed text and are not computed here.
                String excellentTip = TextUtils.isEmpty(schoolId)
                        ? "优异学生：\n完成度*得分率≥60%的学生"
                        : "优异班级：\n完成度*得分率≥60%的班级";
                showSortPopup(tvGoodClass, excellentTip);
                break;
            case R.id.tv_need_pay_attention:// 需重点关注学生/班级
                String attentionTip = TextUtils.isEmpty(schoolId)
                        ? "需重点关注学生：\n完成度*得分率<40%的学生"
                        : "需重点关注班级：\n完成度*得分率<40%的班级";
                showSortPopup(tvAttentionClass, attentionTip);
                break;
            case R.id.tv_all_list:// 全部学生/班级
                showSortPopup(tvAllClassList, "默认根据“完成度*得分率”的值由高到低排名");
                break;

            case R.id.tv_good_student_time_sort:
                // This is the header toggle shared by all nine headers. The first tap, or a tap
                // after a down sort, selects "2" with the up arrow, and a tap after an up sort
                // selects "1" with the down arrow. Each header keeps its own state, so switching
                // headers does not reset the others.
                if ("0".equals(sortStateExcellentFirstValue) || "1".equals(sortStateExcellentFirstValue)) {
                    sortStateExcellentFirstValue = "2";
                    sortExcellentFirst.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateExcellentFirstValue)) {
                    sortStateExcellentFirstValue = "1";
                    sortExcellentFirst.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                // The sorted result replaces excellentList so that later sorts and "更多" start from
                // it, and only the first five rows are displayed. The third argument is the
                // header's position, 1, 2 or 3.
                List<StudentList> timeList = PracticeUtils.sortStudents(excellentList, sortStateExcellentFirstValue, 1);
                excellentList = timeList;
                PracticeUtils.setLimitedListData(timeList, excellentAdapter, tvMoreExcellent, 5);
                break;
            case R.id.tv_good_student_beat_sort:
                if ("0".equals(sortStateExcellentSecondValue) || "1".equals(sortStateExcellentSecondValue)) {
                    sortStateExcellentSecondValue = "2";
                    sortExcellentSecond.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateExcellentSecondValue)) {
                    sortStateExcellentSecondValue = "1";
                    sortExcellentSecond.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> beatList = PracticeUtils.sortStudents(excellentList, sortStateExcellentSecondValue, 2);
                excellentList = beatList;
                PracticeUtils.setLimitedListData(beatList, excellentAdapter, tvMoreExcellent, 5);
                break;
            case R.id.tv_good_student_rate_sort:
                if ("0".equals(sortStateExcellentThirdValue) || "1".equals(sortStateExcellentThirdValue)) {
                    sortStateExcellentThirdValue = "2";
                    sortExcellentThird.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateExcellentThirdValue)) {
                    sortStateExcellentThirdValue = "1";
                    sortExcellentThird.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> rateList = PracticeUtils.sortStudents(excellentList, sortStateExcellentThirdValue, 3);
                excellentList = rateList;
                PracticeUtils.setLimitedListData(rateList, excellentAdapter, tvMoreExcellent, 5);
                break;

            // Same toggle and re-sort as the excellent headers, applied to monitorList and limited
            // to five displayed rows.
            case R.id.tv_attention_finish_sort:
                if ("0".equals(sortStateMonitorFirstValue) || "1".equals(sortStateMonitorFirstValue)) {
                    sortStateMonitorFirstValue = "2";
                    sortMonitorFirst.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateMonitorFirstValue)) {
                    sortStateMonitorFirstValue = "1";
                    sortMonitorFirst.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> finishList = PracticeUtils.sortStudents(monitorList, sortStateMonitorFirstValue, 1);
                monitorList = finishList;
                PracticeUtils.setLimitedListData(finishList, monitorAdapter, tvMoreMonitor, 5);
                break;
            case R.id.tv_attention_score_sort:
                if ("0".equals(sortStateMonitorSecondValue) || "1".equals(sortStateMonitorSecondValue)) {
                    sortStateMonitorSecondValue = "2";
                    sortMonitorSecond.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateMonitorSecondValue)) {
                    sortStateMonitorSecondValue = "1";
                    sortMonitorSecond.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> scoreList = PracticeUtils.sortStudents(monitorList, sortStateMonitorSecondValue, 2);
                monitorList = scoreList;
                PracticeUtils.setLimitedListData(scoreList, monitorAdapter, tvMoreMonitor, 5);
                break;
            case R.id.tv_attention_rate_sort:
                if ("0".equals(sortStateMonitorThirdValue) || "1".equals(sortStateMonitorThirdValue)) {
                    sortStateMonitorThirdValue = "2";
                    sortMonitorThird.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateMonitorThirdValue)) {
                    sortStateMonitorThirdValue = "1";
                    sortMonitorThird.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> attentionList = PracticeUtils.sortStudents(monitorList, sortStateMonitorThirdValue, 3);
                monitorList = attentionList;
                PracticeUtils.setLimitedListData(attentionList, monitorAdapter, tvMoreMonitor, 5);
                break;

            // The full list follows the same pattern but displays up to ten rows, matching the
            // limit used in onGetStudentReport.
            case R.id.tv_all_student_finish_sort:
                if ("0".equals(sortStateStudentFirstValue) || "1".equals(sortStateStudentFirstValue)) {
                    sortStateStudentFirstValue = "2";
                    sortStudentFirst.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateStudentFirstValue)) {
                    sortStateStudentFirstValue = "1";
                    sortStudentFirst.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> finishAllList = PracticeUtils.sortStudents(studentList, sortStateStudentFirstValue, 1);
                studentList = finishAllList;
                PracticeUtils.setLimitedListData(finishAllList, studentAdapter, tvMoreStudent, 10);
                break;
            case R.id.tv_all_student_score_sort:
                if ("0".equals(sortStateStudentSecondValue) || "1".equals(sortStateStudentSecondValue)) {
                    sortStateStudentSecondValue = "2";
                    sortStudentSecond.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateStudentSecondValue)) {
                    sortStateStudentSecondValue = "1";
                    sortStudentSecond.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> scoreAllList = PracticeUtils.sortStudents(studentList, sortStateStudentSecondValue, 2);
                studentList = scoreAllList;
                PracticeUtils.setLimitedListData(scoreAllList, studentAdapter, tvMoreStudent, 10);
                break;
            case R.id.tv_all_student_rate_sort:
                if ("0".equals(sortStateStudentThirdValue) || "1".equals(sortStateStudentThirdValue)) {
                    sortStateStudentThirdValue = "2";
                    sortStudentThird.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_up), null);
                } else if ("2".equals(sortStateStudentThirdValue)) {
                    sortStateStudentThirdValue = "1";
                    sortStudentThird.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.icon_sort_down), null);
                }
                List<StudentList> rateAllList = PracticeUtils.sortStudents(studentList, sortStateStudentThirdValue, 3);
                studentList = rateAllList;
                PracticeUtils.setLimitedListData(rateAllList, studentAdapter, tvMoreStudent, 10);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetClassDataView(ClassDataViewBean.Data data) {
        if (data != null) {
            // For example, class name "三班" and arrange sum "12" give "在此期间,三班共布置了12份作业". The name
            // at indices 5 to 7 and the count at 11 to 13 are coloured. A missing count is shown
            // as "0".
            className = TextUtils.isEmpty(data.getClassName()) ? data.getGradeName() : data.getClassName();
            String beatNum = TextUtils.isEmpty(data.getArrangeSum()) ? "0" : data.getArrangeSum();
            SpannableStringBuilder builder = new SpannableStringBuilder("在此期间,");
            builder.append(className).append("共布置了").append(beatNum).append("份作业");
            String source = builder.toString();
            int classColorStartIndex = source.indexOf(className);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_409EFF)),
                    classColorStartIndex, classColorStartIndex + className.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // lastIndexOf is used because the count is appended after the name, so a name that
            // contains the same digits does not take the count's colour.
            int beatColorStartIndex = source.lastIndexOf(beatNum);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_409EFF)),
                    beatColorStartIndex, beatColorStartIndex + beatNum.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSummary.setText(builder);
            // The rings take the raw numbers as float values, and their hints show the same
            // numbers followed by a percent sign.
            finishProgress.setValue((float) data.getFinish());
            finishProgress.setHint(data.getFinish() + "%");
            scoreProgress.setValue((float) data.getScoreRate());
            scoreProgress.setHint(data.getScoreRate() + "%");
            finishStatView.setData(data.getFinishGroup());
            scoreStatView.setData(data.getScoringGroup());
            // Only a non-null summary switches to content. A null body shows the empty state with
            // the empty text that is already set.
            loadMaster.showContent();
        } else {
            loadMaster.showEmpty();
        }
    }

    @Override
    public void onRetry(View v) {
        // Repeats only the summary request for the current mode; the bottom lists are not reloaded
        // here.
        loadMaster.showLoading();
        if (TextUtils.isEmpty(schoolId)) {
            presenter.loadClassDataView(classId, dataType, taskStartTime, taskEndTime);// 重新获取班级数据
        } else {
            presenter.loadClassDataViewByTerm(schoolId, gradeId, year, dataType, taskStartTime, taskEndTime);// 重新获取学校数据
        }
    }

    @Override
    public void onGetDataViewFail(String message) {
        // Shows the presenter's failure message as the text of the empty state.
        loadMaster.setEmptyText(message);
        loadMaster.showEmpty();
    }

    @Override
    public void onGetStudentReport(StudentReportBean.Data data) {
        // reportLoaded is set before the null check, so even a null response stops the expander
        // from requesting again.
        reportLoaded = true;
        if (data != null) {
            excellentList = data.getExcellentList();
            if (ListUtils.isNotEmpty(excellentList)) {
                // Each list gets its own display mode on its adapter: 1 for excellent, 2 for
                // attention and 3 for the full list. When a list is null or empty, its adapter and
                // "更多" link keep their previous state, which after refreshData means empty and
                // hidden.
                excellentAdapter.setDisplayMode(1);
                // subList shows only the first five rows, while the full list is kept for "更多" and
                // sorting. setDisplayMode is set before data so rows bind with the right type.
                if (excellentList.size() > 5) {
                    excellentAdapter.setNewData(excellentList.subList(0, 5));
                    tvMoreExcellent.setVisibility(View.VISIBLE);
                } else {
                    excellentAdapter.setNewData(excellentList);
                    tvMoreExcellent.setVisibility(View.GONE);
                }
            }

            monitorList = data.getMonitorList();
            if (ListUtils.isNotEmpty(monitorList)) {
                monitorAdapter.setDisplayMode(2);
                if (monitorList.size() > 5) {
                    tvMoreMonitor.setVisibility(View.VISIBLE);
                    monitorAdapter.setNewData(monitorList.subList(0, 5));
                } else {
                    tvMoreMonitor.setVisibility(View.GONE);
                    monitorAdapter.setNewData(monitorList);
                }
            }

            // In school mode the full list comes from the class list instead of the student list.
            // Both feed the same adapter as StudentList rows.
            studentList = TextUtils.isEmpty(schoolId) ? data.getStudentList() : data.getClassList();
            if (ListUtils.isNotEmpty(studentList)) {
                studentAdapter.setDisplayMode(3);
                if (studentList.size() > 10) {
                    tvMoreStudent.setVisibility(View.VISIBLE);
                    studentAdapter.setNewData(studentList.subList(0, 10));
                } else {
                    tvMoreStudent.setVisibility(View.GONE);
                    studentAdapter.setNewData(studentList);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle args = new Bundle();
        if (adapter instanceof AllStudentAdapter) {
            // position indexes the adapter's own data, which is the visible prefix, so it matches
            // the tapped row even when the stored list is longer.
            StudentList student = ((AllStudentAdapter) adapter).getData().get(position);
            args.putInt("data_type", dataType);
            args.putString("task_start_time", taskStartTime);
            args.putString("task_end_time", taskEndTime);
            // Class mode opens the chosen student's report within this class. School mode opens
            // one class's report, passing className as the grade name and report_type 1.
            if (TextUtils.isEmpty(schoolId)) {
                args.putString("student_name", student.getName());
                args.putString("student_id", student.getStudentId());
                args.putString("class_id", classId);
                ActivityNavigator.startActivityWithBundle(activity, StudentTaskReportActivity.class, args);
            } else {
                args.putString("grade_name", className);
                args.putInt("report_type", 1);// 查看某一班级班级统计
                args.putString("class_id", student.getClazzId());
                ActivityNavigator.startActivityWithBundle(activity, ClassTaskReportActivity.class, args);
            }
        }
    }

    /**
     * The list goes into the bundle through a cast to Serializable, so its runtime type must
     * implement that interface or the cast throws; a null list passes through as null.
     */
    private void openDetailList(String title, List<StudentList> studentList) {
        Bundle args = new Bundle();
        args.putString("class_id", classId);
        args.putInt("data_type", dataType);
        args.putString("task_start_time", taskStartTime);
        args.putString("task_end_time", taskEndTime);
        args.putString("title", title);
        args.putSerializable("data", (Serializable) studentList);
        ActivityNavigator.startActivityWithBundle(activity, AllStudentActivity.class, args);
    }

    /**
     * Stores the new query and reloads the summary at once. It then collapses and empties the
     * lists panel and clears reportLoaded, so the next expand fetches lists for the new query. The
     * sort-state strings and header arrows keep their current values.
     */
    public void refreshData(String classId, String schoolId, String gradeId, String year, int dataType, String taskStartTime, String taskEndTime) {// 重新获取数据
        this.classId = classId;
        this.dataType = dataType;
        this.taskStartTime = taskStartTime;
        this.taskEndTime = taskEndTime;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
        this.year = year;

        if (TextUtils.isEmpty(schoolId)) {
            presenter.loadClassDataView(this.classId, this.dataType, this.taskStartTime, this.taskEndTime);// 重新获取班级数据
        } else {
            presenter.loadClassDataViewByTerm(this.schoolId, this.gradeId, this.year, this.dataType, this.taskStartTime, this.taskEndTime);// 重新获取学校数据
        }

        layoutBottom.setVisibility(View.GONE);
        ivExpandBottom.setImageResource(R.drawable.icon_expand_plus);
        reportLoaded = false;
        reportReady = false;

        excellentAdapter.setNewData(null);
        tvMoreExcellent.setVisibility(View.GONE);
        tvMoreMonitor.setVisibility(View.GONE);
        monitorAdapter.setNewData(null);
        tvMoreStudent.setVisibility(View.GONE);
        studentAdapter.setNewData(null);
    }

    // 弹出说明
    private void showSortPopup(TextView anchor, String message) {
        // One popup serves all three section titles and drops down below whichever title was
        // tapped.
        if (sortPopup == null) {
            sortPopup = new MessagePopup(activity, message);
        } else {
            sortPopup.setMessage(message);
        }
        sortPopup.showAsDropDown(anchor);
    }

    // 弹出统计
    private void showStatPopup(String tip, View anchor, View rootView, int x, int y) {
        if (statPopup == null) {
            statPopup = new TipPopup(activity, tip);
        } else {
            statPopup.setMessage(tip);
        }
        // The dismiss listener is replaced on every show so that it hides the rootView from the
        // latest tap, together with both name lists under the charts.
        statPopup.setOnDismissListener(() -> hideStatTip(rootView));
        rootView.setVisibility(View.VISIBLE);
        // The popup opens at the bar's x, raised from y by its current height and by the fourth
        // value that WriteLibRenderer.getLocationAndSize returns for the anchor.
        statPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y - statPopup.getHeight() - WriteLibRenderer.getLocationAndSize(anchor)[3]);
    }

    private void hideStatTip(View rootView) {
        // Hides both name lists, not only the one under the chart that was tapped.
        rootView.setVisibility(View.GONE);
        tvStatTipFinish.setVisibility(View.GONE);
        tvStatTipScore.setVisibility(View.GONE);
    }
}
