/*
 * Builds the tabbed phonetic category pages and loads the phonetic list for one category, marking
 * items already saved as tasks. loadPhoneticTypes tells the view that loading has begun. On
 * success it builds a 全部 tab with no category, then one tab per server category, each holding a
 * PhoneticFragment bound to the subject. loadPhoneticList fetches one page of at most one hundred
 * items, marks the ones already saved, and passes them to the view. indexOfPhonetic finds an
 * item's position by its id.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.fragment.arrange.phonetic.PhoneticFragment;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.PhoneticBean;
import com.galvafen.teacher.core.model.bean.PhoneticBean.PhoneticData;
import com.galvafen.teacher.core.model.bean.PhoneticTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PhoneticListView;

import java.util.ArrayList;
import java.util.List;

public class PhoneticPresenter2 extends BasePresenter<PhoneticListView> {

    public PhoneticPresenter2(PhoneticListView view) {
        super(view);
    }

    /**
     * 标记已经选择过的听力
     */
    private void markSelectedPhonetics(List<PhoneticData> phonetics, String categoryId) {
        // Compares each saved task's paper question ids value with each phonetic id using exact
        // string equality. The first matching phonetic is marked and the scan for that task stops,
        // so a later item with the same id stays unmarked for that task. Flags are never cleared
        // here.
        List<TaskData> taskList = TaskDataHelper.loadByCategory(categoryId);
        if (ListUtils.isNotEmpty(phonetics) && ListUtils.isNotEmpty(taskList)) {
            for (TaskData savedTask : taskList) {
                for (PhoneticData phonetic : phonetics) {
                    if (phonetic.getId().equals(savedTask.getPaperQuestionIds())) {
                        phonetic.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    public void loadPhoneticTypes(String subjectId) {
        view.onGetPhoneticListing();
        ApiCallback<PhoneticTypeBean> callback = new ApiCallback<PhoneticTypeBean>() {
            @Override
            public void onFinish() {
                view.onGetPhoneticListFinish();
            }

            @Override
            public void onError(int status, String msg, PhoneticTypeBean data) {
                super.onError(status, msg, data);
                view.onGetPhoneticListFail(msg);
            }

            @Override
            public void onSuccess(int method, PhoneticTypeBean data) {
                List<PhoneticTypeBean.Data> phoneticTypes = data.getData();
                List<FragmentPager> fragList = new ArrayList<>();
                // "全部"不指定分类id
                fragList.add(new FragmentPager("全部", PhoneticFragment
                        .newInstance(null, subjectId)));
                // An empty or missing category list still produces the single 全部 tab.
                if (ListUtils.isNotEmpty(phoneticTypes)) {
                    for (PhoneticTypeBean.Data phoneticType : phoneticTypes) {
                        FragmentPager typeFragment = new FragmentPager(
                                phoneticType.getClassifyName(), PhoneticFragment.newInstance(
                                phoneticType.getClassifyId(), subjectId));
                        fragList.add(typeFragment);
                    }
                }
                view.onGetPhoneticTypeList(fragList);
            }
        };

        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                .getPhoneticTypes(), callback);
    }

    /**
     * Returns the index of the first item whose id equals phoneticId. It returns -1 when nothing
     * matches, when the list is null or empty, or when the id is empty. For example, ids a, b, c
     * searched for b give 1.
     */
    public int indexOfPhonetic(List<PhoneticData> phoneticList, String phoneticId) {
        if (ListUtils.isNotEmpty(phoneticList) && !TextUtils.isEmpty(phoneticId)) {
            for (int index = 0; index < phoneticList.size(); index++) {
                PhoneticData phonetic = phoneticList.get(index);
                if (phoneticId.equals(phonetic.getId())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 加载听力题
     */
    public void loadPhoneticList(String classifyId, String keyword) {
        // Every call requests page 1 with size 100, so items past the hundredth are not fetched.
        String currentPage = "" + 1;
        String pageSize = "" + 100;
        ApiCallback<PhoneticBean> callback = new ApiCallback<PhoneticBean>() {
            @Override
            public void onFinish() {
                view.onGetPhoneticListFinish();
            }

            @Override
            public void onError(int status, String msg, PhoneticBean data) {
                super.onError(status, msg, data);
                view.onGetPhoneticListFail(msg);
            }

            @Override
            public void onSuccess(int method, PhoneticBean data) {
                List<PhoneticData> localPhonetics = data.getData();
                // The keyword argument is what serves as the category id for looking up saved
                // tasks, and the view receives true as the second argument on every load.
                markSelectedPhonetics(localPhonetics, keyword);
                view.onGetPhoneticListSuccess(localPhonetics, true);
            }
        };
        boolean isShowLoading = false;
        boolean isShowDialog = false;
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .getPhoneticList(currentPage, pageSize, classifyId), callback);
    }
}
