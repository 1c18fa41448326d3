/*
 * Presents the school list, a school's grades and years, and a local school-name search to a
 * SchoolListView. Loading the school list also starts a grade-and-year request for the stored
 * user's school, so the two replies reach the view independently. Grade data is reduced to
 * distinct grades and distinct years before it is handed over. The report-type and time-range
 * lists are fixed values built locally, with no network call.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.GradeSchoolBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolListBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.SchoolListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GradeSchoolPresenter extends BasePresenter<SchoolListView> {
    public GradeSchoolPresenter(SchoolListView view) {
        super(view);
    }

    public List<KeyValue> getReportTypes() {
        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(new KeyValue("作业报告", 1));
        keyValues.add(new KeyValue("模考报告", 2));
        return keyValues;
    }

    /**
     * An index of 1, the value of the first report type, yields three entries valued 1, 2 and 0.
     * Any other index yields two entries valued 1 and 2.
     */
    public List<KeyValue> getTimeRanges(int index){
        List<KeyValue> keyValues = new ArrayList<>();
        if (1 == index){
            keyValues.add(new KeyValue("近一周", 1));
            keyValues.add(new KeyValue("近一个月", 2));
            keyValues.add(new KeyValue("自定义", 0));
        }else {
            keyValues.add(new KeyValue("听说模考", 1));
            keyValues.add(new KeyValue("笔试模考", 2));
        }
        return keyValues;
    }

    public void loadSchoolList() {
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi()
                .getSchoolList(), new ApiCallback<SchoolListBean>() {
            @Override
            public void onSuccess(int code, SchoolListBean response) {

                UserData userData = UserDataHelper.getUserData();
                String schoolId = null;
                String schoolName = null;
                if (userData != null) {
                    // The grade request starts here, before the view receives the school list, and
                    // runs without progress. With no stored user data, no grade request is made
                    // and the view gets a null name and a null id.
                    loadGradeSchool(userData.getSchoolId());
                    schoolId = userData.getSchoolId();
                    // Resolve the name of the user's own school
                    if (!TextUtils.isEmpty(schoolId) && ListUtils.isNotEmpty(response.getData())){
                        // The loop does not stop at a match, so if several entries share the id,
                        // the last one's name is kept. With no match the name stays null while the
                        // id is still passed on.
                        for (SchoolData sData:response.getData()){
                            if (schoolId.equals(sData.getSchoolId())){
                                schoolName = sData.getSchoolName();
                            }
                        }
                    }
                }
                view.onGetSchoolList(response.getData(), schoolName, schoolId);
            }
        });
    }

    public void loadGradeSchool(String schoolId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi()
                .getGradeSchool(schoolId), new ApiCallback<GradeSchoolBean>() {
            @Override
            public void onSuccess(int code, GradeSchoolBean response) {
                List<GradeSchoolBean.GradeSchoolData> gradeSchoolDataList = response.getData();
                if (ListUtils.isNotEmpty(gradeSchoolDataList)) {
                    // Sorts the response's own list in place by grade type id before it is
                    // scanned.
                    Collections.sort(gradeSchoolDataList, new Comparator<GradeSchoolBean.GradeSchoolData>() {
                        @Override
                        public int compare(GradeSchoolBean.GradeSchoolData o1, GradeSchoolBean.GradeSchoolData o2) {
                            return o1.getGradeTypeId().compareTo(o2.getGradeTypeId());
                        }
                    });
                }
                if (ListUtils.isNotEmpty(gradeSchoolDataList)) {
                    // Distinct grades and years, keyed by their id
                    Map<String, KeyValue> mapGrade = new HashMap<>();
                    Map<String, KeyValue> mapYear = new HashMap<>();
                    // The first row seen for each grade type id or year is kept. For example, rows
                    // (A, y1), (A, y2) and (B, y1) give grades A and B and years y1 and y2.
                    for (GradeSchoolBean.GradeSchoolData gd : gradeSchoolDataList) {
                        KeyValue keyValue = mapGrade.get(gd.getGradeTypeId());
                        if (null == keyValue) {
                            keyValue = new KeyValue(gd.getGradeName(), gd.getGradeTypeId());
                            mapGrade.put(gd.getGradeTypeId(), keyValue);
                        }
                        KeyValue keyValue2 = mapYear.get(gd.getYear());
                        if (null == keyValue2){
                            keyValue2 = new KeyValue(gd.getYear(), gd.getYear());
                            mapYear.put(gd.getYear(), keyValue2);
                        }
                    }
                    // HashMap values come out in no set order, so both lists are sorted again by
                    // getValueStr before they reach the view.
                    ArrayList<KeyValue> result = new ArrayList<>(mapGrade.values());
                    ArrayList<KeyValue> result2 = new ArrayList<>(mapYear.values());
                    if (ListUtils.isNotEmpty(result)){
                        Collections.sort(result, (o1, o2) -> o1.getValueStr().compareTo(o2.getValueStr()));
                    }
                    if (ListUtils.isNotEmpty(result2)){
                        Collections.sort(result2, (o1, o2) -> o1.getValueStr().compareTo(o2.getValueStr()));
                    }
                    // An empty or null reply never reaches the view, so the view keeps whatever
                    // grades it showed before.
                    view.onGetGradeBuSchool(result, result2);
                }
            }
        });
    }

    public void querySchool(List<SchoolData> schoolDataList, String s) {
        if (ListUtils.isNotEmpty(schoolDataList) && !TextUtils.isEmpty(s)) {
            List<SchoolData> schoolDataList2 = new ArrayList<>();
            for (SchoolData schoolData : schoolDataList) {
                // The match is a case-sensitive substring test on the school name. An empty list
                // or an empty query sends nothing to the view.
                if (schoolData.getSchoolName().contains(s))
                    schoolDataList2.add(schoolData);
            }
            view.onSchoolQuerySuccess(schoolDataList2);
        }
    }
}
