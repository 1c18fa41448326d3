/*
 * Backs a homework-bag screen: it deletes and exports homework, loads paged homework-bag lists
 * with matching counts, and loads schools, classes and the area tree. It also builds fixed option
 * lists for pickers. Homework-bag lists send their date range as whole days with a fixed page size
 * of 10, and return a refresh flag the caller supplies. Several calls read the stored user's id
 * from UserDataHelper, so they expect a user to be stored. Areas come from a local cache when one
 * is present, and the province, city and district helpers index into the same AllAreaBean the view
 * received.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolListBean;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.view.HomeworkBagSchoolView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

public class TaskPresenter3 extends BasePresenter<HomeworkBagSchoolView> {

    public TaskPresenter3(HomeworkBagSchoolView view) {
        super(view);
    }

    public void batchDeleteHomework(List<String> bagIds) {
        UserData userData = UserDataHelper.getUserData();
        // Gson turns the id list into a JSON array string, so ids a and b become ["a","b"]. That
        // string is sent as one parameter together with the user's id.
        String json = new Gson().toJson(bagIds);
        Observable<BaseBean> observable = RetrofitClient.getTeacherLogApiInitialized()
                .batchDeleteHomeworkBag(userData.getId(), json);
        requestWithOptions(false, false, observable, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean response) {
                // On success the caller's own id list is handed back, not anything taken from the
                // response.
                view.onBatchDeleteHomeworkBagSuccess(bagIds);
            }
        });
    }

    public void exportData(String subjectId, String classId, String startTime, String endTime, int correctStatus) {
        // Dates are widened to cover the whole first and last day
        String start = startTime + " 00:00:00";
        String end = endTime + " 23:59:59";
        UserData userData = UserDataHelper.getUserData();
        Observable<BaseBean> observable = RetrofitClient.getTeacherLogApiInitialized()
                .exportHomeworkData(userData.getId(), subjectId, classId, start, end, correctStatus);
        requestWithOptions(false, false, observable, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean response) {
                view.onExportSuccess();
            }
        });
    }

    public void exportReport(String subjectId, String classId, String name, String startTime, String endTime, int correctStatus) {
        startTime += " 00:00:00";
        endTime += " 23:59:59";
        // Unlike exportData, no user id is sent. The report is identified by name, subject, class
        // and the widened range.
        Observable<BaseBean> observable = RetrofitClient.getTeacherLogApiInitialized()
                .exportReport(name, subjectId, classId, startTime, endTime, correctStatus);
        requestWithOptions(false, false, observable, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean response) {
                view.onExportSuccess();
            }
        });
    }


    public void loadTaskBagAndHomeworkNum(int page, String subjectId, String gradeId, String name, String startTime, String endTime, boolean need2Refresh) {
        // Both requests below reuse these widened strings, so the list and the count cover the
        // same range.
        startTime += " 00:00:00";
        endTime += " 23:59:59";

        // The list and the count are two independent requests with the same filters, and their
        // replies may arrive in either order.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                        .getTaskBagList(name, subjectId, gradeId, startTime, endTime, "" + page, "10")
                , new ApiCallback<TaskBagBySchoolBeanV2>() {
                    @Override
                    public void onFinish() {
                        view.onGetTaskListFinished();
                    }

                    @Override
                    public void onError(int code, String msg, TaskBagBySchoolBeanV2 response) {
                        // The base error handling runs before the view's failure callback.
                        super.onError(code, msg, response);
                        view.onGetTaskBagFail();
                    }

                    @Override
                    public void onSuccess(int code, TaskBagBySchoolBeanV2 response) {
                        // need2Refresh is passed through unchanged with the page contents.
                        view.onGetTaskBagSuccess(response.getData().getPageContents(), need2Refresh);
                    }
                });

        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                .getHomeworkNum(name, subjectId, gradeId, startTime, endTime), new ApiCallback<HomeworkNumBean>() {
            @Override
            public void onSuccess(int code, HomeworkNumBean response) {
                view.onFindHomeworkNumSuccess(response.getData());
            }

            // This override is empty, so a failed count skips the base error handling and the view
            // is not told.
            @Override
            public void onError(int code, String msg, HomeworkNumBean response) {

            }
        });
    }

    public void loadBagListByCreator(String subjectId, String gradeId, int page, String startTime, String endTime, boolean need2Refresh) {

        startTime += " 00:00:00";
        endTime += " 23:59:59";

        // Both requests below filter by this user's id, so a stored user is expected.
        UserData userData = UserDataHelper.getUserData();
        Observable<TaskBagBySchoolBeanV2> observable = RetrofitClient.getTeacherLogApiInitialized()
                .getBagListByCreator(userData.getId(), subjectId, gradeId, startTime, endTime, "" + page, "10");
        requestWithOptions(false, false, observable, new ApiCallback<TaskBagBySchoolBeanV2>() {
            @Override
            public void onFinish() {
                view.onGetTaskListFinished();
            }

            @Override
            public void onError(int code, String msg, TaskBagBySchoolBeanV2 response) {
                super.onError(code, msg, response);
                view.onBagListByCreatorFail();
            }

            @Override
            public void onSuccess(int code, TaskBagBySchoolBeanV2 response) {
                view.onFindBagListByCreator(response.getData().getPageContents(), need2Refresh);
            }
        });

        Observable<HomeworkNumBean> observable1 = RetrofitClient.getTeacherLogApiInitialized()
                .getHomeworkNumByCreator(userData.getId(), subjectId, gradeId, startTime, endTime);
        requestWithOptions(false, false, observable1, new ApiCallback<HomeworkNumBean>() {

            @Override
            public void onSuccess(int code, HomeworkNumBean response) {
                view.onFindHomeworkNumSuccess(response.getData());
            }

            // As above, a count failure calls neither the base handler nor the view.
            @Override
            public void onError(int code, String msg, HomeworkNumBean response) {

            }
        });
    }

    /**
     * Unlike SuperSchoolPresenter2, the caller sets the page size here and the getSuperSchool
     * endpoint is used. Completion is reported through onGetTaskListFinished.
     */
    public void loadSuperSchool(String schoolId, String schoolName, String provinceId, String cityId, String districtId, int page, int pageSize, boolean init) {
        Observable<SchoolSuperBean> observable = RetrofitClient.obtainTeacherApi()
                .getSuperSchool(schoolId, schoolName, provinceId, cityId, districtId, String.valueOf(page), String.valueOf(pageSize));
        requestWithOptions(false, false, observable, new ApiCallback<SchoolSuperBean>() {
            @Override
            public void onFinish() {
                view.onGetTaskListFinished();
            }

            @Override
            public void onSuccess(int code, SchoolSuperBean response) {
                view.onGetSuperSchool(response.getData().getResult(), init);
            }
        });
    }

    public void loadAllArea(boolean init) {
        // Serve from the local cache when available
        List<AllAreaBean.ProvinceData> provinceDataList = AreaCacheUtils.loadAreaCache();
        // A non-empty cache skips the network call entirely, and the cached provinces are wrapped
        // in a new AllAreaBean.
        if (ListUtils.isNotEmpty(provinceDataList)) {
            AllAreaBean allAreaBean = new AllAreaBean();
            allAreaBean.setData(provinceDataList);
            view.onGetAreaAll(allAreaBean, init);
            return;
        }

        // Shows progress but cannot be cancelled.
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {
            @Override
            public void onSuccess(int code, AllAreaBean response) {
                // Sorts the provinces by their natural order before the view sees them and before
                // caching, so the cache stores the sorted list.
                Collections.sort(response.getData());
                view.onGetAreaAll(response, init);
                AreaCacheUtils.saveAreaCache(response.getData());
            }
        });
    }

    /**
     * Returns the districts of the chosen city as name/id pairs. For example, provinceIndex 0 and
     * cityIndex 2 read the third city of the first province. The indices must match the lists that
     * getProvinces and getCities built from the same bean. An empty list comes back when the
     * province has no cities.
     */
    public List<KeyValue> getAreas(AllAreaBean allAreaBean, int provinceIndex, int cityIndex) {
        List<KeyValue> keyValues = new ArrayList<>();
        AllAreaBean.ProvinceData provinceData = allAreaBean.getData().get(provinceIndex);
        List<AllAreaBean.AreaDate> cities = provinceData.getCities();
        if (ListUtils.isNotEmpty(cities)) {
            List<AllAreaBean.AreaDate> districts = cities.get(cityIndex).getDistricts();
            for (AllAreaBean.AreaDate areaDate : districts) {
                keyValues.add(new KeyValue(areaDate.getName(), areaDate.getId()));
            }
        }
        return keyValues;
    }

    /**
     * Lists the cities of the province at provinceIndex as name/id pairs, or returns an empty list
     * when the province has none.
     */
    public List<KeyValue> getCities(AllAreaBean allAreaBean, int provinceIndex) {
        List<KeyValue> keyValues = new ArrayList<>();
        AllAreaBean.ProvinceData provinceData = allAreaBean.getData().get(provinceIndex);
        List<AllAreaBean.AreaDate> cities = provinceData.getCities();
        if (ListUtils.isNotEmpty(cities)) {
            for (AllAreaBean.AreaDate areaDate : cities) {
                keyValues.add(new KeyValue(areaDate.getName(), areaDate.getId()));
            }
        }
        return keyValues;
    }

    public void loadClassList(String schoolId) {
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getClassList(schoolId), new ApiCallback<ClassBean>() {
            @Override
            public void onSuccess(int code, ClassBean response) {
                List<ClassData> classDataList = response.getData();
                if (ListUtils.isNotEmpty(classDataList)) {
                    List<KeyValue> gradeList = new ArrayList<>();
                    // A leading entry with an empty value comes before the classes, so position 0
                    // in the view's list is never a real class.
                    KeyValue all = new KeyValue("全部班级", "");
                    gradeList.add(all);
                    for (ClassData classData : classDataList) {
                        gradeList.add(new KeyValue(classData.getName(), classData.getId()));
                    }
                    // With no classes the view is not called at all, so a list holding only the
                    // leading entry is never sent.
                    view.onGetGradeListSuccess(gradeList);

                }
            }
        });
    }

    public List<KeyValue> getSchoolLevels() {
        List<KeyValue> keyValues = new ArrayList<>();
        // The values here are strings, unlike the int values in GradeSchoolPresenter's report
        // types.
        keyValues.add(new KeyValue("初中", "1"));
        keyValues.add(new KeyValue("高中", "2"));
        return keyValues;
    }

    /**
     * Builds province name/id pairs in the bean's order. With null or empty data the result is
     * empty.
     */
    public List<KeyValue> getProvinces(AllAreaBean allAreaBean) {
        List<KeyValue> keyValues = new ArrayList<>();
        List<AllAreaBean.ProvinceData> provinceDatas = allAreaBean.getData();
        if (ListUtils.isNotEmpty(provinceDatas)) {
            for (AllAreaBean.ProvinceData provinceData : provinceDatas) {
                keyValues.add(new KeyValue(provinceData.getName(), provinceData.getId()));
            }
        }
        return keyValues;
    }


    public void loadSchoolList() {
        // Shows progress and is not cancelable. The raw school list is passed on without looking
        // up the user's school.
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi()
                .getSchoolList(), new ApiCallback<SchoolListBean>() {
            @Override
            public void onSuccess(int code, SchoolListBean response) {
                view.onGetSchoolList(response.getData());
            }
        });
    }

    public List<KeyValue> getStatusOptions() {
        List<KeyValue> keyValues = new ArrayList<>();
        // The first option has an empty value, and the rest are "0", "1" and "2" in that order.
        keyValues.add(new KeyValue("全部状态", ""));
        keyValues.add(new KeyValue("未开始", "0"));
        keyValues.add(new KeyValue("进行中", "1"));
        keyValues.add(new KeyValue("已结束", "2"));
        return keyValues;
    }

    public void querySchool(List<SchoolData> schoolDataList, String s) {
        if (ListUtils.isNotEmpty(schoolDataList) && !TextUtils.isEmpty(s)) {
            List<SchoolData> schoolDataList2 = new ArrayList<>();
            for (SchoolData schoolData : schoolDataList) {
                // The match is a case-sensitive substring test on the school name. Nothing reaches
                // the view for an empty list or an empty query.
                if (schoolData.getSchoolName().contains(s))
                    schoolDataList2.add(schoolData);
            }
            view.onSchoolQuerySuccess(schoolDataList2);
        }
    }

    public void queryTeacherByPhone(String phone) {
        // An empty phone number reports a message through onFailed and sends no request.
        if (TextUtils.isEmpty(phone)) {
            view.onFailed("请输入手机号码");
            return;
        }
        Observable<TeacherBean> observable = RetrofitClient.obtainTeacherApi()
                .getTeacherByPhone(phone);
        // Uses request, so progress is shown and the request is cancelable. A reply with null data
        // produces no view callback.
        request(observable, new ApiCallback<TeacherBean>() {
            @Override
            public void onSuccess(int code, TeacherBean response) {
                if (response.getData() != null) {
                    view.onGetTeacherByPhone(response.getData());
                }
            }
        });
    }


}
