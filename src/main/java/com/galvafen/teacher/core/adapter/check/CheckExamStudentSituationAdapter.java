/*
 * Lists students' exam results: name, class, finish rate, a rank or a not-submitted mark, a total
 * score colored by NumberUtils.getRateColorRes, and an optional nested list of per-question
 * scores. A full bind attaches a new TaskDetailScoreAdapter when the student is open and has
 * answers. A payload bind only shows or hides that list.
 */
package com.galvafen.teacher.core.adapter.check;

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
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.adapter.task.TaskDetailScoreAdapter;
import com.galvafen.teacher.core.model.bean.StudentScoreDetailBean;

import java.text.MessageFormat;
import java.util.List;

public class CheckExamStudentSituationAdapter extends BaseQuickAdapter<StudentScoreDetailBean.Data.Result, BaseViewHolder> {
    public CheckExamStudentSituationAdapter(@Nullable List<StudentScoreDetailBean.Data.Result> data) {
        super(R.layout.stat_class_user_score_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentScoreDetailBean.Data.Result item) {
        helper.setText(R.id.tv_real_name,item.getRealName())
                .setText(R.id.tv_class_name, item.getClassName());
        // The finish rate is shown as is with a "%" appended.
        helper.setText(R.id.tv_finish_rate,item.getFinishRate()+"%");

        // 名次 和 未提交布局变化
        TextView indexTv = helper.getView(R.id.tv_rank);
        // Only an expire value of exactly "1" marks the student as not submitted; the rank is then
        // replaced by the stat_submit_none text in the ord color.
        if ("1".equals(item.getExpire())) { // 未提交
            indexTv.setText(StringUtils.getString(R.string.stat_submit_none));
            indexTv.setTextColor(ContextCompat.getColor(mContext,R.color.ord));
        }else {
            // The rank is purely positional: the third row shows 3 whatever its score, so the list
            // must arrive already ordered.
            indexTv.setText(String.valueOf(helper.getLayoutPosition()+1));
            indexTv.setTextColor(ContextCompat.getColor(mContext,R.color.blk));
        }

        // 总成绩
        TextView totalScore = helper.getView(R.id.tv_rate);
        // MessageFormat renders a number with the default locale's format, so a rate of 92.5 reads
        // "92.5分".
        totalScore.setText(MessageFormat.format("{0}分",item.getScoreRate()));
        // 根据分数变色
        totalScore.setTextColor(ContextCompat.getColor(mContext,NumberUtils.getRateColorRes(item.getScoreRate(),item.getTotalScore())));

        // 答题
        RecyclerView scoresLayout = helper.getView(R.id.questions_layout_zone);
        // Both conditions must hold: an open student with no answers still shows nothing. Each
        // full bind attaches a new layout manager and adapter.
        if (item.isOpenAnswer() && ListUtils.isNotEmpty(item.getAnswerList())) {
            scoresLayout.setVisibility(View.VISIBLE);
            scoresLayout.setLayoutManager(new LinearLayoutManager(mContext));
            scoresLayout.setAdapter(new TaskDetailScoreAdapter(item.getAnswerList()));
        }else {
            scoresLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // The payload must be the row's Result bean, and only the first one is read. Only
        // visibility changes, so an opened list shows the adapter attached by this holder's last
        // full bind.
        if (ListUtils.isNotEmpty(payloads)) { // 只处理载荷
            StudentScoreDetailBean.Data.Result studentData = (StudentScoreDetailBean.Data.Result)payloads.get(0);
            RecyclerView scoresLayout = holder.getView(R.id.questions_layout_zone);
            if (studentData.isOpenAnswer() && ListUtils.isNotEmpty(studentData.getAnswerList())) {
                scoresLayout.setVisibility(View.VISIBLE);
            }else {
                scoresLayout.setVisibility(View.GONE);
            }
        }else {
            super.onBindViewHolder(holder, positions, payloads);
        }
    }
}
