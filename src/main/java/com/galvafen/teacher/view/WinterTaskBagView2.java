/*
 * Defines callbacks for a winter task bag screen: province and city ids and names for the area,
 * the full area list, and paged task bag results with a last-page flag. It also has a finished
 * signal and a request to refresh one item by its position.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;

import java.util.List;

public interface WinterTaskBagView2 extends BaseView{

    void initArea(String provinceId, String provinceName, String cityId, String cityName);

    void onGetAllArea(List<AllAreaBean.ProvinceData> provinceDataList, String provinceName);

    void onFindWinterTaskBagListSuccess(List<WinterTaskBagListBean.Data.WinterTaskBagListData> winterTaskBagList,
                                        boolean isLastPager);

    void onFindWinterTaskBagListFinished();

    void onNotifyItem(int position);
}
