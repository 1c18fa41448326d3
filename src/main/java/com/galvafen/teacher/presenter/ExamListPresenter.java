/*
 * Fetches paged exam lists and the grade and class options that filter them, and reports results
 * to the ExamGradeView held by BasePresenter. loadGradeOptions gives the view both the raw grade
 * list and its options. The view can then pass that raw list back to fillClazzOptions to build the
 * class options for the grade it picked.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ClazzInfoBean;
import com.galvafen.teacher.core.model.bean.ExamRoomBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ExamGradeView;

import java.util.ArrayList;
import java.util.List;

public class ExamListPresenter extends BasePresenter<ExamGradeView> {

    public ExamListPresenter(ExamGradeView view) {
        super(view);
    }

    /**
     * 加载考试列表，每页 10 条
     */
    public void loadExamRooms(String name, String passScore, String gradeId, int page, boolean isRefresh) {
        // An empty name selects the by-class query, which sends only gradeId and paging. Any
        // non-empty name selects the by-school query, which also sends name and passScore. Both
        // ask for 10 rows of the given page.
        requestWithOptions(false, false,
                TextUtils.isEmpty(name)
                        ? RetrofitClient.getTeacherLogApiInitialized().findExamListByClazz(gradeId, page, 10)
                        : RetrofitClient.getTeacherLogApiInitialized().findExamListBySchool(name, passScore, gradeId, page, 10),
                new ApiCallback<ExamRoomBean>() {

            @Override
            public void onFinish() {
                view.findExamListFinish();
            }

            @Override
            public void onSuccess(int code, ExamRoomBean result) {
                // isRefresh takes no part in the request; it is only handed to the view along with
                // the page contents.
                view.findExamList(result.getData().getPageContents(), isRefresh);
            }
        });
    }

    /**
     * Replaces the contents of classKVList with the name and id of each class in the grade whose
     * id equals gradeValue. Nothing changes if gradeValue is empty, gradeLists is empty, no grade
     * matches, or the matching grade has no classes. The search stops at the first matching grade.
     */
    public void fillClazzOptions(List<ClazzInfoBean.Data.GradeList> gradeLists, String gradeValue, List<KeyValue> classKVList) {
        if (!TextUtils.isEmpty(gradeValue) && ListUtils.isNotEmpty(gradeLists)) {
            for (ClazzInfoBean.Data.GradeList gradeBean : gradeLists) {
                if (gradeValue.equals(gradeBean.getGradeId())) {
                    List<ClazzInfoBean.Data.GradeList.ClazzList> clazzList = gradeBean.getClazzList();
                    if (ListUtils.isNotEmpty(clazzList)) {
                        classKVList.clear();
                        for (ClazzInfoBean.Data.GradeList.ClazzList clazzBean : clazzList) {
                            classKVList.add(new KeyValue(clazzBean.getClazzName(), clazzBean.getClazzId()));
                        }
                    }
                    return;
                }
            }
        }
    }

    public void loadGradeOptions(String id) {
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getClazzInfo(id), new ApiCallback<ClazzInfoBean>() {
            @Override
            public void onSuccess(int code, ClazzInfoBean result) {
                List<KeyValue> keyValueList = new ArrayList<>();
                // The first option has an empty value and stands for all grades; the grades follow
                // in the order the server returns them.
                keyValueList.add(new KeyValue("全部年级", ""));
                List<ClazzInfoBean.Data.GradeList> gradeLists = result.getData().getGradeList();
                if (ListUtils.isNotEmpty(gradeLists)) {
                    for (ClazzInfoBean.Data.GradeList gradeBean : gradeLists) {
                        keyValueList.add(new KeyValue(gradeBean.getGradeName(), gradeBean.getGradeId()));
                    }
                }

                // The raw grade list goes to the view unchanged and may be null, which
                // fillClazzOptions treats as empty.
                view.onGetGradeListSuccess(gradeLists, keyValueList);
            }
        });
    }
}
