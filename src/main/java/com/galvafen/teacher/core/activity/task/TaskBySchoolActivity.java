/*
 * Shows one school's homework bags in a paged, pull-to-refresh list, filtered by grade, year,
 * class and a date range, and lets the user open, export or batch-delete them. The intent supplies
 * the school, and the presenter is asked for that school's classes. The first returned grade is
 * applied, which fills classIds and loads page 1. The grade, year and class popups (all one shared
 * AreaSelectPopup) and the two date pickers change classIds or the date texts, then reload. The
 * presenter answers through the HomeworkBagView callbacks, which edit taskBags, the same list the
 * adapter draws.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.presenter.ClassHomeworkPresenter;
import com.galvafen.teacher.view.HomeworkBagView;
import com.galvafen.teacher.popup.AreaSelectPopup;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.web.ReportWebViewActivity;
import com.galvafen.teacher.core.adapter.task.TaskHelpBagAdapter;
import com.galvafen.teacher.core.dialog.DialogExportExam;
import com.galvafen.teacher.core.dialog.DialogTipCommon;
import com.galvafen.teacher.core.model.bean.AreaBean;
import com.galvafen.teacher.core.model.bean.ClassBySchoolBean;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder;
import com.galvafen.teacher.core.widget.pickerview.listener.OnTimeSelectListener;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 作业管理
 */

public class TaskBySchoolActivity extends BaseActivityNew
        implements HomeworkBagView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    private String section;
    private String schoolId;
    private String gradeId;
    /**
     * Popup position of the chosen grade, -1 until one is picked from the popup; applyGradeData
     * does not set it, so the grade applied on load leaves it at -1.
     */
    private int gradeIndex = -1;
    private TextView gradeView;
    /**
     * Classes from findClassesBySchoolId, grouped by grade; the grade, year and class popups are
     * all built from this list, and it is null until that callback runs.
     */
    private List<ClassBySchoolBean.Data> classes;
    private ClassHomeworkPresenter presenter;
    /**
     * One popup serves the grade, year and class pickers; each choice method replaces its data,
     * width and listener before showing it.
     */
    private AreaSelectPopup popupWindow;
    private TaskHelpBagAdapter adapter;
    /**
     * Backing list handed to the adapter; loads, deletes and selection toggles all edit this list
     * in place and then notify the adapter.
     */
    private final List<TaskBagBySchoolBeanV2.Data.PageContents> taskBags = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyTextView;
    /**
     * 1-based page of the latest request; reloadTasks resets it to 1 and onLoadMoreRequested
     * increments it.
     */
    private int pageNo = 1;
    private String yearId;
    private int yearIndex = -1;
    private TextView yearView;
    private TextView classView;
    private String classId;
    /**
     * "yyyy-MM-dd" forms of startDate and endDate; these strings, not the Date fields, are sent
     * for loading and export.
     */
    private String startDateText;
    private String endDateText;
    private Date startDate;
    private Date endDate;
    private AppCompatTextView startDateView;
    private AppCompatTextView endDateView;
    /**
     * Set true when a non-empty page holds 10 or more bags; cleared only when a page comes back
     * empty or null.
     */
    private boolean hasMore;
    private TextView bagCountView;
    private TextView itemCountView;
    private TextView exportButton;
    private TextView batchModeButton;
    private ConstraintLayout batchDeleteLayout;
    private ConstraintLayout normalLayout;
    /**
     * Bag total from onFindHomeworkNumSuccess; it gates export and is lowered by batch deletes.
     */
    private int homeworkCount = 0;
    /**
     * Classes the list and export are scoped to: every class of the applied grade, or just the one
     * picked class.
     */
    private final List<String> classIds = new ArrayList<>();
    private String provinceId;

    private DialogExportExam exportDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_by_school;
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
    protected void initViews() {
        // The loading state stays until findClassesBySchoolId or findClassesBySchoolIdFail
        // replaces it.
        loadMaster.showLoading();

        presenter = new ClassHomeworkPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getString("school_id");
            String schoolName = bundle.getString("school_name");
            section = bundle.getString("section");
            provinceId = bundle.getString("provinceId");
            titleView.setText(schoolName);
            presenter.findClassesBySchool(schoolId);
            // Default range ends now and starts one calendar month earlier; Calendar clamps the
            // day when the earlier month is shorter.
            Calendar c = Calendar.getInstance();
            Date endDate = c.getTime();
            c.add(Calendar.MONTH, -1);
            Date startDate = c.getTime();
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
            String start = pattern.format(startDate);
            String end = pattern.format(endDate);
            // The locals shadow the fields, so they are copied over explicitly for later picker
            // validation.
            this.startDate = startDate;
            startDateText = start;
            this.endDate = endDate;
            endDateText = end;
            startDateView.setText(start);
            endDateView.setText(endDateText);
        }
    }

    @Override
    protected void initData() {
        gradeView = findViewById(R.id.gradeView);
        gradeView.setOnClickListener(this);
        yearView = findViewById(R.id.yearView);
        yearView.setOnClickListener(this);
        classView = findViewById(R.id.classView);
        classView.setOnClickListener(this);
        RecyclerView taskView = findViewById(R.id.taskView);
        taskView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row gets 14dp side and 10dp top margins; only the last row also gets a 10dp bottom
        // margin, so gaps between rows are not doubled.
        int horizontalMargin = AppUtils.dpToPx(14);
        int verticalMargin = AppUtils.dpToPx(10);
        taskView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = verticalMargin;
                outRect.left = horizontalMargin;
                outRect.right = horizontalMargin;
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1)
                    outRect.bottom = verticalMargin;
            }
        });
        adapter = new TaskHelpBagAdapter(taskBags);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Reaching the end of taskView calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, taskView);
        taskView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        emptyTextView = findViewById(R.id.emptyTextView);
        startDateView = findViewById(R.id.startDateView);
        endDateView = findViewById(R.id.endDateView);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        bagCountView = findViewById(R.id.bagCountView);
        itemCountView = findViewById(R.id.itemCountView);
        exportButton = findViewById(R.id.exportButton);
        batchModeButton = findViewById(R.id.batchModeButton);
        batchModeButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        batchDeleteLayout = findViewById(R.id.batchDeleteLayout);
        normalLayout = findViewById(R.id.normalLayout);
        AppCompatTextView cancelButton = findViewById(R.id.cancelButton);
        AppCompatTextView deleteButton = findViewById(R.id.deleteButton);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gradeView:
                choiceGrade();
                break;
            case R.id.yearView:
                choiceYear();
                break;
            case R.id.classView:
                choiceClass();
                break;
            case R.id.startDateView:
                choiceTime(1);
                break;
            case R.id.endDateView:
                choiceTime(2);
                break;
            case R.id.exportButton:
                showExportDialog();
                break;
            case R.id.batchModeButton:
                enterBatchDeleteMode();
                break;
            // Leaving batch mode clears every selection flag, so the next batch mode starts with
            // nothing ticked.
            case R.id.cancelButton:
                batchDeleteLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                for (TaskBagBySchoolBeanV2.Data.PageContents taskBag : taskBags) {
                    taskBag.setSelect(false);
                }
                adapter.setShowSelect(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.deleteButton:
                // Collects the ids of ticked bags; with none ticked, a toast is shown and no
                // dialog opens.
                List<String> ids = new ArrayList<>();
                for (TaskBagBySchoolBeanV2.Data.PageContents taskBag : taskBags) {
                    if (taskBag.isSelect())
                        ids.add(taskBag.getId());
                }
                if (ListUtils.isEmpty(ids)) {
                    ToastUtils.showToast("请勾选要删除的作业");
                    return;
                }
                // Only the dialog's confirm callback starts the delete; the list itself changes
                // later, in onBatchDeleteHomeworkBagSuccess.
                DialogUtils.showDialogTip(this, "温馨提示", "删除作业后，学生将无法完成和查看本次作业的相关内容，您也将无法查看学生的完成情况。是否确定？",
                        StringUtils.getString(R.string.certain), StringUtils.getString(R.string.cancel), false,
                        3, checked -> batchDeleteTasks(ids, checked));
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void enterBatchDeleteMode() {
        // With no bags loaded, a toast is shown; otherwise the rows show checkboxes and the bottom
        // bar switches to the cancel/delete layout.
        if (ListUtils.isEmpty(taskBags)) {
            ToastUtils.showToast("没有可删除的作业");
            return;
        }
        adapter.setShowSelect(true);
        adapter.notifyDataSetChanged();
        batchDeleteLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
    }

    private void showExportDialog() {
        // Export needs 1 to 200 bags in homeworkCount; for example 200 passes and 201 is refused
        // with a toast.
        if (homeworkCount == 0) {
            ToastUtils.showToast("没有可导出的作业");
            return;
        }
        if (homeworkCount > 200) {
            ToastUtils.showToast("导出作业次数不能超过200，请缩短时间范围查询后导出");
            return;
        }
        // When provinceId is "440000" and section is "2", the export type is chosen in a dialog
        // that is created once and reused, with its second option shown; otherwise export runs at
        // once with type 0.
        if ("440000".equals(provinceId) && "2".equals(section)) {
            if (exportDialog == null)
                exportDialog = new DialogExportExam();
            exportDialog.setSecondOptionVisible(true);
            exportDialog.setListener(this::exportTasks);
            exportDialog.show(getSupportFragmentManager(), TaskBySchoolActivity.class.getName());
        } else
            presenter.exportHomework(classIds, startDateText, endDateText, 0);
    }

    /**
     * Dialog listener: exports with the chosen type for the current classIds and date range.
     */
    private void exportTasks(int exportType) {
        presenter.exportHomework(classIds, startDateText, endDateText, exportType);
    }

    /**
     * Sends the ticked ids to the presenter; the outcome arrives in
     * onBatchDeleteHomeworkBagSuccess.
     */
    private void batchDeleteTasks(List<String> ids, boolean isChecked) {
        presenter.batchDeleteHomeworkBags(ids);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFindHomeworkNumSuccess(HomeworkNumBean.Data data) {
        // The bag count is kept for the export limits and delete bookkeeping; the item count is
        // only displayed.
        homeworkCount = data.getBagNums();
        bagCountView.setText(homeworkCount + "");
        itemCountView.setText(data.getItemNums() + "");
    }

    /**
     * Choosing a different grade clears the year and class, resets their labels, and applies the
     * first classes entry whose grade id matches. That rebuilds classIds and reloads. Choosing the
     * same index again only updates the label and closes the popup.
     */
    private void onGradeSelected(int index, String grade, String id) {
        gradeView.setText(grade);
        gradeView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        if (gradeIndex != index) {
            gradeId = id;
            gradeIndex = index;
            yearId = "";
            yearIndex = -1;
            classId = null;
            yearView.setText("年度");
            classView.setText("班级");
            // If no entry matches, classIds and the loaded list stay as they were.
            for (ClassBySchoolBean.Data data : classes) {
                if (gradeId.equals(data.getGradeTypeId())) {
                    applyGradeData(data);
                    break;
                }
            }
        }
        popupWindow.dismiss();
    }

    /**
     * Replaces classIds with every class of the grade. If the grade has no class details, classIds
     * keeps its previous ids, yet the reload still runs.
     */
    private void applyGradeData(ClassBySchoolBean.Data data) {
        gradeId = data.getGradeTypeId();
        gradeView.setText(data.getGradeName());
        gradeView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        List<ClassBySchoolBean.Data.ClassDetails> classDetails = data.getClassDetails();
        if (ListUtils.isNotEmpty(classDetails)) {
            classIds.clear();
            for (ClassBySchoolBean.Data.ClassDetails detail : classDetails) {
                classIds.add(detail.getClassId());
            }
        }
        reloadTasks();
    }

    /**
     * Records the year that choiceClass uses to filter the class popup; classIds is not touched
     * and nothing is reloaded here.
     */
    private void onYearSelected(int index, String year, String id) {
        yearView.setText(year);
        yearView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        if (yearIndex != index) {
            yearId = id;
            yearIndex = index;
            classView.setText("班级");
        }
        popupWindow.dismiss();
    }

    /**
     * Narrows classIds to the single picked class and reloads. Because a grade change sets classId
     * to null, the first class pick after it always reloads; picking the current class again only
     * closes the popup.
     */
    private void onClassSelected(int index, String className, String id) {
        classView.setText(className);
        classView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        if (!id.equals(classId)) {
            classIds.clear();
            classId = id;
            classIds.add(id);
            reloadTasks();
        }
        popupWindow.dismiss();
    }

    /**
     * Needs a grade first. The class entries come from classes filtered by gradeId and yearId
     * (yearId is empty right after a grade change), and the popup is as wide as classView.
     */
    public void choiceClass() {
        if (TextUtils.isEmpty(gradeId)) {
            ToastUtils.showToast("请选择年级");
            return;
        }
        List<AreaBean> data = presenter.buildAreasByGrade(classes, gradeId, yearId);
        int popupWidth = classView.getWidth();
        // The first use creates the popup; later uses close it if it is open and refill it.
        if (popupWindow == null)
            popupWindow = new AreaSelectPopup(this, popupWidth, data);
        else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.setPopupWidth(popupWidth);
            popupWindow.setData(data);
        }
        // The listener is reassigned on every show, so the shared popup reports to the class
        // handler.
        popupWindow.setOnItemSelectListener(this::onClassSelected);
        popupWindow.showAsDropDown(classView);
    }

    /**
     * type 1 edits the start date and any other value edits the end date. The picker shows year,
     * month and day only, spans 5 years, and opens on the current value. A start after the end, or
     * an end before the start, is refused with a toast and nothing changes. Equal dates pass,
     * since after and before are strict.
     */
    public void choiceTime(final int type) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    if (date.after(endDate)) {
                        ToastUtils.showToast("开始时间不能大于结束时间");
                        return;
                    }
                    startDate = date;
                    String start = DateUtils.formatDateWithPattern(startDate, "yyyy-MM-dd");
                    startDateText = start;
                    startDateView.setText(start);
                    reloadTasks();
                } else {
                    if (date.before(startDate)) {
                        ToastUtils.showToast("结束时间不能小于开始时间");
                        return;
                    }
                    endDate = date;
                    String end = DateUtils.formatDateWithPattern(endDate, "yyyy-MM-dd");
                    endDateText = end;
                    endDateView.setText(end);
                    reloadTasks();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelable(true).setYearRange(5).build();
        Calendar selectedDate = Calendar.getInstance();
        if (type == 1)
            selectedDate.setTime(startDate);
        else
            selectedDate.setTime(endDate);
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * Shows the spinner, marks load-more finished, and requests page 1 with refresh=true, so
     * onGetTaskBagSuccess replaces rather than appends.
     */
    private void reloadTasks() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        pageNo = 1;
        adapter.loadMoreEnd();
        presenter.loadTaskBags(classIds, pageNo, startDateText, endDateText, true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBatchDeleteHomeworkBagSuccess(List<String> ids) {
        batchDeleteLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        List<TaskBagBySchoolBeanV2.Data.PageContents> removedHomeworkBag = new ArrayList<>();
        for (TaskBagBySchoolBeanV2.Data.PageContents taskBag : taskBags) {
            taskBag.setSelect(false);
            for (String id : ids) {
                if (taskBag.getId().equals(id)) {
                    removedHomeworkBag.add(taskBag);
                    break;
                }
            }
        }
        taskBags.removeAll(removedHomeworkBag);
        adapter.setShowSelect(false);
        adapter.notifyDataSetChanged();
        homeworkCount -= removedHomeworkBag.size();
        bagCountView.setText(String.valueOf(homeworkCount));
        updateEmptyView();
    }

    @Override
    public void findClassesBySchoolId(List<ClassBySchoolBean.Data> classes) {
        // Applying the first entry's grade starts the first task load. An empty result leaves
        // gradeId unset, so the year and class pickers refuse with a toast.
        loadMaster.hideLoading();
        this.classes = classes;
        if (ListUtils.isNotEmpty(classes)) {
            applyGradeData(this.classes.get(0));
        }
    }

    @Override
    public void findClassesBySchoolIdFail(String msg) {
        // Replaces the screen with the empty state showing msg; onRetry repeats the class lookup.
        loadMaster.showEmptyState();
        loadMaster.setEmptyText(msg);
    }

    public void choiceGrade() {
        // The grade popup is a fixed 110dp wide and lists the grades found in classes.
        List<AreaBean> data = presenter.buildGradeAreas(classes);
        if (popupWindow == null)
            popupWindow = new AreaSelectPopup(this, AppUtils.dpToPx(110), data);
        else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.setPopupWidth(AppUtils.dpToPx(110));
            popupWindow.setData(data);
        }
        popupWindow.setOnItemSelectListener(this::onGradeSelected);
        popupWindow.showAsDropDown(gradeView);
    }

    public void choiceYear() {
        // Needs a grade; the year entries are built from classes for that grade.
        if (TextUtils.isEmpty(gradeId)) {
            ToastUtils.showToast("请选择年级");
            return;
        }
        List<AreaBean> data = presenter.buildYearAreas(classes, gradeId);
        if (popupWindow == null)
            popupWindow = new AreaSelectPopup(this, AppUtils.dpToPx(110), data);
        else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.setPopupWidth(AppUtils.dpToPx(110));
            popupWindow.setData(data);
        }
        popupWindow.setOnItemSelectListener(this::onYearSelected);
        popupWindow.showAsDropDown(yearView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGetTaskBagSuccess(List<TaskBagBySchoolBeanV2.Data.PageContents> homeworkBags, boolean refresh) {
        // Page size is treated as 10: a page with fewer than 10 bags ends load-more. On refresh,
        // the list is replaced. A later page is appended and only the new range is notified; for
        // example, 10 shown plus 7 new inserts 7 rows at position 10, then ends load-more because
        // 7 < 10.
        if (ListUtils.isNotEmpty(homeworkBags)) {
            if (refresh) {
                taskBags.clear();
                taskBags.addAll(homeworkBags);
                adapter.setNewData(taskBags);
            } else {
                int beforeCount = taskBags.size();
                taskBags.addAll(homeworkBags);
                adapter.notifyItemRangeInserted(beforeCount, taskBags.size() - beforeCount);
                adapter.loadMoreComplete();
            }
            if (homeworkBags.size() < 10)
                adapter.loadMoreEnd();
            else
                hasMore = true;
        } else {
            // An empty or null page ends load-more when paging; on refresh it empties the list.
            hasMore = false;
            if (!refresh)
                adapter.loadMoreEnd();
            else {
                taskBags.clear();
                // homeworkBags may be null in this branch; the guard keeps it away from addAll.
                if (homeworkBags != null) {
                    taskBags.addAll(homeworkBags);
                }
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyView();
    }

    @Override
    public void onGetTaskBagFail() {
        taskBags.clear();
        adapter.setNewData(taskBags);
        updateEmptyView();
    }

    @Override
    public void onGetTaskListFinished() {
        // The spinner is stopped in this separate callback instead of in the success and failure
        // handlers.
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    public void onExportSuccess() {
        // When the tip dialog reports a non-cancel click, the Flutter screen with route
        // "downloadsCenter" is opened.
        DialogUtils.showTipWithSubtitle(this, "批量导出任务添加成功，请勿重复操作。您可以到【我的-下载中心】中查看导出进度，导出成功后，可将文件直接分享至微信",
                "好的", "前往下载中心", true, new DialogTipCommon.ResultListener() {
                    @Override
                    public void onResult(boolean isCancelClick) {
                        if (!isCancelClick)
                            FlutterAppActivity.start(TaskBySchoolActivity.this, "downloadsCenter");
                    }
                });
    }

    private void updateEmptyView() {
        // Called after every change to taskBags, so the empty text follows the list.
        if (ListUtils.isEmpty(taskBags))
            emptyTextView.setVisibility(View.VISIBLE);
        else
            emptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onRetry(View view) {
        // After a failed class lookup, shows loading again and repeats the lookup for the same
        // schoolId.
        super.onRetry(view);
        loadMaster.showLoading();
        presenter.findClassesBySchool(schoolId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only while hasMore is true; otherwise the footer is marked
        // finished.
        if (hasMore) {
            pageNo = pageNo + 1;
            presenter.loadTaskBags(classIds, pageNo, startDateText, endDateText, false);
        } else
            adapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh behaves like any filter change: page 1 with the current classIds and
        // dates.
        reloadTasks();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Bags with task type 3 open a web report whose URL is built from the bag id. Other types
        // open TaskBagDetailActivity with the bag, its class, the section and the province.
        TaskBagBySchoolBeanV2.Data.PageContents pageContents = taskBags.get(position);
        if (pageContents.getTaskType() == 3) {
            String urlWithParameter = PracticeUtils.buildPhoneticSymbolUrl(pageContents.getId());
            Bundle bundle = new Bundle();
            bundle.putString("report_url", urlWithParameter);
            ActivityNavigator.startActivityWithBundle(this, ReportWebViewActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("task_bag_id", taskBags.get(position).getId());
            bundle.putString("class_name", taskBags.get(position).getClazzName());
            bundle.putString("section", section);
            bundle.putString("provinceId", provinceId);
            bundle.putString("class_id", taskBags.get(position).getClazzId());
            ActivityNavigator.startActivityWithBundle(this, TaskBagDetailActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the tapped bag's selection and redraws only that row; position indexes taskBags
        // because the adapter was built on that same list.
        if (adapter instanceof TaskHelpBagAdapter) {
            TaskBagBySchoolBeanV2.Data.PageContents pageContents = taskBags.get(position);
            pageContents.setSelect(!pageContents.isSelect());
            this.adapter.notifyItemChanged(position);
        }
    }
}
