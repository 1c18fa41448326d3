/*
 * Feeds an exam-report filter screen with a class list from the server and fixed option lists. The
 * fixed lists are the report types and a second filter that depends on the chosen type.
 * loadClassList first mirrors the fetched classes into local storage through ClassDataHelper, then
 * gives the ClassListView name/id pairs.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ClassListView;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamReportPresenter extends BasePresenter<ClassListView> {
    public ExamReportPresenter(ClassListView view) {
        super(view);
    }

    public void loadClassList() {
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getClassList(null), new ApiCallback<ClassBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                view.onGetClassListFinished();
            }

            @Override
            public void onSuccess(int code, ClassBean bean) {
                List<ClassData> classData = bean.getData();
                // A null or empty result clears the local store instead of leaving the old classes
                // in it.
                if (ListUtils.isNotEmpty(classData)) {
                    ClassDataHelper.saveAll(classData);
                } else {
                    ClassDataHelper.clear();
                }
                // The view always receives a list, which is empty when there are no classes.
                List<KeyValue> classes = new ArrayList<>();
                if (ListUtils.isNotEmpty(classData)) {
                    for (ClassData klass : classData) {
                        classes.add(new KeyValue(klass.getName(), klass.getId()));
                    }
                }
                view.onGetClassListSuccess(classes);
            }
        });
    }

    /**
     * Report types carry ids 1 and 2, in display order.
     */
    public List<KeyValue> getReportTypes() {
        List<KeyValue> types = new ArrayList<>();
        types.add(new KeyValue("作业报告", 1));
        types.add(new KeyValue("模考报告", 2));
        return types;
    }

    /**
     * Type 1 gets three entries with ids 1, 2 and 0, where 0 marks the custom range. Every other
     * type gets two entries with ids 1 and 2.
     */
    public List<KeyValue> getDateRanges(int reportType) {
        List<KeyValue> ranges = new ArrayList<>();
        if (1 == reportType) {
            ranges.add(new KeyValue("近一周", 1));
            ranges.add(new KeyValue("近一个月", 2));
            ranges.add(new KeyValue("自定义", 0));
        } else {
            ranges.add(new KeyValue("听说模考", 1));
            ranges.add(new KeyValue("笔试模考", 2));
        }
        return ranges;
    }
}
