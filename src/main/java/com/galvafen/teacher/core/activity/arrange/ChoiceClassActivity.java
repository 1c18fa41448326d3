/*
 * Lets the user pick classes within one school, filtered by grade and year, and returns the choice
 * as an event. Two lists matter here. selectedClasses, passed in through the "data" extra, keeps
 * the choices across filter changes, while otherClasses holds only the classes for the current
 * filter as loaded by ClassSelectPresenter. Picking a grade or year in SelectDialog reloads
 * otherClasses through onGetOtherClasses, and row clicks and select-all keep both lists and the
 * confirm button in step. Confirm posts "choice_class" with the built data and the move-school
 * link posts "move_school" with the school id; in both cases the screen then finishes.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.ClassSelectPresenter;
import com.galvafen.teacher.view.OtherClassView2;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.arrange.OtherClassAdapter;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.ChoiceClassData;
import com.galvafen.teacher.core.model.bean.GradeSchoolBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChoiceClassActivity extends BaseActivityNew implements OtherClassView2, BaseQuickAdapter.OnItemClickListener {

    /**
     * Replaced on each onGetOtherClasses call, so it is the same list object the adapter shows.
     */
    private List<OtherClassBean.OtherClassData> otherClasses = new ArrayList<>();

    private String gradeId;
    private String year;
    private String schoolId;
    private TextView schoolNameView;
    private Group emptyGroup;
    private String schoolName;
    private TextView confirmButton;
    private OtherClassAdapter otherClassAdapter;
    private ClassSelectPresenter presenter;
    private SelectDialog selectDialog;
    /**
     * Stays null until onGetGradeBuSchool runs, and the grade and year pickers do nothing before
     * then.
     */
    private List<GradeSchoolBean.GradeSchoolData> gradeList;
    private TextView gradeView;
    private TextView yearView;

    private TextView selectAllView;
    /**
     * Holds the selections carried across filters. Rows added from otherClasses are the same
     * objects, so they share one select flag.
     */
    private List<OtherClassBean.OtherClassData> selectedClasses;

    /**
     * Enables confirm as soon as any class in either list is marked selected, checking the carried
     * selection first. It is disabled only when neither list has a selected class, including when
     * both are empty or null.
     */
    private void updateConfirmEnabled() {
        if (ListUtils.isNotEmpty(selectedClasses)) {
            for (OtherClassBean.OtherClassData otherClass : selectedClasses) {
                if (otherClass.isSelect()) {
                    confirmButton.setEnabled(true);
                    return;
                }
            }

        }
        if (ListUtils.isNotEmpty(otherClasses)) {
            for (OtherClassBean.OtherClassData otherClass : otherClasses) {
                if (otherClass.isSelect()) {
                    confirmButton.setEnabled(true);
                    return;
                }
            }
        }
        confirmButton.setEnabled(false);
    }

    /**
     * Reuses a single dialog. Type 1 writes the picked entry to gradeId and the grade label; any
     * other type writes it to year and the year label. Each KeyValue supplies the display text as
     * its key and the id as valueStr. Either pick reloads the classes with both current filters
     * and the carried selection.
     */
    private void showSelectDialog(List<KeyValue> items, String currentValue, int type) {
        if (selectDialog == null) {
            selectDialog = new SelectDialog();
        }
        selectDialog.setKeepSelection(true);
        selectDialog.setItems(items);
        selectDialog.setCurrentValue(currentValue);
        selectDialog.setTitle(StringUtils.getString(R.string.choice_grade));
        selectDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onConfirm(int pos) {
                KeyValue keyValue = items.get(pos);
                String selectedValue = keyValue.getKey();
                String gradeId = keyValue.getValueStr();
                if (1 == type) {
                    ChoiceClassActivity.this.gradeId = gradeId;
                    gradeView.setText(selectedValue);
                } else {
                    yearView.setText(selectedValue);
                    ChoiceClassActivity.this.year = gradeId;
                }
                presenter.loadOtherClasses(ChoiceClassActivity.this.gradeId, ChoiceClassActivity.this.year, schoolId,
                    selectedClasses);
            }

            @Override
            public void onCancel(int pos) {
            }
        });
        // Showing the dialog only when it is not added, or is hidden, keeps a second tap from
        // adding the same fragment twice.
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_class;
    }

    /**
     * Uses schoolNameView, which initData sets, so initData must have run before this. Without
     * extras nothing is loaded and selectedClasses stays null. A missing "data" list becomes an
     * empty one so that row clicks can append to it.
     */
    @Override
    protected void initViews() {
        presenter = new ClassSelectPresenter(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            selectedClasses = (List<OtherClassBean.OtherClassData>) bundle.getSerializable("data");
            if (selectedClasses == null) {
                selectedClasses = new ArrayList<>();
            }
            schoolId = bundle.getString("school_id");
            schoolName = bundle.getString("school_name");

            gradeId = bundle.getString("grade_id");
            year = bundle.getString("year");

            schoolNameView.setText(schoolName);
            // Loads the school's grades; the grade and year pickers stay inert until they arrive.
            presenter.loadGradeSchools(schoolId);
        }
    }

    @Override
    protected void initData() {
        titleView.setText("班级选择");

        gradeView = findViewById(R.id.tv_grade);
        gradeView.setOnClickListener(this);
        yearView = findViewById(R.id.tv_year);
        yearView.setOnClickListener(this);
        selectAllView = findViewById(R.id.tv_select_all);
        selectAllView.setOnClickListener(this);

        schoolNameView = findViewById(R.id.tv_school_name);

        RecyclerView recyclerView = findViewById(R.id.rv_other_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView
            .addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1), ContextCompat.getColor(this, R.color.color_f4f5f8)));
        otherClassAdapter = new OtherClassAdapter(null);
        otherClassAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(otherClassAdapter);
        emptyGroup = findViewById(R.id.group_other_class_empty);

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tv_move_school).setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_move_school:
                EventHelper.post("move_school", schoolId);
                finish();
                break;
            case R.id.tv_grade:
                if (ListUtils.isNotEmpty(gradeList)) {
                    showSelectDialog(presenter.getGradeOptions(gradeList), gradeId, 1);
                }
                break;
            case R.id.tv_year:
                if (ListUtils.isNotEmpty(gradeList)) {
                    showSelectDialog(presenter.getYearOptions(gradeList), year, 2);
                }
                break;
            case R.id.tv_select_all:
                // The label text doubles as the toggle state: "全选" means this tap selects all,
                // after which the label flips to "全不选", and the next tap clears all.
                String selectAllText = selectAllView.getText().toString();
                if ("全选".equals(selectAllText)) {
                    selectAllView.setText("全不选");
                    presenter.setAllSelected(otherClasses, true);
                    //合并原始选择数据到选择后的数据中
                    presenter.mergeSelectedClasses(selectedClasses, otherClasses);
                } else {
                    selectAllView.setText("全选");
                    presenter.setAllSelected(otherClasses, false);
                    //移除原始数据
                    presenter.removeUnselectedClasses(selectedClasses, otherClasses);
                }
                // The select flags were changed on the shared row objects, so the whole list is
                // redrawn and the confirm state is checked again.
                otherClassAdapter.notifyDataSetChanged();
                updateConfirmEnabled();
                break;
            case R.id.tv_confirm:
                // A null result from the presenter means no usable choice was made, so a toast is
                // shown and the screen stays open.
                ChoiceClassData classData = presenter.buildChoiceClassData(selectedClasses, schoolId, schoolName, gradeId, year);
                if (classData != null) {
                    EventHelper.post("choice_class", classData);
                    finish();
                } else {
                    ToastUtils.showToast("请选择要布置的班级");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }


    @Override
    public void onGetGradeBuSchool(List<GradeSchoolBean.GradeSchoolData> gradeSchoolData) {
        gradeList = gradeSchoolData;
    }

    /**
     * Replaces the current-filter list. The presenter reports whether all of it is selected, and
     * that decides the select-all label. The empty group shows for an empty or null list.
     */
    @Override
    public void onGetOtherClasses(List<OtherClassBean.OtherClassData> otherClassData, boolean isSelectAll) {
        this.otherClasses = otherClassData;
        // The label follows the loaded list's all-selected state.
        if (isSelectAll) {
            selectAllView.setText("全不选");
        } else {
            selectAllView.setText("全选");
        }
        if (ListUtils.isNotEmpty(otherClassData)) {
            emptyGroup.setVisibility(View.GONE);
        } else {
            emptyGroup.setVisibility(View.VISIBLE);
        }
        otherClassAdapter.setNewData(otherClassData);
        updateConfirmEnabled();
    }

    /**
     * Toggles one row. Deselecting removes the first carried entry with the same classId;
     * selecting appends the row's own object to the carried list. Only that row is redrawn
     * afterwards.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OtherClassBean.OtherClassData otherClass = otherClasses.get(position);
        if (otherClass.isSelect()) {
            otherClass.setSelect(false);
            if (ListUtils.isNotEmpty(selectedClasses)) {
                for (int index = 0; index < selectedClasses.size(); index++) {
                    OtherClassBean.OtherClassData classData = selectedClasses.get(index);
                    if (otherClass.getClassId().equals(classData.getClassId())) {
                        selectedClasses.remove(index);
                        break;
                    }
                }
            }
        } else {
            otherClass.setSelect(true);
            selectedClasses.add(otherClass);
        }
        otherClassAdapter.notifyItemChanged(position);
        updateConfirmEnabled();
    }
}
