/*
 * Binds a mixed list of PaperContentData, mapping item types 1 to 7 to layouts and routing each
 * type in convert to one of four bind methods. Each bind method reads stored data keyed by the
 * item's content id and the adapter's studyType, so studyType must be set before the list is shown
 * or refreshed. Depending on its type, a row shows an assigned or unassigned icon, the type names
 * of its task, a count of chosen questions, or a marker for stored written work.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.PaperContentBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;

import java.text.MessageFormat;
import java.util.List;

public class SummerWeekListAdapter extends BaseMultiItemQuickAdapter<PaperContentBean.PaperContentData, BaseViewHolder> {

    /**
     * The default "1" applies until setStudyType changes it; rows already bound keep their old
     * results until they are rebound.
     */
    private String studyType = "1";


    public SummerWeekListAdapter(@Nullable List<PaperContentBean.PaperContentData> data) {
        super(data);
        // Types 1, 5 and 6 share one layout here and also share bindTaskItem in convert; a type
        // with no case in convert is left unbound.
        addItemType(1, 2131558674);
        addItemType(2, 2131558676);
        addItemType(3, 2131558675);
        addItemType(4, 2131558673);
        addItemType(5, 2131558674);
        addItemType(6, 2131558674);
        addItemType(7, 2131558677);
    }

    private void bindTaskItem(BaseViewHolder helper, PaperContentBean.PaperContentData item){
        helper.setText(2131363237, item.getContentName())
                .setText(2131363423, item.getContentTypeName())
                .addOnClickListener(2131363053);

        TextView editTv = (TextView) helper.getView(2131363053);
        // Any stored task under this content id counts as assigned; only whether the list is empty
        // matters, not its size.
        List<TaskData> dataList = TaskDataHelper.loadByQuestionCategory(item.getContentId(), studyType);
        // The edit view is set visible on every bind, whichever icon follows.
        editTv.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(dataList)) {
            Drawable drawable = ContextCompat.getDrawable(mContext, 2131231264);
            editTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, 2131231263);
            editTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
    private void bindExerciseItem(BaseViewHolder helper, PaperContentBean.PaperContentData item){
        helper.setText(2131363237, item.getContentName()).setText(2131363423, item.getContentTypeName())
                .addOnClickListener(2131363316).addOnClickListener(2131363424);

        TextView previewTv = (TextView) helper.getView(2131363316);

        TextView exerciseTypeTv = (TextView) helper.getView(2131363424);

        // Only content type 3 writes the content path into the question-number view.
        if (3 == item.getContentType()) {
            TextView questionNumTv = (TextView) helper.getView(2131363281);

            questionNumTv.setText(item.getContentPath());
        }

        // Unlike bindTaskItem, this looks up a single task; null hides the mode text and shows the
        // unassigned icon.
        TaskData taskData = TaskDataHelper.findTask(item.getContentId(), studyType);

        if (taskData == null) {
            exerciseTypeTv.setVisibility(View.GONE);
            previewTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, 2131231263), null, null, null);
        } else {
            exerciseTypeTv.setVisibility(View.VISIBLE);
            previewTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, 2131231264), null, null, null);
            List<TaskTypeData> typeList = taskData.getTypeList();
            StringBuilder typeStr = new StringBuilder();
            List<ReadingTypeBean> typeList1 = item.getTypeList();
            // The same re-sync as in ReadingUnitAdapter: every type flag of the item is cleared,
            // then each one whose type equals one of the task's exam types is set, and the type
            // names are joined with ";". With an empty type list the flags stay as they were and
            // the label shows no modes.
            if (ListUtils.isNotEmpty(typeList)) {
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
                // Removes the final ";", so "Read;Recite;" becomes "Read;Recite".
                typeStr.delete(typeStr.length() - 1, typeStr.length());
            }

            exerciseTypeTv.setText(MessageFormat.format("练习模式：{0}", typeStr.toString()));

        }
    }
    private void bindCountItem(BaseViewHolder helper, PaperContentBean.PaperContentData item){
        helper.setText(2131363237, item.getContentName()).setText(2131363423, item.getContentTypeName());
        TextView countTv = (TextView) helper.getView(2131363350);

        List<TaskData> dataList = TaskDataHelper.loadByQuestionCategory(item.getContentId(), studyType);
        if (ListUtils.isNotEmpty(dataList)) {
            // The count comes from HomeworkTaskUtils over all tasks found. A count of zero hides
            // the label just like having no tasks, while 4 shows "已选：4个".
            int questionCount = HomeworkTaskUtils.countPaperQuestions(dataList);
            if (questionCount > 0) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(MessageFormat.format("已选：{0}个", questionCount));
            } else {
                countTv.setVisibility(View.GONE);
            }

        } else {
            countTv.setVisibility(View.GONE);
        }
    }

    private void bindCompletedItem(BaseViewHolder helper, PaperContentBean.PaperContentData item){
        helper.setText(2131363237, item.getContentName()).setText(2131363423, item.getContentTypeName());
        TextView readingTv = (TextView) helper.getView(2131363053);

        // A stored task of type "2" for this content is enough to show the marker; stored writing
        // details are checked only when no such task exists.
        TaskData dataList1 = TaskDataHelper.findTaskByType(item.getContentId(), studyType, "2");
        if (dataList1 == null) {
            List<WriteDetailData> writeList = WriteDetailDataHelper.loadByCategory(studyType);
            if (ListUtils.isNotEmpty(writeList)) {
                // The marker shows if at least one written entry is counted for this content id;
                // an empty store or a zero count hides it.
                int writeCount1 = HomeworkTaskUtils.countWrittenByPid(writeList, item.getContentId());
                if (writeCount1 > 0) {
                    readingTv.setVisibility(View.VISIBLE);
                } else {
                    readingTv.setVisibility(View.GONE);
                }
            } else {
                readingTv.setVisibility(View.GONE);
            }

        } else {
            readingTv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, PaperContentBean.PaperContentData item) {
        // Types 1, 5 and 6 bind as tasks, 2 as counts, 3 and 4 as exercises and 7 as completed
        // work; any other type gets no binding.
        switch (item.getItemType()) {
            case 1:
            case 5:
            case 6:
               bindTaskItem(helper, item);
                break;
            case 2:
                bindCountItem(helper, item);
                break;
            case 3:
            case 4:
                bindExerciseItem(helper, item);
                break;
            case 7:
                bindCompletedItem(helper, item);
                break;
            default:
                break;
        }

    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }
}
