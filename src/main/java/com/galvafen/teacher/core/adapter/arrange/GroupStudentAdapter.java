/*
 * Shows one line per student: the real name when it is non-empty, otherwise the name field.
 * TextUtils.isEmpty treats null and "" alike, so a missing real name also falls back.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;

import java.util.List;

public class GroupStudentAdapter extends BaseQuickAdapter<GroupStudentBean.DataBean, BaseViewHolder> {
    public GroupStudentAdapter(@Nullable List<GroupStudentBean.DataBean> data) {
        super(2131558733, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupStudentBean.DataBean item) {
        helper.setText(2131363237, TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());
    }
}
