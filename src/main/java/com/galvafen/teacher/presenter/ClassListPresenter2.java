/*
 * Fetches the teacher's class list from the server, mirrors it into local storage through
 * ClassDataHelper, and hands the view a list of name/id KeyValue pairs. It also serves a small,
 * lazily built list of two exam modes. The view is notified twice for one fetch: with the
 * converted list in onSuccess, and separately in the finish step.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.ClassListView2;

import java.util.ArrayList;
import java.util.List;

public class ClassListPresenter2 extends BasePresenter<ClassListView2> {
    private List<KeyValue> examModes;

    public ClassListPresenter2(ClassListView2 view) {
        super(view);
    }

    public void loadClassList() {
        requestWithOptions(false, false,
                RetrofitClient.getInstance().getTeacherApi().getClassList(null),
                new ApiCallback<ClassBean>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after the base class's finish handling and tells the view the
                        // request has ended, separately from the success path.
                        view.onGetClassListFinished();
                    }

                    @Override
                    public void onSuccess(int code, ClassBean data) {
                        List<ClassData> classList = data.getData();
                        // A non-empty result is saved to the local store. An empty or null result
                        // clears the store, so stale classes are dropped when the server returns
                        // none.
                        if (ListUtils.isNotEmpty(classList)) {
                            ClassDataHelper.saveAll(classList);
                        } else {
                            ClassDataHelper.clear();
                        }
                        // Each class becomes a KeyValue of (name, id). With no classes the view
                        // still receives an empty list rather than null.
                        List<KeyValue> result = new ArrayList<>();
                        if (ListUtils.isNotEmpty(classList)) {
                            for (ClassData classData : classList) {
                                result.add(new KeyValue(classData.getName(), classData.getId()));
                            }
                        }
                        view.onGetClassListSuccess(result);
                    }
                }
        );
    }

    public List<KeyValue> getExamModes() {
        // Built on first use and cached in the field, with ids 1 and 2. Later calls return the
        // same mutable list, which is rebuilt only if it has become empty.
        if(ListUtils.isEmpty(examModes)) {
            examModes = new ArrayList<>();
            examModes.add(new KeyValue("听说模考", 1));
            examModes.add(new KeyValue("笔试模考", 2));
        }
        return examModes;
    }
}
