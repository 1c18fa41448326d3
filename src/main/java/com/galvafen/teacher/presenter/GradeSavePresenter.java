/*
 * Backs the screen for creating classes under a grade. The view gets a fixed set of nine class
 * names and the available grades from GradeUtil. saveGrades then turns the ticked names into
 * request items. Each item carries the grade code resolved from the chosen grade entry, the
 * device's current year, and the chosen enrollment value. The items are sent to the server as one
 * JSON string, and the view is told of success or failure. hasSelectedClass lets the screen check
 * for a selection before calling saveGrades.
 */
package com.galvafen.teacher.presenter;

import com.google.gson.Gson;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.ClassListInfData;
import com.galvafen.teacher.core.model.bean.ClassSelectBean;
import com.galvafen.teacher.core.model.bean.GradeSaveBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.GradeSaveView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GradeSavePresenter extends BasePresenter<GradeSaveView> {
    private final List<ClassData> classes;

    public GradeSavePresenter(GradeSaveView gradeSaveView) {
        super(gradeSaveView);
        // The local class list is read once, when the presenter is built, and is not reloaded
        // afterwards.
        this.classes = ClassDataHelper.loadAll();
    }

    /**
     * Returns true at the first selected bean. An empty list returns false.
     */
    public boolean hasSelectedClass(List<ClassSelectBean> beans) {
        boolean hasSelected = false;
        for (ClassSelectBean bean : beans) {
            if (bean.isSelect()) {
                hasSelected = true;
                break;
            }
        }

        return hasSelected;
    }

    /**
     * Always builds the same nine names, numbered 1 to 9, all unselected, so the screen starts
     * with nothing ticked.
     */
    public void loadClassNames() {
        List<ClassSelectBean> beans = new ArrayList<>();
        beans.add(new ClassSelectBean("1班", false));
        beans.add(new ClassSelectBean("2班", false));
        beans.add(new ClassSelectBean("3班", false));
        beans.add(new ClassSelectBean("4班", false));
        beans.add(new ClassSelectBean("5班", false));
        beans.add(new ClassSelectBean("6班", false));
        beans.add(new ClassSelectBean("7班", false));
        beans.add(new ClassSelectBean("8班", false));
        beans.add(new ClassSelectBean("9班", false));
        view.getClassListSuccess(beans);
    }

    public void loadYears() {
        List<KeyValue> data = GradeUtil.getAvailableGrades();
        view.onGetYearSuccess(data);
    }


    /**
     * gradeOrder is compared with each entry's key and must be non-null, because equals is called
     * on it. The matching entry's value text is turned into a grade code. If no key matches, or
     * the grade list is empty, gradeId stays null and every item is sent with a null grade.
     * gradeOrder itself is also stored as the enrollment year.
     */
    public void saveGrades(List<ClassSelectBean> selectBeans, List<KeyValue> gradeList, String gradeOrder) {
        String gradeId = null;
        if (ListUtils.isNotEmpty(gradeList)) {
            for (KeyValue kv : gradeList) {
                if (gradeOrder.equals(kv.key)) {
                    gradeId = GradeUtil.gradeNameToCode(kv.getValueStr());
                    break;
                }
            }
        }
        // The year comes from the device clock in the default time zone, as a plain number string.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        List<ClassListInfData> data = new ArrayList<>();
        for (ClassSelectBean bean : selectBeans) {
            if (bean.isSelect()) {
                ClassListInfData item = new ClassListInfData();
                item.setName(bean.getContent());
                item.setGradeId(gradeId);
                item.setYear(year);
                item.setEnrollmentYear(gradeOrder);
                data.add(item);
            }
        }
        // Checking here means a request with no classes is never sent; the view gets a fixed
        // message instead.
        if (ListUtils.isEmpty(data)) {
            view.onGradeSaveFail("最少选择一个班级");
            return;
        }
        // The whole item list goes to the server as one JSON string parameter.
        String json = new Gson().toJson(data);
        requestWithOptions(true, false, RetrofitClient.getInstance().getTeacherApi().saveGrades(json),
                new ApiCallback<GradeSaveBean>() {
                    @Override
                    public void onError(int code, String message, GradeSaveBean result) {
                        view.onGradeSaveFail(message);
                    }

                    @Override
                    public void onSuccess(int code, GradeSaveBean result) {
                        // The server's reply text uses <br> as its separator, and this turns each
                        // one into a newline for display.
                        view.onGradeSaveSuccess(result.getData().replace("<br>", "\n"));
                    }
                });
    }
}
