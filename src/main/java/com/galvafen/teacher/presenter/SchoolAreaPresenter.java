/*
 * Supplies the data for choosing a school. A paged search of schools by area, category and name
 * goes to the view. The full province, city and district tree comes from a local cache when one is
 * present, and from the server otherwise. Helper methods flatten one level of that tree into name
 * and id pairs for pickers. The full school list can be fetched and then filtered locally by name.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolListBean;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.SchoolView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolAreaPresenter extends BasePresenter<SchoolView> {
    public SchoolAreaPresenter(SchoolView schoolView) {
        super(schoolView);
    }

    public void loadSuperSchools(String provinceId, String cityId, String districtId, String category, String name, int index, boolean append) {
        // index and the fixed page size of 10 are sent as strings. append is passed through so the
        // view can add the page to its list or replace the list.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getSuperSchoolList(provinceId, cityId, districtId,
                category, name, index + "", 10 + ""), new ApiCallback<SchoolSuperBean>() {

            @Override
            public void onFinish() {
                view.onGetSuperSchoolListFinished();
            }

            @Override
            public void onSuccess(int code, SchoolSuperBean result) {
                view.onGetSuperSchool(result.getData().getResult(), append);
            }
        });
    }

    /**
     * Cached data is used whenever it is non-empty, so the server is asked only when nothing is
     * cached. Fetched data is sorted before it is shown and cached, so both paths give the view
     * the same order.
     */
    public void loadAreas(boolean append) {
        List<AllAreaBean.ProvinceData> data = AreaCacheUtils.loadAreaCache();
        if (ListUtils.isNotEmpty(data)) {
            AllAreaBean bean = new AllAreaBean();
            bean.setData(data);
            view.onGetAreaAll(bean, append);
        } else {
            requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {

                @Override
                public void onSuccess(int code, AllAreaBean result) {
                    Collections.sort(result.getData());
                    view.onGetAreaAll(result, append);
                    AreaCacheUtils.saveAreaCache(result.getData());
                }
            });
        }
    }

    /**
     * Both indexes must be valid for the given tree. A province with no cities gives an empty
     * list; otherwise the chosen city's districts become name and id pairs.
     */
    public List<KeyValue> getDistricts2(AllAreaBean bean, int provinceIndex, int cityIndex) {
        List<KeyValue> data = new ArrayList<>();
        List<AllAreaBean.AreaDate> districts = bean.getData().get(provinceIndex).getCities();
        if (ListUtils.isNotEmpty(districts)) {
            districts = districts.get(cityIndex).getDistricts();
            for (AllAreaBean.AreaDate district : districts) {
                KeyValue keyValue = new KeyValue(district.getName(), district.getId());
                data.add(keyValue);
            }
        }
        return data;
    }

    /**
     * position must be a valid province index. A province with no cities gives an empty list.
     */
    public List<KeyValue> getCities2(AllAreaBean bean, int position) {
        List<KeyValue> data = new ArrayList<>();
        List<AllAreaBean.AreaDate> cities = bean.getData().get(position).getCities();
        if (ListUtils.isNotEmpty(cities)) {
            for (AllAreaBean.AreaDate city : cities) {
                KeyValue keyValue = new KeyValue(city.getName(), city.getId());
                data.add(keyValue);
            }
        }
        return data;
    }

    /**
     * Fixed two-entry list of school levels, with ids "1" and "2".
     */
    public List<KeyValue> getSchoolLevels() {
        List<KeyValue> data = new ArrayList<>();
        KeyValue keyValue = new KeyValue("初中", "1");
        data.add(keyValue);
        keyValue = new KeyValue("高中", "2");
        data.add(keyValue);
        return data;
    }

    /**
     * Returns an empty list when the tree has no provinces.
     */
    public List<KeyValue> getProvinces(AllAreaBean bean) {
        List<KeyValue> data = new ArrayList<>();
        List<AllAreaBean.ProvinceData> provinces = bean.getData();
        if (ListUtils.isNotEmpty(provinces)) {
            KeyValue keyValue;
            for (AllAreaBean.ProvinceData province : provinces) {
                keyValue = new KeyValue(province.getName(), province.getId());
                data.add(keyValue);
            }
        }
        return data;
    }

    public void loadSchools() {
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getSchoolList(), new ApiCallback<SchoolListBean>() {
            @Override
            public void onSuccess(int code, SchoolListBean result) {
                view.onGetSchoolList(result.getData());
            }
        });
    }

    /**
     * If the data or the filter is empty, nothing reaches the view, and it keeps its previous
     * results. Otherwise it gets every school whose name contains the filter, case-sensitive, and
     * an empty list when none match.
     */
    public void querySchools(List<SchoolData> data, String filter) {
        if (!ListUtils.isNotEmpty(data) || TextUtils.isEmpty(filter)) return;
        List<SchoolData> result = new ArrayList<>();
        for (SchoolData school : data) {
            if (school.getSchoolName().contains(filter)) {
                result.add(school);
            }
        }
        view.onSchoolQuerySuccess(result);
    }
}
