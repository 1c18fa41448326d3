/*
 * Defines the callback that delivers a list of province data to an implementing screen.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AllAreaBean;

import java.util.List;

public interface ProvinceInitView extends BaseView{

    void onInitialized(List<AllAreaBean.ProvinceData> provinceDataList);
}
