/*
 * Lists papers, clears their selection, and derives comma-joined question id and question type id
 * strings for a chosen paper. loadPaperQuestions fetches a paper's questions, writes both strings
 * back onto the PaperData, and then passes it to the view. joinQuestionIds and joinQuestionTypeIds
 * prefer those stored strings and otherwise build them from the paper's embedded question list.
 * The two paths format ids differently: fetched ids are wrapped in single quotes, locally joined
 * ones are not.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperQuestionsBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PaperView;

import java.util.List;

public class PaperPresenter extends BasePresenter<PaperView> {

    public PaperPresenter(PaperView paperView) {
        super(paperView);
    }

    /**
     * 清除已选内容
     */
    public void clearPaperSelection(List<PaperBean.PaperData> datas) {
        // Only two levels are cleared: each top-level paper and its direct unit-group children.
        // Anything nested below those children keeps its selection.
        if (ListUtils.isNotEmpty(datas)) {
            for (PaperBean.PaperData data : datas) {
                data.setSelected(false);
                List<PaperBean.PaperData> children = data.getUnitGroupList();
                if (ListUtils.isNotEmpty(children)) {
                    for (PaperBean.PaperData child : children) {
                        child.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 请求试卷列表
     */
    public void loadPaperList(String subjectId, String version, String keyword) {
        // The view is told loading has started before the request is issued;
        // onGetPaperListFinished is sent from onFinish.
        view.onGetPaperListing();
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                .getPaperList(subjectId, version, keyword), new ApiCallback<PaperBean>() {
            @Override
            public void onSuccess(int code, PaperBean paperBean) {
                view.onGetPaperList(paperBean.getData());
            }

            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }
        });
    }


    /**
     * Returns the stored questionsIds when non-empty. Otherwise it joins the ids from
     * getQuestionsList, so ids 7 and 9 give "7,9". With neither present, the result is the empty
     * string.
     */
    public String joinQuestionIds(PaperBean.PaperData data) {
        String questionIds = "";
        if (!TextUtils.isEmpty(data.getQuestionsIds())) {
            questionIds = data.getQuestionsIds();
        } else {
            List<PaperBean.PaperData.QuestionsListBean> listBeans = data.getQuestionsList();
            if (ListUtils.isNotEmpty(listBeans)) {
                StringBuilder str = new StringBuilder();
                for (PaperBean.PaperData.QuestionsListBean paperQuestionsData : listBeans) {
                    str.append(paperQuestionsData.getId()).append(",");
                }
                str.delete(str.length() - 1, str.length());
                questionIds = str.toString();
            }
        }

        return questionIds;
    }

    /**
     * Uses the same fallback as joinQuestionIds but over question type ids, and duplicates are
     * kept; types 2, 2 and 5 give "2,2,5".
     */
    public String joinQuestionTypeIds(PaperBean.PaperData data) {
        String questionTypeIds = "";
        if (!TextUtils.isEmpty(data.getQuestionsTypeIds())) {
            questionTypeIds = data.getQuestionsTypeIds();
        } else {
            List<PaperBean.PaperData.QuestionsListBean> listBeans = data.getQuestionsList();
            if (ListUtils.isNotEmpty(listBeans)) {
                StringBuilder str = new StringBuilder();
                for (PaperBean.PaperData.QuestionsListBean paperQuestionsData : listBeans) {
                    str.append(paperQuestionsData.getQuestionsTypeId()).append(",");
                }
                str.delete(str.length() - 1, str.length());
                questionTypeIds = str.toString();
            }
        }

        return questionTypeIds;
    }

    /**
     * 获取试卷详情
     */
    public void loadPaperQuestions(final PaperBean.PaperData data) {
        requestWithOptions(true, false, RetrofitClient.getTeacherLogApiInitialized().getPaperQuestions(data.getId()),
                new ApiCallback<PaperQuestionsBean>() {
            @Override
            public void onSuccess(int code, PaperQuestionsBean paperQuestionsBean) {
                List<PaperQuestionsBean.PaperQuestionsData> questionsDatas = paperQuestionsBean.getData();
                StringBuilder typeIds = new StringBuilder();
                StringBuilder questionIds = new StringBuilder();

                // Each question adds its type id and its quoted id in the same order, so position
                // n in both strings refers to the same question. For example, questions (id 7,
                // type 2) and (id 9, type 5) give "2,5" and "'7','9'".
                for (PaperQuestionsBean.PaperQuestionsData questionsData : questionsDatas) {
                    typeIds.append(questionsData.getQuestionsTypeId()).append(",");

                    questionIds.append("'").append(questionsData.getId()).append("'").append(",");
                }

                // The length checks matter when the response list is empty: deleting from an empty
                // builder would throw, and with the check both strings simply stay empty.
                if (typeIds.length() > 0) {
                    typeIds.delete(typeIds.length() - 1, typeIds.length());
                }
                String questionTypeStr = typeIds.toString();

                if (questionIds.length() > 0) {
                    questionIds.delete(questionIds.length() - 1, questionIds.length());
                }
                String questionIdsStr = questionIds.toString();

                data.setQuestionsIds(questionIdsStr);
                data.setQuestionsTypeIds(questionTypeStr);

                view.onGetPaperDetail(data);
            }
        });
    }
}
