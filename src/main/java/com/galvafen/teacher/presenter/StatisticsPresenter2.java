/*
 * Loads exam statistics for a statistics screen: question types for a class, score statistics per
 * question type, per-class summary rows, and totals followed by error words. Several results are
 * reshaped before they reach the view, with a header entry holding fixed labels put at the front.
 * loadQuestionTypes chains into loadScoreStatistics for its first type, and loadTotalStatistics
 * chains into an error-word request, so each of them leads to two view callbacks.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.core.model.bean.ExamScoreStatisticsBean;
import com.galvafen.teacher.core.model.bean.QuestionTypeBean;
import com.galvafen.teacher.core.model.bean.QuestionTypeStatisticsBean;
import com.galvafen.teacher.core.model.bean.TotalStatisticsBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.StatisticsView2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPresenter2 extends BasePresenter<StatisticsView2> {

    public StatisticsPresenter2(StatisticsView2 view) {
        super(view);
    }

    /**
     * On a non-empty result, the first type is marked checked and its score statistics are
     * requested at once. Nothing reaches the view when the list is empty.
     */
    public void loadQuestionTypes(final String schoolId, final String examId, final String classId) {
        Observable<QuestionTypeBean> observable = RetrofitClient.obtainTeacherApi().getQuestionTypes(schoolId, classId);
        requestWithOptions(false, false, observable, new ApiCallback<QuestionTypeBean>() {
            @Override
            public void onSuccess(int code, QuestionTypeBean result) {
                List<QuestionTypeBean.Data> datas = result.getData();
                if (ListUtils.isNotEmpty(datas)) {
                    QuestionTypeBean.Data data = datas.get(0);
                    data.setCheck(true);
                    loadScoreStatistics(examId, schoolId, classId, datas.get(0).getId());
                    // The header list has one entry per type: a fixed label in the first slot,
                    // then the names of the remaining types. Example: types [A, B, C] give [label,
                    // B, C], the same length as datas.
                    List<TotalStatisticsBean.Data.CountList> countLists = new ArrayList<>();
                    TotalStatisticsBean.Data.CountList countList = new TotalStatisticsBean.Data.CountList();
                    countList.setClazzName("题型");
                    countLists.add(countList);

                    // Skipping index 0 leaves the first slot to the fixed label added above.
                    for (int i = 0; i < datas.size(); i++) {
                        if (i != 0) {
                            TotalStatisticsBean.Data.CountList typeCountList = new TotalStatisticsBean.Data.CountList();
                            typeCountList.setClazzName(datas.get(i).getName());
                            countLists.add(typeCountList);
                        }
                    }
                    view.onGetQuestionTypeList(datas, countLists);
                }
            }
        });
    }

    /**
     * The server's list is changed in place: a header row of column labels is inserted at index 0,
     * so the view receives the header followed by one row per class.
     */
    public void loadClassStatistics(String examId, String schoolId, String classId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getQuestionTypeStatistics(examId, schoolId, classId), new ApiCallback<QuestionTypeStatisticsBean>() {
            @Override
            public void onSuccess(int code, QuestionTypeStatisticsBean result) {
                List<TotalStatisticsBean.Data.CountList> questionTypeStatistics = result.getData();
                TotalStatisticsBean.Data.CountList title = new TotalStatisticsBean.Data.CountList();
                title.setClazzName("班级名称");
                title.setAvgScoreName("平均分");
                title.setMaxScoreName("最高分");
                title.setMinScoreName("最低分");
                title.setExcellentRateName("优秀率(≥85%)");
                title.setBadScoreName("低分率(<60%)");
                questionTypeStatistics.add(0, title);
                view.onGetCountList(questionTypeStatistics);
            }
        });
    }

    /**
     * Passes the score statistics for one question type straight to the view.
     */
    public void loadScoreStatistics(String examId, String schoolId, String classId, String questionId) {
        Observable<ExamScoreStatisticsBean> observable = RetrofitClient.obtainTeacherApi().getExamScoreStatistics(examId, schoolId, classId, questionId);
        request(observable, new ApiCallback<ExamScoreStatisticsBean>() {

            @Override
            public void onSuccess(int code, ExamScoreStatisticsBean result) {
                view.onGetExamScoreStatistics(result.getData());
            }
        });
    }

    /**
     * Totals reach the view first. Only after that success does the error-word request start: an
     * empty schoolId selects exam-wide words by examId, and otherwise class words by classId are
     * used.
     */
    public void loadTotalStatistics(final String schoolId, final String examId, final String classId) {
        Observable<TotalStatisticsBean> observable = RetrofitClient.obtainTeacherApi().getTotalStatistics(schoolId, examId, classId);
        requestWithOptions(false, false, observable, new ApiCallback<TotalStatisticsBean>() {
            @Override
            public void onSuccess(int code, TotalStatisticsBean result) {
                TotalStatisticsBean.Data totalStatisticsBeanData = result.getData();
                view.onGetTotalStatistics(totalStatisticsBeanData);

                Observable<ErrorWordBean> words;
                if (TextUtils.isEmpty(schoolId)) {
                    words = RetrofitClient.getTeacherLogApiInitialized().getExamErrorWords(examId);
                } else {
                    words = RetrofitClient.getTeacherLogApiInitialized().getClassErrorWords(classId);
                }
                requestWithOptions(false, false, words, new ApiCallback<ErrorWordBean>() {
                    @Override
                    public void onSuccess(int code, ErrorWordBean result) {
                        view.onGetErrorWords(result.getData());
                    }
                });
            }
        });

    }
}
