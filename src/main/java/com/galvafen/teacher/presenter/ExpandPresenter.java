/*
 * Builds the tabbed list of expansion material used when arranging homework and marks which
 * question types are already chosen. loadExpandTypes turns the fetched classification list into
 * fragment pages, and loadExpandList fetches one page of items. Before items reach the ExpandView,
 * markSelectedTypes compares each one against locally stored TaskData for the given id, so
 * previously added types show as selected.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.fragment.arrange.expand.ExpandFragment;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ExpandListBean;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.PhoneticTypeBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ExpandView;

import java.util.ArrayList;
import java.util.List;

public class ExpandPresenter extends BasePresenter<ExpandView> {
    public ExpandPresenter(ExpandView view) {
        super(view);
    }

    /**
     * Requests one page of ten items. The id is not sent to the server; it is used afterwards to
     * look up local task data. loadMore is passed straight through so the view can append rather
     * than replace.
     */
    public void loadExpandList(final int page, String modeId, String modulePath, final boolean loadMore, final String id) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getExpandList(String.valueOf(page),
                String.valueOf(10), modeId, modulePath), new ApiCallback<ExpandListBean>() {
            @Override
            public void onFinish() {
                view.onGetExpandListFinish();
            }

            @Override
            public void onError(int requestCode, String failMessage, ExpandListBean expandListBean) {
                super.onError(requestCode, failMessage, expandListBean);
                view.onGetExpandListFail(failMessage);
            }

            @Override
            public void onSuccess(int requestCode, ExpandListBean expandListBean) {
                List<ExpandBean.ExpandData> expandList = expandListBean.getData();
                markSelectedTypes(expandList, id);
                view.onGetExpandListSuccess(expandList, loadMore);
            }
        });
    }

    public void loadExpandTypes(String moduleId, String moduleName, String modulePath, String id) {
        // Tells the view loading has started before the request is issued.
        view.onGetExpandListing();
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getRepeatAfterClassifyList(), new ApiCallback<PhoneticTypeBean>() {
            @Override
            public void onError(int requestCode, String failMessage, PhoneticTypeBean phoneticTypeBean) {
                super.onError(requestCode, failMessage, phoneticTypeBean);
                view.onGetExpandListFail(failMessage);
            }

            @Override
            public void onSuccess(int requestCode, PhoneticTypeBean phoneticTypeBean) {
                List<PhoneticTypeBean.Data> data = phoneticTypeBean.getData();
                List<FragmentPager> list = new ArrayList<>();
                // The first tab is always "全部" with a null classify id, so it appears even when
                // the classification list comes back empty or null. Each returned classification
                // then adds one tab, in server order.
                list.add(new FragmentPager("全部", ExpandFragment.newInstance(null, moduleId, moduleName, modulePath, id)));
                if (ListUtils.isNotEmpty(data)) {
                    for (PhoneticTypeBean.Data type : data) {
                        list.add(new FragmentPager(type.getClassifyName(), ExpandFragment.newInstance(type.getClassifyId(),
                                moduleId, moduleName, modulePath, id)));
                    }
                }
                view.onGetExpandTypeList(list);
            }
        });
    }

    /**
     * Rebuilds each item's type list from HomeworkTaskUtils.createReadingTypes before marking, so
     * selections from an earlier pass never linger. For every stored task type, the first reading
     * type with the same exam type is selected. For example, stored types A and C against reading
     * types A, B, C select A and C and leave B unselected. Items with no stored task data keep a
     * fresh, unselected list.
     */
    public void markSelectedTypes(List<ExpandBean.ExpandData> list, String id) {
        if (ListUtils.isNotEmpty(list)) {
            for (ExpandBean.ExpandData data : list) {
                data.setTypeList(HomeworkTaskUtils.createReadingTypes());
                TaskData taskData = TaskDataHelper.findByQuestionSmallCategory(data.getId(), id);
                if (taskData != null) {
                    // Confirms that the stored record's small question id matches this item before
                    // copying its types, even though the lookup used the item id.
                    if (data.getId().equals(taskData.getQuestionSmallId())) {
                        List<TaskTypeData> taskTypeList = taskData.getTypeList();
                        List<ReadingTypeBean> readingTypeList = data.getTypeList();
                        // 确保两者都需要不为空
                        if (ListUtils.isNotEmpty(taskTypeList) && ListUtils.isNotEmpty(readingTypeList)) {
                            for (TaskTypeData taskTypeData : taskTypeList) {
                                for (ReadingTypeBean readingTypeBean : readingTypeList) {
                                    // 将所有已添加的类型标记选中
                                    if (taskTypeData.getExamType().equals(readingTypeBean.getType())) {
                                        readingTypeBean.setSelect(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
