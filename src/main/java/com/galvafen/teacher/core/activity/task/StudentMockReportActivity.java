/*
 * Builds a student's mock exam report screen with four parts: a summary line with the exam count,
 * per-question-type statistics with tap popups, a line chart comparing this student's score rates
 * with all students for one chosen scoring group, and a paged list of exams. initViews reads the
 * student id, class id and data type from the intent extras and makes two requests to
 * ExamPresenter: one for the report and one for the first page of exams. Results come back through
 * the ExamView methods implemented here. Choosing a scoring group redraws the chart from that
 * group's exams. Choosing an exam loads its details and then opens CheckTaskActivity. The page
 * counter and hasMore flag link onLoadMoreRequested to onGetExamListSuccess.
 */
package com.galvafen.teacher.core.activity.task;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ViewHolderCallback;
import com.galvafen.teacher.popup.TipPopup;
import com.galvafen.teacher.presenter.ExamPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.ExamView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.MockListByClassAdapter;
import com.galvafen.teacher.core.adapter.task.QuestionTypeAdapter;
import com.galvafen.teacher.core.model.bean.ExamData;
import com.galvafen.teacher.core.model.bean.MockListData;
import com.galvafen.teacher.core.model.bean.ScoringGroup;
import com.galvafen.teacher.core.model.bean.StudentMockReportBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.MockStatisticsView;
import com.galvafen.teacher.core.widget.chart.MyMarkerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's ExamView and as the click listener for both adapters, which
 * onItemClick tells apart by adapter type. It also handles load-more for the exam list and
 * pull-to-refresh.
 */
public class StudentMockReportActivity extends BaseActivityNew implements ExamView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView backButton;
    private TextView summaryText;
    private MockStatisticsView statisticsView;
    private RecyclerView mockListView;
    private LineChart scoreChart;

    private ExamPresenter presenter;
    private MockListByClassAdapter mockListAdapter;
    private QuestionTypeAdapter questionTypeAdapter;
    /**
     * Backing list for the exam list adapter; onItemClick reads it by adapter position, so it must
     * hold the same items, in the same order, that the adapter shows.
     */
    private final List<MockListData> mockList = new ArrayList<>();

    private String studentId;
    private String classId;
    /**
     * Passed unchanged into both presenter requests, together with the two ids.
     */
    private int dataType;
    /**
     * One-based page number of the exam list; reloadData sets it back to 1 and onLoadMoreRequested
     * raises it before asking for the next page.
     */
    private int page = 1;
    /**
     * Set when a page brings 10 or more exams and cleared when a page comes back empty; a page of
     * 1 to 9 exams calls loadMoreEnd but leaves this flag as it was.
     */
    private boolean hasMore;
    /**
     * Created on the first showPopup call and reused afterwards with new text.
     */
    private TipPopup popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_mock_report;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Configures the chart once: touch, drag and pinch zoom are on, x labels are hidden, and only
     * the left y axis is shown with grid lines.
     */
    private void initChart() {
        scoreChart.setBackgroundColor(Color.WHITE);
        Description description = scoreChart.getDescription();
        description.setEnabled(false);
        scoreChart.setTouchEnabled(true);
        scoreChart.setDrawGridBackground(false);
        // Entries built in showScoreChart carry their text as the Entry data object, which a
        // marker can read when a point is touched.
        MarkerView mv = new MyMarkerView(this, R.layout.myview);
        mv.setChartView(scoreChart);
        scoreChart.setMarker(mv);
        scoreChart.setDragEnabled(true);
        scoreChart.setScaleEnabled(true);
        scoreChart.setPinchZoom(true);

        XAxis x = scoreChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawAxisLine(true);
        x.setAxisLineColor(ContextCompat.getColor(this, R.color.textGray));
        x.setDrawGridLines(false);
        x.setDrawLabels(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = scoreChart.getAxisLeft();
        YAxis rightAxis = scoreChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1.0f);
        leftAxis.setGridColor(ContextCompat.getColor(this, R.color.line_color));
        // The axis is fixed to 0–100 because both plotted series are percentage score rates.
        leftAxis.setAxisMaximum(100.0f);
        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setDrawAxisLine(false);

        // Points are revealed left to right over 1500 ms.
        scoreChart.animateX(1500);
        scoreChart.getLegend();
    }

    @Override
    protected void initViews() {
        // Created before the extras are read because reloadData uses it straight away.
        presenter = new ExamPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested and the ids stay null.
        if (bundle != null) {
            studentId = bundle.getString("student_id");
            classId = bundle.getString("class_id");
            dataType = bundle.getInt("data_type");
            String name = bundle.getString("student_name");
            titleView.setText(MessageFormat.format("{0}的模考报告", name));
            presenter.loadStudentMockReport(studentId, classId, dataType);
            reloadData();
        }
    }

    @Override
    protected void initData() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);

        summaryText = findViewById(R.id.tv_summary);

        statisticsView = findViewById(R.id.msv_mock_statistics);
        // The statistics view hands back the tapped item and positioning values; the cast requires
        // that item to be a QuestionType.
        statisticsView.setLocationListener(new ViewHolderCallback() {
            @Override
            public void onResult(Object item, View popupLayout, View shadowView, int xOff, int yOff) {
                StudentMockReportBean.Data.QuestionType questionType = (StudentMockReportBean.Data.QuestionType) item;
                // Three lines of text. For example, a type with rates 80 and 65 shows its name,
                // then "current student: 80%", then "all students: 65%".
                String content = questionType.getQuestionTypeName() + "\n当前学生：" + questionType.getMyScoreRate() + "%\n全部学生：" + questionType.getAllScoreRate() + "%";
                showPopup(content, popupLayout, shadowView, xOff, yOff);
            }
        });

        RecyclerView questionTypeView = findViewById(R.id.rv_question_type);
        // Horizontal strip of scoring groups that works like tabs for the chart below it.
        questionTypeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; onGetStudentMockReportSuccess fills it.
        questionTypeAdapter = new QuestionTypeAdapter(null);
        questionTypeAdapter.setOnItemClickListener(this);
        questionTypeView.setAdapter(questionTypeAdapter);

        mockListView = findViewById(R.id.rv_mock_list);
        mockListView.setLayoutManager(new LinearLayoutManager(this));
        mockListView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1), ContextCompat.getColor(this, R.color.divider_color)));
        mockListAdapter = new MockListByClassAdapter(null);
        mockListAdapter.setOnItemClickListener(this);
        // Tied to mockListView so the adapter can detect scrolling to the end and call
        // onLoadMoreRequested.
        mockListAdapter.setOnLoadMoreListener(this, mockListView);
        mockListView.setAdapter(mockListAdapter);


        scoreChart = findViewById(R.id.lc_score_growth);
        initChart();

    }

    /**
     * Requests page 1 with fromTop true, so onGetExamListSuccess replaces the list rather than
     * appending to it.
     */
    private void reloadData() {
        page = 1;
        presenter.loadExamList(classId, studentId, dataType, 1, true);
    }

    /**
     * Turns one group's exams into two series that share x positions 0..n-1 in list order. A null
     * or empty list returns early and leaves the chart as it was.
     */
    private void showScoreChart(List<ScoringGroup.ExamInfo> examInfoList) {
        if (ListUtils.isEmpty(examInfoList)) {
            return;
        }
        List<Entry> currentStudentEntries = new ArrayList<>();
        List<Entry> allStudentEntries = new ArrayList<>();
        for (int i = 0; i < examInfoList.size(); i++) {
            ScoringGroup.ExamInfo examInfo = examInfoList.get(i);
            String indicator = examInfo.getExamName() + "\n当前学生：" + examInfo.getMyscoreRate() + "%\n全部学生：" + examInfo.getAllScoreRate() + "%";
            // For example, a second exam with rates 72.5 and 60 gives the entries (1, 72.5) and
            // (1, 60), both carrying the same indicator text.
            currentStudentEntries.add(new Entry(i, (float) examInfo.getMyscoreRate(), indicator));
            allStudentEntries.add(new Entry(i, (float) examInfo.getAllScoreRate(), indicator));
        }
        // The first call creates and styles both data sets. Later calls only swap the values and
        // keep the styling.
        if (scoreChart.getData() == null || scoreChart.getData().getDataSetCount() <= 0) {
            LineDataSet currentStudentDataSet = new LineDataSet(currentStudentEntries, "当前学生");
            currentStudentDataSet.setDrawIcons(false);
            currentStudentDataSet.setDrawValues(false);
            currentStudentDataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            currentStudentDataSet.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimary));
            currentStudentDataSet.setCircleRadius(3f);
            currentStudentDataSet.setDrawCircleHole(true);
            currentStudentDataSet.setDrawFilled(true);
            // Returning 0 fills the area under the line down to y = 0, the bottom of the fixed
            // axis.
            currentStudentDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet entry, LineDataProvider dataSetByTouchPoint) {
                    return 0;
                }
            });
            // API 18 and above fill with a drawable; older devices fall back to a flat color.
            if (Utils.getSDKInt() >= 18) {
                currentStudentDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.charts_shape));
            } else {
                currentStudentDataSet.setFillColor(ContextCompat.getColor(this, R.color.circle_color_blue));
            }

            LineDataSet allStudentDataSet = new LineDataSet(allStudentEntries, "全班学生");
            allStudentDataSet.setDrawIcons(false);
            allStudentDataSet.setDrawValues(false);
            allStudentDataSet.setColor(ContextCompat.getColor(this, R.color.text_orange_FF8C04));
            allStudentDataSet.setCircleColor(ContextCompat.getColor(this, R.color.text_orange_FF8C04));
            allStudentDataSet.setCircleRadius(3f);
            allStudentDataSet.setDrawCircleHole(true);
            allStudentDataSet.setDrawFilled(true);
            allStudentDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet entry, LineDataProvider dataSetByTouchPoint) {
                    return 0;
                }
            });
            if (Utils.getSDKInt() >= 18) {
                allStudentDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.charts_shape_orange));
            } else {
                allStudentDataSet.setFillColor(ContextCompat.getColor(this, R.color.circle_color_orange));
            }

            LineData lineData = new LineData(currentStudentDataSet, allStudentDataSet);
            scoreChart.setData(lineData);
        } else {
            // Index 0 is the current student and index 1 is all students, matching the order
            // passed to LineData when the data was first created.
            LineDataSet currentStudentDataSet = (LineDataSet) scoreChart.getData().getDataSetByIndex(0);
            LineDataSet allStudentDataSet = (LineDataSet) scoreChart.getData().getDataSetByIndex(1);
            currentStudentDataSet.setValues(currentStudentEntries);
            allStudentDataSet.setValues(allStudentEntries);
            // The data must recompute its bounds and the chart must recompute its layout before
            // the next invalidate draws the new values.
            scoreChart.getData().notifyDataChanged();
            scoreChart.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetExamListSuccess(List<MockListData> mockListDataList, boolean fromTop) {
        if (ListUtils.isNotEmpty(mockListDataList)) {
            if (fromTop) {
                mockList.clear();
                mockList.addAll(mockListDataList);
                mockListAdapter.setNewData(mockList);
            } else {
                int start = mockList.size();
                mockList.addAll(mockListDataList);
                mockListAdapter.notifyItemRangeInserted(start, mockList.size() - start);
                mockListAdapter.loadMoreComplete();
            }
            // A page holds at most 10 exams, so a shorter page is taken as the last one.
            if (mockListDataList.size() < 10) {
                mockListAdapter.loadMoreEnd();
            } else {
                hasMore = true;
            }
        } else {
            hasMore = false;
            // An empty appended page ends load-more. An empty first page clears the list so that
            // stale exams disappear.
            if (!fromTop) {
                mockListAdapter.loadMoreEnd();
            } else {
                mockList.clear();
                // The list may be null on this branch, so it is only added when present.
                if (mockListDataList != null) {
                    mockList.addAll(mockListDataList);
                }
                mockListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetStudentMockReportSuccess(StudentMockReportBean.Data mockReportBean) {
        // A null report leaves the whole screen unchanged.
        if (mockReportBean != null) {
            // 模考场次
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("该同学共进行了 ");
            // The exam count is appended as text. indexOf finds where it starts in the full
            // sentence, and the span colors exactly its characters; for example, "12" is colored
            // over two characters.
            spannableStringBuilder.append(mockReportBean.getArrangeSum()).append(" 次模拟考试");
            String examTimes = spannableStringBuilder.toString();
            int indexOfTimes = examTimes.indexOf(mockReportBean.getArrangeSum());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary));
            spannableStringBuilder.setSpan(foregroundColorSpan, indexOfTimes, indexOfTimes + mockReportBean.getArrangeSum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryText.setText(spannableStringBuilder);

            // 题型统计
            statisticsView.setData(mockReportBean.getQuestionType());

            // 分数增长率
            List<ScoringGroup> scoringGroups = mockReportBean.getScoreGrowth();
            if (ListUtils.isNotEmpty(scoringGroups)) {
                // The first group is marked checked and its exams are drawn, so the selected tab
                // and the chart agree on first display.
                scoringGroups.get(0).setCheck(true);
                questionTypeAdapter.setNewData(scoringGroups);
                showScoreChart(scoringGroups.get(0).getExamInfo());
                // Forces a redraw so the new data and the entry animation are shown.
                scoreChart.invalidate();
            }
        }
    }

    @Override
    public void onGetExamListFinish() {

    }

    /**
     * Copies the exam's fields into a bundle for CheckTaskActivity. The grade name uses the class
     * name, or the grade name when the class name is empty.
     */
    @Override
    public void onGetExamInfoSuccess(ExamData examData) {
        Bundle bundle = new Bundle();
        bundle.putString("exam_id", examData.getId());
        bundle.putString("task_name", examData.getName());
        bundle.putString("task_status", examData.getStatus());
        String gradeName = TextUtils.isEmpty(examData.getClassName()) ? examData.getGradeName() : examData.getClassName();
        // Exams not yet submitted: for example, a total of 40 with 35 submitted gives 5.
        int notSubmitCount = examData.getTotalNum() - examData.getNum();
        bundle.putString("grade_name", gradeName);
        bundle.putString("task_start_time", examData.getDateStart());
        bundle.putString("task_end_time", examData.getDateEnd());
        bundle.putInt("not_finish_count", notSubmitCount);
        bundle.putString("task_to_public", examData.getToPublic());
        bundle.putString("task_public_time", examData.getPublicTime());
        bundle.putString("task_flag", examData.getFlag());
        bundle.putString("class_id", examData.getClassId());
        bundle.putString("group_id", examData.getItemId());
        bundle.putBoolean("exam", true);
        bundle.putString("task_id", examData.getItemId());
        bundle.putString("task_id", examData.getBagId());
        ActivityNavigator.startActivityWithBundle(this, CheckTaskActivity.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof QuestionTypeAdapter) {
            List<ScoringGroup> data = adapter.getData();
            ScoringGroup scoringGroup = data.get(position);
            for (ScoringGroup datum : data) {
                datum.setCheck(false);
            }
            scoringGroup.setCheck(true);
            questionTypeAdapter.notifyDataSetChanged();

            showScoreChart(scoringGroup.getExamInfo());
            scoreChart.invalidate();
        } else {
            MockListData mockListData = mockList.get(position);
            presenter.loadExamInfo(mockListData.getId());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            page++;
            presenter.loadExamList(classId, studentId, dataType, page, false);
        } else {
            mockListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * @param content     弹窗显示的文字
     * @param popupLayout 点击的View，PopupWindow显示在View的上方
     */
    private void showPopup(String content, View popupLayout, final View shadowView, int xOff, int yOff) {
        if (popupWindow == null) {
            popupWindow = new TipPopup(this, content, Gravity.BOTTOM);
        } else {
            popupWindow.setMessage(content);
        }
        // Set again on every call because each call may pass a different shadow view, and the one
        // shown now must be hidden when the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.GONE);
            }
        });
        shadowView.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(popupLayout, Gravity.NO_GRAVITY, xOff, yOff - (AppUtils.dpToPx(90)));
    }
}
