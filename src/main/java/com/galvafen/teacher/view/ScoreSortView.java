/*
 * Callbacks for score views: a sorted student list, answer details with a size value, score
 * results, and a paged form of the same results with an isFill flag.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AnswerDetailBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentScoreDetailBean;

import java.util.List;

public interface ScoreSortView extends BaseView {

    void onSortSuccess(List<StudentBean> questionIds);

    void onGetAnswerDetail(List<AnswerDetailBean.AnswerDetailData> dataList, int qsiZe);

    void onGetScoreResults(List<StudentScoreDetailBean.Data.Result> results);

    void onGetScoreResultsPage(List<StudentScoreDetailBean.Data.Result> results, boolean isFill);
}
