/*
 * Binds school entries for the top-level administrator exam list. Each row shows the school name,
 * a section-and-region line, and the latest exam time or a no-record message.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ExamRoomSchoolBean;

import java.util.List;

/**
 * 大管理员考试列表
 */
public class ExamRoomSuperSchoolAdapter extends BaseQuickAdapter<ExamRoomSchoolBean.Data.PageContents, BaseViewHolder> {

    public ExamRoomSuperSchoolAdapter(@Nullable List<ExamRoomSchoolBean.Data.PageContents> data) {
        super(R.layout.item_exam_super_school_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRoomSchoolBean.Data.PageContents item) {
        String lastTime = "最近考试：";
        // Null or empty lastTime gives the no-record text. Otherwise every "T" is replaced by a
        // space, so an ISO-style date-T-time value reads as a date and a time.
        if (TextUtils.isEmpty(item.getLastTime())) {
            lastTime = "暂无考试记录";
        } else {
            lastTime += item.getLastTime().replace("T", " ");
        }

        helper.setText(R.id.tv_school, item.getSchoolName())
                .setText(R.id.tv_exam_grade, item.getSectionName() + "   " + item.getProvinceName() + "-" + item.getCityName() + "-" + item.getCountyName())
                .setText(R.id.tv_exam_time, lastTime);
    }


}
