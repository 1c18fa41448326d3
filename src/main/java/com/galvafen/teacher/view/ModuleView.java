/*
 * BaseView callbacks for modules as FragmentPager items, plus an argument-free failure.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public interface ModuleView extends BaseView {

    void onGetModuleSuccess(List<FragmentPager> data);

    void onGetModuleFail();
}
