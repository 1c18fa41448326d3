/*
 * Callbacks for teaching modules: a module list with its title, a failure signal, and
 * FragmentPager channel names.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ModuleData;

import java.util.List;

public interface TeachingModuleView extends BaseView {

    void onGetTeachingListSuccess(List<ModuleData> list, String title);

    void onGetTeachingListFail();

    void onGetPaperModuleSuccess(List<FragmentPager> channelNames);
}
