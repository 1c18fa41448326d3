/*
 * Lists students who did a dubbing task; each row shows a name, a score and an expandable nested
 * list of that student's sentence answers. A full bind first collapses the row. It expands the row
 * only when the student is marked open, has sentences, and a dubbing id has been set. Expanding
 * builds a fresh ReadingUserContentAdapter from the sentences. A payload bind only toggles the
 * expanded look from the payload bean.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.FollowAnswerBean;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;
import com.galvafen.teacher.core.model.bean.ResultMarkBean;
import com.galvafen.teacher.core.model.bean.StudentData;

import java.util.ArrayList;
import java.util.List;

public class CheckDubbingUserAdapter extends BaseQuickAdapter<StudentData, BaseViewHolder> {

    /**
     * Null until setDubbingId is called, and while null, convert never expands a row. The value is
     * handed to the nested adapter through setContent.
     */
    private String dubbingId;

    private String dubbingUrl;

    public CheckDubbingUserAdapter(@Nullable List<StudentData> data) {
        super(R.layout.stat_class_user_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentData studentData) {
        String name;
        // Falls back to the account name when the real name is empty or null.
        if(TextUtils.isEmpty(studentData.getRealName())){
            name = studentData.getName();
        }else {
            name = studentData.getRealName();
        }
        helper.addOnClickListener(R.id.ll_item_user)
                .setText(R.id.tv_real_name,name)
                .setText(R.id.tv_total_score,""+studentData.getScoreRate());
        RecyclerView answersLayout = helper.getView(R.id.rv_dub);
        TextView expandTv = helper.getView(R.id.tv_expand_answer);
        // Resetting to collapsed first keeps a recycled holder from staying open for a student who
        // is not open.
        updateExpandView(expandTv,answersLayout,false);
        if (studentData.isOpenAnswer()) {
            List<FollowAnswerBean> answers = studentData.getSentences();
            if (ListUtils.isNotEmpty(answers)) {
                if(dubbingId != null){
                    updateExpandView(expandTv,answersLayout,true);
                    showAnswerList(answers,answersLayout);
                }
            }
        }else  { // 收起
            updateExpandView(expandTv,answersLayout,false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // The payload must be the row's StudentData, and only the first one is read. This path
        // sets visibility, label and icon only, so the list shown is whatever adapter a full bind
        // last attached to this holder's RecyclerView.
        if (ListUtils.isNotEmpty(payloads)) { // 载荷
            StudentData item = (StudentData) payloads.get(0);
            RecyclerView answersLayout = holder.getView(R.id.rv_dub);
            TextView expandTv = holder.getView(R.id.tv_expand_answer);
            if (item.isOpenAnswer() && ListUtils.isNotEmpty(item.getSentences())) { // 展开 显示
                updateExpandView(expandTv,answersLayout,true);
            }else { // 收起  隐藏
                updateExpandView(expandTv,answersLayout,false);
            }
        }else {
            super.onBindViewHolder(holder, positions, payloads);
        }
    }

    /**
     * Keeps the nested list's visibility, the label and the right-hand icon in step. Open shows
     * the list with "收起" and xr_on_icon; closed hides it with "展开" and xr_off_icon.
     */
    private void updateExpandView(TextView expandTv,RecyclerView answersLayout,boolean openAnswer) {
        if (openAnswer) { // 展开
            answersLayout.setVisibility(View.VISIBLE);
            expandTv.setText("收起");
            expandTv.setCompoundDrawablesWithIntrinsicBounds(null,null
                    ,ContextCompat.getDrawable(mContext,R.drawable.xr_on_icon),null);
        }else {
            answersLayout.setVisibility(View.GONE);
            expandTv.setText("展开");
            expandTv.setCompoundDrawablesWithIntrinsicBounds(null,null
                    ,ContextCompat.getDrawable(mContext,R.drawable.xr_off_icon),null);
        }
    }

    private void showAnswerList(List<FollowAnswerBean> listBeans,RecyclerView itemLayout) {
        // Each call sets a new layout manager and adapter, replacing whatever the recycled
        // RecyclerView held before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        itemLayout.setLayoutManager(linearLayoutManager);
        // 将数据转换为统一格式
        List<ReadingAnswerBean.ReadingAnswerData > readingAnswerDatas = new ArrayList<>();
        if(ListUtils.isNotEmpty(listBeans)){
            for (FollowAnswerBean bean : listBeans) {
                // Each sentence becomes one ReadingAnswerData with its audio URL and score as
                // text. Its word details become ListBean entries in the same order, so three
                // details yield three entries and none yields an empty list.
                ReadingAnswerBean.ReadingAnswerData result = new ReadingAnswerBean.ReadingAnswerData();
                result.setAudioUrl(bean.getAudioUrl());
                result.setScore(String.valueOf(bean.getScore()));
                List<ReadingAnswerBean.ReadingAnswerData.ListBean> answers = new ArrayList<>();
                // Details are reached through getExt().getResult(), so both must be non-null for
                // every sentence.
                List<ResultMarkBean.ResultBean.DetailsBean> details = bean.getExt().getResult().getDetails();
                if (ListUtils.isNotEmpty(details)) {
                    for (ResultMarkBean.ResultBean.DetailsBean detail : details) {
                        ReadingAnswerBean.ReadingAnswerData.ListBean answer = new ReadingAnswerBean.ReadingAnswerData.ListBean();
                        answer.setScore(String.valueOf(detail.getScore()));
                        answer.setWordName(detail.getCharX());
                        answers.add(answer);
                    }
                }
                result.setList(answers);
                readingAnswerDatas.add(result);
            }
        }
        ReadingUserContentAdapter readingUserContentAdapter = new ReadingUserContentAdapter(readingAnswerDatas);
        // The dubbing id goes in as the nested adapter's content, and dubbingUrl as its content
        // type.
        readingUserContentAdapter.setContent(dubbingId);
        readingUserContentAdapter.setContentType(dubbingUrl);
        itemLayout.setAdapter(readingUserContentAdapter);
    }

    /**
     * This only stores the id and does not notify, so rows bound before this call stay collapsed
     * until rebound.
     */
    public void setDubbingId(String dubbingId) {
        this.dubbingId = dubbingId;
    }
}
