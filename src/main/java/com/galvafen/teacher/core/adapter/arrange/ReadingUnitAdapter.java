/*
 * Renders a list of ExpandData units and marks each as assigned or not by looking up a stored
 * TaskData for the unit id under the current studyType. When a task exists, the row shows the
 * task's type names joined by ";" and re-syncs the select flags of the unit's ReadingTypeBean list
 * to match the task's exam types, so binding also changes the data. bookId, gradeId and moduleType
 * are held for callers, and moduleType "8" switches the row styling. studyType must be set before
 * binding for the lookups to use it.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;

import java.text.MessageFormat;
import java.util.List;

public class ReadingUnitAdapter extends BaseQuickAdapter<ExpandBean.ExpandData, BaseViewHolder> {

    private String bookId;
    private String gradeId;

    private String moduleType;
    /**
     * Defaults to "1", so lookups have a study type before setStudyType is called.
     */
    private String studyType = "1";

    public ReadingUnitAdapter(@Nullable List<ExpandBean.ExpandData> data) {
        super(2131558754, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExpandBean.ExpandData item) {
        // Clicks on the check view and the mode text go to the adapter's child-click listener
        // rather than to the row click.
        helper.addOnClickListener(2131361940).addOnClickListener(2131363358);

        View line = helper.getView(R.id.line);
        int layoutPos = helper.getLayoutPosition();
        // Only the last row hides its divider; with 3 units, position 2 hides it. Recycled views
        // keep their old visibility, so the else branch must restore it.
        if (layoutPos == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Module type "8" uses another background and drops the divider on every row, overriding
        // the visibility set above, so this check must stay after it.
        if ("8".equals(moduleType)) {
            ConstraintLayout item_layout = helper.getView(2131361979);
            item_layout.setBackgroundResource(2131230971);
            line.setVisibility(View.GONE);
        }

        ((TextView) helper.getView(2131363237)).setText(item.getShortName());
        TextView checkbox = (TextView) helper.getView(2131361940);
        TextView typeTv = (TextView) helper.getView(2131363358);
        // A null result means the unit has no task for this study type; it decides both the check
        // icon and whether the mode text appears.
        TaskData taskData = TaskDataHelper.findTask(item.getId(), studyType);
        if (taskData != null) {
            checkbox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, 2131231264), null, null, null);
        } else {
            checkbox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, 2131231263), null, null, null);
        }
        if (taskData == null) {
            typeTv.setVisibility(View.GONE);
        } else {
            typeTv.setVisibility(View.VISIBLE);
            List<TaskTypeData> typeList = taskData.getTypeList();
            StringBuilder typeStr = new StringBuilder();
            List<ReadingTypeBean> typeList1 = item.getTypeList();
            // If the task has no types, the unit's flags are left as they were and the label shows
            // an empty mode list.
            if (ListUtils.isNotEmpty(typeList)) {
                // Clearing every flag first makes the unit's selection exactly the task's exam
                // types, not a union with earlier binds.
                for (ReadingTypeBean readingTypeBean : typeList1) {
                    readingTypeBean.setSelect(false);
                }

                for (TaskTypeData typeData : typeList) {
                    typeStr.append(typeData.getName()).append(";");
                    for (ReadingTypeBean readingTypeBean : typeList1) {
                        if (typeData.getExamType().equals(readingTypeBean.getType())) {
                            readingTypeBean.setSelect(true);
                        }
                    }
                }
                // Drops the trailing separator, so names A and B build "A;B;" and become "A;B".
                // This is only reached after at least one name was appended.
                typeStr.delete(typeStr.length() - 1, typeStr.length());
            }

            typeTv.setText(MessageFormat.format("练习模式：{0}", typeStr.toString()));
        }
    }

    public String getBookId() {
        return bookId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
