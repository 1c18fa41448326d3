/*
 * Loads class statistics and then the class's error words, pushing each result to an ErrorWordView
 * as it arrives. The second request starts only inside the first one's success callback. Error
 * words are therefore never fetched when the statistics request does not succeed, and the view
 * always gets statistics before error words.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.ClassStatisticsBean;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ErrorWordView;

public class ClassStatisticsPresenter extends BasePresenter<ErrorWordView> {

    public ClassStatisticsPresenter(ErrorWordView view) {
        super(view);
    }

    public void loadClassStatistics(String classId, String gradeId) {
        // A grade id of "30" selects the grade-level statistics endpoint. Every other value, null
        // included, uses the class endpoint, because equals is called on the literal.
        requestWithOptions(false, false, "30".equals(gradeId) ?
                        RetrofitClient.getTeacherLogApiInitialized().getGradeClassStatistics(classId) :
                        RetrofitClient.getTeacherLogApiInitialized().getClassStatistics(classId),
                new ApiCallback<ClassStatisticsBean>() {
                    @Override
                    public void onSuccess(int requestCode, ClassStatisticsBean classStatisticsBatnch) {
                        view.onGetClassStatistics(classStatisticsBatnch.getData());
                        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getClassErrorWords(classId),
                                new ApiCallback<ErrorWordBean>() {
                                    @Override
                                    public void onSuccess(int requestCode, ErrorWordBean errorWordBean) {
                                        view.onGetErrorWords(errorWordBean.getData());
                                    }
                                });
                    }
                });
    }
}
