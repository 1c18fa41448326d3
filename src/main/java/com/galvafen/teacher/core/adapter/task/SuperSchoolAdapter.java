/*
 * Lists schools in one of two modes, chosen by an adapter-wide flag. Exam mode relabels the centre
 * and left captions and reuses the teacher-count and recent-task views for the exam count and the
 * latest exam date. The default mode fills those views with teacher and homework counts. The
 * address joins province, city, a county or area name and the section, separated by spaces.
 */
package com.galvafen.teacher.core.adapter.task;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;

import java.text.MessageFormat;
import java.util.List;

public class SuperSchoolAdapter extends BaseQuickAdapter<SchoolSuperBean.Data.Result, BaseViewHolder> {
    /**
     * Shared by all rows and false by default. setExamMode only stores it, so rows that are
     * already bound change only after a refresh.
     */
    private boolean examMode;

    public SuperSchoolAdapter(@Nullable List<SchoolSuperBean.Data.Result> data) {
        super(R.layout.item_school_super, data);
    }

    @Override
    protected void convert(BaseViewHolder item, SchoolSuperBean.Data.Result result) {
        item.setText(R.id.tv_school_name, result.getSchoolName());

        TextView addressView = item.getView(R.id.tv_address);

        if (examMode) {
            // Exam mode takes the county name for the third address part, while the default mode
            // takes the area name.
            addressView.setText(MessageFormat.format("{0} {1} {2} {3}", result.getProvinceName(), result.getCityName(), result.getCountyName(), result.getSectionName()));
            TextView textView = item.getView(R.id.tv_center);
            textView.setText("考试次数：");
            textView = item.getView(R.id.tv_left);
            textView.setText("最近考试：");

            TextView textView2 = item.getView(R.id.tv_teacher_count);
            textView2.setText(result.getExamNum());
            // Text colours are set only in exam mode; the default branch leaves the colours as
            // they are.
            textView2.setTextColor(ContextCompat.getColor(mContext, R.color.light_slate_grey));

            TextView tvRecentTask = item.getView(R.id.tv_recent_task);

            // With an empty exam date, the recent-task text is cleared.
            if (!TextUtils.isEmpty(result.getRecentlyExamDate()))
                tvRecentTask.setText(DateUtils.formatChineseDateTime(result.getRecentlyExamDate()));
            else
                tvRecentTask.setText("");
            tvRecentTask.setTextColor(ContextCompat.getColor(mContext, R.color.light_slate_grey));

        } else {
            addressView.setText(MessageFormat.format("{0} {1} {2} {3}", result.getProvinceName(), result.getCityName(), result.getAreaName(), result.getSectionName()));
            // The captions in tv_center and tv_left are written only in exam mode, not here.
            item.setText(R.id.tv_teacher_count, result.getTeacherNum())
                    .setText(R.id.tv_recent_task, result.getHomeworkNum());
        }

    }

    public void setExamMode(boolean examMode) {
        this.examMode = examMode;
    }
}
