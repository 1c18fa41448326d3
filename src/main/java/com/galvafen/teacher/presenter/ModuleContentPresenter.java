/*
 * Requests one module's content by id with both requestWithOptions flags true, and forwards the
 * response's data to onGetModuleListSuccess.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.view.ModuleListView;

/**
 * The sub-modules of one content module, with their paper lists.
 */
public class ModuleContentPresenter extends BasePresenter<ModuleListView> {

    public ModuleContentPresenter(ModuleListView view) {
        super(view);
    }

    public void loadModuleContent(String moduleId) {
        // Only onSuccess is overridden here.
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi().getModuleContent(moduleId), new ApiCallback<ModuleContentBean>() {
            @Override
            public void onSuccess(int code, ModuleContentBean result) {
                view.onGetModuleListSuccess(result.getData());
            }
        });
    }
}
