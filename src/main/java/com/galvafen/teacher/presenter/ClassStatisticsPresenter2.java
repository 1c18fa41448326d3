/*
 * Loads a class's exam statistics for a period and, only after that request succeeds, requests the
 * class's error words for the same class and period. Each result goes to the view in that order.
 * Both requests are sent with both display flags set to false.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.ClassStatisticsBean;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ClassStatisticsView;

public class ClassStatisticsPresenter2 extends BasePresenter<ClassStatisticsView> {

    public ClassStatisticsPresenter2(ClassStatisticsView view) {
        super(view);
    }

    /**
     * 加载班级统计数据,成功后再加载错词
     */
    public void loadClassStatistics(String classId, String period) {
        ApiCallback<ClassStatisticsBean> callback = new ApiCallback<ClassStatisticsBean>() {
            @Override
            public void onSuccess(int method, ClassStatisticsBean data) {
                view.onGetClassStatistics(data.getData());
                ApiCallback<ErrorWordBean> callback1 = new ApiCallback<ErrorWordBean>() {
                    @Override
                    public void onSuccess(int method, ErrorWordBean data) {
                        view.onGetErrorWords(data.getData());
                    }
                };
                // This request is made inside the first success handler, so if the statistics
                // request does not succeed, the error words are never requested. classId and
                // period are captured from the outer call.
                requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                        .getErrorWords(classId, period), callback1);
            }
        };
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                .getExamTotalStatistics(classId, period), callback);
    }
}
