/*
 * Binds exam room records to list rows and switches the row layout on evaluateFlag. A finished
 * evaluation shows the evaluated icon and a full summary of class, examinee count and scores. Any
 * other flag shows a text status and only the class name. The exam time line is built the same way
 * in both branches, from the start date.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.ExamRoomBean;

import java.text.MessageFormat;
import java.util.List;

public class ExamRoomListAdapter extends BaseQuickAdapter<ExamRoomBean.Data.PageContents, BaseViewHolder> {

    public ExamRoomListAdapter(@Nullable List<ExamRoomBean.Data.PageContents> data) {
        super(R.layout.item_exam_room_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRoomBean.Data.PageContents item) {
        helper.setText(R.id.tv_test_paper_name, item.getTestName());
        TextView tvExamState = helper.getView(R.id.tv_exam_state);
        TextView tvExamTime = helper.getView(R.id.tv_exam_time);
        TextView tvExamGrade = helper.getView(R.id.tv_exam_grade);
        ImageView imgEvaluate = helper.getView(R.id.iv_evaluate);

        // 评测状态【1：完成，0：未评测，2：失败，3：等待评测，4：评测中】
        String time = null;
        int evaluateFlag = item.getEvaluateFlag();
        // Flag 1 is the only value that reveals the icon and hides the status text. Every other
        // flag reverses both, so a recycled row does not keep a stale combination.
        if (evaluateFlag == 1) {
            // 评测完毕
            imgEvaluate.setVisibility(View.VISIBLE);
            tvExamState.setVisibility(View.GONE);
            // A null or empty class name becomes "", so the line then starts with the three-space
            // gap. The average is passed through roundToOneDecimal before it is formatted.
            tvExamGrade.setText(MessageFormat.format("{0}   {1}/{2}人   {3}/{4}分", !TextUtils.isEmpty(item.getClazzName()) ? item.getClazzName() : "", item.getCount(), item.getTotalCount(), NumberUtils.roundToOneDecimal(item.getAvgScore()), item.getTotalScore()));

            time = DateUtils.formatDateWithPattern(item.getDateStart(), "yyyy-MM-dd HH:mm:ss");

        } else {
            imgEvaluate.setVisibility(View.GONE);
            tvExamState.setVisibility(View.VISIBLE);
            tvExamGrade.setText(item.getClazzName());
            time = DateUtils.formatDateWithPattern(item.getDateStart(), "yyyy-MM-dd HH:mm:ss");

            //未评测
            if (evaluateFlag == 0) {
                tvExamState.setText("未评测");
            }
            //等待评测
            else if (evaluateFlag == 3) {
                tvExamState.setText("等待评测");
            }
            //评测中
            else if (evaluateFlag == 4) {
                tvExamState.setText("评测中");
            } else if (evaluateFlag == 2) {
                tvExamState.setText("评测失败");
            }


        }
        // Both branches format getDateStart with the same pattern, so this label always shows the
        // start time.
        tvExamTime.setText(MessageFormat.format("考试时间：{0}", time));
    }


}
