/*
 * Callbacks for one student's statistics: the report data, success signals for urging and redoing,
 * and the student's review comments.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.CommentBean;
import com.galvafen.teacher.core.model.bean.StudentStatsReport;

import java.util.List;

public interface PersonalStatsView extends BaseView {
    void onGetPersionalStatsReportSuccess(final StudentStatsReport.Data data);
    void onUrgeSuccess();
    void onRedoSuccess();
    void onGetPersionalReviewsSuccess(List<CommentBean.Data> list);
}
