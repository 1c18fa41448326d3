/*
 * Loads a written task's detail and numbers its questions in one running sequence across the whole
 * task. Each written group is then tagged with the type name of its section before the list
 * reaches the view. Also submits a single answer through a fragment callback, and picks the
 * written answers that match a title id and a written id.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.fragment.task.TaskContentFragment;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WriteTaskDetailBean;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.WriteDetailListView;

import java.util.ArrayList;
import java.util.List;

public class WriteTaskPresenter extends BasePresenter<WriteDetailListView> {

    public WriteTaskPresenter(WriteDetailListView v) {
        super(v);
    }

    /**
     * 给题目编号
     */
    private void numberQuestions(List<WriteDetailData> writeDetailDatas) {
        // grandIndex keeps running across every section and group, so two groups with three and
        // two items are numbered 1–3 and 4–5.
        if (ListUtils.isNotEmpty(writeDetailDatas)) {
            int grandIndex = 0;
            for (WriteDetailData writeDetailData : writeDetailDatas) {
                List<WrittenListBean> writtenListBeans = writeDetailData.getWrittenList();
                if (ListUtils.isNotEmpty(writtenListBeans)) {
                    for (WrittenListBean writtenListBean : writtenListBeans) {
                        List<WrittenListBean.LibListBean> libListBeans = writtenListBean.getLibList();
                        String typeId = writtenListBean.getType();
                        if (ListUtils.isNotEmpty(libListBeans)) {
                            List<String> indexStr = new ArrayList<>();
                            for (WrittenListBean.LibListBean libListBean : libListBeans) {
                                WrittenListBean.LibListBean.ChoiceBean choiceBean = libListBean.getTitleType();//选择题标题
                                // Items of types "6", "7" and "8" may carry their title only as
                                // JSON in contentModel, so it is parsed when no title object is
                                // present.
                                boolean isMultiChoiceAndFillBlank = "6".equals(libListBean.getType()) || "8".equals(libListBean.getType()) || "7".equals(libListBean.getType());
                                if (isMultiChoiceAndFillBlank) {
                                    String contentStr = libListBean.getContentModel();
                                    if (choiceBean == null && !TextUtils.isEmpty(contentStr)) {
                                        try {
                                            choiceBean = new Gson().fromJson(contentStr, WrittenListBean.LibListBean.ChoiceBean.class);
                                        } catch (Exception e) {
                                            // A parse failure is only printed; the item then goes
                                            // on without a title and gets a number but no prefixed
                                            // text.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                WrittenListBean.LibListBean.AnswerTypeBean answerTypeBean = libListBean.getAnswerType();
                                // In groups of type "1", "6" or "8", only a title object gets the
                                // number prefix. In other group types, an item without a title
                                // falls back to numbering its answerType text.
                                if("1".equals(typeId) || "6".equals(typeId) || "8".equals(typeId)) {
                                    if(choiceBean != null) {
                                        // Every branch raises grandIndex exactly once, so each
                                        // item takes one number whether or not any text is
                                        // changed.
                                        grandIndex++;
                                        choiceBean.setText(StringUtils.withIndex(choiceBean.getText(), grandIndex));
                                        // The parsed title is stored back on the item, so the
                                        // numbered text survives on the bean.
                                        libListBean.setTitleType(choiceBean);
                                    }else {
                                        grandIndex++;
                                    }
                                }else {
                                    if(choiceBean != null) {
                                        grandIndex++;
                                        choiceBean.setText(StringUtils.withIndex(choiceBean.getText(), grandIndex));
                                        libListBean.setTitleType(choiceBean);
                                    }else if(answerTypeBean != null){
                                        grandIndex++;
                                        answerTypeBean.setText(StringUtils.withIndex(answerTypeBean.getText(), grandIndex));
                                    }else {
                                        grandIndex++;
                                    }
                                }
                                // The numbers of this group are collected in item order, ready to
                                // be written into the group's content.
                                indexStr.add(String.valueOf(grandIndex));
                                libListBean.setIndex(grandIndex);
                            }
                            String originStr = writtenListBean.getContent();
                            String handleStr = StringUtils.parseContent(originStr);
                            // If parseContent yields nothing, the group content is left as it was.
                            if(!TextUtils.isEmpty(handleStr)) {
                                String resultStr = StringUtils.fillIndexes(handleStr, indexStr);
                                writtenListBean.setContent(resultStr);
                            }
                        }
                    }
                }
            }
        }
    }

    public void submitAnswer(String id, String titleId, String studentId, String answer, final TaskContentFragment.AnswerResultCallback callback) {
        // The three trailing parameters are sent as empty strings. The result goes to the caller's
        // callback, not to the view.
        request(RetrofitClient.obtainTeacherApi().getAnswerResult(id, titleId, studentId, answer, "", "", ""), new ApiCallback<AnswerResultBean>() {
            @Override
            public void onSuccess(int method, AnswerResultBean result) {
                callback.onAnswersLoaded(result.getData());
            }
        });
    }

    /**
     * Each answer bean contributes at most one entry: its first written answer whose title id and
     * written id both match. Each lib answer of that entry is stamped with the bean's name, so
     * callers can tell whose answer it is. titleId and writtenId must not be null, and the input
     * beans are changed in place.
     */
    public List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> filterWrittenAnswers(List<WriteAnswerBean> answerBeans, String titleId,
                                                                                                String writtenId) {
        List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> writtenListAnswerBeans = new ArrayList<>();
        if(ListUtils.isNotEmpty(answerBeans)) {
            answerLoop:
            for(WriteAnswerBean writeAnswerBean: answerBeans) {
                List<WriteAnswerBean.TitleListAnswerBean> titleListAnswerBeans = writeAnswerBean.getTitleList();
                if(ListUtils.isNotEmpty(titleListAnswerBeans)) {
                    for(WriteAnswerBean.TitleListAnswerBean titleListAnswerBean: titleListAnswerBeans) {
                        if(titleId.equals(titleListAnswerBean.getId())) {
                            List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> writtenListAnswerBeanList = titleListAnswerBean.getWrittenList();
                            if(ListUtils.isNotEmpty(writtenListAnswerBeanList)) {
                                for(WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean writtenListAnswerBean: writtenListAnswerBeanList) {
                                    if(writtenId.equals(writtenListAnswerBean.getId())) {
                                        writtenListAnswerBeans.add(writtenListAnswerBean);
                                        List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean> libListAnswerBeans = writtenListAnswerBean.getLibList();
                                        if(ListUtils.isNotEmpty(libListAnswerBeans)) {
                                            for(WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean libListAnswerBean: libListAnswerBeans) {
                                                libListAnswerBean.setName(writeAnswerBean.getName());
                                            }
                                        }
                                        // 找到后继续处理下一个答案
                                        continue answerLoop;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return writtenListAnswerBeans;
    }

    public void loadWriteTaskDetail(String id, String studentId, String examId){
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getWriteTaskDetail(id, studentId, examId), new ApiCallback<WriteTaskDetailBean>() {
            @Override
            public void onSuccess(int method, WriteTaskDetailBean result) {
                List<WriteDetailData> writeDetailDatas = result.getData().getTitleList();
                // Numbering runs before the type names are set, and it accepts a null or empty
                // list.
                numberQuestions(writeDetailDatas);
                if(ListUtils.isNotEmpty(writeDetailDatas)) {
                    for (WriteDetailData writeDetailData : writeDetailDatas) {
                        String typeName = writeDetailData.getQuestionsTypeName();
                        List<WrittenListBean> writtenListBeans = writeDetailData.getWrittenList();
                        if(ListUtils.isNotEmpty(writtenListBeans)) {
                            for(WrittenListBean writtenListBean: writtenListBeans) {
                                // Each written group is given its section's type name, so it can
                                // be shown without reaching back to the section.
                                writtenListBean.setWriteLibTypeName(typeName);
                            }
                        }
                    }
                }
                view.onGetWriteDetails(writeDetailDatas);
            }
        });
    }

}
