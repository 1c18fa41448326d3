/*
 * Loads score statistics: the score list of an online paper, the score list of a composition
 * assignment, and the data for a score bar chart. Each method issues one request and forwards its
 * data to the view. The composition path first numbers the rows, and the chart path first joins
 * the entry names.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ScoreChartView;
import com.galvafen.teacher.core.model.bean.CountPaperScoreBean;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;
import com.galvafen.teacher.core.model.bean.ScoreToChartBean;

import java.util.List;

/**
 * 成绩统计
 */
public class ScoreStatPresenter extends BasePresenter<ScoreChartView> {

    public ScoreStatPresenter(ScoreChartView view) {
        super(view);
    }

    //在线组卷的成绩列表
    public void loadPaperScore(String paperId){
        request(RetrofitClient.obtainTeacherApi().countPaperScore(paperId), new ApiCallback<CountPaperScoreBean>() {
            @Override
            public void onSuccess(int code, CountPaperScoreBean data) {
                view.onGetPaperScores(data.getData());
            }
        });
    }

    //作文的分数列表
    public void loadWriteScore(String homeWorkId){
        request(RetrofitClient.obtainTeacherApi().countWriteScore(homeWorkId), new ApiCallback<CountWriteScoreBean>() {
            @Override
            public void onSuccess(int code, CountWriteScoreBean data) {
                // Numbers every score row across all groups with one running counter that starts
                // at 1. For example, groups of 2 and 3 rows get indexes 1–2 and 3–5. A group with
                // no rows uses no numbers.
                if (data != null){
                    List<CountWriteScoreBean.DataBean> dataBeanList = data.getData();
                    if (ListUtils.isNotEmpty(dataBeanList)){
                        int index = 1;
                        for (CountWriteScoreBean.DataBean dataBean : dataBeanList){
                            List<CountWriteScoreBean.DataBean.ScoreData> listBeans = dataBean.getList();
                            if (ListUtils.isNotEmpty(listBeans)){
                                for (CountWriteScoreBean.DataBean.ScoreData scoreData : listBeans){
                                    scoreData.setIndex(index);
                                    index++;
                                }
                            }
                        }
                    }
                }
                view.onGetWriteScores(data.getData());
            }
        });
    }

    //成绩统计的柱状图
    public void loadScoreChart(String classId, String paperId, String homeWorkId){
        request(RetrofitClient.obtainTeacherApi().scoreToChart(paperId, classId, homeWorkId), new ApiCallback<ScoreToChartBean>() {
            @Override
            public void onSuccess(int code, ScoreToChartBean data) {
                List<ScoreToChartBean.DataBean> dataBeanList = data.getData();
                // Non-empty names are joined with the Chinese enumeration comma, and the final
                // character is removed to drop the trailing separator. For example, names A and B
                // give "A、B".
                StringBuilder nameStr = new StringBuilder();
                if (ListUtils.isNotEmpty(dataBeanList)) {
                    for (ScoreToChartBean.DataBean dataBean : dataBeanList){
                        String name = dataBean.getNameStr();
                        if (!TextUtils.isEmpty(name)){
                            nameStr.append(name).append("、");
                        }
                    }
                    if (nameStr.length() > 0){
                        nameStr.delete(nameStr.length() -1, nameStr.length());
                    }
                }
                // The list is passed on unchanged. The joined names are empty when no entry had a
                // name.
                view.onGetScoreChart(dataBeanList, nameStr.toString());
            }
        });
    }

}
