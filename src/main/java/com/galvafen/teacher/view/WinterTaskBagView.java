/*
 * Callbacks, extending BaseView, for grade types as FragmentPager items, winter task bag list data
 * with a haveMore flag, and a finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;

import java.util.List;

public interface WinterTaskBagView extends BaseView {
    void onGetGradeTypeList(List<FragmentPager> pagerList);

    void onFindWinterTaskBagListSuccess(List<WinterTaskBagListBean.Data.WinterTaskBagListData> data, boolean haveMore);

    void onFindWinterTaskBagListFinished();
}
