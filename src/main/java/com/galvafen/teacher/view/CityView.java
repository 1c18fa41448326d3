/*
 * Callbacks for loading a city list: a start signal, a failure message, and a success result with
 * grade types, city data and a default position.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.CityBean;
import com.galvafen.teacher.core.model.bean.GradeTypeBean;

import java.util.List;

public interface CityView extends BaseView {

    void ongCityListing();

    void ongCityListFail(String msg);

    void ongCityListSuccess(List<GradeTypeBean.GradeType> list, CityBean data, int defaultPos);

    void onUpdateArea(String areaName);
}
