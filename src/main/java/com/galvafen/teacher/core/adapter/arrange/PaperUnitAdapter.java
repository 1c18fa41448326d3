/*
 * Binds unit rows nested inside PaperAdapter. Each row shows its short name, a divider except
 * under the last row, and either a written-task badge or a see control whose icon reflects stored
 * tasks. It holds three fields set by the parent: type, the category for lookups (default "1"),
 * groupType, which can select the written path, and parentName. PaperAdapter sets groupType and
 * parentName when it builds this adapter, and in a payload refresh it calls setType with its
 * unitType before notifyItemChanged.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;

import java.text.MessageFormat;
import java.util.List;

public class PaperUnitAdapter extends BaseQuickAdapter<PaperBean.PaperData, BaseViewHolder> {
    private String type = "1";
    private String groupType;
    private String parentName;

    public PaperUnitAdapter(@Nullable List<PaperBean.PaperData> data) {
        super(2131558749, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperBean.PaperData item) {
        // The see view is registered for child clicks; PaperAdapter hands its own child-click
        // listener to this adapter when building it.
        helper.addOnClickListener(2131361940);
        TextView unitNameTv = helper.getView(2131363237);
        unitNameTv.setText(item.getShortName());
        TextView countTv = helper.getView(2131363358);
        TextView seeTv = helper.getView(2131361940);
        View lineView = helper.getView(R.id.line);
        // The last row by layout position drops its divider. For example, with 3 units, position 2
        // hides the line and positions 0 and 1 show it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        String curGroupType;
        // A unit whose own group type is "2" always takes the written path, whatever groupType the
        // parent passed; other units use the parent's code.
        if ("2".equals(item.getGroupType())) {
            curGroupType = "7";
        } else {
            curGroupType = groupType;
        }
        if ("7".equals(curGroupType)) {
            seeTv.setVisibility(View.GONE);
            // Only write type "2" is checked here, with no retry on write type "1". A stored task
            // shows 已添加; otherwise the count of written details for this unit id decides whether a
            // count appears.
            TaskData taskData = TaskDataHelper.findByGroupCategoryWriteType(item.getId(), type, "2");
            if (taskData == null) {
                List<WriteDetailData> writeDetailDataList = WriteDetailDataHelper.loadByCategory(type);
                if (ListUtils.isNotEmpty(writeDetailDataList)) {
                    int count = HomeworkTaskUtils.countWrittenByPid(writeDetailDataList, item.getId());
                    if (count > 0) {
                        // MessageFormat fills {0} with count and groups digits, so 3 gives 已选：3题
                        // and 1234 gives 已选：1,234题.
                        countTv.setText(MessageFormat.format("已选：{0}题", count));
                        countTv.setVisibility(View.VISIBLE);
                    } else {
                        countTv.setVisibility(View.GONE);
                    }
                } else {
                    countTv.setVisibility(View.GONE);
                }
            } else {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText("已添加");
            }
        } else {
            // Non-written units always show the see control and hide the count. The see icon
            // switches between two drawables by whether any TaskData exists for this unit id under
            // type.
            seeTv.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.GONE);
            List<TaskData> taskDataList = TaskDataHelper.loadByQuestionCategory(item.getId(), type);
            if (ListUtils.isNotEmpty(taskDataList)) {
                seeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                        2131231264), null, null, null);
            } else {
                seeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                        2131231263), null, null, null);
            }
        }
    }

    /**
     * Existing rows keep their old badges until rebound, which is why PaperAdapter calls
     * notifyItemChanged right after this.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
