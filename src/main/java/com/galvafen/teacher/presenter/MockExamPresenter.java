/*
 * Loads the modules of one exam channel and turns each module into a tab. Each tab is a
 * FragmentPager built from the module name and a MockExamListFragment. The fragment receives the
 * module id and name together with the examType, exerciseType and stage given to the call.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.fragment.exam.MockExamListFragment;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ModelByChannelBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ModuleView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MockExamPresenter extends BasePresenter<ModuleView> {

    public MockExamPresenter(ModuleView v) {
        super(v);
    }

    public void loadExamModules(final String examType, String schoolId, String gradeId, final String exerciseType, final String stage) {
        // The channel key is a fixed literal, while school, grade, exercise type and exam type
        // come from the caller.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getModelByChannel(schoolId, gradeId, exerciseType, examType,
                "channel-EXAM_HOME1"), new ApiCallback<ModelByChannelBean>() {
            @Override
            public void onSuccess(int method, ModelByChannelBean result) {
                List<ModelByChannelBean.ModelByChannelData> modelByChannelDatas = result.getData();
                List<FragmentPager> fragmentPagers = new ArrayList<>();
                // An empty or null module list still reaches the view, as an empty tab list.
                if(!ListUtils.isEmpty(modelByChannelDatas)) {
                    for(ModelByChannelBean.ModelByChannelData modelByChannelData: modelByChannelDatas) {
                        fragmentPagers.add(new FragmentPager(modelByChannelData.getName(),
                                MockExamListFragment.newInstance(modelByChannelData.getId(), modelByChannelData.getName(), examType, exerciseType, stage)));
                    }
                }
                view.onGetModuleSuccess(fragmentPagers);
            }

            @Override
            public void onFailure(int method, Observable call, Throwable throwable) {
                // Transport failures and server errors both end in onGetModuleFail; for server
                // errors, the base handling runs first.
                view.onGetModuleFail();
            }

            @Override
            public void onError(int method, String error, ModelByChannelBean result) {
                super.onError(method, error, result);
                view.onGetModuleFail();
            }
        });
    }

}
