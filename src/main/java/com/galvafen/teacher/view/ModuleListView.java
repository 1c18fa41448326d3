/*
 * A single BaseView callback that delivers a list of ModuleData entries.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ModuleData;

import java.util.List;

public interface ModuleListView extends BaseView {

    void onGetModuleListSuccess(List<ModuleData> data);
}
