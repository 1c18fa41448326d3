/*
 * Supports browsing winter task bags: it picks a default grade and area from the stored user,
 * pages through the bag list, resolves area names from a cached or fetched area tree, and tracks
 * which list items are selected. Selection lives in each item's select flag, which the helper
 * methods read, clear or count, and they also report list positions. Area data comes from
 * AreaCacheUtils first and is requested from the server only when the cache is empty; it is then
 * sorted and cached.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.WinterTaskBagView2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WinterTaskBagPresenter extends BasePresenter<WinterTaskBagView2> {

    public WinterTaskBagPresenter(WinterTaskBagView2 view) {
        super(view);
    }

    /**
     * Does nothing when no user is stored. For the high-school stage, only the province is used,
     * with city "-1" and grade "4"; otherwise province and city are used with grade "0". These
     * grade ids match values listed in fillGradeItems.
     */
    public void initDefaultArea() {
        UserData userData = UserDataHelper.getUserData();
        if (userData == null) {
            return;
        }
        String provinceId;
        String cityId;
        String gradeId;
        String gradeName;
        if (GradeUtil.isHighSchoolStage(userData.getSection())) {
            provinceId = userData.getProvinceId();
            cityId = "-1";
            gradeId = "4";
            gradeName = "高一";
        } else {
            provinceId = userData.getProvinceId();
            cityId = userData.getCityId();
            gradeId = "0";
            gradeName = "六年级";
        }
        view.initArea(gradeId, gradeName, provinceId, cityId);
    }

    public void loadWinterTaskBags(String gradeId, String schoolYear, String areaId, int page, final boolean refresh) {
        // Requests a fixed page size of 10 with a fixed "1" argument; refresh is handed back to
        // the view unchanged along with the page.
        Observable<WinterTaskBagListBean> modelObservable = RetrofitClient.getTeacherLogApiInitialized().findWinterTaskBagList(gradeId, schoolYear, areaId, "1", page, 10);
        requestWithOptions(false, false, modelObservable, new ApiCallback<WinterTaskBagListBean>() {

            @Override
            public void onSuccess(int code, WinterTaskBagListBean result) {
                WinterTaskBagListBean.Data datas = result.getData();
                view.onFindWinterTaskBagListSuccess(datas.getPageContents(), refresh);
            }

            // Completion is reported to the view through a separate callback from success.
            @Override
            public void onFinish() {
                view.onFindWinterTaskBagListFinished();
            }
        });
    }

    /**
     * A cache hit resolves the area at once without a request. Otherwise the fetched provinces are
     * sorted by their natural order before resolving, so the cache saved afterwards holds them in
     * that order.
     */
    public void loadAreas(final String provinceCode, final String cityCode) {
        List<AllAreaBean.ProvinceData> cacheAreas = AreaCacheUtils.loadAreaCache();
        if (ListUtils.isNotEmpty(cacheAreas)) {
            selectAreaById(provinceCode, cityCode, cacheAreas);
            return;
        }
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getAllAreas(), new ApiCallback<AllAreaBean>() {

            @Override
            public void onSuccess(int code, AllAreaBean result) {
                Collections.sort(result.getData());
                selectAreaById(provinceCode, cityCode, result.getData());
                AreaCacheUtils.saveAreaCache(result.getData());
            }
        });
    }

    /**
     * Finds the province by id and, for "-1", reports its name. Otherwise it looks for the city id
     * inside that province. If no province or city matches, the view is not called.
     */
    private void selectAreaById(String provinceCode, String cityCode, List<AllAreaBean.ProvinceData> areas) {
        for (AllAreaBean.ProvinceData area : areas) {
            if (area.getId().equals(provinceCode)) {
                // "-1" 表示只选省份
                if ("-1".equals(cityCode)) {
                    view.onGetAllArea(areas, area.getName());
                    return;
                }
                List<AllAreaBean.AreaDate> areaDates = area.getCities();
                if (ListUtils.isNotEmpty(areaDates)) {
                    for (AllAreaBean.AreaDate areaDate : areaDates) {
                        if (areaDate.getId().equals(cityCode)) {
                            view.onGetAllArea(areas, areaDate.getName());
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends seven grade entries with ids "0" to "6" in that order; entries already in the list
     * are kept, and the list must be non-null.
     */
    public void fillGradeItems(List<KeyValue> gradeBeans) {
        gradeBeans.add(new KeyValue("六年级", "0"));
        gradeBeans.add(new KeyValue("七年级", "1"));
        gradeBeans.add(new KeyValue("八年级", "2"));
        gradeBeans.add(new KeyValue("九年级", "3"));
        gradeBeans.add(new KeyValue("高一", "4"));
        gradeBeans.add(new KeyValue("高二", "5"));
        gradeBeans.add(new KeyValue("高三", "6"));
    }

    /**
     * Only items that were selected are cleared, and each is reported by position, so unselected
     * rows are not redrawn.
     */
    public void clearSelection(List<WinterTaskBagListBean.Data.WinterTaskBagListData> dataList) {
        if (ListUtils.isNotEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                WinterTaskBagListBean.Data.WinterTaskBagListData itemData = dataList.get(i);
                if (itemData.isSelect()) {
                    itemData.setSelect(false);
                    view.onNotifyItem(i);
                }
            }
        }
    }

    /**
     * Ids are returned in list order; an empty or null input gives an empty list.
     */
    public ArrayList<String> getSelectedIds(List<WinterTaskBagListBean.Data.WinterTaskBagListData> dataList) {
        ArrayList<String> lessonIds = new ArrayList<>();
        if (ListUtils.isNotEmpty(dataList)) {
            for (WinterTaskBagListBean.Data.WinterTaskBagListData itemData : dataList) {
                if (itemData.isSelect()) {
                    lessonIds.add(itemData.getId());
                }
            }
        }
        return lessonIds;
    }

    /**
     * Returns the first index whose id equals targetId, or -1 when there is no match or either
     * input is empty.
     */
    public int indexOfId(List<WinterTaskBagListBean.Data.WinterTaskBagListData> taskBags, String targetId) {
        if (ListUtils.isNotEmpty(taskBags) && !TextUtils.isEmpty(targetId)) {
            for (int i = 0; i < taskBags.size(); i++) {
                WinterTaskBagListBean.Data.WinterTaskBagListData itemData = taskBags.get(i);
                if (targetId.equals(itemData.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 for an empty or null list.
     */
    public int countSelected(List<WinterTaskBagListBean.Data.WinterTaskBagListData> dataList) {
        int selectCount = 0;
        if (ListUtils.isNotEmpty(dataList)) {
            for (WinterTaskBagListBean.Data.WinterTaskBagListData itemData : dataList) {
                if (itemData.isSelect()) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }
}
