/*
 * Loads the data a home screen needs and passes it to the HomeView held by BasePresenter. Each
 * load method sends one request through the inherited requestWithOptions and forwards the parsed
 * bean to a view callback. loadModules sends two requests at once. No load method waits for
 * another, so results can reach the view in any order. Two paths write local state: loadClassList
 * stores the class list through ClassDataHelper, and checkApproval saves the fetched teacher
 * record through UserDataHelper. loadActivityBanners falls back to loadSliders when it gets no
 * activities. indexOfTaskBag and reloadIfMatched only search a list the view already holds.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ActivityInfoBean;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.ModelByChannelBean;
import com.galvafen.teacher.core.model.bean.ParamBean;
import com.galvafen.teacher.core.model.bean.SliderBean;
import com.galvafen.teacher.core.model.bean.TaskBagBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.HomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The HomeView type argument decides which callbacks the inherited view field offers to every
 * request below.
 */
public class TaskBagPresenter3 extends BasePresenter<HomeView> {

    public TaskBagPresenter3(HomeView view) {
        super(view);
    }

    /**
     * Reloads the task bag list only when taskId is the id of a listed bag. An empty list does
     * nothing, and only the first match triggers a reload.
     */
    public void reloadIfMatched(List<TaskBagBean.TaskBagData> taskBags, String taskId) {
        if (ListUtils.isNotEmpty(taskBags)) {
            if (!TextUtils.isEmpty(taskId)) {
                for (TaskBagBean.TaskBagData taskBagData : taskBags) {
                    // The non-empty taskId is the receiver of equals, so a bag whose id is null is
                    // skipped instead of throwing.
                    if (taskId.equals(taskBagData.getId())) {
                        loadTaskBags();
                        return;
                    }
                }
            }
        }
    }

    public void loadTaskBags() {
        // The request arguments are the same on every call: two empty strings, then "1" and "10".
        // Calling this again repeats the same request.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getTaskBagList("", "", "1", "10"), new ApiCallback<TaskBagBean>() {
            @Override
            public void onFinish() {
                view.onLoadEmpty();
            }

            @Override
            public void onSuccess(int code, TaskBagBean bean) {
                // The payload goes to the view unchecked, so a null data field reaches
                // onGetTaskBagList as null.
                view.onGetTaskBagList(bean.getData());
            }
        });
    }

    public void loadPronunciationConfig() {
        // Fetches the parameter set stored under the key "pronunciation_plan_config".
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getParamConfig("pronunciation_plan_config"), new ApiCallback<ParamBean>() {
            @Override
            public void onSuccess(int code, ParamBean bean) {
                // The view is told only when data is present. On a null payload it keeps whatever
                // it showed before.
                if (bean.getData() != null)
                    view.onGetParamList(bean.getData());
            }
        });
    }


    /**
     * Scans the list in order and returns the position of the first bag whose id equals taskBagId.
     * It returns -1 for a null or empty list, a null or empty id, or no match. Example: ids [a, b,
     * b] with taskBagId b gives 1.
     */
    public int indexOfTaskBag(List<TaskBagBean.TaskBagData> taskBags, final String taskBagId) {
        if (!ListUtils.isNotEmpty(taskBags) || TextUtils.isEmpty(taskBagId)) return -1;
        for (int i = 0; i < taskBags.size(); i++)
            if (taskBagId.equals(taskBags.get(i).getId())) return i;
        return -1;
    }

    public void loadSliders() {
        // Asks for sliders for the stored user id, with the fixed second argument "2".
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getSliderList(UserDataHelper.getUserId(), "2"),
                new ApiCallback<SliderBean>() {
                    @Override
                    public void onSuccess(int code, SliderBean bean) {
                        // Passes null in place of the activity list that loadActivityBanners
                        // supplies, so this path delivers sliders only.
                        view.onGetBannerAndActivities(bean.getData(), null);
                    }
                });
    }

    public void loadClassList() {
        // The class list request takes null as its only argument.
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getClassList(null), new ApiCallback<ClassBean>() {
            @Override
            public void onFinish() {
                // super.onFinish() runs before the view is told, so the base callback finishes its
                // own handling first.
                super.onFinish();
                view.onGetClassListFinished();
            }

            @Override
            public void onSuccess(int code, ClassBean bean) {
                List<ClassData> classes = bean.getData();
                // A non-empty list is written with ClassDataHelper.saveAll and then triggers the
                // onClassesSaved hook. An empty or null list clears the store instead, so old
                // classes are not kept once the server returns none.
                if (ListUtils.isNotEmpty(classes)) {
                    ClassDataHelper.saveAll(classes);
                    onClassesSaved();
                } else {
                    ClassDataHelper.clear();
                }
                // The view gets the list from both branches, even when it is null or empty, and
                // only after the local store has been updated.
                view.onGetClassListSuccess(classes);
            }
        });
    }

    // Called after a non-empty class list has been stored; does nothing by default.
    public void onClassesSaved() {

    }


    public void loadModules() {
        UserData userData = UserDataHelper.getUserData();

        // Without a stored user record, the method reports a failure and sends neither request.
        if (userData == null) {
            view.onFailed("用户信息缺失，请重新登录");

            return;
        }

        String section = userData.getSection();
        String provinceId = userData.getProvinceId();
        String cityId = userData.getCityId();
        String schoolId = userData.getSchoolId();
        // A null or empty city id becomes "-1" for both requests. Province, section and school ids
        // are sent as stored, even when empty.
        if (TextUtils.isEmpty(cityId)) {
            cityId = "-1";
        }

        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getModelByChannel(provinceId, cityId, section, schoolId,
                "channel-ZUOY"), new ApiCallback<ModelByChannelBean>() {
            @Override
            public void onSuccess(int code, ModelByChannelBean bean) {
                // The whole module list for the first channel goes straight to the view.
                view.onGetModuleSuccess(bean.getData());
            }
        });


        // This second request does not wait for the first, so onGetModuleSuccess and
        // onGetModuleDetail can arrive in either order.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getModelByChannel(provinceId, cityId, section, schoolId,
                "channel-JQZY"), new ApiCallback<ModelByChannelBean>() {
            @Override
            public void onSuccess(int code, ModelByChannelBean bean) {
                ModelByChannelBean.ModelByChannelData data =
                        ListUtils.isEmpty(bean.getData()) ? null : bean.getData().get(0);
                view.onGetModuleDetail(data);
            }
        });

    }

    public void checkApproval() {
        // Reads the teacher record for the stored user id again and turns its approval status into
        // one view outcome.
        String teacherId = UserDataHelper.getUserId();
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getTeacherById(teacherId),
                new ApiCallback<TeacherBean>() {
                    @Override
                    public void onSuccess(int code, TeacherBean bean) {
                        UserData data = bean.getData();
                        if (data != null) {
                            // The fresh record is saved before the status is checked, so the local
                            // copy is updated whatever the status is.
                            UserDataHelper.save(data);
                            // Status "2" finishes loading. "3" shows the rejection message. Any
                            // other value, including null, shows the in-review message. Example:
                            // status "1" shows the in-review text. The string literal is the
                            // receiver of equals, so a null status does not throw.
                            if ("2".equals(data.getApprovalStatus())) {
                                view.onLoadFinished();
                            } else if ("3".equals(data.getApprovalStatus())) {
                                view.onShowError("该教师账号信息审核未通过，请联系客服");
                            } else {
                                view.onShowError("账号审核中...");
                            }
                        } else {
                            // A response with no teacher record is treated the same as a pending
                            // review.
                            view.onShowError("账号审核中...");
                        }

                    }
                });
    }

    public void loadActivityBanners() {
        // Activity banners take priority over plain sliders for the same banner slot.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getActivityInfo(UserDataHelper.getUserId()), new ApiCallback<ActivityInfoBean>() {
            @Override
            public void onSuccess(int code, ActivityInfoBean bean) {
                ActivityInfoBean.Data activityData = bean.getData();
                if (activityData != null) {
                    List<ActivityInfoBean.Data.ActivityInfoDta> activities = activityData.getPageContents();
                    if (ListUtils.isNotEmpty(activities)) {
                        // Builds one slider per activity, in the same order, typed "activity". It
                        // copies the cover URL, id, title and begin and end times, and leaves
                        // every other field at its default. Example: three activities give three
                        // sliders. The view receives both lists.
                        List<SliderBean.DataBean> sliders = new ArrayList<>();
                        for (ActivityInfoBean.Data.ActivityInfoDta activityInfo : activities) {
                            SliderBean.DataBean sliderInfo = new SliderBean.DataBean();
                            sliderInfo.setPhoto(activityInfo.getCoverUrl());
                            sliderInfo.setType("activity");
                            sliderInfo.setId(activityInfo.getId());
                            sliderInfo.setName(activityInfo.getTitle());
                            sliderInfo.setBeginAt(activityInfo.getBeginAt());
                            sliderInfo.setEndAt(activityInfo.getEndAt());
                            sliders.add(sliderInfo);
                        }
                        view.onGetBannerAndActivities(sliders, activities);
                    } else {
                        // With no activities, a second request through loadSliders fills the
                        // banner slot instead.
                        loadSliders();
                    }
                } else {
                    // A null data block falls back to loadSliders in the same way as an empty
                    // activity list.
                    loadSliders();
                }
            }
        });
    }


}
