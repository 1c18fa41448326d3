/*
 * Renders each written-question library item as a list row. convert clears the row's content
 * layout, draws the question through WriteLibRenderer using the module name, topics and question
 * type held by the adapter, then appends answer rows when an answer list has been set. convert
 * reads these fields at bind time, so the setters must run before rows bind, or a refresh must
 * follow them.
 */
package com.galvafen.teacher.core.adapter.write;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.util.List;

public class WriteBlanksAdapter extends BaseQuickAdapter<WrittenListBean.LibListBean, BaseViewHolder> {

    private String moduleName;
    private List<WrittenListBean.Topic> topics;
    private String questionType;
    private List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> answers;

    public WriteBlanksAdapter(@Nullable List<WrittenListBean.LibListBean> data) {
        super(R.layout.item_write_blank, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WrittenListBean.LibListBean item) {
        LinearLayout llContent = helper.getView(R.id.ll_content);
        // Holders are recycled, so old views are removed first; otherwise the new question would
        // be stacked under the previous one.
        llContent.removeAllViews();

        WriteLibRenderer.addQuestionView(item, item.getType(), moduleName, topics, questionType, llContent, mContext, null);

        // Answers are optional: with none set, only the question is drawn. Otherwise the whole
        // answer list is passed together with this item's id.
        if (answers != null)
            HomeworkTaskUtils.addWriteAnswerItem(mContext, llContent, answers, item.getId());
    }

    public String getQuestionType() {
        return questionType;
    }

    public List<WrittenListBean.Topic> getTopics() {
        return topics;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setTopics(List<WrittenListBean.Topic> topics) {
        this.topics = topics;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setAnswers(List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> answers) {
        this.answers = answers;
    }

}
