/*
 * Binds each item of an album's nested list: its title, how many times it was assigned, a checkbox
 * and a divider. The checkbox is a child-click target, so taps reach the listener the outer album
 * adapter installs. Its checked state is rebuilt from TaskDataHelper on every bind rather than
 * kept in the view.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.DubbingAlbumBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;

import java.util.List;

public class DubbingAlbumListAdapter extends BaseQuickAdapter<DubbingAlbumBean.DataBean.RepeatAfterListBean, BaseViewHolder> {

    private String type = "1";

    public DubbingAlbumListAdapter(@Nullable List<DubbingAlbumBean.DataBean.RepeatAfterListBean> data) {
        super(R.layout.item_dubbing_album_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingAlbumBean.DataBean.RepeatAfterListBean item) {
        helper.addOnClickListener(R.id.cb_oral_task);

        helper.setText(R.id.tv_arrange_homework_num, "布置过：" + item.getTeacherAssignCount() + "次");

        TextView tvOralItemTitle = helper.getView(R.id.tv_album_title);
        tvOralItemTitle.setText(item.getName());

        CheckBox checkBox = helper.getView(R.id.cb_oral_task);
        View line = helper.getView(R.id.line);

        // Checked when loadByQuestionCategory returns a non-empty list for this item's id and the
        // current type.
        if (ListUtils.isNotEmpty(TaskDataHelper.loadByQuestionCategory(item.getId(), type))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Only the last row hides its divider; with five items, position 4 hides it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
