/*
 * Callbacks for paper modules: the module list, FragmentPager channel names, and a paged content
 * list for a module with an addMoreFooter flag and a finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperContentBean;

import java.util.List;

public interface PaperModuleView extends BaseView {

    void onGetPaperModuleSuccess(List<ModuleData> list);

    void onGetModuleSuccess(List<FragmentPager> channelNames);

    void onGetContentListByModuleIdSuccess(List<PaperContentBean.PaperContentData> list, boolean addMoreFooter);

    void onGetContentListByModuleIdFinished();


}
