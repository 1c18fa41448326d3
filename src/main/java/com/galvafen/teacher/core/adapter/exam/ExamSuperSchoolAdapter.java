/*
 * Binds schools from SchoolSuperBean for the top-level administrator school list. It uses the same
 * row layout and formatting as ExamRoomSuperSchoolAdapter but reads the recent exam date field.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;

import java.util.List;

/**
 * 大管理员学校列表
 */
public class ExamSuperSchoolAdapter extends BaseQuickAdapter<SchoolSuperBean.Data.Result, BaseViewHolder> {

    public ExamSuperSchoolAdapter(@Nullable List<SchoolSuperBean.Data.Result> data) {
        super(R.layout.item_exam_super_school_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolSuperBean.Data.Result item) {
        String lastTime = "最近考试：";
        if (TextUtils.isEmpty(item.getRecentlyExamDate())) {
            lastTime = "暂无考试记录";
        } else {
            lastTime += item.getRecentlyExamDate().replace("T", " ");
        }

        // Region line example: section "Junior", province "P", city "C" and county "X" render
        // "Junior   P-C-X". A null part is concatenated as the text "null".
        helper.setText(R.id.tv_school, item.getSchoolName())
                .setText(R.id.tv_exam_grade, item.getSectionName() + "   " + item.getProvinceName() + "-" + item.getCityName() + "-" + item.getCountyName())
                .setText(R.id.tv_exam_time, lastTime);
    }


}
