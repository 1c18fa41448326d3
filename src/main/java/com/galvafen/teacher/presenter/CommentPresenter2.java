/*
 * Serves the per-student homework statistics screen. It fetches a student's reviews and statistics
 * report, sends redo and reminder requests, builds the comment action options, and copies comment
 * text to the clipboard. Each network method passes the response data straight to a matching
 * PersonalStatsView callback without checking it.
 */
package com.galvafen.teacher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galvafen.teacher.util.ClipboardUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.CommentBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.StudentStatsReport;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PersonalStatsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生作业统计报告Presenter
 */
public class CommentPresenter2 extends BasePresenter<PersonalStatsView> {


    public CommentPresenter2(PersonalStatsView view) {
        super(view);
    }

    /**
     * Copies nothing when the list is null or empty. Each entry becomes its title, then its
     * expression followed by a newline, then its show text, then a blank line, and empty parts are
     * skipped. Example: title "A", expression "B" and show text "C" give "AB\nC\n\n".
     */
    public void shareComments(Context context, List<CommentBean.Data> data) {
        if (ListUtils.isNotEmpty(data)){
            StringBuilder builder = new StringBuilder();
            for (CommentBean.Data entity : data) {
                if (!TextUtils.isEmpty(entity.getTitle())){
                    builder.append(entity.getTitle());
                }
                if (!TextUtils.isEmpty(entity.getExpression())) {
                    builder.append(entity.getExpression());
                    builder.append("\n");
                }
                if (!TextUtils.isEmpty(entity.getShowText())){
                    builder.append(entity.getShowText());
                }
                builder.append("\n\n");
            }
            ClipboardUtils.copyText(context, builder.toString());
        }
    }

    /**
     * Always returns two options: "作业点评" with value "2", and a second option with value "3" whose
     * label depends on type. Type "1" gives "已打回", "2" gives "已重做", and anything else, including
     * null, gives "打回重做".
     */
    public List<KeyValue> getCommentOptions(String type) {
        List<KeyValue> options = new ArrayList<>();
        options.add(new KeyValue("作业点评", "2"));
        if ("1".equals(type)){
            options.add(new KeyValue("已打回", "3"));
        } else if ("2".equals(type)){
            options.add(new KeyValue("已重做", "3"));
        } else {
            options.add(new KeyValue("打回重做", "3"));
        }
        return options;
    }


    public void loadPersonalReviews(String id, String arrangeType, String showType) {
        // Both loaders forward the same three parameters unchanged, and only the success path
        // reaches the view.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getPersonalReviews(id, arrangeType, showType), new ApiCallback<CommentBean>() {
            @Override
            public void onSuccess(int code, CommentBean bean) {
                view.onGetPersionalReviewsSuccess(bean.getData());
            }
        });
    }

    public void loadPersonalStatsReport(String id, String arrangeType, String showType) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getPersonalStatsReport(id, arrangeType, showType), new ApiCallback<StudentStatsReport>() {
            @Override
            public void onSuccess(int code, StudentStatsReport bean) {
                view.onGetPersionalStatsReportSuccess(bean.getData());
            }
        });
    }

    public void redoHomework(String arrangeId, String studentId) {
        // Unlike the two loaders, the redo and reminder requests pass true for both
        // requestWithOptions flags.
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi().redoHomework(arrangeId, studentId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean baseBean) {
                view.onRedoSuccess();
            }
        });
    }

    public void urgeStudent(String arrangeId, String studentId) {
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi().urgeHomework(arrangeId, studentId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean baseBean) {
                view.onUrgeSuccess();
            }
        });
    }
}
