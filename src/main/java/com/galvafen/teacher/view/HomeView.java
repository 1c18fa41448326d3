/*
 * Defines home-screen callbacks with one method per result: banners and activities, the class list
 * with its own finished signal, modules and a single module's detail, parameter and task bag
 * lists, and error text. onLoadFinished and onLoadEmpty carry no data.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ActivityInfoBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.ModelByChannelBean;
import com.galvafen.teacher.core.model.bean.ParamBean;
import com.galvafen.teacher.core.model.bean.SliderBean;
import com.galvafen.teacher.core.model.bean.TaskBagBean;

import java.util.List;

public interface HomeView extends BaseView{

    /**
     * Banners and activities arrive in one call, so an implementer receives both lists together.
     */
    void onGetBannerAndActivities(List<SliderBean.DataBean> bannerList, List<ActivityInfoBean.Data.ActivityInfoDta> activityList);

    void onGetClassListSuccess(List<ClassData> classDataList);

    void onGetClassListFinished();

    void onLoadFinished();

    void onLoadEmpty();

    void onGetModuleSuccess(List<ModelByChannelBean.ModelByChannelData> moduleList);

    void onGetModuleDetail(ModelByChannelBean.ModelByChannelData moduleData);

    void onGetParamList(List<ParamBean.Data> paramList);

    void onGetTaskBagList(List<TaskBagBean.TaskBagData> taskBagDataList);

    void onShowError(String errorMsg);

}
