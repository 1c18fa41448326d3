/*
 * Supplies option lists and local checks for editing an exam's settings. Each option pairs a
 * display label with a string code, and list position does not follow code order. The two update
 * methods validate first and report any problem through onFailed without sending a request.
 * Otherwise they send the change and call onUpdateEndTimeSuccess when it succeeds.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.EndTimeView;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamSettingPresenter extends BasePresenter<EndTimeView> {
    public ExamSettingPresenter(EndTimeView view) {
        super(view);
    }

    public List<KeyValue> getRepeatAnswerOptions() {
        List<KeyValue> options = new ArrayList<>();
        options.add(new KeyValue("允许重复作答", "1"));
        options.add(new KeyValue("只能做一次", "2"));
        return options;
    }

    /**
     * Codes appear in the order 2, 3, 1, so an option's position is not its code.
     */
    public List<KeyValue> getPublishTimeOptions() {
        List<KeyValue> options = new ArrayList<>();
        options.add(new KeyValue("自定义公布时间", "2"));
        options.add(new KeyValue("作业截止后公布", "3"));
        options.add(new KeyValue("完成后立即公布", "1"));
        return options;
    }

    /**
     * Codes appear in the order 1, 3, 2.
     */
    public List<KeyValue> getScoreReleaseOptions() {
        List<KeyValue> options = new ArrayList<>();
        options.add(new KeyValue("考完立即公布", "1"));
        options.add(new KeyValue("自定义公布时间", "3"));
        options.add(new KeyValue("暂不公布", "2"));
        return options;
    }

    /**
     * Codes appear in the order 2, then 1.
     */
    public List<KeyValue> getMakeUpOptions() {
        List<KeyValue> options = new ArrayList<>();
        options.add(new KeyValue("不允许过期补交", "2"));
        options.add(new KeyValue("允许过期补交", "1"));
        return options;
    }

    /**
     * Only the end date is sent; startDate is used just for the check.
     */
    public void updateEndTime(String examId, Date startDate, Date endDate, String examTypeId, String paperIds, String releaseMode, String showSolution) {
        int compare = DateUtils.compareDates(endDate, startDate);
        // A zero or negative comparison is rejected, so an end equal to the start fails as well as
        // one before it.
        if (compare == 0 || compare < 0) {
            view.onFailed("结束时间必须大于开始时间");
        } else {
            request(RetrofitClient.getInstance().getTeacherApi()
                    .updateEndTime(
                            examId,
                            DateUtils.formatDateTimeDefault(endDate),
                            examTypeId,
                            paperIds,
                            releaseMode,
                            showSolution
                    ),
                    new ApiCallback<BaseBean>() {
                        @Override
                        public void onSuccess(int code, BaseBean bean) {
                            view.onUpdateEndTimeSuccess();
                        }
                    }
            );
        }
    }

    /**
     * The dates are checked before the title, so when both are wrong only the date message
     * appears. Both formatted dates are sent, with the end date first.
     */
    public void updateExamInfo(String examId, Date startDate, Date endDate, String title, String intro, String materials) {
        int compare = DateUtils.compareDates(endDate, startDate);
        if (compare == 0 || compare < 0) {
            view.onFailed("结束时间必须大于开始时间");
        } else if (TextUtils.isEmpty(title)) {
            view.onFailed("考试名称不能为空");
        } else {
            request(RetrofitClient.getInstance().getTeacherApi()
                            .updateExamInfo(
                                    examId, DateUtils.formatDateTimeDefault(endDate),
                                    DateUtils.formatDateTimeDefault(startDate),
                                    title,
                                    intro,
                                    materials
                            ),
                    new ApiCallback<BaseBean>() {
                        @Override
                        public void onSuccess(int code, BaseBean bean) {
                            // Success goes through the same view hook that updateEndTime uses.
                            view.onUpdateEndTimeSuccess();
                        }
                    }
            );
        }
    }
}
