/*
 * Fetches the questions of a paper and flattens them into two comma-separated strings, one of
 * quoted question ids and one of question type ids, which go together to the PaperQuestionView.
 * Both strings keep the server's order, so entry n of one belongs with entry n of the other.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.PaperQuestionsBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PaperQuestionView;

import java.util.List;

public class PaperQuestionsPresenter extends BasePresenter<PaperQuestionView> {

    public PaperQuestionsPresenter(PaperQuestionView view) {
        super(view);
    }

    public void loadPaperQuestions(String paperId) {
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getPaperQuestions(paperId),
                new ApiCallback<PaperQuestionsBean>() {
                    @Override
                    public void onSuccess(int requestCode, PaperQuestionsBean paperQuestionsBean) {
                        List<PaperQuestionsBean.PaperQuestionsData> list = paperQuestionsBean.getData();
                        StringBuilder questionType = new StringBuilder();
                        StringBuilder questionId = new StringBuilder();
                        // getData must be non-null, since the loop reads it directly. For ids q1
                        // and q2 with types 3 and 5, the builders hold "'q1','q2'," and "3,5,"
                        // before trimming.
                        for (PaperQuestionsBean.PaperQuestionsData data : list) {
                            questionType.append(data.getQuestionsTypeId()).append(",");
                            questionId.append("'").append(data.getId()).append("'").append(",");
                        }
                        // drop the trailing comma
                        if (questionType.length() > 0) {
                            questionType = questionType.delete(questionType.length() - 1, questionType.length());
                        }
                        if (questionId.length() > 0) {
                            questionId = questionId.delete(questionId.length() - 1, questionId.length());
                        }
                        view.onGetPaperQuestions(questionId.toString(), questionType.toString());
                    }
                });
    }
}
