/*
 * Drives a class picker. It loads a school's grade records and turns them into sorted grade and
 * year options. It then loads the classes for a year, marks the ones chosen before, and packages
 * the chosen ones into a ChoiceClassData. Network results reach the OtherClassView2 through the
 * inherited view field, while the other methods work in place on lists the caller owns. Selection
 * lives only in each OtherClassData's select flag: loadOtherClasses and setAllSelected write it,
 * and buildChoiceClassData and removeUnselectedClasses read it.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.OtherClassView2;
import com.galvafen.teacher.core.model.bean.ChoiceClassData;
import com.galvafen.teacher.core.model.bean.GradeSchoolBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassSelectPresenter extends BasePresenter<OtherClassView2> {
    public ClassSelectPresenter(OtherClassView2 view) {
        super(view);
    }

    /**
     * Hands the school's grade records to the view sorted by grade type id as text, so ids "10"
     * and "9" come out "10", "9". A null or empty list skips the sort and still goes to the view.
     */
    public void loadGradeSchools(String schoolId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getGradeSchool(schoolId), new ApiCallback<GradeSchoolBean>() {
            @Override
            public void onSuccess(int code, GradeSchoolBean bean) {
                List<GradeSchoolBean.GradeSchoolData> dataList = bean.getData();
                if (ListUtils.isNotEmpty(dataList)) {
                    Collections.sort(dataList, new Comparator<GradeSchoolBean.GradeSchoolData>() {
                        @Override
                        public int compare(GradeSchoolBean.GradeSchoolData lol, GradeSchoolBean.GradeSchoolData rol) {
                            return lol.getGradeTypeId().compareTo(rol.getGradeTypeId());
                        }
                    });
                }
                view.onGetGradeBuSchool(dataList);
            }
        });
    }

    /**
     * Keeps one option per grade type id, labeled with the grade name of the first record seen for
     * that id. A null or empty input returns null, not an empty list.
     */
    public List<KeyValue> getGradeOptions(List<GradeSchoolBean.GradeSchoolData> gradeSchoolDataList) {
        if (ListUtils.isEmpty(gradeSchoolDataList)) {
            return null;
        }
        // The HashMap drops input order, which is why the options are sorted afterwards.
        Map<String, KeyValue> gradeMap = new HashMap<>();
        for (GradeSchoolBean.GradeSchoolData gsd : gradeSchoolDataList) {
            KeyValue gradeKeyValue = gradeMap.get(gsd.getGradeTypeId());
            if (gradeKeyValue == null) {
                gradeKeyValue = new KeyValue(gsd.getGradeName(), gsd.getGradeTypeId());
                gradeMap.put(gsd.getGradeTypeId(), gradeKeyValue);
            }
        }
        List<KeyValue> gradeList = new ArrayList<>(gradeMap.values());
        if (ListUtils.isNotEmpty(gradeList)) {
            // Orders by the natural compareTo of each option's getValueStr.
            Collections.sort(gradeList, (lol, rol) -> lol.getValueStr().compareTo(rol.getValueStr()));
        }
        return gradeList;
    }

    /**
     * Keeps the flagged classes in their original order and wraps them with the given school,
     * grade and year. It returns null when classes is null or empty or nothing is flagged, so
     * callers must check for null.
     */
    public ChoiceClassData buildChoiceClassData(List<OtherClassBean.OtherClassData> classes, String schoolId, String schoolName, String gradeName, String year) {
        List<OtherClassBean.OtherClassData> selected = new ArrayList<>();
        if (ListUtils.isNotEmpty(classes)) {
            for (OtherClassBean.OtherClassData ocd : classes) {
                if (ocd.isSelect()) {
                    selected.add(ocd);
                }
            }
        }
        if (ListUtils.isNotEmpty(selected)) {
            ChoiceClassData choiceClassData = new ChoiceClassData();
            choiceClassData.setSchoolId(schoolId);
            choiceClassData.setSchoolName(schoolName);
            choiceClassData.setGrade(gradeName);
            choiceClassData.setYear(year);
            choiceClassData.setOtherClassDataList(selected);
            return choiceClassData;
        }
        return null;
    }

    /**
     * A request is made only when both schoolId and gradeName are non-empty; otherwise nothing
     * happens and the view gets no callback. The request carries schoolId, a null and year.
     */
    public void loadOtherClasses(String schoolId, String gradeName, String year, List<OtherClassBean.OtherClassData> selectedData) {
        if (!TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(gradeName)) {
            requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getOtherClasses(schoolId, null, year), new ApiCallback<OtherClassBean>() {
                @Override
                public void onSuccess(int code, OtherClassBean bean) {
                    List<OtherClassBean.OtherClassData> classes = bean.getData();
                    // Restores earlier choices by class id: each fetched class whose id appears in
                    // selectedData gets its flag set. Flags are only set here, never cleared, and
                    // the nested scan costs selected × fetched comparisons.
                    if (ListUtils.isNotEmpty(selectedData) && ListUtils.isNotEmpty(classes)) {
                        for (OtherClassBean.OtherClassData ocd_selected : selectedData) {
                            for (OtherClassBean.OtherClassData ocd : classes) {
                                if (ocd_selected.getClassId().equals(ocd.getClassId())) {
                                    ocd.setSelect(true);
                                }
                            }
                        }
                    }
                    // The check starts as true, so an empty class list reports everything
                    // selected. A null list is treated the same as an empty one.
                    boolean isAllSelected = true;
                    if (classes != null) {
                        for (OtherClassBean.OtherClassData ocd : classes) {
                            if (!ocd.isSelect()) {
                                isAllSelected = false;
                                break;
                            }
                        }
                    }
                    view.onGetOtherClasses(classes, isAllSelected);
                }
            });
        }
    }

    /**
     * Does the same reduction as getGradeOptions but keyed on year, with the year as both label
     * and value. Records with years A, A and B give two options. A null or empty input returns
     * null.
     */
    public List<KeyValue> getYearOptions(List<GradeSchoolBean.GradeSchoolData> gradeSchoolDataList) {
        if (ListUtils.isEmpty(gradeSchoolDataList)) {
            return null;
        }
        Map<String, KeyValue> yearMap = new HashMap<>();
        for (GradeSchoolBean.GradeSchoolData gsd : gradeSchoolDataList) {
            KeyValue yearKeyValue = yearMap.get(gsd.getYear());
            if (yearKeyValue == null) {
                yearKeyValue = new KeyValue(gsd.getYear(), gsd.getYear());
                yearMap.put(gsd.getYear(), yearKeyValue);
            }
        }
        List<KeyValue> yearList = new ArrayList<>(yearMap.values());
        if (ListUtils.isNotEmpty(yearList)) {
            Collections.sort(yearList, (lol, rol) -> lol.getValueStr().compareTo(rol.getValueStr()));
        }
        return yearList;
    }

    /**
     * Appends each selectedData entry whose class id is not yet in classes, mutating classes in
     * place. When selectedData is non-empty, classes must be a non-null, mutable list.
     */
    public void mergeSelectedClasses(List<OtherClassBean.OtherClassData> classes, List<OtherClassBean.OtherClassData> selectedData) {
        if (ListUtils.isNotEmpty(selectedData)) {
            for (OtherClassBean.OtherClassData ocd : selectedData) {
                if (ListUtils.isNotEmpty(classes)) {
                    boolean exists = false;
                    for (OtherClassBean.OtherClassData ocd_tmp : classes) {
                        if (ocd_tmp.getClassId().equals(ocd.getClassId())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        classes.add(ocd);
                    }
                } else {
                    classes.add(ocd);
                }
            }
        }
    }

    /**
     * For each selectedData entry whose flag is now cleared, removes the first class in classes
     * with the same id. Entries that are still flagged leave classes untouched.
     */
    public void removeUnselectedClasses(List<OtherClassBean.OtherClassData> classes, List<OtherClassBean.OtherClassData> selectedData) {
        if (ListUtils.isNotEmpty(selectedData)) {
            for (OtherClassBean.OtherClassData ocd : selectedData) {
                if (ListUtils.isNotEmpty(classes)) {
                    for (int i = 0; i < classes.size(); i++) {
                        OtherClassBean.OtherClassData ocd_tmp = classes.get(i);
                        if (!ocd.isSelect() && ocd.getClassId().equals(ocd_tmp.getClassId())) {
                            classes.remove(i);
                            // Stopping after one removal also avoids stepping over the element
                            // that shifts into index i.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites every flag with the same value; a null or empty list is ignored.
     */
    public void setAllSelected(List<OtherClassBean.OtherClassData> classes, boolean selected) {
        if (ListUtils.isNotEmpty(classes)) {
            for (OtherClassBean.OtherClassData ocd_tmp : classes) {
                ocd_tmp.setSelect(selected);
            }
        }
    }
}
