/*
 * School picker: SchoolPresenter loads the full area tree, which goes to SchoolPickerView together
 * with two fixed grade entries, and a search box filters the picker as the user types. The picker
 * reports selections as string arrays. A four-part selection asks the presenter for schools, whose
 * result returns to the picker. A seven-part selection is posted as one comma-joined event before
 * the page closes.
 */
package com.galvafen.teacher.core.activity.area;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.SchoolBean;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.SchoolPickerView;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.SchoolPresenter;
import com.galvafen.teacher.view.SchoolInitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校选择页面
 */
public class SchoolActivity extends BaseActivityNew implements SchoolInitView {
    private SchoolPresenter schoolPresenter;
    private SchoolPickerView pickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        schoolPresenter = new SchoolPresenter(this);
        schoolPresenter.loadAreas();
    }

    @Override
    protected void initData() {
        titleView.setText("选择学校");
        divider.setVisibility(View.GONE);
        ClearEditText mClearEditText = findViewById(R.id.et_search);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke; pickerView is assigned below, and the watcher runs
                // only once the text changes.
                pickerView.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        pickerView = findViewById(R.id.spv_school);
        pickerView.setAreaPickerViewCallback(areaStr -> onAreaPicked(areaStr));
    }

    private void onAreaPicked(String[] areaStr) {
        // four parts select an area, seven parts a finished school choice
        if (areaStr.length == 4) {
            schoolPresenter.loadSchools(areaStr[0], areaStr[1], areaStr[2], areaStr[3]);
        } else if (areaStr.length == 7) {

            // Example: the seven-part pick a, b, c, d, e, f, g is posted as the single string
            // "a,b,c,d,e,f,g"; arrays of other lengths are ignored.
            EventHelper.post("choice_school", areaStr[0] + "," + areaStr[1] + "," + areaStr[2] +
                    "," + areaStr[3] + "," + areaStr[4] + "," + areaStr[5] + "," + areaStr[6]);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the page directly without calling super.
        finish();
    }

    @Override
    public void onInitializing() {
        loadMaster.show();
    }

    @Override
    public void onInitialized(AllAreaBean allArea) {
        loadMaster.hide();
        // The two grade entries, ids 7 and 8, are fixed here and replace any grade data in the
        // loaded tree before it reaches the picker.
        AllAreaBean.GradeData junior = new AllAreaBean.GradeData();
        junior.setId("7");
        junior.setName("初中");
        junior.setLetter("学阶");
        AllAreaBean.GradeData senior = new AllAreaBean.GradeData();
        senior.setId("8");
        senior.setName("高中");
        senior.setLetter("学阶");
        List<AllAreaBean.GradeData> grades = new ArrayList<>();
        grades.add(junior);
        grades.add(senior);
        allArea.setGradeData(grades);
        pickerView.setAllArea(allArea);
        pickerView.reset();
    }

    @Override
    public void onInitializeFailed(String error) {
        loadMaster.showError();
    }

    @Override
    public void onGetSchoolListSuccess(SchoolBean data) {
        // Answer to the four-part loadSchools request made in onAreaPicked.
        pickerView.setSchool(data);
    }
}
