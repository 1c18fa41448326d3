/*
 * Loads the school list for an area and the full area tree for the area pickers. Schools get a
 * first letter from the PinyinConverter built in the constructor and are then sorted by their own
 * natural order. Areas come from AreaCacheUtils when the cache is non-empty. Otherwise they are
 * fetched, sorted, shown and then cached.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.SchoolInitView;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.SchoolBean;
import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PinyinConverter;

import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SchoolPresenter extends BasePresenter<SchoolInitView> {
    /**
     * One converter is built per presenter and reused for every school request.
     */
    private final PinyinConverter pinyin;

    public SchoolPresenter(SchoolInitView view) {
        super(view);
        pinyin = new PinyinConverter();
    }

    public void loadSchools(String provinceId, String cityId, String countyId, String q) {
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi().getSchool(provinceId, cityId, countyId, q), new ApiCallback<SchoolBean>() {
            @Override
            public void onSuccess(int code, SchoolBean bean) {
                // If getFirstLetter throws, the remaining schools keep no letter and the list
                // stays unsorted, but the view still receives the bean.
                try {
                    for (SchoolBean.SchoolDataBean schoolData : bean.getData()) {
                        schoolData.setLetter(pinyin.getFirstLetter(schoolData.getName()));
                    }
                    // Sorting comes only after every letter has been set.
                    Collections.sort(bean.getData());
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                view.onGetSchoolListSuccess(bean);
            }
        });
    }

    public void loadAreas() {
        // The view is told initialization started before either path, including a cache hit.
        view.onInitializing();
        List<AllAreaBean.ProvinceData> cachedAreas = AreaCacheUtils.loadAreaCache();
        if (ListUtils.isNotEmpty(cachedAreas)) {
            AllAreaBean cachedBean = new AllAreaBean();
            cachedBean.setData(cachedAreas);
            // A cache hit sends no request, so cached areas are not refreshed here.
            view.onInitialized(cachedBean);
        } else {
            requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {
                @Override
                public void onError(int code, String message, AllAreaBean bean) {
                    super.onError(code, message, bean);
                    view.onInitializeFailed(message);
                }

                @Override
                public void onSuccess(int code, AllAreaBean bean) {
                    Collections.sort(bean.getData());
                    view.onInitialized(bean);
                    // The cache is written after the view is notified and holds the already sorted
                    // list, which is why the cache-hit path does not sort.
                    AreaCacheUtils.saveAreaCache(bean.getData());
                }
            });
        }
    }
}
