/*
 * Shows assigned homework in three tabs: schools filtered by region and grade, one teacher found
 * by phone number, and the logged-in user's own assignments. initData binds the views and
 * adapters, and initViews then creates the presenter, starts the school and area requests and sets
 * both date ranges to the last month. Each user action goes to a load method that resets a page
 * counter and calls the presenter. The presenter answers through the HomeworkBagSchoolView
 * callbacks, which fill the shared lists: a first page replaces the list and later pages are
 * appended. currentTab decides which list refresh, load-more, export, delete mode and the empty
 * view act on.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.IntCallback;
import com.galvafen.teacher.core.widget.pickerview.listener.OnTimeSelectListener;
import com.galvafen.teacher.presenter.TaskPresenter3;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.KeyboardUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.HomeworkBagSchoolView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.web.ReportWebViewActivity;
import com.galvafen.teacher.core.adapter.arrange.SchoolListAdapter;
import com.galvafen.teacher.core.adapter.task.MyArrangeAdapter;
import com.galvafen.teacher.core.adapter.task.SuperSchoolAdapter;
import com.galvafen.teacher.core.adapter.task.TaskHelpBagAdapter;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.DialogExportExam;
import com.galvafen.teacher.core.dialog.DialogTipCommon;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.ClickableRecyclerView;
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskHelperActivity extends BaseActivityNew implements HomeworkBagSchoolView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Tab keys passed to switchTab and compared against currentTab with equals, so any other
     * string falls into the final "my" branches of switchTab.
     */
    public static final String LIST_TYPE_SCHOOL = "1";
    public static final String LIST_TYPE_TEACHER = "2";
    public static final String LIST_TYPE_MY = "3";
    /**
     * Starts on the school tab, which matches the school list request that initViews sends first.
     */
    private String currentTab = LIST_TYPE_SCHOOL;
    /**
     * Region and grade filters for the school list, taken from KeyValue.getValueStr. They are null
     * until chosen, and choosing a different province sets city and area to "".
     */
    private String provinceFilter;
    private String cityFilter;
    private String areaFilter;
    private String gradeFilter;
    private ConstraintLayout filterPanel;
    /**
     * 存储当前选中的学段id
     */
    private String selectedSectionId;
    /**
     * 存储当前选中的年级id
     */
    private String selectedGradeId;
    /**
     * 存储当前选中的老师id
     */
    private String selectedTeacherId;
    /**
     * 存储当前选中的学校id
     */
    private String selectedSchoolId;
    /**
     * The My tab range is held as "yyyy-MM-dd" text: this field is its start, and exportEndDate is
     * its end. Both loading and export send these two strings.
     */
    private String myStartDateText;
    /**
     * The teacher tab range as "yyyy-MM-dd" text, paired with endDateText and sent by both
     * loadTeacherBags and exportReport.
     */
    private String startDateText;
    /**
     * 学段选项
     */
    private List<KeyValue> sectionList;
    private String endDateText;
    private String exportEndDate;
    private ConstraintLayout schoolFilterLayout;
    private ConstraintLayout myFilterLayout;
    private ConstraintLayout teacherFilterLayout;
    /**
     * The teacher last found by phone. Export and teacher item clicks read its section and
     * province, so both need a successful lookup first.
     */
    private UserData currentTeacher;
    private MyArrangeAdapter myBagAdapter;
    private RecyclerView myBagRecycler;
    private AppCompatTextView myStartDateButton;
    private AppCompatTextView myEndDateButton;
    private AppCompatTextView teacherStartDateButton;
    private AppCompatTextView teacherEndDateButton;
    private TaskHelpBagAdapter teacherBagAdapter;
    private RecyclerView teacherBagRecycler;
    private RecyclerView superSchoolRecycler;
    private SuperSchoolAdapter superSchoolAdapter;
    private TextView tabSchoolText;
    private TextView tabTeacherText;
    private TextView tabMyText;
    private TextView tabTitleText;
    /**
     * One picker instance shared by the section, class, province, city, area and grade selectors.
     * Each opener replaces the items and the listener before showing it.
     */
    private DialogExecuteCommon dialog;
    private DialogExportExam exportDialog;
    private TextView sectionText;
    private TextView teacherNameText;
    private TextView clearSearchIcon;
    private TextView emptyText;
    private AllAreaBean allAreaBean;
    private TaskPresenter3 presenter;
    private TextView teacherInfoText;
    private ClearEditText searchEditText;
    /**
     * Teacher tab range (startDate/endDate) and My tab range (myStartDate/myEndDate). choiceTime
     * keeps each start no later than its end, and the load methods refuse spans that
     * DateUtils.isOverDays180 rejects.
     */
    private Date startDate;
    private Date myStartDate;
    private Date endDate;
    private Date myEndDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to true when a page came back with at least 10 items and to false when a page came back
     * empty. onLoadMoreRequested only asks for the next page while the active tab's flag is true.
     */
    private boolean hasMoreMyBags;
    private boolean hasMoreTeacherBags;
    private boolean hasMoreSchools;
    /**
     * Page numbers start at 1. Each fresh load resets its counter to 1, and onLoadMoreRequested
     * increments it before asking for the next page.
     */
    private int myPage = 1;
    private int teacherPage = 1;
    private int schoolPage = 1;

    /**
     * The backing lists for the two homework adapters. They are final and handed to setNewData, so
     * the adapters and this class share the same instances, and the item select flags drive batch
     * delete.
     */
    private final List<TaskBagBySchoolBeanV2.Data.PageContents> myBags = new ArrayList<>();
    private final List<TaskBagBySchoolBeanV2.Data.PageContents> teacherBags = new ArrayList<>();
    /**
     * Every school from onGetSchoolList, matched against the search text by presenter.querySchool.
     * It stays null until that response arrives.
     */
    private List<SchoolData> schoolDataList;

    /**
     * Sent as the flag to loadAllArea when the province picker is opened before the area data
     * exists. onGetAreaAll clears it and reopens the picker when its needShowDialog argument is
     * true.
     */
    private boolean areaListNeeded = true;
    /**
     * Classes of the teacher that was found, filled by onGetGradeListSuccess. While this list is
     * empty, showTeacherDialog treats it as "no teacher searched yet".
     */
    private final List<com.galvafen.teacher.core.model.bean.KeyValue> gradeList = new ArrayList<>();

    /**
     * Positions in the presenter's province and city lists, where -1 means none chosen. The city
     * and area pickers need provinceIndex, and a province change resets cityIndex to -1.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private ConstraintLayout normalBottomLayout;
    private ConstraintLayout deleteBottomLayout;
    private AppCompatTextView selectAllButton;
    private AppCompatTextView deleteConfirmButton;
    private ClickableRecyclerView schoolSearchList;
    private SchoolListAdapter schoolListAdapter;
    private final List<SchoolSuperBean.Data.Result> superSchoolList = new ArrayList<>();
    private TextView myCountText;
    private TextView myItemCountText;
    private TextView exportText;
    private TextView manageText;
    /**
     * Bag and item totals per tab from onFindHomeworkNumSuccess. myCountText and myItemCountText
     * show whichever tab is active and are rewritten on each tab switch. Export allows at most 200
     * bags.
     */
    private int myBagCount = 0;
    private int teacherBagCount = 0;
    private int myItemCount = 0;
    private int teacherItemCount = 0;

    private TextView provinceText;
    private TextView cityText;
    private TextView areaText;
    private TextView gradeText;

    @Override
    protected void initViews() {
        // This runs after initData: it writes to the date buttons that initData binds, so the
        // reverse order would fail on null views.
        presenter = new TaskPresenter3(this);
        // These options fill the section picker shared by the My and teacher tabs.
        sectionList = presenter.getStatusOptions();
        // The loading view stays up until onGetSchoolList calls showContent, so the school list
        // for search has arrived before the content is shown.
        loadMaster.showLoading();
        presenter.loadSchoolList();
        //请求省市区列表
        presenter.loadAllArea(false);

        // Sends the first page for the school tab, which is the tab currentTab starts on.
        loadSchoolBags();

        // Both ranges default to one month back through today. Calendar.add clamps the day, so on
        // the 31st the start becomes the last day of a shorter previous month.
        Calendar calendar = Calendar.getInstance();
        Date todayDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -1);
        Date monthAgoDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String monthAgo = simpleDateFormat.format(monthAgoDate);
        String today = simpleDateFormat.format(todayDate);
        startDate = monthAgoDate;
        myStartDate = monthAgoDate;
        startDateText = monthAgo;
        myStartDateText = monthAgo;
        endDate = todayDate;
        myEndDate = todayDate;
        endDateText = today;
        exportEndDate = today;
        // Both tabs' date buttons start with the same default texts.
        teacherStartDateButton.setText(monthAgo);
        myStartDateButton.setText(myStartDateText);
        teacherEndDateButton.setText(endDateText);
        myEndDateButton.setText(exportEndDate);
    }

    @Override
    protected void initData() {
        // Every view given this activity as its click listener is handled by the id switch in
        // onClick.
        tabSchoolText = findViewById(R.id.tab_school_text);
        tabSchoolText.setOnClickListener(this);
        tabTeacherText = findViewById(R.id.tab_teacher_text);
        tabTeacherText.setOnClickListener(this);
        tabMyText = findViewById(R.id.tab_my_text);
        tabMyText.setOnClickListener(this);
        tabTitleText = findViewById(R.id.tab_title_text);

        // Tapping the panel itself hides it again, while openFilterLayout shows it.
        filterPanel = findViewById(R.id.filter_panel);
        filterPanel.setOnClickListener(this);
        ConstraintLayout openFilterLayout = findViewById(R.id.open_filter_layout);
        openFilterLayout.setOnClickListener(this);

        sectionText = findViewById(R.id.section_text);
        sectionText.setOnClickListener(this);
        teacherNameText = findViewById(R.id.teacher_name_text);
        teacherNameText.setOnClickListener(this);

        clearSearchIcon = findViewById(R.id.clear_search_icon);
        clearSearchIcon.setOnClickListener(this);
        emptyText = findViewById(R.id.empty_text);
        teacherInfoText = findViewById(R.id.teacher_info_text);
        schoolFilterLayout = findViewById(R.id.school_filter_layout);
        searchEditText = findViewById(R.id.search_edit_text);

        provinceText = findViewById(R.id.province_text);
        provinceText.setOnClickListener(this);
        cityText = findViewById(R.id.city_text);
        cityText.setOnClickListener(this);
        areaText = findViewById(R.id.area_text);
        areaText.setOnClickListener(this);
        gradeText = findViewById(R.id.grade_text);
        gradeText.setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);

        // The search box serves two purposes. On the teacher tab it holds a phone number and only
        // toggles the search icon. On the other tabs every change asks the presenter to match
        // schools, and the matches arrive in onSchoolQuerySuccess.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box drops the chosen school, so the next My or school load is
                // unfiltered. switchTab's setText("") goes through here as well.
                if (TextUtils.isEmpty(s)) selectedSchoolId = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (currentTab.equals(LIST_TYPE_TEACHER)) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        clearSearchIcon.setVisibility(View.GONE);
                    } else {
                        clearSearchIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // schoolDataList may still be null here if the school list has not arrived
                    // yet.
                    presenter.querySchool(schoolDataList, s.toString().trim());
                }
            }
        });
        myFilterLayout = findViewById(R.id.my_filter_layout);
        myStartDateButton = findViewById(R.id.my_start_date_button);
        myEndDateButton = findViewById(R.id.my_end_date_button);
        myStartDateButton.setOnClickListener(this);
        myEndDateButton.setOnClickListener(this);

        teacherFilterLayout = findViewById(R.id.teacher_filter_layout);
        teacherStartDateButton = findViewById(R.id.teacher_start_date_button);
        teacherEndDateButton = findViewById(R.id.teacher_end_date_button);
        teacherStartDateButton.setOnClickListener(this);
        teacherEndDateButton.setOnClickListener(this);

        myCountText = findViewById(R.id.my_count_text);
        myItemCountText = findViewById(R.id.my_item_count_text);
        exportText = findViewById(R.id.export_text);
        manageText = findViewById(R.id.manage_text);
        manageText.setOnClickListener(this);
        exportText.setOnClickListener(this);

        normalBottomLayout = findViewById(R.id.normal_bottom_layout);
        deleteBottomLayout = findViewById(R.id.delete_bottom_layout);
        selectAllButton = findViewById(R.id.select_all_button);
        deleteConfirmButton = findViewById(R.id.delete_confirm_button);
        selectAllButton.setOnClickListener(this);
        deleteConfirmButton.setOnClickListener(this);

        myBagRecycler = findViewById(R.id.my_bag_recycler);
        myBagRecycler.setLayoutManager(new LinearLayoutManager(this));
        //分割线数据
        int sideSpacing = AppUtils.dpToPx(14);
        int topSpacing = AppUtils.dpToPx(10);
        myBagRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = topSpacing;
                outRect.left = sideSpacing;
                outRect.right = sideSpacing;
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = topSpacing;
                }
            }
        });
        // Starts with no data; myBags becomes its data on the first setNewData call in the load
        // callbacks.
        myBagAdapter = new MyArrangeAdapter(null);
        myBagAdapter.setOnItemClickListener(this);
        myBagAdapter.setOnItemChildClickListener(this);
        // Asks onLoadMoreRequested for the next page when this list is scrolled to its end.
        myBagAdapter.setOnLoadMoreListener(this, myBagRecycler);
        myBagRecycler.setAdapter(myBagAdapter);

        schoolSearchList = findViewById(R.id.school_search_list);
        schoolSearchList.setLayoutManager(new LinearLayoutManager(this));
        schoolListAdapter = new SchoolListAdapter(null);
        schoolListAdapter.setOnItemClickListener(this);
        schoolSearchList.setAdapter(schoolListAdapter);
        // A tap on the suggestion list's blank area hides it and takes focus from the search box.
        schoolSearchList.setOnItemClickListener(new ClickableRecyclerView.OnItemClickListener() {
            @Override
            public void onClick() {
                schoolSearchList.setVisibility(View.GONE);
                searchEditText.clearFocus();
            }
        });
        teacherBagRecycler = findViewById(R.id.teacher_bag_recycler);
        teacherBagRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        teacherBagRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = topSpacing;
                outRect.left = sideSpacing;
                outRect.right = sideSpacing;
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = topSpacing;
                }
            }
        });
        // Built directly on teacherBags, so position indexes in the click handlers match this
        // list.
        teacherBagAdapter = new TaskHelpBagAdapter(teacherBags);
        teacherBagAdapter.setOnItemClickListener(this);
        teacherBagAdapter.setOnItemChildClickListener(this);
        teacherBagAdapter.setOnLoadMoreListener(this, teacherBagRecycler);
        teacherBagRecycler.setAdapter(teacherBagAdapter);

        superSchoolRecycler = findViewById(R.id.super_school_recycler);
        superSchoolRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Shares superSchoolList with this class in the same way teacherBags is shared with
        // teacherBagAdapter.
        superSchoolAdapter = new SuperSchoolAdapter(superSchoolList);
        superSchoolAdapter.setOnItemClickListener(this);
        superSchoolAdapter.setOnLoadMoreListener(this, superSchoolRecycler);
        superSchoolRecycler.setAdapter(superSchoolAdapter);

        // A single pull-to-refresh layout serves all tabs; onRefresh reloads whichever tab is
        // active.
        swipeRefreshLayout = findViewById(R.id.my_bag_layout);
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    public void onClick(View v) {
        // Central handler for every clickable view registered in initData.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.tab_school_text:
                switchTab(LIST_TYPE_SCHOOL);
                break;
            case R.id.tab_teacher_text:
                switchTab(LIST_TYPE_TEACHER);
                break;
            case R.id.tab_my_text:
                switchTab(LIST_TYPE_MY);
                break;
            case R.id.open_filter_layout:
                filterPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.filter_panel:
                filterPanel.setVisibility(View.GONE);
                break;
            case R.id.section_text:
                showSectionDialog();
                break;
            case R.id.teacher_name_text:
                showTeacherDialog();
                break;
            // choiceTime(which, flag): which 1 is the start date and 2 the end date; flag 1 is the
            // teacher range and 2 the My range.
            case R.id.my_start_date_button:
                choiceTime(1, 2);
                break;
            case R.id.my_end_date_button:
                choiceTime(2, 2);
                break;
            case R.id.teacher_start_date_button:
                choiceTime(1, 1);
                break;
            case R.id.teacher_end_date_button:
                choiceTime(2, 1);
                break;
            case R.id.export_text:
                exportHomework();
                break;
            case R.id.manage_text:
                enterDeleteMode();
                break;
            // This icon is the teacher search button. It hides the keyboard and looks up the typed
            // phone number, and the teacher arrives in onGetTeacherByPhone.
            case R.id.clear_search_icon:
                KeyboardUtils.hideSoftInput(this);
                presenter.queryTeacherByPhone(searchEditText.getText().toString().trim());
                break;
            // This button leaves delete mode: it swaps the bottom bars back, clears every select
            // flag on the active list and hides the checkboxes. Any tab other than My acts on the
            // teacher list, and switchTab calls this case to leave delete mode.
            case R.id.select_all_button:
                deleteBottomLayout.setVisibility(View.GONE);
                normalBottomLayout.setVisibility(View.VISIBLE);
                if (LIST_TYPE_MY.equals(currentTab)) {
                    for (TaskBagBySchoolBeanV2.Data.PageContents pageContents : myBags) {
                        pageContents.setSelect(false);
                    }
                    myBagAdapter.setEditable(false);
                    myBagAdapter.notifyDataSetChanged();
                } else {
                    for (TaskBagBySchoolBeanV2.Data.PageContents pageContents : teacherBags) {
                        pageContents.setSelect(false);
                    }
                    teacherBagAdapter.setShowSelect(false);
                    teacherBagAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.delete_confirm_button:
                // Collects the ids of the checked items from the active tab's list only.
                List<String> idList = new ArrayList<>();
                if (LIST_TYPE_MY.equals(currentTab)) {
                    for (TaskBagBySchoolBeanV2.Data.PageContents pageContents : myBags) {
                        if (pageContents.isSelect()) {
                            idList.add(pageContents.getId());
                        }
                    }
                } else {
                    for (TaskBagBySchoolBeanV2.Data.PageContents pageContents : teacherBags) {
                        if (pageContents.isSelect()) {
                            idList.add(pageContents.getId());
                        }
                    }
                }
                //批量删除
                if (ListUtils.isEmpty(idList)) {
                    ToastUtils.showToast("请勾选要删除的作业");
                } else {
                    // Deletion waits for confirmation. The dialog result goes to
                    // deleteSelectedBags, which sends the request only when it is true, and
                    // removal from the list waits for onBatchDeleteHomeworkBagSuccess.
                    DialogUtils.showDialogTip(this,
                            "温馨提示",
                            "删除作业后，学生将无法完成和查看本次作业的相关内容，您也将无法查看学生的完成情况。是否确定？",
                            StringUtils.getString(R.string.text_confirm_it),
                            StringUtils.getString(R.string.text_hesitate),
                            false,
                            3,
                            result -> deleteSelectedBags(idList, result));
                }
                break;
            case R.id.province_text:
                choiceProvince();
                break;
            case R.id.city_text:
                choiceCity();
                break;
            case R.id.area_text:
                choiceArea();
                break;
            case R.id.grade_text:
                choiceGrade();
                break;
            default:
                break;
        }
    }

    /**
     * Export uses the active tab's bag count: 0 or more than 200 only shows a toast, so exactly
     * 200 still exports. My tab exports read the logged-in user from UserDataHelper, and teacher
     * tab exports read currentTeacher.
     */
    private void exportHomework() {
        if (LIST_TYPE_MY.equals(currentTab)) {
            if (myBagCount == 0) {
                ToastUtils.showToast("没有可导出的作业");
            } else if (myBagCount > 200) {
                ToastUtils.showToast("导出作业次数不能超过200，请缩短时间范围查询后导出");
            } else {
                UserData userData = UserDataHelper.getUserData();
                String schoolSection = userData.getSchoolSection();
                String schoolProvinceId = userData.getSchoolProvinceId();
                // For this one section and province pair, a DialogExportExam picks the export
                // option and its int goes to the presenter. Every other pair exports directly with
                // 0.
                if ("2".equals(schoolSection) && "440000".equals(schoolProvinceId)) {
                    if (exportDialog == null) {
                        exportDialog = new DialogExportExam();
                    }
                    exportDialog.setSecondOptionVisible(true);
                    // The listener is replaced on each export, so the reused dialog always calls
                    // the export of the tab that opened it.
                    exportDialog.setListener(new IntCallback() {
                        @Override
                        public void onResult(int which) {
                            presenter.exportData(selectedSectionId, selectedSchoolId, myStartDateText, exportEndDate, which);
                        }
                    });
                    exportDialog.show(getSupportFragmentManager(), TaskHelperActivity.class.getName());
                } else {
                    presenter.exportData(selectedSectionId, selectedSchoolId, myStartDateText, exportEndDate, 0);
                }
            }
        } else {
            if (teacherBagCount == 0) {
                ToastUtils.showToast("没有可导出的作业");
            } else if (teacherBagCount > 200) {
                ToastUtils.showToast("导出作业次数不能超过200，请缩短时间范围查询后导出");
            } else {
                // currentTeacher is set by onGetTeacherByPhone, which has to have run for these
                // reads to work.
                String schoolSection = currentTeacher.getSchoolSection();
                String schoolProvinceId = currentTeacher.getSchoolProvinceId();
                if ("2".equals(schoolSection) && "440000".equals(schoolProvinceId)) {
                    if (exportDialog == null) {
                        exportDialog = new DialogExportExam();
                    }
                    exportDialog.setSecondOptionVisible(true);
                    exportDialog.setListener(new IntCallback() {
                        @Override
                        public void onResult(int which) {
                            presenter.exportReport(selectedSectionId, selectedGradeId, selectedTeacherId, startDateText, endDateText, which);
                        }
                    });
                    exportDialog.show(getSupportFragmentManager(), TaskHelperActivity.class.getName());
                } else {
                    presenter.exportReport(selectedSectionId, selectedGradeId, selectedTeacherId, startDateText, endDateText, 0);
                }
            }
        }
    }

    /**
     * Enters selection mode for the active list, or shows a toast and returns when it is empty.
     * Any tab other than My uses the teacher list. The bottom bars are swapped back by
     * select_all_button or after a successful delete.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void enterDeleteMode() {
        if (LIST_TYPE_MY.equals(currentTab)) {
            if (ListUtils.isEmpty(myBags)) {
                ToastUtils.showToast("没有可删除的作业");
                return;
            }
            myBagAdapter.setEditable(true);
            myBagAdapter.notifyDataSetChanged();
        } else {
            if (ListUtils.isEmpty(teacherBags)) {
                ToastUtils.showToast("没有可删除的作业");
                return;
            }
            teacherBagAdapter.setShowSelect(true);
            teacherBagAdapter.notifyDataSetChanged();
        }
        deleteBottomLayout.setVisibility(View.VISIBLE);
        normalBottomLayout.setVisibility(View.GONE);
    }

    /**
     * A false result from the confirmation dialog means nothing is sent and delete mode stays on.
     */
    private void deleteSelectedBags(List<String> taskBagIdList, boolean result) {
        if (result) {
            presenter.batchDeleteHomework(taskBagIdList);
        }
    }

    /**
     * Fills the shared picker with the presenter's school levels, and choosing one sets the grade
     * filter. The isAdded/isHidden check avoids showing the same fragment instance twice.
     */
    public void choiceGrade() {
        gradeText.getWidth();
        List<KeyValue> schoolLevels = presenter.getSchoolLevels();
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        dialog.setItems(schoolLevels);
        dialog.setItemSelectListener((value, position) -> onGradeFilterSelected(value, position));
        if (!(dialog.isAdded()) || dialog.isHidden()) {
            dialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    public void choiceProvince() {
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        // The area data has not arrived yet: request it and return. onGetAreaAll opens this picker
        // again when told to show the dialog.
        if (allAreaBean == null) {
            presenter.loadAllArea(areaListNeeded);
            return;
        }
        List<KeyValue> provinces = presenter.getProvinces(allAreaBean);
        dialog.setItems(provinces);
        dialog.setItemSelectListener((value, position) -> onProvinceFilterChanged(value, position));
        if (!(dialog.isAdded()) || dialog.isHidden()) {
            dialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    /**
     * Lists the cities of the chosen province by its index.
     */
    public void choiceCity() {
        // 必须先选择省份
        if (provinceIndex == -1) {
            ToastUtils.showToast("请选择省份");
            return;
        }
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        List<KeyValue> cities = presenter.getCities(allAreaBean, provinceIndex);
        dialog.setItems(cities);
        dialog.setItemSelectListener((value, position) -> onCityFilterSelected(value, position));
        if (!(dialog.isAdded()) || dialog.isHidden()) {
            dialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    public void choiceArea() {
        // 必须先选择省份
        if (provinceIndex == -1) {
            ToastUtils.showToast("请选择省份");
            return;
        }
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        // cityIndex can still be -1 here when a province is chosen but no city.
        List<KeyValue> areas = presenter.getAreas(allAreaBean, provinceIndex, cityIndex);
        dialog.setItems(areas);
        // Choosing an area goes to onProvinceFilterSelected, which sets the area filter.
        dialog.setItemSelectListener((value, position) -> onProvinceFilterSelected(value, position));
        if (!(dialog.isAdded()) || dialog.isHidden()) {
            dialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    /**
     * Choosing the same position again only rewrites the label. A different position sets the
     * province, clears city and area to "", resets their labels and reloads schools. For example,
     * moving from index 3 to index 5 sets cityIndex to -1, so choiceCity then lists cities of
     * index 5.
     */
    private void onProvinceFilterChanged(KeyValue value, int position) {
        provinceText.setText(value.getKey());
        provinceText.setTextColor(ContextCompat.getColor(this, R.color.newColorText));
        if (provinceIndex != position) {
            cityFilter = "";
            areaFilter = "";
            provinceFilter = value.getValueStr();
            provinceIndex = position;
            // 省份变化后需重新选择城市
            cityIndex = -1;
            //重置市、区筛选
            cityText.setText("市");
            cityText.setTextColor(ContextCompat.getColor(this, R.color.newColorMinorText));
            areaText.setText("区");
            areaText.setTextColor(ContextCompat.getColor(this, R.color.newColorMinorText));
            queryBagsBySchool();
        }
    }

    /**
     * 选择城市后的回调
     */
    private void onCityFilterSelected(KeyValue value, int position) {
        // Picking the same city again is ignored completely. A new city clears the area filter and
        // its label before reloading.
        if (cityIndex != position) {
            areaFilter = "";
            cityIndex = position;
            cityFilter = value.getValueStr();
            cityText.setText(value.getKey());
            cityText.setTextColor(ContextCompat.getColor(this, R.color.newColorText));

            //重置区筛选
            areaText.setText("区");
            areaText.setTextColor(ContextCompat.getColor(this, R.color.newColorMinorText));
            queryBagsBySchool();
        }
    }

    /**
     * 选择所在区
     */
    private void onProvinceFilterSelected(KeyValue value, int position) {
        // The area is always applied and reloaded, even when the same area is picked twice.
        areaFilter = value.getValueStr();
        areaText.setText(value.getKey());
        areaText.setTextColor(ContextCompat.getColor(this, R.color.newColorText));
        //刷新学校列表
        queryBagsBySchool();
    }

    /**
     * position is not used; the grade comes only from value.
     */
    private void onGradeFilterSelected(KeyValue value, int position) {
        gradeFilter = value.getValueStr();
        gradeText.setText(value.getKey());
        gradeText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.newColorText));
        //刷新学校列表
        queryBagsBySchool();
    }

    /**
     * 按筛选条件重新查询学校列表
     */
    private void queryBagsBySchool() {
        // Passes null as the school id, so a school picked in the search box does not narrow this
        // query. The page size of 10 matches the "fewer than 10 ends load-more" rule in
        // onGetSuperSchool.
        schoolPage = 1;
        presenter.loadSuperSchool(null, provinceFilter, cityFilter, areaFilter, gradeFilter, schoolPage, 10, true);

    }

    /**
     * Ranges that DateUtils.isOverDays180 rejects send no request: the spinner stops, the list
     * empties and both counts and labels go to 0. Otherwise page 1 is requested with the section,
     * school and range texts. Results come back in onFindBagListByCreator, and
     * onGetTaskListFinished stops the spinner.
     */
    private void loadMyBags() {
        // 自定义查看规则 但不超过180 天
        if (DateUtils.isOverDays180(myStartDate, myEndDate)) {
            WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, false);
            ToastUtils.showToast("查询时间范围不能超过半年（180 天）");
            myBags.clear();
            myBagAdapter.setNewData(myBags);
            updateEmptyView();
            myBagCount = 0;
            myItemCount = 0;
            myCountText.setText("0");
            myItemCountText.setText("0");
        } else {
            WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, true);
            myPage = 1;
            presenter.loadBagListByCreator(selectedSectionId, selectedSchoolId, myPage, myStartDateText, exportEndDate, true);
        }
    }


    /**
     * Unlike queryBagsBySchool, this passes selectedSchoolId, and it starts the refresh spinner.
     */
    private void loadSchoolBags() {
        WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, true);
        schoolPage = 1;
        presenter.loadSuperSchool(selectedSchoolId, provinceFilter, cityFilter, areaFilter, gradeFilter, schoolPage, 10, true);
    }


    /**
     * A teacher must have been found first. A rejected range clears the teacher list and zeroes
     * the teacher counts along with the shared count labels. A valid range requests page 1 for the
     * chosen section, class and teacher.
     */
    private void loadTeacherBags() {
        // 必须先查询到老师
        if (TextUtils.isEmpty(selectedTeacherId)) {
            WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, false);
            ToastUtils.showToast("请输入要查询的老师手机号码");
            return;
        }

        // 自定义查看规则 但不超过180 天
        if (DateUtils.isOverDays180(startDate, endDate)) {
            WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, false);
            ToastUtils.showToast("查询时间范围不能超过半年（180 天）");
            teacherBags.clear();
            teacherBagAdapter.setNewData(teacherBags);
            updateEmptyView();
            teacherBagCount = 0;
            teacherItemCount = 0;
            myCountText.setText("0");
            myItemCountText.setText("0");
        } else {
            WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, true);
            teacherPage = 1;
            presenter.loadTaskBagAndHomeworkNum(teacherPage, selectedSectionId, selectedGradeId, selectedTeacherId, startDateText, endDateText, true);
        }
    }

    /**
     * The "no records" message shows only on the My and teacher tabs, when their list is empty.
     * The school tab never shows it.
     */
    private void updateEmptyView() {
        if (LIST_TYPE_MY.equals(currentTab)) {
            if (ListUtils.isEmpty(myBags)) {
                emptyText.setText("未有已布置过的作业记录");
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } else if (LIST_TYPE_TEACHER.equals(currentTab)) {
            if (ListUtils.isEmpty(teacherBags)) {
                emptyText.setText("未有已布置过的作业记录");
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } else {
            if (ListUtils.isEmpty(superSchoolList)) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * An empty class list means no teacher lookup has succeeded yet. Picking a class sets
     * selectedGradeId and shows the class name on the teacher label before reloading. This picker
     * closes itself, and it is shown only when not already added.
     */
    private void showTeacherDialog() {
        if (ListUtils.isEmpty(gradeList)) {
            ToastUtils.showToast("请输入要查询的老师手机号码");
            return;
        }
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        dialog.setItems(gradeList);
        dialog.setItemSelectListener((value, position) -> {
            KeyValue keyValue = gradeList.get(position);
            selectedGradeId = keyValue.getValueStr();
            teacherNameText.setText(keyValue.getKey());
            loadTeacherBags();
            dialog.dismiss();
        });
        if (!(dialog.isAdded())) {
            dialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    /**
     * Every view's visibility is set explicitly for the chosen tab, so the result does not depend
     * on which tab was active before.
     */
    @SuppressLint("SetTextI18n")
    private void switchTab(String listType) {
        // Leave selection mode of the tab being left before switching.
        if (deleteBottomLayout.getVisibility() == View.VISIBLE) {
            // currentTab still holds the old tab at this point, so this clears the select flags of
            // the list being left.
            onClick(selectAllButton);
        }
        schoolSearchList.setVisibility(View.GONE);
        clearSearchIcon.setVisibility(View.GONE);
        if (LIST_TYPE_SCHOOL.equals(listType)) {
            //学校
            tabTitleText.setText("按学校查看");
            WriteLibRenderer.setCompoundDrawableAt(this, tabSchoolText, R.mipmap.ic_arrange_seclect, 1);
            tabSchoolText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.newColorText));
            tabTeacherText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tabTeacherText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.colorMinorText));
            tabMyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tabMyText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.colorMinorText));
            schoolFilterLayout.setVisibility(View.VISIBLE);
            teacherNameText.setVisibility(View.GONE);
            sectionText.setVisibility(View.GONE);
            teacherInfoText.setVisibility(View.GONE);
            superSchoolRecycler.setVisibility(View.VISIBLE);
            teacherBagRecycler.setVisibility(View.GONE);
            myBagRecycler.setVisibility(View.GONE);
            searchEditText.setHint("输入学校名称搜索");
            myFilterLayout.setVisibility(View.GONE);
            teacherFilterLayout.setVisibility(View.GONE);
            //底部切换
            normalBottomLayout.setVisibility(View.GONE);
        }
        //老师
        else if (LIST_TYPE_TEACHER.equals(listType)) {
            tabTitleText.setText("按教师查看");
            WriteLibRenderer.setCompoundDrawableAt(this, tabTeacherText, R.mipmap.ic_arrange_seclect, 1);

            tabTeacherText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.newColorText));
            tabSchoolText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tabSchoolText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.colorMinorText));
            tabMyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tabMyText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.colorMinorText));
            teacherBagRecycler.setVisibility(View.VISIBLE);
            myBagRecycler.setVisibility(View.GONE);
            superSchoolRecycler.setVisibility(View.GONE);
            teacherNameText.setVisibility(View.VISIBLE);
            sectionText.setVisibility(View.VISIBLE);
            searchEditText.setHint("请输入教师电话进行搜索");
            // The teacher line shows only if a teacher lookup has already filled it.
            if (TextUtils.isEmpty(teacherInfoText.getText())) {
                teacherInfoText.setVisibility(View.GONE);
            } else {
                teacherInfoText.setVisibility(View.VISIBLE);
            }
            schoolFilterLayout.setVisibility(View.GONE);
            myFilterLayout.setVisibility(View.GONE);
            teacherFilterLayout.setVisibility(View.VISIBLE);

            //底部切换
            normalBottomLayout.setVisibility(View.VISIBLE);
            // Puts the teacher totals back into the shared count labels.
            myCountText.setText("" + teacherBagCount);
            myItemCountText.setText("" + teacherItemCount);
        } else {
            //我的布置
            tabTitleText.setText("我的布置");
            WriteLibRenderer.setCompoundDrawableAt(this, tabMyText, R.mipmap.ic_arrange_seclect, 1);

            tabMyText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.newColorText));
            tabSchoolText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tabSchoolText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.colorMinorText));
            tabTeacherText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tabTeacherText.setTextColor(ContextCompat.getColor(TaskHelperActivity.this, R.color.colorMinorText));
            teacherBagRecycler.setVisibility(View.GONE);
            myBagRecycler.setVisibility(View.VISIBLE);
            superSchoolRecycler.setVisibility(View.GONE);
            teacherNameText.setVisibility(View.GONE);
            searchEditText.setHint("输入学校名称搜索");
            schoolFilterLayout.setVisibility(View.GONE);
            teacherNameText.setVisibility(View.GONE);
            sectionText.setVisibility(View.VISIBLE);
            teacherInfoText.setVisibility(View.GONE);
            myFilterLayout.setVisibility(View.VISIBLE);
            teacherFilterLayout.setVisibility(View.GONE);
            // The My tab loads while its list is empty, or when a school filter is about to be
            // dropped by clearing the search box; otherwise switching back keeps the list and page
            // already loaded.
            if (ListUtils.isEmpty(myBags) || selectedSchoolId != null) {
                // This must be null before loadMyBags sends its request. The setText("") below
                // would also clear it through the watcher, but only after the request has gone
                // out.
                selectedSchoolId = null;
                loadMyBags();
            }

            //底部切换
            normalBottomLayout.setVisibility(View.VISIBLE);
            myCountText.setText("" + myBagCount);
            myItemCountText.setText("" + myItemCount);
        }
        // The tab is updated only after the branch. The setText("") that follows runs the watcher
        // with the new tab: on the teacher tab it hides the icon, and on other tabs it runs a
        // school query with "".
        currentTab = listType;
        filterPanel.setVisibility(View.GONE);
        searchEditText.setText("");
        updateEmptyView();
    }


    /**
     * The chosen section reloads the My list on the My tab and the teacher list otherwise. Unlike
     * the class picker, this listener does not dismiss the dialog itself.
     */
    private void showSectionDialog() {
        if (dialog == null) {
            dialog = new DialogExecuteCommon();
        }
        dialog.setItems(sectionList);
        dialog.setItemSelectListener(new DialogExecuteCommon.ItemSelectListener() {
            @Override
            public void onItemSelected(KeyValue value, int position) {
                KeyValue keyValue = sectionList.get(position);
                selectedSectionId = keyValue.getValueStr();
                sectionText.setText(keyValue.getKey());
                if (LIST_TYPE_MY.equals(currentTab)) {
                    loadMyBags();
                } else {
                    loadTeacherBags();
                }
            }
        });
        if (!(dialog.isAdded())) {
            dialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_helper;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // The title bar view is pushed below the status bar, and status bar icons are drawn dark.
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.tob_bar_layout).statusBarDarkFont(true, 0.3f).init();
    }

    /**
     * Opens a day-level date picker for one end of one range, starting at that end's current
     * value. A start later than its end, or an end earlier than its start, only shows a toast; an
     * equal start and end is accepted. Each accepted date updates its Date, its text and its
     * button, then reloads that tab.
     */
    public void choiceTime(final int which, final int flag) {
        //时间选择器
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (flag == 1) {
                    if (which == 1) {
                        if (date.after(endDate)) {
                            ToastUtils.showToast("开始时间不能大于结束时间");
                        } else {
                            startDate = date;
                            String startDateStr = DateUtils.formatDateWithPattern(startDate, "yyyy-MM-dd");
                            startDateText = startDateStr;
                            teacherStartDateButton.setText(startDateStr);
                            loadTeacherBags();
                        }
                    } else {
                        if (date.before(startDate)) {
                            ToastUtils.showToast("结束时间不能小于开始时间");
                        } else {
                            endDate = date;
                            String endDateStr = DateUtils.formatDateWithPattern(endDate, "yyyy-MM-dd");
                            endDateText = endDateStr;
                            teacherEndDateButton.setText(endDateStr);
                            loadTeacherBags();
                        }
                    }
                } else {
                    if (which == 1) {
                        if (date.after(myEndDate)) {
                            ToastUtils.showToast("开始时间不能大于结束时间");
                        } else {
                            myStartDate = date;
                            String startDateStr = DateUtils.formatDateWithPattern(myStartDate, "yyyy-MM-dd");
                            myStartDateText = startDateStr;
                            myStartDateButton.setText(startDateStr);
                            //加载数据
                            loadMyBags();
                        }
                    } else {
                        if (date.before(myStartDate)) {
                            ToastUtils.showToast("结束时间不能小于开始时间");
                        } else {
                            myEndDate = date;
                            String endDateStr = DateUtils.formatDateWithPattern(myEndDate, "yyyy-MM-dd");
                            exportEndDate = endDateStr;
                            myEndDateButton.setText(endDateStr);
                            //加载数据
                            loadMyBags();
                        }
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelable(true)
                .setItemVisibleCount(5)
                .build();
        Calendar calendar = Calendar.getInstance();
        Date date;
        if (flag == 1) {
            if (which == 1) {
                date = startDate;
            } else {
                date = endDate;
            }
        } else {
            if (which == 1) {
                date = myStartDate;
            } else {
                date = myEndDate;
            }
        }
        // If the field is null, the picker opens on the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    /**
     * Stores the full school list for search matching and replaces the loading view started in
     * initViews.
     */
    @Override
    public void onGetSchoolList(List<SchoolData> result) {
        schoolDataList = result;
        loadMaster.showContent();
    }

    /**
     * A first page replaces superSchoolList and a later page is appended with a range insert. A
     * non-empty page under 10 rows ends load-more, and exactly 10 keeps it open. For example,
     * pages of 10 and then 4 give 14 rows with load-more ended. An empty later page ends
     * load-more, and an empty first page clears the list.
     */
    @Override
    public void onGetSuperSchool(List<SchoolSuperBean.Data.Result> list, boolean isFirstPage) {
        if (ListUtils.isNotEmpty(list)) {
            if (isFirstPage) {
                superSchoolList.clear();
                superSchoolList.addAll(list);
                superSchoolAdapter.setNewData(superSchoolList);
            } else {
                int startIndex = superSchoolList.size();
                superSchoolList.addAll(list);
                superSchoolAdapter.notifyItemRangeInserted(startIndex, superSchoolList.size() - startIndex);
                superSchoolAdapter.loadMoreComplete();

            }
            if (list.size() < 10) {
                superSchoolAdapter.loadMoreEnd();
            } else {
                hasMoreSchools = true;
            }
        } else {
            hasMoreSchools = false;
            if (!isFirstPage) {
                superSchoolAdapter.loadMoreEnd();
            } else {
                superSchoolList.clear();
                // A null page leaves the list empty instead of failing in addAll.
                if (list != null) {
                    superSchoolList.addAll(list);
                }
                superSchoolAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyView();
    }

    /**
     * Shows the matching schools under the search box; picking one is handled by the
     * SchoolListAdapter branch of onItemClick.
     */
    @Override
    public void onSchoolQuerySuccess(List<SchoolData> result) {
        schoolSearchList.setVisibility(View.VISIBLE);
        schoolListAdapter.setNewData(result);
    }

    @Override
    public void onGetAreaAll(AllAreaBean areaBeans, boolean needShowDialog) {
        allAreaBean = areaBeans;
        // From here on, choiceProvince uses the stored data instead of requesting it.
        areaListNeeded = false;
        if (needShowDialog) {
            choiceProvince();
        }
    }

    /**
     * Same paging rules as onGetSuperSchool, applied to teacherBags: first page replaces, later
     * pages append, under 10 rows ends load-more, and an empty first page clears.
     */
    @Override
    public void onGetTaskBagSuccess(List<TaskBagBySchoolBeanV2.Data.PageContents> result, boolean isFirstPage) {
        if (ListUtils.isNotEmpty(result)) {
            if (isFirstPage) {
                teacherBags.clear();
                teacherBags.addAll(result);
                teacherBagAdapter.setNewData(teacherBags);
            } else {
                int startIndex = teacherBags.size();
                teacherBags.addAll(result);
                teacherBagAdapter.notifyItemRangeInserted(startIndex, teacherBags.size() - startIndex);
                teacherBagAdapter.loadMoreComplete();
            }
            if (result.size() < 10) {
                teacherBagAdapter.loadMoreEnd();
            } else {
                hasMoreTeacherBags = true;
            }
        } else {
            hasMoreTeacherBags = false;
            if (!isFirstPage) {
                teacherBagAdapter.loadMoreEnd();
            } else {
                teacherBags.clear();
                if (result != null) {
                    teacherBags.addAll(result);
                }
                teacherBagAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyView();
    }

    /**
     * Clears the teacher list but leaves the teacher counts as they were.
     */
    @Override
    public void onGetTaskBagFail() {
        teacherBags.clear();
        teacherBagAdapter.setNewData(teacherBags);
        updateEmptyView();
    }

    /**
     * Stores the teacher and clears the class filter, because class ids belong to the previous
     * teacher. It then shows who is being searched, requests the new class list for gradeList and
     * loads this teacher's bags.
     */
    @Override
    public void onGetTeacherByPhone(UserData result) {
        currentTeacher = result;
        selectedTeacherId = result.getId();
        selectedGradeId = null;
        teacherInfoText.setText(MessageFormat.format("正在查询：{0}  {1}: {2}", result.getSchoolName(), result.getName(), result.getPhone()));
        teacherInfoText.setVisibility(View.VISIBLE);
        presenter.loadClassList(selectedTeacherId);
        loadTeacherBags();
    }

    /**
     * 获取老师下班级列表
     */
    @Override
    public void onGetGradeListSuccess(List<com.galvafen.teacher.core.model.bean.KeyValue> result) {
        // Replaces the classes in place, since gradeList is final and showTeacherDialog hands this
        // same list to the picker.
        gradeList.clear();
        gradeList.addAll(result);
    }

    @Override
    public void onGetTaskListFinished() {
        // Stops the spinner that the load methods start.
        WriteLibRenderer.stopRefreshing(swipeRefreshLayout);
    }

    /**
     * Same paging rules as onGetTaskBagSuccess, applied to myBags and myBagAdapter.
     */
    @Override
    public void onFindBagListByCreator(List<TaskBagBySchoolBeanV2.Data.PageContents> result, boolean isFirstPage) {
        if (ListUtils.isNotEmpty(result)) {
            if (isFirstPage) {
                myBags.clear();
                myBags.addAll(result);
                myBagAdapter.setNewData(myBags);
            } else {
                int startIndex = myBags.size();
                myBags.addAll(result);
                myBagAdapter.notifyItemRangeInserted(startIndex, myBags.size() - startIndex);
                myBagAdapter.loadMoreComplete();
            }
            if (result.size() < 10) {
                myBagAdapter.loadMoreEnd();
            } else {
                hasMoreMyBags = true;
            }
        } else {
            hasMoreMyBags = false;
            if (!isFirstPage) {
                myBagAdapter.loadMoreEnd();
            } else {
                myBags.clear();
                if (result != null) {
                    myBags.addAll(result);
                }
                myBagAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyView();
    }

    /**
     * Clears the My list but leaves the My counts as they were.
     */
    @Override
    public void onBagListByCreatorFail() {
        myBags.clear();
        myBagAdapter.setNewData(myBags);
        updateEmptyView();
    }

    @Override
    public void onExportSuccess() {
        // A false result (the second button) opens the download center route in the Flutter
        // screen; true only closes the tip.
        DialogUtils.showTipWithSubtitle(this, "批量导出任务添加成功，请勿重复操作。您可以到【我的-下载中心】中查看导出进度，导出成功后，可将文件直接分享至微信", "好的", "前往下载中心", true, new DialogTipCommon.ResultListener() {
            @Override
            public void onResult(boolean result) {
                if (!result) FlutterAppActivity.start(TaskHelperActivity.this, "downloadsCenter");
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onFindHomeworkNumSuccess(HomeworkNumBean.Data data) {
        if (LIST_TYPE_MY.equals(currentTab)) {
            myBagCount = data.getBagNums();
            myItemCount = data.getItemNums();
        } else {
            teacherBagCount = data.getBagNums();
            teacherItemCount = data.getItemNums();
        }
        myCountText.setText("" + data.getBagNums());
        myItemCountText.setText("" + data.getItemNums());
    }

    /**
     * Leaves delete mode, clears every select flag, removes the items whose ids were deleted and
     * lowers the bag count by the number actually removed. For example, 3 deleted ids of which 2
     * are in the list lower the count by 2.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBatchDeleteHomeworkBagSuccess(List<String> taskBagIdList) {
        //退出编辑
        deleteBottomLayout.setVisibility(View.GONE);
        normalBottomLayout.setVisibility(View.VISIBLE);
        // Items to remove are collected first and removed after the loop, so the list is not
        // changed while it is being iterated.
        List<TaskBagBySchoolBeanV2.Data.PageContents> removeList = new ArrayList<>();
        if (LIST_TYPE_MY.equals(currentTab)) {
            for (TaskBagBySchoolBeanV2.Data.PageContents pageContents : myBags) {
                pageContents.setSelect(false);
                for (String str : taskBagIdList) {
                    if (pageContents.getId().equals(str)) {
                        removeList.add(pageContents);
                        break;
                    }
                }
            }
            myBags.removeAll(removeList);
            myBagAdapter.setEditable(false);
            myBagAdapter.notifyDataSetChanged();
            //改变总数
            myBagCount -= removeList.size();
            myCountText.setText(String.valueOf(myBagCount));
        } else {
            for (TaskBagBySchoolBeanV2.Data.PageContents pageContents : teacherBags) {
                pageContents.setSelect(false);
                for (String str : taskBagIdList) {
                    if (pageContents.getId().equals(str)) {
                        removeList.add(pageContents);
                        break;
                    }
                }
            }
            teacherBags.removeAll(removeList);
            teacherBagAdapter.setShowSelect(false);
            teacherBagAdapter.notifyDataSetChanged();
            //改变总数
            teacherBagCount -= removeList.size();
            myCountText.setText(String.valueOf(teacherBagCount));
        }
    }

    /**
     * A child view tap toggles that item's select flag. Position indexes myBags or teacherBags
     * directly, which works because the adapters show these same lists in the same order.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof MyArrangeAdapter) {
            TaskBagBySchoolBeanV2.Data.PageContents pageContents = myBags.get(position);
            pageContents.setSelect(!pageContents.isSelect());
            myBagAdapter.notifyItemChanged(position);
        } else if (adapter instanceof TaskHelpBagAdapter) {
            TaskBagBySchoolBeanV2.Data.PageContents pageContents = teacherBags.get(position);
            pageContents.setSelect(!pageContents.isSelect());
            teacherBagAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Four adapters send clicks here: school suggestions, the school list, teacher bags, and by
     * elimination the My list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SchoolListAdapter) {
            KeyboardUtils.hideSoftInput(this);
            SchoolData schoolData = (SchoolData) adapter.getData().get(position);
            // The school id is set before the name is written into the box. The watcher clears it
            // only on empty text, so the id survives this setText.
            selectedSchoolId = schoolData.getSchoolId();
            searchEditText.setText(schoolData.getSchoolName());
            searchEditText.clearFocus();
            if (currentTab.equals(LIST_TYPE_MY)) {
                loadMyBags();
            } else {
                superSchoolRecycler.setVisibility(View.VISIBLE);
                // This query passes a literal page 1 and size 30 instead of the schoolPage counter
                // and size 10, and it applies no region or grade filters.
                presenter.loadSuperSchool(selectedSchoolId, null, null, null, null, 1, 30, true);
            }
            schoolSearchList.setVisibility(View.GONE);
        } else if (adapter instanceof SuperSchoolAdapter) {
            SchoolSuperBean.Data.Result result = superSchoolList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("school_id", result.getSchoolId());
            bundle.putString("school_name", result.getSchoolName());
            bundle.putString("section", result.getSection());
            bundle.putString("provinceId", result.getProvinceId());
            ActivityNavigator.startActivityWithBundle(this, TaskBySchoolActivity.class, bundle);
        } else if (adapter instanceof TaskHelpBagAdapter) {
            Bundle bundle = new Bundle();
            bundle.putString("task_bag_id", teacherBags.get(position).getId());
            bundle.putString("class_name", teacherBags.get(position).getClazzName());
            bundle.putString("class_id", teacherBags.get(position).getClazzId());
            // The teacher bag detail gets its section and province from the found teacher, while
            // the My list uses the logged-in user's.
            bundle.putString("section", currentTeacher.getSchoolSection());
            bundle.putString("provinceId", currentTeacher.getSchoolProvinceId());
            ActivityNavigator.startActivityWithBundle(this, TaskBagDetailActivity.class, bundle);
        } else {
            //按作业类型跳转不同详情页
            TaskBagBySchoolBeanV2.Data.PageContents pageContents = (TaskBagBySchoolBeanV2.Data.PageContents) myBagAdapter.getData().get(position);
            // Task type 3 opens a web report built from the bag id; every other type opens the
            // normal bag detail.
            if (pageContents.getTaskType() == 3) {
                String reportUrl = PracticeUtils.buildPhoneticSymbolUrl(pageContents.getId());
                Bundle bundle = new Bundle();
                bundle.putString("report_url", reportUrl);
                ActivityNavigator.startActivityWithBundle(this, ReportWebViewActivity.class, bundle);
            } else {
                //普通详情页面
                UserData userData = UserDataHelper.getUserData();
                String schoolSection = userData.getSchoolSection();
                String schoolProvinceId = userData.getSchoolProvinceId();
                Bundle bundle = new Bundle();
                bundle.putString("task_bag_id", pageContents.getId());
                bundle.putString("class_name", pageContents.getClazzName());
                bundle.putString("class_id", pageContents.getClazzId());
                bundle.putString("section", schoolSection);
                bundle.putString("provinceId", schoolProvinceId);
                ActivityNavigator.startActivityWithBundle(this, TaskBagDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Requests the next page only for the active tab, and only while its hasMore flag is true. The
     * school branch repeats the region and grade filters with a null school id.
     */
    @Override
    public void onLoadMoreRequested() {
        if (currentTab.equals(LIST_TYPE_MY)) {
            if (hasMoreMyBags) {
                myPage++;
                presenter.loadBagListByCreator(selectedSectionId, selectedSchoolId, myPage, myStartDateText, exportEndDate, false);
            }
        } else if (currentTab.equals(LIST_TYPE_TEACHER)) {
            if (hasMoreTeacherBags) {
                teacherPage++;
                presenter.loadTaskBagAndHomeworkNum(teacherPage, selectedSectionId, selectedGradeId, selectedTeacherId, startDateText, endDateText, false);
            }
        } else {
            if (hasMoreSchools) {
                schoolPage++;
                presenter.loadSuperSchool(null, provinceFilter, cityFilter, areaFilter, gradeFilter, schoolPage, 10, false);
            }
        }
    }

    /**
     * Pull-to-refresh reloads page 1 of whichever tab is active, through the same checks a user
     * action would hit.
     */
    @Override
    public void onRefresh() {
        if (currentTab.equals(LIST_TYPE_MY)) {
            loadMyBags();
        } else if (currentTab.equals(LIST_TYPE_TEACHER)) {
            loadTeacherBags();
        } else {
            loadSchoolBags();
        }
    }
}
