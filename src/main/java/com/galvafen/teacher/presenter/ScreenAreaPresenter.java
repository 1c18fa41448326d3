/*
 * Fills a three-level province, city and county picker and records the choices on a
 * ScreenSchoolData filter. initAreas serves the cached area tree after a short delay, or fetches,
 * sorts, delivers and caches it. selectProvince, selectCity and selectCounty then narrow the
 * choice one level at a time. Each clears the levels below it, and the first two return the next
 * level's list for buildAreaKeyValues.
 */
package com.galvafen.teacher.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ProvinceInitView;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ScreenSchoolData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScreenAreaPresenter extends BasePresenter<ProvinceInitView> {

    public ScreenAreaPresenter(ProvinceInitView view) {
        super(view);
    }

    /**
     * Used only by the delayed post in initAreas.
     */
    private void notifyInitialized(List provinceDataList) {
        view.onInitialized(provinceDataList);
    }

    /**
     * For a non-empty list, the placeholder entry with an empty id comes first, so N areas give
     * N+1 entries. A null or empty list gives an empty result.
     */
    public List<KeyValue> buildAreaKeyValues(List<AllAreaBean.AreaDate> areaDates){
        List<KeyValue> keyValues = new ArrayList<>();
        if (ListUtils.isNotEmpty(areaDates)){
            keyValues.add(new KeyValue("请选择",""));
            for (AllAreaBean.AreaDate areaDate : areaDates){
                keyValues.add(new KeyValue(areaDate.getName(),areaDate.getId()));
            }
        }
        return keyValues;
    }

    public void initAreas() {
        List<AllAreaBean.ProvinceData> provinceDataList = AreaCacheUtils.loadAreaCache();
        if (ListUtils.isNotEmpty(provinceDataList)) {
            // The no-argument Handler binds to the calling thread's looper, so the cached list
            // reaches the view on that thread 500 ms later rather than synchronously.
            Handler handler = new Handler();
            handler.postDelayed(() -> notifyInitialized(provinceDataList), 500L);
        } else {
            requestWithOptions(false,false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {
                @Override
                public void onSuccess(int code, AllAreaBean data) {
                    Collections.sort(data.getData());
                    // The view is told first, and the sorted list is then saved so later calls
                    // take the cache branch.
                    view.onInitialized(data.getData());
                    AreaCacheUtils.saveAreaCache(data.getData());
                }
            });
        }
    }

    /**
     * First exact name match wins. A match sets the province and clears both city and county. No
     * match, an empty name or an empty list returns null and changes nothing.
     */
    public List<AllAreaBean.AreaDate> selectProvince(List<AllAreaBean.ProvinceData> provinceDataList, String name, ScreenSchoolData screenSchoolData){
        if (!TextUtils.isEmpty(name) && ListUtils.isNotEmpty(provinceDataList)){
            for(AllAreaBean.ProvinceData provinceData : provinceDataList){
                if (name.equals(provinceData.getName())){
                    screenSchoolData.setProvinceId(provinceData.getId());
                    screenSchoolData.setProvinceName(provinceData.getName());
                    screenSchoolData.setCityId(null);
                    screenSchoolData.setCityName(null);
                    screenSchoolData.setCountyId(null);
                    screenSchoolData.setCountyName(null);
                    return provinceData.getCities();
                }
            }
        }
        return null;
    }

    /**
     * Returns the matched city's districts and clears the county choice so it cannot outlive a
     * city change. With no match it returns null.
     */
    public List<AllAreaBean.AreaDate> selectCity(List<AllAreaBean.AreaDate> cityDates, String name, ScreenSchoolData screenSchoolData){
        if (!TextUtils.isEmpty(name) && ListUtils.isNotEmpty(cityDates)){
            for (AllAreaBean.AreaDate cityData : cityDates){
                if (name.equals(cityData.getName())){
                    screenSchoolData.setCityId(cityData.getId());
                    screenSchoolData.setCityName(cityData.getName());
                    screenSchoolData.setCountyId(null);
                    screenSchoolData.setCountyName(null);
                    return cityData.getDistricts();
                }
            }
        }
        return null;
    }

    /**
     * Last level, so no list is returned. The loop does not stop at a match, so a later duplicate
     * name overwrites an earlier one.
     */
    public void selectCounty(List<AllAreaBean.AreaDate> countyDates, String name, ScreenSchoolData screenSchoolData){
        if (!TextUtils.isEmpty(name) && ListUtils.isNotEmpty(countyDates)){
            for (AllAreaBean.AreaDate countyData : countyDates){
                if (name.equals(countyData.getName())){
                    screenSchoolData.setCountyId(countyData.getId());
                    screenSchoolData.setCountyName(countyData.getName());
                }
            }
        }
    }

}
