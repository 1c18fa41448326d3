/*
 * Loads the province, city and district tree for an area picker and turns chosen names into ids on
 * a ScreenSchoolData filter. initProvinces runs loadProvinces on an IO thread and delivers the
 * result on the main thread. loadProvinces serves the local area cache when it has entries;
 * otherwise it fetches all areas, sorts them, caches them and emits them. selectProvince returns
 * the chosen province's cities, which can go to buildAreaKeyValues and then selectCity.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.observer.BaseObserver;
import com.galvafen.teacher.view.AreaInitView;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ScreenSchoolData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaPresenter extends BasePresenter<AreaInitView> {

    public AreaPresenter(AreaInitView view) {
        super(view);
    }

    /**
     * Never calls onComplete, so the stream stays open after its single emission. With an empty
     * cache the emission comes only from the request's onSuccess, so a failed request emits
     * nothing.
     */
    private void loadProvinces(ObservableEmitter<List<AllAreaBean.ProvinceData>> emitter) throws Exception {
        List<AllAreaBean.ProvinceData> provinceDataList = AreaCacheUtils.loadAreaCache();
        if (ListUtils.isNotEmpty(provinceDataList)){
            emitter.onNext(provinceDataList);
        }else {
            requestWithOptions(false,false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {
                @Override
                public void onSuccess(int code, AllAreaBean data) {
                    // The list is sorted before it is saved, so the cache holds the ordered list
                    // and later cache hits need no sort.
                    Collections.sort(data.getData());
                    AreaCacheUtils.saveAreaCache(data.getData());
                    emitter.onNext(data.getData());
                }
            });
        }
    }

    /**
     * For a non-empty list the result starts with a placeholder entry whose id is empty, so N
     * areas give N+1 entries; for example, 3 cities give 4. A null or empty list gives an empty
     * result.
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

    public void initProvinces(){
        Observable.create(this::loadProvinces)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AllAreaBean.ProvinceData>>() {
                    @Override
                    public void onNext(List<AllAreaBean.ProvinceData> provinceDataList) {
                        view.onInitialized(provinceDataList);
                    }
                });
    }

    /**
     * Matches by exact name and takes the first hit. A match writes the province and clears the
     * city and county fields, so stale lower choices never survive a province change. No match, an
     * empty name or an empty list returns null and leaves the filter untouched.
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
     * This loop keeps scanning after a match, so with duplicate names the last one wins. The
     * county fields are left as they were.
     */
    public void selectCity(List<AllAreaBean.AreaDate> cityDates, String name, ScreenSchoolData screenSchoolData){
        if (!TextUtils.isEmpty(name) && ListUtils.isNotEmpty(cityDates)){
            for (AllAreaBean.AreaDate cityData : cityDates){
                if (name.equals(cityData.getName())){
                    screenSchoolData.setCityId(cityData.getId());
                    screenSchoolData.setCityName(cityData.getName());
                }
            }
        }
    }

}
