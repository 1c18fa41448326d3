/*
 * Loads paginated exam lists and class or grade filter options for an exam list screen, and
 * supplies the fixed status filter entries. loadExamList picks between two endpoints depending on
 * whether a status is given, so the empty value of the first entry in getExamStatusList is what
 * sends a request to the recommended-paper endpoint. loadGradeList turns the class-grade response
 * into KeyValue pairs, sorts them, and passes them to the view.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ClassGradeBean;
import com.galvafen.teacher.core.model.bean.ExamListBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ExamListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamPresenter2 extends BasePresenter<ExamListView> {

    public ExamPresenter2(ExamListView view) {
        super(view);
    }


    /**
     * A null or empty status selects getRecomPaperList; any other status selects
     * getExamListByStatus. Both requests send the page as a decimal string and a fixed page size
     * of 10. isLoadMore is only passed through, so the view can tell an appended page from a fresh
     * list.
     */
    public void loadExamList(String gradeId, String versionIdTwo, String status, String userName, int page, final boolean isLoadMore) {
        requestWithOptions(false, false, TextUtils.isEmpty(status) ?
                RetrofitClient.obtainTeacherApi().getRecomPaperList(gradeId, versionIdTwo, userName, String.valueOf(page), String.valueOf(10)) :
                RetrofitClient.obtainTeacherApi().getExamListByStatus(gradeId, versionIdTwo, status, userName, String.valueOf(page), String.valueOf(10)),
                new ApiCallback<ExamListBean>() {
            @Override
            public void onFinish() {
                view.findExamListFinish();
            }

            @Override
            public void onSuccess(int code, ExamListBean examListBeans) {
                view.findExamList(examListBeans.getData().getResult(), isLoadMore);
            }
        });
    }

    public void loadGradeList(final String classId) {
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getClassGrade(classId),
                new ApiCallback<ClassGradeBean>() {
            @Override
            public void onSuccess(int code, ClassGradeBean classGradeBean) {
                List<ClassGradeBean.Data> classGradeBeans = classGradeBean.getData();
                List<KeyValue> keyValues = new ArrayList<>();
                if(ListUtils.isNotEmpty(classGradeBeans)){
                    for (ClassGradeBean.Data data : classGradeBeans) {
                        // Whether classId is empty decides the pair content for every entry: an
                        // empty classId gives class name and class id pairs, and a non-empty one
                        // gives grade name and grade id pairs.
                        if (TextUtils.isEmpty(classId)){
                            keyValues.add(new KeyValue(data.getClassName(),data.getClassId()));
                        }else {
                            keyValues.add(new KeyValue(data.getGradeName(),data.getGradeId()));
                        }
                    }
                }

                // The sort compares getValueStr as plain strings, so ordering is lexicographic;
                // for example "10" comes before "9".
                Collections.sort(keyValues, (Comparator<KeyValue>) (lhs, rhs) -> {
                    return lhs.getValueStr().compareTo(rhs.getValueStr());
                });

                view.onGetGradeListSuccess(keyValues);
            }
        });
    }

    public List<KeyValue> getExamStatusList(){
        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(new KeyValue("全部状态",""));
        keyValues.add(new KeyValue("未开始","0"));
        keyValues.add(new KeyValue("进行中","1"));
        keyValues.add(new KeyValue("已结束","2"));
        return keyValues;
    }


}
