/*
 * Shows the detail screen for a homework task or an exam, chosen by the "exam" extra, and drives
 * it through TaskPresenter callbacks declared by TaskDetailView. For homework, loadTaskDetails
 * leads to onGetTaskSuccess, which builds the pager pages once and then refreshes the header, the
 * summary and the operate list. For exams, loadExamInfo leads to onGetExamList, which stores the
 * class and question lists and requests loadExamDetails, whose result reaches
 * onGetExamDetailsSuccess. Clicks open the settings, not-finished, operate, walk and export flows,
 * and export results are cached per key in three maps so a repeat export can skip the request.
 * EventBus messages trigger reloads, and onStop and onDestroy release players and dialogs.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.TaskPresenter;
import com.galvafen.teacher.view.TaskDetailView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter;
import com.galvafen.teacher.core.dialog.DialogExportExam;
import com.galvafen.teacher.core.dialog.OperateDialog;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.fragment.check.ClazzReportFragment;
import com.galvafen.teacher.core.fragment.check.ExamStatisticsFragment;
import com.galvafen.teacher.core.fragment.check.ExamStudentDetailFragment;
import com.galvafen.teacher.core.fragment.check.StudentSituationFragment;
import com.galvafen.teacher.core.fragment.task.TaskContentFragment;
import com.galvafen.teacher.core.fragment.task.TaskContentWebFragment;
import com.galvafen.teacher.core.fragment.task.TaskPaperContentFragment;
import com.galvafen.teacher.core.model.bean.ExamBagDetailsBean;
import com.galvafen.teacher.core.model.bean.ExamInfoListBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.core.widget.ExpandViewPager;
import com.galvafen.teacher.core.widget.nicevideoplayer.NiceVideoPlayerManager;
import com.galvafen.teacher.core.widget.titles.ClipPagerTitleView;
import com.galvafen.teacher.core.widget.titles.LinePagerIndicator;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看作业
 */
public class CheckTaskActivity extends BaseActivityNew implements TaskDetailView {
    /**
     * Batch operations for the operate dialog, refilled by presenter.fillBatchOptions after each
     * task load; onOperateItemSelected reads the chosen entry from it by index.
     */
    private final List<KeyValue> operateList = new ArrayList<>();
    /**
     * Pages shared by the ViewPager adapter and the indicator. They are built only while the list
     * is empty, so later reloads keep the first page set. For exams, exportData expects an
     * ExamStatisticsFragment at index 2 when the user has role two and there are more than two
     * pages.
     */
    private final List<FragmentPager> fragmentPagers = new ArrayList<>();
    /**
     * Export caches keyed by the option index plus, for role-two exams with more than two pages,
     * the class id from the statistics page. exportData, onExportSuccess and onExportFail must
     * build the key the same way, or a cached result is never found.
     */
    private final HashMap<String, String> exportUrls = new HashMap<>();
    private final HashMap<String, String> exportFileNames = new HashMap<>();
    /**
     * Export scopes kept from a failed export, so the next try for the same key calls
     * downloadExportFile instead of loading the scope again.
     */
    private final HashMap<String, ExportDetailsBean.Data.PageContents> exportContents = new HashMap<>();
    /**
     * Starts as the "class_id" extra; in the exam flow onGetExamList replaces it with the first
     * class in the list.
     */
    public String mClassId;//考试在考试详情选择的班级id
    /**
     * Set from the second entry of the exam question list. It stays null when that list has fewer
     * than two entries.
     */
    public String mGroupId;
    public List<KeyValue> mClassList;
    public List<KeyValue> mQuestionList;
    private TaskPresenter presenter;
    private String taskId, className, gradeName, categoryId, taskBagId, taskBagName;
    private String taskStartTime;
    private String taskEndTime;
    private String taskName;
    /**
     * Any value other than "1" or "2" is shown as not started, and this default takes that branch.
     */
    private String taskStatus = "0";
    private String taskToPublic;
    private String taskPublicTime;
    private String taskFlag;
    private String passageType;
    private String examId;
    private String provinceId, section;
    private String expireRedo, answerTimes;
    /**
     * Chooses the whole flow: which presenter calls run, which pages are built, how export keys
     * are formed and which settings screen opens.
     */
    private boolean isExam;
    private TaskDetailsBean.Data taskDetails;
    private OperateDialog operateDialog;
    private DialogExportExam exportDialog;
    private EasyProgressDialog progressDialog;
    private List<ExamInfoListBean.Data.ClassInfoList> classInfoList;
    private TextView notFinishButton;
    /**
     * For exams, taken from the extras and then recomputed as total minus done in
     * onGetExamDetailsSuccess.
     */
    private int notFinishCount;//考试未参加人数
    private ConstraintLayout exportLayout;
    private int holidayFlag;
    private int scheduleType;

    private TextView operateButton;
    private ExpandViewPager viewPager;
    private TextView titleView2;
    private TextView infoView;
    private TextView timeView;
    private TextView countView;
    private TextView scoreView;
    private TextView statusView;
    private TextView settingButton;
    private TextView unfinishedText;

    private MagicIndicator indicator;

    private ConstraintLayout summaryLayout;

    private String paperGroupId;

    /**
     * Looked up only for flags "27" and "30", so it stays null otherwise; onPageSelected checks
     * for null before using it.
     */
    private TextView walkManButton;
    private AppBarLayout appBarLayout;

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131558463;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        // The presenter is created first because both branches below start a load through it.
        presenter = new TaskPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getString("task_id");
            mClassId = bundle.getString("class_id");
            passageType = bundle.getString("passageType");
            examId = bundle.getString("exam_id");
            paperGroupId = bundle.getString("paper_group_id");
            // A missing "exam" extra defaults to false, which selects the homework flow.
            isExam = bundle.getBoolean("exam", false);
            taskBagId = bundle.getString("task_bag_id");
            section = bundle.getString("section");
            provinceId = bundle.getString("provinceId");
            // Missing extras default to 2 and 0. Both values are only forwarded to
            // TaskSettingActivity.
            holidayFlag = bundle.getInt("holidayFlag", 2);
            scheduleType = bundle.getInt("scheduleType", 0);
            // Homework: categoryId is fixed to "1", and the load result arrives in
            // onGetTaskSuccess or onGetTaskFail.
            if (!isExam) {
                categoryId = "1";
                presenter.loadTaskDetails(taskId);
            } else {
                // The exam settings button stays visible only for role two.
                if (!UserDataHelper.isRoleTwo()) {
                    settingButton.setVisibility(View.GONE);
                }
//                考试
                if (TextUtils.isEmpty(taskBagId)) {
                    taskBagId = examId;
                }
                categoryId = "2";
                operateButton.setVisibility(View.GONE);
                settingButton.setText("考试设置");
                taskName = bundle.getString("task_name");
                taskStatus = bundle.getString("task_status");
                gradeName = bundle.getString("grade_name");
                taskEndTime = bundle.getString("task_end_time");
                taskStartTime = bundle.getString("task_start_time");
                // Defaults to 0 when absent. onGetExamDetailsSuccess overwrites it later.
                notFinishCount = bundle.getInt("not_finish_count");
                taskToPublic = bundle.getString("task_to_public");
                taskPublicTime = bundle.getString("task_public_time");
                taskFlag = bundle.getString("task_flag");
                // The header fields read above are placeholders until onGetExamDetailsSuccess
                // replaces them with server values.
                presenter.loadExamInfo(examId, taskId);
            }
        }
    }

    @Override
    protected void initData() {
        operateButton = findViewById(R.id.tv_homework_operate);
        operateButton.setOnClickListener(this);
        exportLayout = findViewById(R.id.cl_task_card_jump_export_scope);
        exportLayout.setOnClickListener(this);

        viewPager = findViewById(R.id.vp_homework_fragment_view);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Page changes are made through the indicator titles, whose click handler calls
        // setCurrentItem.
        viewPager.setScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The summary and the walk button belong to the first page only, so they are
                // hidden on every other page.
                if (position == 0) {
                    summaryLayout.setVisibility(View.VISIBLE);
                    if (walkManButton != null) {
                        walkManButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    summaryLayout.setVisibility(View.GONE);
                    if (walkManButton != null) {
                        walkManButton.setVisibility(View.GONE);
                    }
                }
                // Exam and homework pages come in a different order, so the page that collapses
                // the app bar is index 1 for exams and index 2 for homework.
                if (isExam) {
                    if (1 == position) {
                        appBarLayout.setExpanded(false, true);
                    }
                } else {
                    if (2 == position) {
                        appBarLayout.setExpanded(false, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        titleView2 = findViewById(R.id.tv_task_name);
        infoView = findViewById(R.id.tv_class_name);
        timeView = findViewById(R.id.tv_end_time);

        countView = findViewById(R.id.tv_complete_count);
        scoreView = findViewById(R.id.tv_folk_point);
        statusView = findViewById(R.id.tv_status);
        settingButton = findViewById(R.id.tv_task_setting);
        settingButton.setOnClickListener(this);
        indicator = findViewById(R.id.magic_indicator);
        unfinishedText = findViewById(R.id.tv_unfinished_weight_value);
        notFinishButton = findViewById(R.id.tv_not_finish);
        // The not-finished button is shown in both flows; its click builds a different bundle for
        // each.
        notFinishButton.setVisibility(View.VISIBLE);
        notFinishButton.setOnClickListener(this);
        summaryLayout = findViewById(R.id.cl_summary_layout);
        appBarLayout = findViewById(R.id.app_bar_check_task);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Lays the title bar under the status bar with light status bar text.
        ImmersionBar.with(this)
                .titleBar(R.id.title_bar)
                .statusBarDarkFont(false, 0.3f)
                .init();
    }

    @Override
    public void onRetry(View v) {
        // Repeats whichever first load the flow uses.
        if (isExam) {
            presenter.loadExamInfo(examId, taskId);
        } else {
            presenter.loadTaskDetails(taskId);
        }
    }

    /**
     * 填充作业各科成绩信息
     *
     * @param taskDetailsBean 作业
     */
    @Override
    public void onGetTaskSuccess(TaskDetailsBean taskDetailsBean) {
        // Runs after the first load and again after each "task_update" event, so every step below
        // must tolerate being repeated.
        taskDetails = taskDetailsBean.getData();
        taskBagName = taskDetails.getName();
        titleView2.setText(taskBagName);
        className = taskDetails.getClazzName();
        infoView.setText(className);
        taskFlag = taskDetails.getFlag();
        // Pages are built only the first time. A later change of flag does not rebuild them.
        if (ListUtils.isEmpty(fragmentPagers)) {
            // Flag "27" gets only the student situation page, and its indicator is hidden further
            // down.
            if ("27".equals(taskFlag)) {
                fragmentPagers.add(new FragmentPager("学生情况", StudentSituationFragment.newInstance(passageType,
                        taskDetails.getCategory(),
                        taskBagName, className)));
            } else {
                fragmentPagers.addAll(buildFragmentPagers(taskId, mClassId, taskDetails.getTypeList(), taskDetails.getFlag(), taskDetails.getPaperGroupId(),
                        taskDetails.getName(), taskDetails.getCategory()));
            }
            CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentPagers);
            viewPager.setAdapter(adapter);
            initMagicIndicator();
        }
        // Shows done against class size, for example count 18 with 30 listed students gives
        // "18/30人".
        countView.setText(MessageFormat.format("{0}/{1}人", taskDetails.getCount(), taskDetails.getHomeworkItemStudentList().size()));
        if ("27".equals(taskFlag)) {
            scoreView.setText("-/-");
        } else {
            scoreView.setText(MessageFormat.format("{0}/{1}分", taskDetails.getScore(), taskDetails.getTotalScore()));
        }

        // The summary is shown when there is at least one inactive student or when either score
        // count string is non-empty. This method only ever makes it visible.
        int inactiveCount = presenter.countInactiveStudents(taskDetails);
        String lowScorerCount = presenter.countLowScorers(taskDetails);
        String highScorerCount = presenter.countHighScorers(taskDetails);

        if (inactiveCount > 0 ||
                !TextUtils.isEmpty(lowScorerCount) || !TextUtils.isEmpty(highScorerCount)) {
            summaryLayout.setVisibility(View.VISIBLE);

            String unfinishCountStr = String.valueOf(inactiveCount);
            // Builds text such as "3 人成绩优秀，2 人不及格，共5 人未完成", where each number gets its own colour
            // and a 20dp size.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(highScorerCount)) {
                sb.append(highScorerCount).append(" 人成绩优秀");
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099772)),
                        0, highScorerCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(20, true),
                        0, highScorerCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(lowScorerCount)) {
                if (!TextUtils.isEmpty(highScorerCount)) {
                    sb.append("，");
                }
                // Taking the start after the comma makes the spans cover only the number.
                int start = sb.length();
                sb.append(lowScorerCount).append(" 人不及格");
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099772)),
                        start, start + lowScorerCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(20, true),
                        start, start + lowScorerCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (inactiveCount > 0) {
                if (!TextUtils.isEmpty(lowScorerCount) || !TextUtils.isEmpty(highScorerCount)) {
                    sb.append("，");
                }
                // The +1 skips the "共" appended first. If sb holds 12 chars, "共" sits at 12 and
                // the number starts at 13.
                int start = sb.length() + 1;
                sb.append("共").append(unfinishCountStr).append(" 人未完成");
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, 2131099772)),
                        start, start + unfinishCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(20, true),
                        start, start + unfinishCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            unfinishedText.setText(sb);
        }

        expireRedo = taskDetails.getExpireRedo();
        answerTimes = taskDetails.getAnswerTimes();
        taskStatus = taskDetails.getStatus();
        // Status "1" and "2" show the end time and anything else shows the start time. The "T"
        // between date and time is replaced with a space before reformatting to yyyy-MM-dd HH:mm.
        if ("1".equals(taskStatus)) {
            statusView.setBackgroundResource(2131230952);
            statusView.setText("进行中");
            timeView.setText(MessageFormat.format("结束时间：{0}",
                    DateUtils.formatDateWithGivenPattern(taskDetails.getDateEnd().replace("T", " "),
                            "yyyy-MM-dd HH:mm")));
        } else if ("2".equals(taskStatus)) {
            statusView.setBackgroundResource(2131230876);
            statusView.setText("已结束");
            timeView.setText(MessageFormat.format("结束时间：{0}",
                    DateUtils.formatDateWithGivenPattern(taskDetails.getDateEnd().replace("T", " "),
                            "yyyy-MM-dd HH:mm")));
        } else {
            statusView.setBackgroundResource(2131230897);
            statusView.setText("未开始");
            timeView.setText(MessageFormat.format("开始时间：{0}",
                    DateUtils.formatDateWithGivenPattern(taskDetails.getDateStart().replace("T", " "),
                            "yyyy-MM-dd HH:mm")));
        }

        // The walk button, which opens a Flutter page, is wired only for flags "27" and "30".
        if ("27".equals(taskFlag) || "30".equals(taskFlag)) {
            walkManButton = findViewById(R.id.rtv_walk_button);
            walkManButton.setVisibility(View.VISIBLE);
            walkManButton.setOnClickListener(this);
            if ("27".equals(taskFlag)) {
                indicator.setVisibility(View.GONE);
            }
        }

        // The operate options depend on the current status, so they are refilled on every load.
        presenter.fillBatchOptions(operateList, taskStatus);

        loadMaster.showContent();
    }

    @Override
    public void onGetTaskFail(String msg) {
        // On failure the load view shows the message in its empty state. onRetry can then reload.
        loadMaster.setEmptyText(msg);
        loadMaster.showEmpty();
    }

    @Override
    public void onDeleteTaskSuccess() {
        // Posts the deleted id before closing so that subscribers listening for "delete_task" can
        // react to it.
        EventHelper.post("delete_task", taskId);
        ToastUtils.showToast("删除作业成功");
        finish();
    }

    /**
     * 考试时调用
     */
    @Override
    public void onGetExamDetailsSuccess(ExamBagDetailsBean.Data execBagBean) {
        // Reached through onGetExamList's loadExamDetails call and again on each "exam_update"
        // event.
        taskName = execBagBean.getName();
        titleView2.setText(HtmlUtils.parse(taskName));
        taskStatus = execBagBean.getStatus();
        taskStartTime = execBagBean.getDateStart();
        taskEndTime = execBagBean.getDateEnd();
        taskToPublic = execBagBean.getToPublic();
        taskPublicTime = execBagBean.getPublicTime();
        // For example, totalNum 40 and num 35 give 5 students who have not finished.
        notFinishCount = execBagBean.getTotalNum() - execBagBean.getNum();
        if (ListUtils.isEmpty(fragmentPagers)) {
            // Falls back to taskId when no exam id came in the extras.
            String finalExamId = TextUtils.isEmpty(examId) ? taskId : examId;
            // Passing "2" as the category makes buildFragmentPagers add the statistics page.
            // mGroupId, set in onGetExamList, is passed as the paper group id.
            fragmentPagers.addAll(buildFragmentPagers(finalExamId, mClassId, "", taskFlag, mGroupId, taskName, "2"));
            final CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                    fragmentPagers);
            viewPager.setAdapter(adapter);
            initMagicIndicator();
        }
        if ("1".equals(taskStatus)) {
            statusView.setBackgroundResource(2131230952);
            statusView.setText("进行中");
            timeView.setText(MessageFormat.format("结束时间：{0}",
                    DateUtils.formatDateWithGivenPattern(taskEndTime.replace("T", " "),
                            "yyyy-MM-dd HH:mm")));
        } else if ("2".equals(taskStatus)) {
            statusView.setBackgroundResource(2131230876);
            statusView.setText("已结束");
            timeView.setText(MessageFormat.format("结束时间：{0}",
                    DateUtils.formatDateWithGivenPattern(taskEndTime.replace("T", " "),
                            "yyyy-MM-dd HH:mm")));
        } else {
            statusView.setBackgroundResource(2131230897);
            statusView.setText("未开始");
            timeView.setText(MessageFormat.format("开始时间：{0}",
                    DateUtils.formatDateWithGivenPattern(taskStartTime.replace("T", " "),
                            "yyyy-MM-dd HH:mm")));
        }

        StringBuilder examStatus = new StringBuilder();
        // Yields text such as "<grade>    35/40人   88/100分", where the grade comes from the
        // extras.
        examStatus.append(gradeName)
                .append("    ").append(execBagBean.getNum()).append("/").append(execBagBean.getTotalNum()).append("人")
                .append("   ").append(execBagBean.getScore()).append("/")
                .append(execBagBean.getTotalScore()).append("分");
        infoView.setText(examStatus.toString());

        // The summary appears only when some students have not finished, with the count padded by
        // spaces and coloured differently from the words around it.
        if (notFinishCount != 0) {
            summaryLayout.setVisibility(View.VISIBLE);
            unfinishedText.setText(TextSpanUtils.buildThreeColorSizedSpannable("还有", " " +
                            String.valueOf(notFinishCount) + " ",
                    "人未完成", ContextCompat.getColor(this, 2131099733),
                    ContextCompat.getColor(this, 2131099704),
                    ContextCompat.getColor(this, 2131099733),
                    16, 16, 16));
        }

        loadMaster.showContent();
    }

    @Override
    public void onGetExamList(List<KeyValue> classList, List<KeyValue> questionList, List<ExamInfoListBean.Data.ClassInfoList> list) {
        //加载扩展信息
        presenter.loadExamDetails(examId, taskId);
        classInfoList = list;
        if (ListUtils.isNotEmpty(classList)) {
            mClassList = classList;
            // The first class becomes the selected one.
            mClassId = mClassList.get(0).getValueStr();
        }
        if (ListUtils.isNotEmpty(questionList)) {
            mQuestionList = questionList;
            // The group id comes from the second question entry. With a single entry, mGroupId
            // keeps its earlier value.
            if (questionList.size() > 1) {
                mGroupId = questionList.get(1).getValueStr();
            }
        }
    }

    /**
     * Page order. Homework gets student situation, class statistics, then a content page chosen by
     * flag. Exams get student situation; role two adds a content page unless the flag is "4", and
     * others always add one. For category "2", a statistics page follows unless the flag is "4".
     * For example, a role-two exam with flag "5" gives student, paper content and statistics, with
     * statistics at index 2.
     */
    private List<FragmentPager> buildFragmentPagers(String id, String clazzId, String questionType, String taskFlag,
                                                    String paperGroupId, String taskName, String categoryId) {
        List<FragmentPager> pagers = new ArrayList<>();
        //考试-学生情况；作业-学生情况
        if (!isExam) {
            // Reads the taskBagName and className fields, which onGetTaskSuccess sets before this
            // method runs.
            pagers.add(new FragmentPager("学生情况", StudentSituationFragment.newInstance(passageType,
                    categoryId,
                    taskBagName, className)));
        } else {
            // Uses the examId and taskId fields, not the id parameter.
            pagers.add(new FragmentPager("学生情况", ExamStudentDetailFragment.newInstance(examId, taskId, mClassList, mQuestionList, taskFlag)));
        }
        //题目相关
        String title = isExam ? "考试内容" : "内容讲评";
        if (isExam) {
            //学生和老师身份不一样---考试成绩里面不一样
            if (UserDataHelper.isRoleTwo()) {
                if (!"4".equals(taskFlag)) {
                    if ("5".equals(taskFlag)) {
                        pagers.add(new FragmentPager(title, TaskPaperContentFragment.newInstanceFull(paperGroupId, id, clazzId, categoryId, null, classInfoList, mQuestionList)));
                    } else {
                        pagers.add(new FragmentPager(title, TaskContentFragment.newInstance(id, clazzId, questionType, taskName, categoryId, passageType, paperGroupId, taskFlag, this.paperGroupId)));
                    }
                }
            } else {
                pagers.add(new FragmentPager(title, TaskPaperContentFragment.newInstanceFull(paperGroupId, id, clazzId, categoryId, null, classInfoList, mQuestionList)));
            }
        } else {
            //作业
            pagers.add(new FragmentPager("班级统计", ClazzReportFragment.newInstance(taskId, taskDetails.getName(),
                    taskDetails.getClazzId(), taskFlag, passageType)));
        }
        // The categoryId parameter decides this branch, not the field of the same name. Exams pass
        // "2"; homework passes the loaded category.
        if (!"2".equals(categoryId)) {
            if ("5".equals(taskFlag)) {
                pagers.add(new FragmentPager(title, TaskPaperContentFragment.newInstanceFull(paperGroupId, id, clazzId, categoryId, null, classInfoList, mQuestionList)));
            } else if ("24".equals(taskFlag) || "9".equals(taskFlag)) {
                // Flags "24" and "9" use the web-based content fragment.
                pagers.add(new FragmentPager(title, TaskContentWebFragment.newInstance(id, clazzId, taskFlag)));
            } else {
                pagers.add(new FragmentPager(title, TaskContentFragment.newInstance(id, clazzId, questionType, taskName, categoryId, passageType, paperGroupId, taskFlag, this.paperGroupId)));
            }
        } else {
            if (!"4".equals(taskFlag)) {
                pagers.add(new FragmentPager("统计报告", ExamStatisticsFragment.newInstance(examId, taskName, taskId, mClassId, classInfoList)));
            }
        }
        return pagers;
    }

    /**
     * 初始化indicator
     */
    private void initMagicIndicator() {
        // Called right after the adapter is set, so the title count matches fragmentPagers.
        indicator.setBackgroundResource(2131230966);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentPagers.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A radius of half the 32dp line height gives the indicator rounded ends.
                indicator.setLineHeight(UIUtil.dip2px(context, 32));
                indicator.setRoundRadius(UIUtil.dip2px(context, 16));
                indicator.setShaderColors(ContextCompat.getColor(context, 2131099745),
                        ContextCompat.getColor(context, 2131099704));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setTextSize(UIUtil.dip2px(context, 14));
                // Titles come from the same list the adapter uses, so index stays within range.
                simplePagerTitleView.setText(fragmentPagers.get(index).getTitle());
                simplePagerTitleView.setTextColor(ContextCompat.getColor(context, 2131099733));
                simplePagerTitleView.setClipColor(ContextCompat.getColor(context, 2131099713));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that page.
                        viewPager.setCurrentItem(index);
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's page changes.
        ViewPagerHelper.bind(indicator, viewPager);
        // Highlights the first title, which matches the pager's starting page.
        indicator.onPageSelected(0);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.cl_task_card_jump_export_scope:
                // Both dialogs are created on first use and reused on later clicks.
                if (progressDialog == null) {
                    progressDialog = new EasyProgressDialog(this);
                }
                progressDialog.setMessage("正在导出成绩，请稍后...");
                if (exportDialog == null) {
                    exportDialog = new DialogExportExam();
                }
                // The second export option is shown only for flag "5" combined with these
                // provinceId and section values.
                if ("5".equals(taskFlag) && "440000".equals(provinceId) && "2".equals(section)) {
                    exportDialog.setSecondOptionVisible(true);
                }
                // The third option is hidden for flags "27" and "30" and shown for all other
                // flags.
                if ("27".equals(taskFlag) || "30".equals(taskFlag)) {
                    exportDialog.setThirdOptionVisible(false);
                } else {
                    exportDialog.setThirdOptionVisible(true);
                }
                exportDialog.setListener(this::exportData);
                exportDialog.show(getSupportFragmentManager(),
                        CheckTaskActivity.class.getName());
                break;
            case R.id.tv_task_setting:
                Bundle bundle = new Bundle();
                // In the exam flow taskDetails stays null, so the times come from the fields
                // filled from extras and exam details.
                bundle.putString("task_end_time", taskDetails == null ? taskEndTime : taskDetails.getDateEnd());
                bundle.putString("task_start_time", taskDetails == null ? taskStartTime : taskDetails.getDateStart());
                // The homework branch reads from taskDetails, so the task must already have
                // loaded.
                if (!isExam) {
                    bundle.putString("task_id", taskId);
                    bundle.putString("task_min_finish_rate", taskDetails.getMinFinishRate());
                    bundle.putString("task_answer_times", taskDetails.getAnswerTimes());
                    bundle.putString("task_expire_redo", taskDetails.getExpireRedo());
                    bundle.putString("task_to_public", taskDetails.getToPublic());
                    bundle.putString("task_public_time", taskDetails.getPublicTime());
                    bundle.putInt("holidayFlag", holidayFlag);                               //假期标志
                    bundle.putInt("scheduleType", scheduleType);
                    ActivityNavigator.startActivityWithBundle(this, TaskSettingActivity.class, bundle);
                } else {
                    bundle.putString("task_to_public", taskToPublic);
                    bundle.putString("task_public_time", taskPublicTime);
                    bundle.putString("exam_id", examId);
                    bundle.putString("exam_name", taskName);
                    ActivityNavigator.startActivityWithBundle(this, ExamTaskSettingActivity.class, bundle);
                }
                break;
            case R.id.tv_homework_operate:
                showOperateDialog();
                break;
            case R.id.tv_not_finish:
                // Each flow passes its own ids, name and category to the not-finished screen.
                bundle = new Bundle();
                bundle.putString("task_bag_id", taskBagId);
                if (!isExam) {
                    bundle.putSerializable("task_details", taskDetails);
                    bundle.putString("class_id", taskId);
                    bundle.putString("category_id", "1");
                    bundle.putString("task_bag_name", taskBagName);
                } else {
                    bundle.putString("task_id", taskId);
                    bundle.putString("exam_id", examId);
                    bundle.putString("category_id", "2");
                    bundle.putString("task_bag_name", taskName);
                    bundle.putString("task_start_time", taskStartTime);
                }
                ActivityNavigator.startActivityWithBundle(this, TaskNotFinishActivity.class, bundle);
                break;
            case R.id.rtv_walk_button:
                // Opens the Flutter "walkManDetails" route with the task id as its only argument.
                Map<String, String> map = new HashMap<>();
                map.put("taskId", taskId);
                FlutterAppActivity.start(this, "walkManDetails", map);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the cache key, then either shows the cached file or starts a request. For example,
     * option 1 on a role-two exam whose statistics page has class "c7" gives key "1c7"; homework
     * gives "1".
     */
    private void exportData(int which) {
        progressDialog.show();
        String url;
        String fileName;
        String key;
        String exportId;
        String classId;
        if (isExam) {
            //考试
            if (UserDataHelper.isRoleTwo() && fragmentPagers.size() > 2) {
                String exportClassId = ((ExamStatisticsFragment) fragmentPagers.get(2).getFragment()).getClassId();
                String exportPaperId = ((ExamStatisticsFragment) fragmentPagers.get(2).getFragment()).getTaskId();
                key = which + exportClassId;
                exportId = exportPaperId;
                classId = exportClassId;
            } else {
                key = which + "";
                exportId = taskId;
                classId = mClassId;
            }
        } else {
            //作业
            if (UserDataHelper.isRoleTwo()) {
                key = which + "";
                exportId = taskId;
                classId = null;
            } else {
                key = which + "";
                exportId = taskId;
                classId = mClassId;
            }
        }
        url = exportUrls.get(key);
        fileName = exportFileNames.get(key);
        ExportDetailsBean.Data.PageContents scopes = exportContents.get(key);
        // A cached url and file name mean this key was already exported.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
            // already exported: no request follows, so the progress dialog must not stay open
            progressDialog.dismiss();
            String message = "数据下载成功，您可以将文件分享至微信，若暂不分享，后续也可到【我的-下载中心】进行分享。";
            DialogUtils.showTipWithSubtitle(this, message,
                    "去分享", "暂不分享",
                    false, sure -> onShareConfirmed(fileName, url, sure));
        } else {
            progressDialog.show();
            // Scopes kept from an earlier failure let the presenter download directly without
            // loading the scope again.
            if (scopes != null) {
                presenter.downloadExportFile(CheckTaskActivity.this, which, scopes);
            } else {
                presenter.loadExportScope(CheckTaskActivity.this, examId, exportId, classId, which, isExam);
            }
        }
    }

    @Override
    public void onExportSuccess(String fileName, String url, int which) {
        // Rebuilds the key the same way exportData does, so the next click for this option finds
        // the cached file.
        progressDialog.dismiss();
        String key = which + "";
        if (isExam) {
            if (UserDataHelper.isRoleTwo() && fragmentPagers.size() > 2) {
                key = which + ((ExamStatisticsFragment) fragmentPagers.get(2).getFragment()).getClassId();
            }
        }
        exportUrls.put(key, url);
        exportFileNames.put(key, fileName);
        String message = "数据下载成功，您可以将文件分享至微信，若暂不分享，后续也可到【我的-下载中心】进行分享。";
        DialogUtils.showTipWithSubtitle(CheckTaskActivity.this, message,
                "去分享", "暂不分享",
                false, sure -> {
                    if (sure) {
                        presenter.openDocument(CheckTaskActivity.this, fileName, url);
                    }
                });
    }

    @Override
    public void onExportFail(String msg, int which, ExportDetailsBean.Data.PageContents scopes) {
        // Scopes are stored only when the failure supplies them. The dialog is dismissed either
        // way.
        if (scopes != null) {
            String key = which + "";
            if (isExam) {
                if (UserDataHelper.isRoleTwo() && fragmentPagers.size() > 2) {
                    key = which + ((ExamStatisticsFragment) fragmentPagers.get(2).getFragment()).getClassId();
                }
            }
            exportContents.put(key, scopes);
        }
        progressDialog.dismiss();
        DialogUtils.showMessage(CheckTaskActivity.this, msg);
    }

    private void onOperateItemSelected(int which) {
        // The dialog is dismissed before acting on the choice.
        operateDialog.dismiss();
        final KeyValue kv = operateList.get(which);
        // Value "4" asks to confirm deletion. For "1" and "3", PracticeUtils must approve, given
        // the status, answer times and redo setting, or nothing happens.
        if ("4".equals(kv.getValueStr())) {
            confirmDeleteTask();
        } else {
            if ("1".equals(kv.getValueStr()) || "3".equals(kv.getValueStr())) {
                if (!PracticeUtils.checkHomeworkSubmittable(this, taskStatus, answerTimes, expireRedo, kv.getValueStr())) {
                    return;
                }
            }
            // The students this operation applies to. An empty result shows a toast chosen by the
            // operation value, and any value other than 1 to 3 gets the default message.
            List<StudentBean> students = presenter.filterStudents(taskDetails, kv.getValueStr());

            if (ListUtils.isNotEmpty(students)) {
                Bundle bundle = new Bundle();
                bundle.putString("task_id", taskId);
                bundle.putSerializable("task_operate_type", kv.getValueStr());
                bundle.putSerializable("task_operate", (Serializable) students);
                bundle.putString("category_id", categoryId);
                bundle.putString("task_bag_id", taskBagId);
                bundle.putString("task_name", taskDetails.getName());
                bundle.putString("flag", taskFlag);
                ActivityNavigator.startActivityWithBundle(this, TaskOperateActivity.class, bundle);
            } else {
                String message = "该班级没有学生";
                switch (kv.getValueStr()) {
                    case "1":
                        message = "没有可以催交的学生";
                        break;
                    case "2":
                        message = "没有可以点评的学生";
                        break;
                    case "3":
                        message = "没有可以打回的学生";
                        break;
                }
                ToastUtils.showToast(message);
            }
        }
    }

    private void showOperateDialog() {
        // Nothing is shown while the list is empty, for example before the task has loaded.
        if (ListUtils.isNotEmpty(operateList)) {
            if (operateDialog == null) {
                operateDialog = new OperateDialog();
            }
            operateDialog.setItems(operateList);
            operateDialog.setListener(this::onOperateItemSelected);
            // The isAdded check keeps a second tap from showing the same dialog again.
            if (!operateDialog.isAdded()) {
                operateDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
            }
        }
    }

    private void confirmDeleteTask() {
        // Deletion runs only if the user confirms. Success arrives in onDeleteTaskSuccess.
        DialogUtils.showDialogTip(this, "删除作业", "删除后学生将无法收到该作业", StringUtils.getString(2131820640), StringUtils.getString(2131820605),
                false, 3, this::onDeleteConfirmed);
    }

    private void onDeleteConfirmed(boolean isConfirm) {
        if (isConfirm) {
            presenter.deleteTask(taskId);
        }
    }

    private void onShareConfirmed(String fileName, String url, boolean isConfirm) {
        if (isConfirm) {
            presenter.openDocument(CheckTaskActivity.this, fileName, url);
        }
    }

    public String getHomeworkId() {
        return taskId;
    }

    public TaskDetailsBean.Data getTaskDetails() {
        return taskDetails;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getExpireRedo() {
        return expireRedo;
    }

    public String getAnswerTimes() {
        return answerTimes;
    }

    /**
     * Returns the visible title text, which for exams is the HTML-parsed name.
     */
    public String getzName() {
        return titleView2.getText().toString();
    }

    @Override
    public void onGetTasking() {
        // The presenter calls this while loading so the load view shows its progress state.
        loadMaster.showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // "task_update" reloads the task details. "exam_update" reloads only the exam details, not
        // the class and question lists.
        switch (event.getTag()) {
            case "task_update":
                presenter.loadTaskDetails(taskId);
                break;
            case "exam_update":
                presenter.loadExamDetails(examId, taskId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the video player each time the screen stops.
        NiceVideoPlayerManager.getInstance().releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the progress dialog, which may be null if no export was started, then clears
        // the media listener before releasing the player.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        MediaPlayerHelper.setListener(null);
        MediaPlayerHelper.release();
    }
}
