/*
 * Supports editing a class. It builds the grade choices with the current one preselected, saves a
 * new name and grade, and deletes a class. The list from loadYearOptions is meant to be passed
 * back to updateGrade, which looks up the chosen yearCode in it to get the school-year code sent
 * to the server. Results and validation failures go to ClassManageView.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.ClassManageView;

import java.util.Calendar;
import java.util.List;

public class GradeEditPresenter extends BasePresenter<ClassManageView> {
    public GradeEditPresenter(ClassManageView view) {
        super(view);
    }

    /**
     * Scans the grade list for a key equal to gradeCode. For example, a match in the third entry
     * preselects index 2.
     */
    public void loadYearOptions(String gradeCode) {
        List<KeyValue> yearList = GradeUtil.getAvailableGrades();
        // The index stays 0 when nothing matches or the list is empty, so an unknown or null
        // gradeCode preselects the first entry.
        int index = 0;

        if (ListUtils.isNotEmpty(yearList)) {
            for (int k = 0; k < yearList.size(); k++) {
                KeyValue year = yearList.get(k);
                if (year.getKey().equals(gradeCode)) {
                    index = k;
                    break;
                }
            }
        }

        // The view is called even with an empty or null list, and then the index is 0.
        view.onGetYearSuccess(yearList, index);
    }

    /**
     * 更新年级
     *
     * @param yearList  可选年级
     * @param classId   班级ID
     * @param className 班级名称
     */
    public void updateGrade(List<KeyValue> yearList, final String classId, final String className, final String gradeCode, final String yearCode) {
        // An empty class name is rejected before any lookup or request.
        if (TextUtils.isEmpty(className)) {
            view.onFail("班级名称不能为空");
            return;
        }

        // schoolYear stays null when the list is empty or no key equals yearCode, and null is then
        // sent. yearCode must be non-null whenever the list has entries.
        String schoolYear = null;
        if (ListUtils.isNotEmpty(yearList)) {
            for (KeyValue year : yearList) {
                if (yearCode.equals(year.key)) {
                    // The school-year code is derived from the matched entry's display text, not
                    // from its key.
                    schoolYear = GradeUtil.gradeNameToCode(year.getValueStr());
                    break;
                }
            }
        }

        Calendar calendar = Calendar.getInstance();
        // schoolYear is reassigned above, so the anonymous callback needs this final copy to
        // capture it.
        final String schoolYearFinal = schoolYear;

        request(RetrofitClient.getTeacherLogApiInitialized().updateClazzById(classId, className, gradeCode, schoolYearFinal, null, yearCode), new ApiCallback<BaseBean>() {
            @Override
            public void onError(int requestCode, String errorMessage, BaseBean errorDetail) {
                // The server's error message is shown directly instead of the base handling.
                view.onFail(errorMessage);
            }

            @Override
            public void onSuccess(int code, BaseBean data) {
                // Success returns the submitted values, not values from the server, so the view
                // can update its own copy of the class.
                view.onGradeUpdateSuccess(className, gradeCode, schoolYearFinal, yearCode);
            }
        });
    }

    public void removeClass(final String classId) {
        request(RetrofitClient.obtainTeacherApi().deleteClass(classId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                // The deleted class id is returned so the view can remove that class locally.
                view.onRemoveClassSuccess(classId);
            }
        });
    }
}
