/*
 * Runs the holiday homework screen. It turns TaskData into the JSON item list of a holiday task
 * bag and creates the bag on the server. It also loads and removes bags and gives the view areas,
 * module lists and grade types. Area data comes from AreaCacheUtils when cached; otherwise it is
 * fetched, sorted, shown and then cached. A bag's loaded items are converted to TaskData and saved
 * to TaskDataHelper before the view gets them. Only success callbacks are overridden, so the view
 * hears about success alone.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.GradeTypeBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.WinterTaskListDetailsBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.view.TaskDataView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WinterTaskPresenter extends BasePresenter<TaskDataView> {

    public WinterTaskPresenter(TaskDataView view) {
        super(view);
    }

    /**
     * Builds one item per task, in order, and sends them as a Gson JSON string with the summed
     * expected time and the stored teacher id and name. Any exception while building, such as a
     * time that is not a number, is printed. In that case no request is sent and the view gets no
     * callback.
     */
    public void createTaskBag(String stage, String correlationId, String correlationType,
                              String groupId, String classIds, String dataId,
                              String title, List<TaskData> data) {
        try {
            List<WinterTaskListDetailsBean.Data.HolidayHomeworkItemList> holidayHomeworkItemList = new ArrayList<>();
            int time = 0;
            for (TaskData taskData : data) {
                // An empty time falls back to getTaskScore. The value is multiplied by 60 and
                // rounded to one decimal, so "1.5" gives 90.0.
                String formatExpectTime = taskData.getTime();
                if (TextUtils.isEmpty(formatExpectTime)) {
                    formatExpectTime = HomeworkTaskUtils.getTaskScore(taskData);
                }
                double expectedTimeDouble = NumberUtils.roundToOneDecimal(Double.parseDouble(formatExpectTime) * 60d);
                WinterTaskListDetailsBean.Data.HolidayHomeworkItemList holidayHomeworkItem = new WinterTaskListDetailsBean.Data.HolidayHomeworkItemList();
                // The item stores the value cast to int. The compound += narrows the total to int
                // after each addition: two tasks of 12.5 give items of 12 and 12 and a total of
                // 24.
                holidayHomeworkItem.setExpectedTime((int) expectedTimeDouble);
                time += expectedTimeDouble;
                // For the flag mapped from type "7", writeType "2" puts the group id in both
                // question ids and paper group id. Otherwise the task's question ids and total
                // score are sent, and no type list is set.
                if (HomeworkTaskUtils.mapTypeToFlag("7").equals(taskData.getFlag())) {
                    if ("2".equals(taskData.getWriteType())) {
                        holidayHomeworkItem.setPaperQuestionIds(taskData.getGroupId());
                        holidayHomeworkItem.setPaperGroupId(taskData.getGroupId());
                    } else {
                        holidayHomeworkItem.setPaperQuestionIds(taskData.getPaperQuestionIds());
                        holidayHomeworkItem.setTotalScore(taskData.getTotalScore());
                    }
                } else {
                    // The flags mapped from types "6" and "8" use the item id as paper group id.
                    // Every other flag uses the question id.
                    if (HomeworkTaskUtils.mapTypeToFlag("6").equals(taskData.getFlag()) ||
                            HomeworkTaskUtils.mapTypeToFlag("8").equals(taskData.getFlag())) {
                        holidayHomeworkItem.setPaperGroupId(taskData.getQuestionSmallId());
                    } else {
                        holidayHomeworkItem.setPaperGroupId(taskData.getQuestionId());
                    }
                    holidayHomeworkItem.setPaperQuestionIds(taskData.getPaperQuestionIds());
                    List<TaskTypeData> taskDataList = taskData.getTypeList();
                    if (ListUtils.isNotEmpty(taskDataList)) {
                        StringBuilder builder = new StringBuilder();
                        for (TaskTypeData taskTypeData : taskDataList) {
                            builder.append(taskTypeData.getExamType()).append(",");
                        }
                        // Drops the trailing comma, so exam types A and B become "A,B". The
                        // non-empty check above ensures there is a comma to drop.
                        builder.delete(builder.length() - 1, builder.length());
                        holidayHomeworkItem.setTypeList(builder.toString());
                    }
                }
                holidayHomeworkItem.setFlag(taskData.getFlag());
                holidayHomeworkItem.setType(taskData.getModulePath());
                holidayHomeworkItem.setHomeworkName(taskData.getQuestionName());
                holidayHomeworkItemList.add(holidayHomeworkItem);
            }

            String detailData = new Gson().toJson(holidayHomeworkItemList);
            // A null user here throws, and the catch below swallows it, so no request is made.
            UserData userData = UserDataHelper.getUserData();
            String teacherId = userData.getId();
            String teacherName = userData.getName();
            request(RetrofitClient.getTeacherLogApiInitialized().
                            createHolidayTaskBag(stage, correlationId, "1", correlationType, groupId, classIds, dataId, title, time, detailData, teacherId, teacherName),
                    new ApiCallback<BaseBean>() {
                        @Override
                        public void onSuccess(int code, BaseBean baseBean) {
                            view.onCreateTaskBagSuccess();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the province by id and sends the view the whole list plus one name. An areaId of "-1"
     * picks the province name; otherwise the name of the matching city is sent. isSelect stops the
     * outer loop after the first report. If nothing matches, the view is never called.
     */
    private void selectArea(String provinceId, String areaId, List<AllAreaBean.ProvinceData> allAreaData) {
        boolean isSelect = false;
        for (AllAreaBean.ProvinceData dataBean : allAreaData) {
            if (dataBean.getId().equals(provinceId)) {
                if ("-1".equals(areaId)) {
                    view.onGetAllArea(allAreaData, dataBean.getName());
                    isSelect = true;
                    break;
                }
                List<AllAreaBean.AreaDate> cityList = dataBean.getCities();
                if (ListUtils.isNotEmpty(cityList)) {
                    for (AllAreaBean.AreaDate areaDate : cityList) {
                        if (areaDate.getId().equals(areaId)) {
                            view.onGetAllArea(allAreaData, areaDate.getName());
                            isSelect = true;
                            break;
                        }
                    }
                }
            }
            if (isSelect) {
                break;
            }
        }
    }

    public void loadAreas(String provinceId, String areaId) {
        List<AllAreaBean.ProvinceData> cacheData = AreaCacheUtils.loadAreaCache();
        if (ListUtils.isNotEmpty(cacheData)) {
            //存在缓存
            selectArea(provinceId, areaId, cacheData);
        } else {
            requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {
                @Override
                public void onSuccess(int code, AllAreaBean allAreaBean) {
                    // Sorting uses ProvinceData's natural ordering and runs before display and
                    // caching, so the cached list is already sorted.
                    Collections.sort(allAreaBean.getData());
                    WinterTaskPresenter.this.selectArea(provinceId, areaId, allAreaBean.getData());
                    AreaCacheUtils.saveAreaCache(allAreaBean.getData());
                }
            });
        }
    }

    public void loadModules(String groupType) {
        // High-school stages request module "8"; every other stage requests "7".
        boolean isHigh = GradeUtil.isHighSchoolStage(groupType);
        String module;
        if (isHigh) {
            module = "8";
        } else {
            module = "7";
        }
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getModuleList(module),
                new ApiCallback<ModuleDataBean>() {
                    @Override
                    public void onSuccess(int code, ModuleDataBean bean) {
                        view.onGetModuleList(bean.getData());
                    }
                });
    }

    public void loadTaskList(String id) {
        // An empty id sends nothing and the view gets no callback.
        if (!TextUtils.isEmpty(id)) {
            requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().
                            getHolidayHomeworkDetails(id),
                    new ApiCallback<WinterTaskListDetailsBean>() {
                        @Override
                        public void onSuccess(int code, WinterTaskListDetailsBean detailsBean) {
                            // Items are saved to the task store before the view gets them, so
                            // later lookups through TaskDataHelper find them.
                            List<TaskData> holidayItems = HomeworkTaskUtils.buildTasksFromHolidayItems(detailsBean.getData().getHolidayHomeworkItemList());
                            TaskDataHelper.saveAll(holidayItems);
                            view.onGetTaskDataListSuccess(holidayItems);
                        }
                    });
        }
    }

    public void loadGradeTypes() {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getGradeTypeList(), new ApiCallback<GradeTypeBean>() {
            @Override
            public void onSuccess(int code, GradeTypeBean bean) {
                List<GradeTypeBean.GradeType> gradeTypeList = bean.getData();
                // Each grade type becomes a KeyValue of name and id. A null or empty list means
                // the view is not called.
                if (ListUtils.isNotEmpty(gradeTypeList)) {
                    List<KeyValue> typeList = new ArrayList<>();
                    for (GradeTypeBean.GradeType gradeType : gradeTypeList) {
                        KeyValue keyValue = new KeyValue(gradeType.getName(), gradeType.getId());
                        typeList.add(keyValue);
                    }
                    view.onGetGradeTypeList(typeList);
                }
            }
        });
    }

    public void removeTaskBag(String id) {
        // Removal goes through request like createTaskBag, and only success reaches the view.
        request(RetrofitClient.getTeacherLogApiInitialized().removeHolidayTaskBag(id), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                view.onRemoveWinterTaskBagSuccess();
            }
        });
    }
}
