/*
 * Shows a mock-exam report in one of two modes chosen by whether a school id is present: a single
 * class's report listing students, or a grade report that relabels the headers and lists classes
 * instead. Arguments packed by newInstance are read in onDataReady, which creates the presenter
 * and requests the overall data view. The presenter answers through the MockExamView callbacks,
 * which fill the summary line, two statistics views, two horizontal group selectors and the
 * score-growth line chart. The per-student (or per-class) report is fetched lazily when the bottom
 * panel toggle is tapped, and its three lists are kept in fields for the sort headers and the
 * list-opening links. loadData retargets an already initialised fragment, so initData and
 * onDataReady must have run first.
 */
package com.galvafen.teacher.core.fragment.task;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ViewHolderCallback;
import com.galvafen.teacher.popup.MessagePopup;
import com.galvafen.teacher.popup.TipPopup;
import com.galvafen.teacher.presenter.MockExamPresenter2;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.MockExamView;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.task.ClassTaskReportActivity;
import com.galvafen.teacher.core.activity.task.StudentMockActivity;
import com.galvafen.teacher.core.activity.task.StudentMockReportActivity;
import com.galvafen.teacher.core.adapter.task.MockListByClassAdapter;
import com.galvafen.teacher.core.adapter.task.QuestionTypeAdapter;
import com.galvafen.teacher.core.adapter.task.StudentMockAdapter;
import com.galvafen.teacher.core.model.bean.MockDataViewBean;
import com.galvafen.teacher.core.model.bean.MockListData;
import com.galvafen.teacher.core.model.bean.ScoringGroup;
import com.galvafen.teacher.core.model.bean.StudentList;
import com.galvafen.teacher.core.model.bean.StudentReportBean;
import com.galvafen.teacher.core.model.bean.TaskStatisticsData;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.TaskStatisticsView;
import com.galvafen.teacher.core.widget.chart.MyMarkerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the item-click listener for all five adapters and as the
 * chart's selection listener. onClick is the click handler that initData registers for every
 * toggle, title, sort and more view.
 */
public class MockReportFragment extends BaseFragmentNew implements MockExamView, BaseQuickAdapter.OnItemClickListener, OnChartValueSelectedListener {

    /**
     * Created in onDataReady, so it is null until then; loadData and the bottom toggle both call
     * into it.
     */
    private MockExamPresenter2 presenter;

    private TextView summaryView;
    private TextView excellentTitleView, needAttentionTitleView, allClassTitleView;
    private TextView excellentMoreView, monitorMoreView, studentMoreView;

    /**
     * Plots the exams of the selected score-growth group; configured once by setupChart and
     * refilled by updateScoreChart.
     */
    private LineChart scoreGrowthChart;

    /**
     * Three StudentMockAdapter instances; onGetStudentReport gives them display modes 1, 2 and 3,
     * and onItemClick sends their taps to the report-opening branch.
     */
    private StudentMockAdapter excellentAdapter, monitorAdapter, studentAdapter;

    private TextView excellentSortView, excellentScoreSortView;
    private TextView monitorSortView, monitorScoreSortView;
    private TextView studentSortView, studentScoreSortView;

    /**
     * Both are QuestionTypeAdapter instances; initData sets checked position 1 on the
     * scoring-group one and 2 on the score-growth one, and onItemClick reads that value to tell
     * them apart.
     */
    private QuestionTypeAdapter  scoringGroupAdapter, scoreGrowthAdapter;

    /**
     * Sort state per list and column: each starts at "0", the first tap on a header sets "2", and
     * later taps alternate between "1" and "2". loadData does not reset these, so a retargeted
     * fragment keeps the last chosen order.
     */
    private String excellentScoreOrder = "0", excellentRateOrder = "0";
    private String monitorScoreOrder = "0", monitorRateOrder = "0";
    private String studentScoreOrder = "0", studentRateOrder = "0";

    /**
     * Full lists from the last student report; the adapters may show only a prefix, while sorting
     * and the more links work on these complete lists.
     */
    private List<StudentList> excellentList, monitorList, studentList;

    private ImageView topToggleIcon, bottomToggleIcon;
    private ConstraintLayout topPanel, bottomPanel;

    private TextView reportTitleView, studentNamesView;
    private TextView firstColumnHeaderView, secondColumnHeaderView, thirdColumnHeaderView;

    /**
     * Hidden in grade mode by onDataReady.
     */
    private Group rankGroup;

    /**
     * classId and dataType are forwarded to the activities started from class mode.
     */
    private String classId;

    private int dataType;

    /**
     * A null or empty schoolId means class mode; otherwise schoolId, gradeId and year identify the
     * grade for every request.
     */
    private String schoolId,gradeId,year;

    /**
     * reportLoaded becomes true when a student report arrives and is cleared by loadData; while it
     * is false, tapping the bottom toggle requests the report.
     */
    private boolean reportLoaded, dataRequested;

    /**
     * Created on first use and then reused with a new message.
     */
    private MessagePopup sortTipPopup;

    private TipPopup statisticsTipPopup;

    /**
     * Taken from the data view response; openStudentList uses its own parameter of the same name
     * instead.
     */
    private String gradeName;

    private TaskStatisticsView questionTypeView, scoreRateView;

    /**
     * Configures the score-growth chart once from initData: touch, drag and pinch zoom are on, the
     * description and right axis are off, and the x labels are hidden.
     */
    private void setupChart() {
        scoreGrowthChart.setBackgroundColor(Color.WHITE);
        scoreGrowthChart.getDescription().setEnabled(false);
        scoreGrowthChart.setTouchEnabled(true);
        scoreGrowthChart.setOnChartValueSelectedListener(this);
        scoreGrowthChart.setDrawGridBackground(false);
        // The marker is bound to this chart; each entry it can show carries an exam name and rate
        // string as its data object, built in updateScoreChart.
        MyMarkerView mv = new MyMarkerView(activity, 2131558557);
        mv.setChartView(scoreGrowthChart);
        scoreGrowthChart.setMarker(mv);
        scoreGrowthChart.setDragEnabled(true);
        scoreGrowthChart.setScaleEnabled(true);
        scoreGrowthChart.setPinchZoom(true);

        XAxis xAxis = scoreGrowthChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(activity, 2131099733));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxisLeft = scoreGrowthChart.getAxisLeft();
        YAxis yAxisRight = scoreGrowthChart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridLineWidth(1f);
        yAxisLeft.setGridColor(ContextCompat.getColor(activity, 2131099760));
        // The fixed 0 to 100 range matches y values that are score rates in percent, and it makes
        // 0 the baseline the fill formatter returns.
        yAxisLeft.setAxisMaximum(100f);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setDrawAxisLine(false);
        scoreGrowthChart.animateX(1500);
        Legend legend = scoreGrowthChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Dismiss handler for the statistics popup: hides the tip view it was shown for and the
     * student-name line that the score-rate callback may have made visible.
     */
    private void hideTip(View tipView) {
        tipView.setVisibility(View.GONE);
        studentNamesView.setVisibility(View.GONE);
    }

    /**
     * Packs the target into arguments under the keys onDataReady reads back; a null or empty
     * schoolId yields class mode, where gradeId and year play no part in the first request.
     */
    public static MockReportFragment newInstance(String classId, String schoolId, String gradeId, String year, int dataType) {
        MockReportFragment fragment = new MockReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putInt("data_type", dataType);
        bundle.putString("school_id", schoolId);
        bundle.putString("grade_id", gradeId);
        bundle.putString("year", year);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plots one group's exams with x as the list index and y as the score rate, so rates 72.5 and
     * 80 become points (0, 72.5) and (1, 80), each labelled with the exam name, a newline and the
     * rate followed by a percent sign. It only swaps data, so callers invalidate the chart
     * afterwards.
     */
    private void updateScoreChart(List<ScoringGroup.ExamInfo> scoreGrowth) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < scoreGrowth.size(); i++) {
            ScoringGroup.ExamInfo data = scoreGrowth.get(i);
            entries.add(new Entry(i, (float) data.getScoreRate(),
                    data.getExamName() + "\n" + data.getScoreRate() + "%"));
        }

        // Once a data set exists it is reused and only its values are replaced, which keeps the
        // styling built in the else branch; an empty list leaves a data set with no points.
        if (scoreGrowthChart.getData() != null && ((LineData) scoreGrowthChart.getData()).getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) scoreGrowthChart.getData()).getDataSetByIndex(0);
            set.setValues(entries);
            set.notifyDataSetChanged();
            scoreGrowthChart.notifyDataSetChanged();
            ((LineData) scoreGrowthChart.getData()).notifyDataChanged();
            scoreGrowthChart.notifyDataSetChanged();
        } else {
            // Runs only while the chart has no data set yet and builds the single styled one, with
            // value labels turned off.
            LineDataSet dataSet;
            dataSet = new LineDataSet(entries, "");
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);
            dataSet.setColor(ContextCompat.getColor(activity, 2131099704));
            dataSet.setCircleColor(ContextCompat.getColor(activity, 2131099704));
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(3f);
            dataSet.setDrawCircleHole(true);
            dataSet.setFormLineWidth(1f);
            dataSet.setFormSize(15f);
            dataSet.setValueTextSize(9f);
            dataSet.setDrawFilled(true);
            // The fill reaches down to the left axis minimum, which setupChart fixes at 0.
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return scoreGrowthChart.getAxisLeft().getAxisMinimum();
                }
            });

            // set the filled area
            if (Utils.getSDKInt() >= 18) {
                dataSet.setFillDrawable(ContextCompat.getDrawable(activity, 2131230833));
            } else {
                dataSet.setFillColor(ContextCompat.getColor(activity, 2131099732));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            scoreGrowthChart.setData(data);
        }
    }

    /**
     * Shows one shared TipPopup for the tapped bar: the popup is built on first use and afterwards
     * only its message changes. The dismiss listener is replaced on every call, so it hides the
     * tip view of the latest tap.
     */
    private void showStatisticsTip(String content, View clickedView, View tipView, int offsetX, int offsetY) {
        if (statisticsTipPopup == null) {
            statisticsTipPopup = new TipPopup(activity, content);
        } else {
            statisticsTipPopup.setMessage(content);
        }
        statisticsTipPopup.setOnDismissListener(() -> hideTip(tipView));
        tipView.setVisibility(View.VISIBLE);
        // The y offset subtracts the popup height and the fourth value returned for the clicked
        // view; for offsetY 500, popup height 120 and that value 40, the popup is shown at y
        // offset 340.
        int[] location = WriteLibRenderer.getLocationAndSize(clickedView);
        statisticsTipPopup.showAtLocation(clickedView, Gravity.NO_GRAVITY,
                offsetX, offsetY - statisticsTipPopup.getHeight() - location[3]);
    }

    /**
     * Opens the full-list screen for one category and passes the whole list rather than the shown
     * prefix. The cast throws ClassCastException for a list type that is not Serializable; a null
     * list is passed as null.
     */
    private void openStudentList(String gradeName, List<StudentList> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putString("class_id", classId);
        bundle.putInt("data_type", dataType);
        bundle.putString("title", gradeName);
        ActivityNavigator.startActivityWithBundle(activity, StudentMockActivity.class, bundle);
    }

    /**
     * Retargets the fragment: stores the new identity, collapses the student report panel and
     * clears reportLoaded so that the next expand fetches a fresh report, then requests the
     * overview for class or grade mode.
     */
    public void loadData(String classId, String schoolId,String gradeId,String year ,int dataType) {
        this.classId = classId;
        this.dataType = dataType;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
        this.year = year;
        //报告未展开
        bottomPanel.setVisibility(View.GONE);
        bottomToggleIcon.setImageResource(2131231161);

        reportLoaded = false;
        dataRequested = false;
        // Grade mode sets only the report title here; column headers and list titles are set in
        // onDataReady.
        if (TextUtils.isEmpty(this.schoolId)) {
            presenter.getClassDataView(this.classId,this.dataType);
        } else {
            reportTitleView.setText("班级报告");
            presenter.getGradeDataView(this.schoolId,this.gradeId,this.year,this.dataType);
        }

        // Old rows are cleared at once so they do not show for the new target while its report is
        // pending; the sort orders are kept.
        excellentMoreView.setVisibility(View.GONE);
        excellentAdapter.setNewData(null);
        monitorMoreView.setVisibility(View.GONE);
        monitorAdapter.setNewData(null);
        studentMoreView.setVisibility(View.GONE);
        studentAdapter.setNewData(null);
    }

    /**
     * Shows a reusable MessagePopup as a drop-down under the given title view, replacing its
     * message if the popup already exists.
     */
    public void showSortTip(TextView showingView, String content) {
        if (sortTipPopup == null) {
            sortTipPopup = new MessagePopup(activity, content);
        } else {
            sortTipPopup.setMessage(content);
        }
        sortTipPopup.showAsDropDown(showingView);
    }

    @Override
    protected int getLayoutId() {
        return 2131558639;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    /**
     * Binds views and wires listeners. It must run before onDataReady, which writes to
     * reportTitleView and the header views, and before any presenter callback, which fills the
     * adapters created here.
     */
    @Override
    protected void initData() {
        topToggleIcon = findView(R.id.iv_toggle_top);
        bottomToggleIcon = findView(R.id.iv_toggle_bottom);
        topToggleIcon.setOnClickListener(this);
        bottomToggleIcon.setOnClickListener(this);
        topPanel = findView(R.id.top_panel);
        bottomPanel = findView(R.id.bottom_panel);

        summaryView = findView(R.id.tv_summary);
        excellentTitleView = findView(R.id.tv_excellent);
        needAttentionTitleView = findView(R.id.tv_need_attention);
        allClassTitleView = findView(R.id.tv_all_student);

        excellentTitleView.setOnClickListener(this);
        needAttentionTitleView.setOnClickListener(this);
        allClassTitleView.setOnClickListener(this);

        excellentMoreView = findView(R.id.tv_excellent_more);
        monitorMoreView = findView(R.id.tv_need_attention_more);
        studentMoreView = findView(R.id.tv_all_student_more);
        excellentMoreView.setOnClickListener(this);
        monitorMoreView.setOnClickListener(this);
        studentMoreView.setOnClickListener(this);

        reportTitleView = findView(R.id.tv_report_title);
        studentNamesView = findView(R.id.tv_student_names);
        firstColumnHeaderView = findView(R.id.tv_first_column_header);
        secondColumnHeaderView = findView(R.id.tv_second_column_header);
        thirdColumnHeaderView = findView(R.id.tv_third_column_header);

        // Question-type bars show no built-in tips; a tap opens a popup with the column label and
        // the share of all students.
        questionTypeView = findView(R.id.view_question_type);
        questionTypeView.setShowTips(false);
        questionTypeView.setLocationListener(new ViewHolderCallback() {
            @Override
            public void onResult(Object object, View showingView, View tipView, int offsetX, int offsetY) {
                TaskStatisticsData data = (TaskStatisticsData) object;
                String content = data.getColumns() + "\n" + "全部学生：" + data.getProportion() + "%";
                showStatisticsTip(content,showingView,tipView,offsetX,offsetY);
            }
        });

        // Score-rate bars show the column label and the student count, plus the names of the
        // students in that band when the list is not empty; hideTip hides the names again on
        // dismiss.
        scoreRateView = findView(R.id.view_score_rate);
        scoreRateView.setType("人数占比(%)");
        scoreRateView.setLocationListener(new ViewHolderCallback() {
            @Override
            public void onResult(Object object, View showingView, View tipView, int offsetX, int offsetY) {
                TaskStatisticsData data = (TaskStatisticsData) object;
                String content = "得分率：" + data.getColumns() + "\n" + "人数：" +
                        data.getStudentSum() + "人";
                showStatisticsTip(content,showingView,tipView,offsetX,offsetY);
                List<String> student = data.getStudentList();
                if (ListUtils.isNotEmpty(student)) {
                    studentNamesView.setVisibility(View.VISIBLE);
                    // The names appear in List.toString form, inside brackets and separated by
                    // commas.
                    studentNamesView.setText(student.toString());
                }
            }
        });

        scoreGrowthChart = findView(R.id.chart_line);
        setupChart();

        RecyclerView scoringGroupRecyclerView = findView(R.id.rv_score_group);
        scoringGroupRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        scoringGroupAdapter = new QuestionTypeAdapter(null);
        scoringGroupAdapter.setOnItemClickListener(this);
        // Checked position 1 marks this adapter as the scoring-group selector for onItemClick; the
        // check flag of the first group itself is set in onGetMockExamDataViewSuccess.
        scoringGroupAdapter.setCheckedPosition(1);
        scoringGroupRecyclerView.setAdapter(scoringGroupAdapter);

        RecyclerView scoreGrowthRecyclerView = findView(R.id.rv_score_growth);
        scoreGrowthRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        scoreGrowthAdapter = new QuestionTypeAdapter(null);
        // Checked position 2 marks this adapter as the score-growth selector; onItemClick sends
        // any value other than 1 to the chart branch.
        scoreGrowthAdapter.setCheckedPosition(2);
        scoreGrowthAdapter.setOnItemClickListener(this);
        scoreGrowthRecyclerView.setAdapter(scoreGrowthAdapter);

        RecyclerView excellentRecyclerView = findView(R.id.rv_excellent);
        excellentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The three student lists share a vertical layout and a 1 dp divider.
        excellentRecyclerView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(activity, 2131099798)));
        excellentAdapter = new StudentMockAdapter(null);
        excellentAdapter.setOnItemClickListener(this);
        excellentRecyclerView.setAdapter(excellentAdapter);

        RecyclerView monitorRecyclerView = findView(R.id.rv_need_attention);
        monitorRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        monitorRecyclerView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(activity, 2131099798)));
        monitorAdapter = new StudentMockAdapter(null);
        monitorAdapter.setOnItemClickListener(this);
        monitorRecyclerView.setAdapter(monitorAdapter);

        RecyclerView summaryRecyclerView = findView(R.id.rv_summary);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        summaryRecyclerView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(activity, 2131099798)));
        // The full-list adapter is bound to the rv_summary view.
        studentAdapter = new StudentMockAdapter(null);
        studentAdapter.setOnItemClickListener(this);
        summaryRecyclerView.setAdapter(studentAdapter);

        excellentSortView = findView(R.id.tv_excellent_sort);
        excellentScoreSortView = findView(R.id.tv_excellent_score_sort);
        monitorSortView = findView(R.id.tv_need_attention_sort);
        monitorScoreSortView = findView(R.id.tv_need_attention_score_sort);
        studentSortView = findView(R.id.tv_all_student_sort);
        studentScoreSortView = findView(R.id.tv_all_student_score_sort);
        excellentSortView.setOnClickListener(this);
        excellentScoreSortView.setOnClickListener(this);
        monitorSortView.setOnClickListener(this);
        monitorScoreSortView.setOnClickListener(this);
        studentSortView.setOnClickListener(this);
        studentScoreSortView.setOnClickListener(this);

        rankGroup = findView(R.id.group_rank);
    }

    /**
     * Dispatches every click registered in initData. The six sort cases share one pattern: the
     * order flag moves from "0" or "1" to "2" and from "2" to "1", the header icon is swapped to
     * match, and the full list is re-sorted and redisplayed with a limit of 5.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        //排序
        switch (v.getId()) {
            // Rate column of the excellent list; sortStudents receives key 1 here and key 3 in the
            // score cases. Taps go "0" to "2", then "1", then back to "2"; a flag holding any
            // other value stays as it is and keeps its icon.
            case R.id.tv_excellent_sort:
                if ("0".equals(excellentRateOrder) || "1".equals(excellentRateOrder)) {
                    excellentRateOrder = "2";
                    excellentSortView.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,ContextCompat.getDrawable(
                                    activity, 2131231246), null);
                } else if ("2".equals(excellentRateOrder)) {
                    excellentRateOrder = "1";
                    excellentSortView.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,ContextCompat.getDrawable(
                                    activity, 2131231247), null);
                }
            // The sorted result replaces the field, so later sorts and the more link start from
            // this order.
            excellentList = PracticeUtils.sortStudents(excellentList, excellentRateOrder, 1);
            //处理显示
            PracticeUtils.setLimitedListData(excellentList, excellentAdapter, excellentMoreView, 5);
            break;
        // Same toggle for the attention list, with its own rate order field.
        case R.id.tv_need_attention_sort:
            if ("0".equals(monitorRateOrder) || "1".equals(monitorRateOrder)) {
                monitorRateOrder = "2";
                monitorSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231246), null);
            } else if ("2".equals(monitorRateOrder)) {
                monitorRateOrder = "1";
                monitorSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                                activity, 2131231247), null);
            }
            monitorList = PracticeUtils.sortStudents(monitorList, monitorRateOrder, 1);
            PracticeUtils.setLimitedListData(monitorList, monitorAdapter, monitorMoreView, 5);
            break;
        // Same toggle for the full list, with its own rate order field.
        case R.id.tv_all_student_sort:
            if ("0".equals(studentRateOrder) || "1".equals(studentRateOrder)) {
                studentRateOrder = "2";
                studentSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231246), null);
            } else if ("2".equals(studentRateOrder)) {
                studentRateOrder = "1";
                studentSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                                activity, 2131231247), null);
            }
            studentList = PracticeUtils.sortStudents(studentList, studentRateOrder, 1);
            PracticeUtils.setLimitedListData(studentList, studentAdapter, studentMoreView, 5);
            break;
        // Score column: same toggle with key 3 and separate order fields, so the rate order and
        // the score order of one list are tracked independently.
        case R.id.tv_excellent_score_sort:
            if ("0".equals(excellentScoreOrder) || "1".equals(excellentScoreOrder)) {
                excellentScoreOrder = "2";
                excellentScoreSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231246), null);
            } else if ("2".equals(excellentScoreOrder)) {
                excellentScoreOrder = "1";
                excellentScoreSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                                        activity, 2131231247), null);
            }
            excellentList = PracticeUtils.sortStudents(excellentList, excellentScoreOrder, 3);
            PracticeUtils.setLimitedListData(excellentList, excellentAdapter, excellentMoreView, 5);
            break;
        case R.id.tv_need_attention_score_sort:
            if ("0".equals(monitorScoreOrder) || "1".equals(monitorScoreOrder)) {
                monitorScoreOrder = "2";
                monitorScoreSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231246), null);
            } else if ("2".equals(monitorScoreOrder)) {
                monitorScoreOrder = "1";
                monitorScoreSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231247), null);
            }
            monitorList = PracticeUtils.sortStudents(monitorList, monitorScoreOrder, 3);
            PracticeUtils.setLimitedListData(monitorList, monitorAdapter, monitorMoreView, 5);
            break;
        case R.id.tv_all_student_score_sort:
            if ("0".equals(studentScoreOrder) || "1".equals(studentScoreOrder)) {
                studentScoreOrder = "2";
                studentScoreSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231246), null);
            } else if ("2".equals(studentScoreOrder)) {
                studentScoreOrder = "1";
                studentScoreSortView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,ContextCompat.getDrawable(
                                activity, 2131231247), null);
            }
            studentList = PracticeUtils.sortStudents(studentList, studentScoreOrder, 3);
            PracticeUtils.setLimitedListData(studentList, studentAdapter, studentMoreView, 5);
            break;
            // The top toggle only shows or hides the overview panel; it requests no data.
            case R.id.iv_toggle_top:
                //整体情况区收缩
                if (topPanel.getVisibility() == View.GONE) {
                    topPanel.setVisibility(View.VISIBLE);
                    topToggleIcon.setImageResource(2131231160);
                } else {
                    topPanel.setVisibility(View.GONE);
                    topToggleIcon.setImageResource(2131231161);
                }
                break;
            case R.id.iv_toggle_bottom:
                //学生报告区收缩
                if (!reportLoaded) {
                    if (!TextUtils.isEmpty(schoolId)) {
                        presenter.getGradeStudentReport(schoolId, gradeId, year,dataType);
                    } else {
                        presenter.getClassStudentReport(classId,dataType);
                    }
                }
                // The expand state is read from the panel's visibility, which loadData resets to
                // GONE.
                if (bottomPanel.getVisibility() == View.GONE) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomToggleIcon.setImageResource(2131231160);
                } else {
                    bottomPanel.setVisibility(View.GONE);
                    bottomToggleIcon.setImageResource(2131231161);
                }
                break;
            // Title taps explain the category, worded for students in class mode and for classes
            // in grade mode.
            case R.id.tv_excellent:
                if (TextUtils.isEmpty(schoolId)) {
                    showSortTip(excellentTitleView, "优异学生：\n得分率≥80%的学生");
                } else {
                    showSortTip(excellentTitleView, "优异班级：\n得分率≥80%的班级");
                }
                break;
            case R.id.tv_need_attention:
                if (TextUtils.isEmpty(schoolId)) {
                    showSortTip(needAttentionTitleView, "需重点关注学生：\n得分率<60%的学生");
                } else {
                    showSortTip(needAttentionTitleView, "需重点关注班级：\n得分率<60%的班级");
                }
                break;
            // More links hand over the complete list in its current sort order.
            case R.id.tv_excellent_more:
                openStudentList("优异学生", excellentList);
                break;
            case R.id.tv_need_attention_more:
                openStudentList("需重点关注学生", monitorList);
                break;
            case R.id.tv_all_student:
                showSortTip(allClassTitleView, "默认根据“得分率”的值由高到低排名");
                break;
            case R.id.tv_all_student_more:
                openStudentList("全部学生", studentList);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the presenter and issues the first overview request from the arguments; without a
     * bundle the fragment gets a presenter but sends no request.
     */
    @Override
    protected void onDataReady() {
        presenter = new MockExamPresenter2(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("class_id");
            dataType = bundle.getInt("data_type");
            schoolId = bundle.getString("school_id");
            gradeId = bundle.getString("grade_id");
            year = bundle.getString("year");
            if (TextUtils.isEmpty(schoolId)) {
                presenter.getClassDataView(classId,dataType);
            } else {
                // Grade mode switches the headings to class wording and hides the rank group
                // before requesting the grade overview.
                reportTitleView.setText("班级报告");
                excellentTitleView.setText("优异班级");
                needAttentionTitleView.setText("需重点关注班级");
                allClassTitleView.setText("全部班级列表");
                firstColumnHeaderView.setText("班级");
                secondColumnHeaderView.setText("班级");
                thirdColumnHeaderView.setText("班级");
                rankGroup.setVisibility(View.GONE);
                presenter.getGradeDataView(schoolId, gradeId, year, dataType);
            }
        }
    }

    /**
     * Logs the selected point's y value; selection changes nothing else.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Logger.e("aa:" + e.getY());
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onGetExamListSuccess(List<MockListData> data, boolean hasMore) {

    }

    @Override
    public void onGetExamListFinish() {

    }

    /**
     * The failure message becomes the empty-state text of the inherited loadMaster.
     */
    @Override
    public void onGetMockExamDataViewFail(String msg) {
        loadMaster.setEmptyText(msg);
        loadMaster.showEmpty();
    }

    /**
     * Fills the overview from one response; null data shows the empty state instead of the
     * content.
     */
    @Override
    public void onGetMockExamDataViewSuccess(MockDataViewBean.Data data) {
        if (data != null) {
            gradeName = data.getGradeName();
            // Example: grade name "高一" and arrangeSum "3" build "高一共进行了3次模拟考试"; the name is
            // coloured over 0 to 2 and the count over 6 to 7.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(gradeName).append("共进行了").append(data.getArrangeSum()).append("次模拟考试");

            String summary = builder.toString();

            // The name is appended first, so this lookup returns 0.
            int firstIndex = summary.indexOf(gradeName);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099704)),
                    firstIndex, firstIndex + gradeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // indexOf searches only after the grade name, and getArrangeSum is used as
            // text here.
            int secondIndex = summary.indexOf(data.getArrangeSum(), firstIndex + gradeName.length());
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099704)),
                    secondIndex, secondIndex + data.getArrangeSum().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            summaryView.setText(builder);

            // The question-type data passes through the presenter's converter before it reaches
            // its statistics view.
            questionTypeView.setData(presenter.convertQuestionType(data.getQuestionType()));
            List<ScoringGroup> scoringGroupList = data.getScoringGroup();
            // The first scoring group is pre-selected so that the score-rate view and the selector
            // agree; with no groups the view is cleared.
            if (ListUtils.isNotEmpty(scoringGroupList)) {
                ScoringGroup scoringGroup = scoringGroupList.get(0);
                scoringGroup.setCheck(true);
                scoreRateView.setData(scoringGroup.getScoreRate());
            }else{
                scoreRateView.setData(null);
            }
            scoringGroupAdapter.setNewData(scoringGroupList);
            List<ScoringGroup> scoreGrowth = data.getScoreGrowth();
            // Likewise the first growth group is checked and its exams are plotted; with none, an
            // empty point list gives an empty chart.
            if (ListUtils.isNotEmpty(scoreGrowth)) {
                scoreGrowth.get(0).setCheck(true);
            }
            scoreGrowthAdapter.setNewData(scoreGrowth);
            List<ScoringGroup> scoreGrowthList = data.getScoreGrowth();
            if (ListUtils.isNotEmpty(scoreGrowthList)) {
                updateScoreChart(scoreGrowthList.get(0).getExamInfo());
            } else {
                updateScoreChart(new ArrayList<>());
            }
            // updateScoreChart does not redraw, so the chart is invalidated here before the
            // content is shown.
            scoreGrowthChart.invalidate();
            loadMaster.showContent();
        } else {
            loadMaster.showEmpty();
        }
    }

    /**
     * Marks the report loaded even for null data, which stops the bottom toggle from fetching
     * again for this target. A list over its limit shows a prefix and reveals its more link: 5
     * rows for the first two lists and 10 for the full list, so 7 excellent students show rows 0
     * to 4 with the link visible.
     */
    @Override
    public void onGetStudentReport(StudentReportBean.Data data) {
        reportLoaded = true;
        if (data != null) {
            excellentList = data.getExcellentList();
            if (ListUtils.isNotEmpty(excellentList)) {
                excellentAdapter.setDisplayMode(1);
                if (excellentList.size() > 5) {
                    excellentMoreView.setVisibility(View.VISIBLE);
                    excellentAdapter.setNewData(excellentList.subList(0, 5));
                } else {
                    excellentMoreView.setVisibility(View.GONE);
                    excellentAdapter.setNewData(excellentList);
                }
            }
            // An empty or null list leaves its adapter and more link untouched.
            monitorList = data.getMonitorList();
            if (ListUtils.isNotEmpty(monitorList)) {
                monitorAdapter.setDisplayMode(2);
                if (monitorList.size() > 5) {
                    monitorMoreView.setVisibility(View.VISIBLE);
                    monitorAdapter.setNewData(monitorList.subList(0, 5));
                } else {
                    monitorMoreView.setVisibility(View.GONE);
                    monitorAdapter.setNewData(monitorList);
                }
            }
            // Class mode takes the student list and grade mode the class list, both as StudentList
            // rows.
            if (TextUtils.isEmpty(schoolId)) {
                studentList = data.getStudentList();
            } else {
                studentList = data.getClassList();
            }
            if (ListUtils.isNotEmpty(studentList)) {
                // Display modes 1, 2 and 3 go to the excellent, attention and full-list adapters.
                studentAdapter.setDisplayMode(3);
                if (studentList.size() > 10) {
                    studentMoreView.setVisibility(View.VISIBLE);
                    studentAdapter.setNewData(studentList.subList(0, 10));
                } else {
                    studentMoreView.setVisibility(View.GONE);
                    studentAdapter.setNewData(studentList);
                }
            }
        }
    }

    /**
     * Handles taps from every adapter in this fragment; the bundle is used only by the
     * report-opening branch.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        if (adapter instanceof MockListByClassAdapter) {

        } else if (adapter instanceof QuestionTypeAdapter) {
            // The checked position was set once in initData to 1 or 2 and tells which selector was
            // tapped.
            int checkedPosition = ((QuestionTypeAdapter) adapter).getCheckedPosition();
            List<ScoringGroup> scoringGroupList = adapter.getData();
            ScoringGroup scoringGroup = scoringGroupList.get(position);
            // Clearing every flag first leaves only the tapped group checked.
            for (ScoringGroup group : scoringGroupList) {
                group.setCheck(false);
            }
            scoringGroup.setCheck(true);
            // The scoring selector updates the score-rate view; the growth selector replots the
            // chart and invalidates it, because updateScoreChart alone does not redraw.
            if (1 == checkedPosition) {
                scoreRateView.setData(scoringGroup.getScoreRate());
                scoringGroupAdapter.notifyDataSetChanged();
            } else {
                updateScoreChart(scoringGroup.getExamInfo());
                scoreGrowthChart.invalidate();
                scoreGrowthAdapter.notifyDataSetChanged();
            }
        } else {
            //学生报告
            StudentList studentList = (StudentList) adapter.getData().get(position);
            // Class mode opens the student's own report for the current class; grade mode treats
            // the row as a class and opens its task report with report_type 2 and the row name as
            // grade_name.
            if (TextUtils.isEmpty(schoolId)) {
                bundle.putString("student_name", studentList.getName());
                bundle.putString("student_id", studentList.getStudentId());
                bundle.putString("class_id", classId);
                bundle.putInt("data_type", dataType);
                ActivityNavigator.startActivityWithBundle(activity,
                        StudentMockReportActivity.class, bundle);
            } else {
                bundle.putInt("report_type",2);
                bundle.putString("class_id", studentList.getClassId());
                bundle.putInt("data_type", dataType);
                bundle.putString("grade_name", studentList.getName());
                ActivityNavigator.startActivityWithBundle(activity,
                        ClassTaskReportActivity.class, bundle);
            }
        }
    }
}
