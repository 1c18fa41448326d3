/*
 * Shows a paged, pull-to-refresh list of exams that can be narrowed by a grade (or class) picker
 * and a status picker, and opens CheckTaskActivity for a tapped exam. initData finds the views and
 * builds the adapter and refresh layout; initViews then uses them to read the extras, request the
 * grade list and the first page, and maybe show the first-run tips dialog. Filter changes,
 * pull-to-refresh and the "exam_update" and "arrange_exam_success" events all go through reload,
 * which restarts at page 1. The presenter answers through findExamList and findExamListFinish, and
 * the exams list is shared with the adapter, so list positions index it directly.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.StringCallback;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.ExamPresenter2;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.ExamListView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.ExamListAdapter;
import com.galvafen.teacher.core.dialog.DialogExamListTips;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.ExamData;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamListActivity extends BaseActivityNew implements ExamListView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private ExamPresenter2 presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * When schoolId is empty, a grade pick fills gradeId; otherwise it fills classId. All four ids
     * go unchanged into every page request.
     */
    private String schoolId, classId, gradeId, subjectId;
    /**
     * Pages are numbered from 1. reload resets this, and only onLoadMoreRequested increases it.
     */
    private int pageIndex = 1;
    private ExamListAdapter adapter;
    private List<KeyValue> gradeList = new ArrayList<>();
    /**
     * The grade and status pickers share one dialog instance. Its items and listener are replaced
     * before each show, so the last caller decides what a selection does.
     */
    private DialogExecuteCommon selectDialog;
    private TextView gradeView, typeView;
    /**
     * Filled once in initViews from presenter.getExamStatusList and used as the options for the
     * type picker.
     */
    private List<KeyValue> subjects;
    /**
     * This same instance is handed to the adapter, so adding to or clearing it changes what the
     * adapter shows.
     */
    private List<ExamData> exams = new ArrayList<>();
    /**
     * Set true by a page of 10 or more items and false by an empty page. onLoadMoreRequested asks
     * for another page only while this is true.
     */
    private boolean hasMore;

    /**
     * The chosen entry is read from gradeList by position, not from kv.
     */
    private void onGradeSelected(KeyValue kv, int selectPosition) {
        KeyValue grade = gradeList.get(selectPosition);
        if (TextUtils.isEmpty(schoolId)) {
            gradeId = grade.getValueStr();
        } else {
            classId = grade.getValueStr();
        }
        gradeView.setText(grade.getKey());
        reload();
    }

    private void onSubjectSelected(KeyValue kv, int selectPosition) {
        KeyValue subject = subjects.get(selectPosition);
        subjectId = subject.getValueStr();
        typeView.setText(subject.getKey());
        reload();
    }

    private void reload() {
        // Shows the spinner before the request; findExamListFinish stops it.
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        pageIndex = 1;
        // Closes the load-more footer for the current rows before page 1 is requested again.
        adapter.loadMoreEnd();
        // isRefresh true makes findExamList replace the rows instead of appending them.
        presenter.loadExamList(subjectId, gradeId, schoolId, classId, pageIndex, true);
    }

    private void showTips(boolean showCheck) {
        DialogExamListTips dialog = new DialogExamListTips();
        // Back presses can't dismiss the dialog, so it closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.setShowCheckBox(showCheck);
        dialog.setConfirmListener(new StringCallback() {
            @Override
            public void onResult(String result) {
                // Storing this flag makes the first-run check in initViews skip the automatic tips
                // on later visits.
                MmkvStore.INSTANCE.putValue("show_dialog", true);
            }
        });
        dialog.show(getSupportFragmentManager(), ExamListActivity.class.getName());
    }

    private void showGradeDialog() {
        // The grades may not have arrived yet. In that case the tap only asks for them, and a
        // later tap opens the picker once onGetGradeListSuccess has filled gradeList.
        if (ListUtils.isEmpty(gradeList)) {
            presenter.loadGradeList(schoolId);
            return;
        }

        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        selectDialog.setItems(gradeList);
        selectDialog.setItemSelectListener((kv, position) -> {
            onGradeSelected(kv, position);
        });
        // Showing a DialogFragment that is already added throws, so a second tap while it is open
        // does nothing.
        if (!selectDialog.isAdded()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    private void showSubjectDialog() {
        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        selectDialog.setItems(subjects);
        selectDialog.setItemSelectListener((kv, position) -> {
            onSubjectSelected(kv, position);
        });
        if (!selectDialog.isAdded()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before getExamStatusList and the loads below can be called.
        presenter = new ExamPresenter2(this);
        subjects = presenter.getExamStatusList();
        Bundle bundle = getIntent().getExtras();
        // Without extras, schoolId stays null, so grade picks set gradeId and the title and grade
        // labels keep their layout text.
        if (bundle != null) {
            schoolId = bundle.getString("school_id");
            String schoolName = bundle.getString("school_name");
            boolean isSuperTeacher = bundle.getBoolean("super_teacher");
            // Only non-super teachers get the action view, which opens the tips without the
            // checkbox.
            if (!isSuperTeacher) {
                actionView.setVisibility(View.VISIBLE);
            }
            titleView.setText(schoolName);
            gradeView.setText("全部年级");
        }
        // The grade list is requested together with the first page, so the picker is usually ready
        // before the first tap.
        presenter.loadGradeList(schoolId);
        reload();
        // The tips appear on their own only when UserDataHelper.isRoleTwo is false and the
        // "show_dialog" flag has not been stored.
        if (!UserDataHelper.isRoleTwo() && !MmkvStore.INSTANCE.getBoolean("show_dialog")) {
            showTips(true);
        }
    }

    @Override
    protected void initData() {
        actionView = findViewById(R.id.as_action);
        actionView.setOnClickListener(this);
        titleView = findViewById(R.id.tb_title);
        gradeView = findViewById(R.id.als_grade);
        gradeView.setOnClickListener(this);
        typeView = findViewById(R.id.ais_type);
        typeView.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_exam_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final int lrPadding = AppUtils.dpToPx(14);
        final int bt = AppUtils.dpToPx(10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets 14dp left and right and 10dp on top. Only the last row also gets
                // 10dp at the bottom, so the gap between rows stays 10dp rather than 20dp.
                outRect.left = outRect.right = lrPadding;
                outRect.top = bt;
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = bt;
                }
            }
        });
        // The adapter receives the exams instance itself, which findExamList and onItemClick rely
        // on.
        adapter = new ExamListAdapter(exams);
        adapter.setOnItemClickListener(this);
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the footer
        // scrolls into view.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.srl_exam_list);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_ff5492ff));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void findExamList(List<ExamData> examList, boolean isRefresh) {
        if (ListUtils.isNotEmpty(examList)) {
            if (isRefresh) {
                exams.clear();
                exams.addAll(examList);
                adapter.setNewData(exams);
            } else {
                int start = exams.size();
                exams.addAll(examList);
                // Inserting only the new range keeps the rows already shown from rebinding.
                adapter.notifyItemRangeInserted(start, exams.size() - start);
                // loadMoreComplete comes before a possible loadMoreEnd below, so a short final
                // page still ends the footer.
                adapter.loadMoreComplete();
            }
            if (examList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                hasMore = true;
            }
        } else {
            hasMore = false;
            if (!isRefresh) {
                adapter.loadMoreEnd();
            } else {
                exams.clear();
                // examList can be null here because ListUtils.isNotEmpty failed; only a non-null
                // empty list is copied.
                if (examList != null) {
                    exams.addAll(examList);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void findExamListFinish() {
        // Stops the spinner that reload started.
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.view_status).statusBarDarkFont(true, 0.3f)
                .init();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.als_grade:
                showGradeDialog();
                break;
            case R.id.ais_type:
                showSubjectDialog();
                break;
            case R.id.as_action:
                showTips(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetGradeListSuccess(List<KeyValue> keyValues) {
        // Refills the same list instance in place, so the grade picker sees the new entries on its
        // next show.
        gradeList.clear();
        gradeList.addAll(keyValues);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExamData data = exams.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("exam_id", data.getId());
        bundle.putString("task_name", data.getName());
        bundle.putString("task_status", data.getStatus());
        // Class name is preferred; grade name is used only when the exam has no class name.
        String grade = TextUtils.isEmpty(data.getClassName()) ? data.getGradeName() : data.getClassName();
        // Unfinished count is total minus done. For example, 40 total with 35 done passes 5.
        int noFinish = data.getTotalNum() - data.getNum();
        bundle.putString("grade_name", grade);
        bundle.putString("task_start_time", data.getDateStart());
        bundle.putString("task_end_time", data.getDateEnd());
        bundle.putInt("not_finish_count", noFinish);
        bundle.putString("task_to_public", data.getToPublic());
        bundle.putString("task_public_time", data.getPublicTime());
        bundle.putString("task_flag", data.getFlag());
        bundle.putString("class_id", data.getClassId());
        bundle.putString("group_id", data.getItemId());
        bundle.putBoolean("exam", true);
        // group_id and task_id both carry the item id.
        bundle.putString("task_id", data.getItemId());
        bundle.putString("task_bag_id", data.getBagId());
        ActivityNavigator.startActivityWithBundle(this, CheckTaskActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            // The page number is advanced before the request, and isRefresh false makes
            // findExamList append.
            pageIndex++;
            presenter.loadExamList(subjectId, gradeId, schoolId, classId, pageIndex, false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Both tags restart the list from page 1; any other tag is ignored.
        switch (event.getTag()) {
            case "exam_update":
            case "arrange_exam_success":
                reload();
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Registration lets the @Subscribe method above receive EventMessage posts such as
        // "exam_update".
        return true;
    }
}
