/*
 * Manages a teacher's choice of classes within a school and grade: it supplies grade options,
 * fetches the school's class list, restores earlier choices on it, and packages the checked
 * classes. Selection state lives in each OtherClassData's select flag, so list objects held by the
 * view are changed in place. loadOtherClasses sets the flags from a previously chosen list,
 * setAllSelected overwrites them, and mergeSelectedClasses and buildChoiceData read them. Results
 * reach the view through onGetGradeBuSchool and onGetOtherClasses.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ChoiceClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.OtherClassView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ClassChoicePresenter extends BasePresenter<OtherClassView> {

    public ClassChoicePresenter(OtherClassView view) {
        super(view);
    }

    /**
     * Reconciles a running selection with one displayed list, matching by class id. Each checked
     * item whose id is not yet present is appended, and each unchecked item whose id is present
     * has its first match removed. Entries in selectedClasses whose ids do not appear in
     * classDataList are left alone, so choices made under another grade survive. Example: selected
     * [A] with list [A checked, B checked, C unchecked] gives [A, B]; if A were unchecked instead,
     * the result would be [B].
     */
    public void mergeSelectedClasses(List<OtherClassBean.OtherClassData> selectedClasses, List<OtherClassBean.OtherClassData> classDataList) {
        if (ListUtils.isNotEmpty(classDataList)) {
            for (OtherClassBean.OtherClassData bean : classDataList) {
                if (bean.isSelect()) {
                    if (ListUtils.isNotEmpty(selectedClasses)) {
                        boolean contains = false;
                        for (OtherClassBean.OtherClassData clazz : selectedClasses) {
                            if (clazz.getClassId().equals(bean.getClassId())) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            selectedClasses.add(bean);
                        }
                    } else {
                        selectedClasses.add(bean);
                    }
                } else {
                    if (ListUtils.isNotEmpty(selectedClasses)) {
                        for (OtherClassBean.OtherClassData clazz : selectedClasses) {
                            if (clazz.getClassId().equals(bean.getClassId())) {
                                // The break straight after remove keeps the for-each iterator from
                                // advancing over a list that has just changed.
                                selectedClasses.remove(clazz);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Grade options are computed locally by GradeUtil from the two arguments, with no request.
     */
    public void loadGrades(int result, String from) {
        List<KeyValue> gradeBeans = GradeUtil.getGradeOptions(result, from);
        view.onGetGradeBuSchool(gradeBeans);
    }

    public void loadOtherClasses(String schoolID, String gradeValue, String schoolYear, final List<OtherClassBean.OtherClassData> selectedClasses) {
        // Returns without a request or any view callback when either value is empty; gradeValue is
        // only checked here, and the request passes null in that position.
        if (TextUtils.isEmpty(schoolID) || TextUtils.isEmpty(gradeValue)) {
            return;
        }
        Observable<OtherClassBean> observable = RetrofitClient.obtainTeacherApi().getOtherClasses(schoolID, null, schoolYear);
        requestWithOptions(true, false, observable, new ApiCallback<OtherClassBean>() {
            @Override
            public void onSuccess(int code, OtherClassBean result) {
                List<OtherClassBean.OtherClassData> datas = result.getData();
                boolean selectAll;
                if (ListUtils.isNotEmpty(datas)) {
                    int selectedCount = 0;
                    // Marks every fetched class whose id appears in selectedClasses and counts the
                    // matches. Example: 5 classes fetched with 2 of them chosen before gives a
                    // count of 2, so selectAll ends false.
                    if (ListUtils.isNotEmpty(selectedClasses)) {
                        for (OtherClassBean.OtherClassData selectClass : selectedClasses) {
                            for (OtherClassBean.OtherClassData data : datas) {
                                if (selectClass.getClassId().equals(data.getClassId())) {
                                    data.setSelect(true);
                                    selectedCount++;
                                }
                            }
                        }
                    }
                    // With no matches, every class is checked and selectAll is true, so classes
                    // start fully checked when nothing was chosen before. When every fetched class
                    // matched, selectAll is also true.
                    if (selectedCount == 0) {
                        for (OtherClassBean.OtherClassData data : datas) {
                            data.setSelect(true);
                        }
                        selectAll = true;
                    } else if (selectedCount == datas.size()) {
                        selectAll = true;
                    } else {
                        selectAll = false;
                    }
                } else {
                    // An empty or absent class list still reaches the view, with selectAll set to
                    // true.
                    selectAll = true;
                }

                view.onGetOtherClasses(datas, selectAll);
            }
        });
    }

    /**
     * Collects the flagged items into a new list. Returns null when none are flagged, so callers
     * must handle null. Otherwise the items are wrapped with the school, grade, year and section
     * values; gradeId goes to setGrade and yearId to setYear.
     */
    public ChoiceClassData buildChoiceData(List<OtherClassBean.OtherClassData> otherClassDataList, String schoolId, String schoolName, String gradeId, String gradeName, String yearId, String yearName, int section) {
        List<OtherClassBean.OtherClassData> selectClassList = new ArrayList<>();
        if (ListUtils.isNotEmpty(otherClassDataList)) {
            for (OtherClassBean.OtherClassData bean : otherClassDataList) {
                if (bean.isSelect()) {
                    selectClassList.add(bean);
                }
            }
        }

        if (ListUtils.isNotEmpty(selectClassList)) {
            ChoiceClassData data = new ChoiceClassData();
            data.setSchoolId(schoolId);
            data.setSchoolName(schoolName);
            data.setGrade(gradeId);
            data.setYear(yearId);
            data.setGradeName(gradeName);
            data.setYearName(yearName);
            data.setSection(section);
            data.setOtherClassDataList(selectClassList);
            return data;
        } else {
            return null;
        }
    }

    /**
     * 全选或全不选操作
     */
    public List<OtherClassBean.OtherClassData> setAllSelected(List<OtherClassBean.OtherClassData> data, boolean isSelect) {
        // The same list instance is returned after the change; a null or empty list comes back
        // unchanged.
        if (ListUtils.isNotEmpty(data)) {
            for (OtherClassBean.OtherClassData dataTypeBean : data) {
                dataTypeBean.setSelect(isSelect);
            }
        }
        return data;
    }
}
