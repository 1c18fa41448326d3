/*
 * Binds arranged tasks to rows with a summary line, the question name as HTML, an estimated time
 * and, for some flags, a nested list of types. The summary line depends on the task flag. Flag "7"
 * counts stored tasks for the question under the current source id, flag "4" counts entries
 * decoded from the item's paperQuestionIds JSON, and any other flag shows the module path.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.core.adapter.task.TaskDataTypeAdapter;
import com.galvafen.teacher.core.model.bean.HomeworkInfo;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;

import java.text.MessageFormat;
import java.util.List;

public class ArrangeTaskAdapter extends BaseQuickAdapter<TaskData, BaseViewHolder> {

    /**
     * Source key for the flag "7" lookup, starting as "1". setSourceId does not redraw rows, so
     * set it before binding or notify the adapter afterwards.
     */
    private String sourceId = "1";

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public ArrangeTaskAdapter(@Nullable List<TaskData> list) {
        super(R.layout.item_arrange_task, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskData item) {
        helper.addOnClickListener(R.id.iv_expand);
        TextView tvTaskModulePath = helper.getView(R.id.tv_task_path);
        ImageView ivExpand = helper.getView(R.id.iv_expand);
        ivExpand.setVisibility(View.VISIBLE);
        // For flag "7" the summary is a count over the stored tasks of this question. When that
        // list is empty, the module path is shown.
        if ("7".equals(item.getFlag())) {
            // This store query runs on every bind of a flag "7" row, so the count reflects the
            // store's contents at the moment the row is drawn.
            List<TaskData> taskDataList = TaskDataHelper.loadByQuestionCategory(item.getQuestionId(), sourceId);
            if (ListUtils.isNotEmpty(taskDataList)) {
                int count = HomeworkTaskUtils.countPaperQuestions(taskDataList);
                tvTaskModulePath.setText(MessageFormat.format("{0}个已添加", count));
            } else {
                tvTaskModulePath.setText(item.getModulePath());
            }
        } else if ("4".equals(item.getFlag())) {

            String paperQuestionIds = item.getPaperQuestionIds();
            String groupId = item.getGroupId();
            // With no group id, or a group id equal to paperQuestionIds, the module path is shown.
            // Only otherwise is paperQuestionIds decoded as JSON.
            if (TextUtils.isEmpty(groupId) || groupId.equals(paperQuestionIds)) {
                tvTaskModulePath.setText(item.getModulePath());
            } else {
                try {
                    List<HomeworkInfo.WriteListBean> writeListBeans = new Gson().fromJson(paperQuestionIds, new TypeToken<List<HomeworkInfo.WriteListBean>>() {
                    }.getType());
                    // The total sums every bean's lib list; for example, two beans holding 3 and 2
                    // entries give "5个已添加". Malformed JSON, a null decode result or a null lib
                    // list throws and falls back to the module path.
                    int totalSubjectiveCount = 0;
                    for (HomeworkInfo.WriteListBean bean : writeListBeans) {
                        totalSubjectiveCount += bean.getLibList().size();
                    }
                    tvTaskModulePath.setText(MessageFormat.format("{0}个已添加", totalSubjectiveCount));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tvTaskModulePath.setText(item.getModulePath());
                }
            }
        } else {
            tvTaskModulePath.setText(item.getModulePath());
        }
        TextView tvTaskName = helper.getView(R.id.tv_content);
        tvTaskName.setText(HtmlUtils.parse(item.getQuestionName()));
        TextView tvPlanTime = helper.getView(R.id.tv_plan_time);
        String question_score = item.getTime();
        // An empty or null time falls back to HomeworkTaskUtils.getTaskScore, and the result is
        // shown as minutes either way.
        if (TextUtils.isEmpty(question_score)) {
            question_score = HomeworkTaskUtils.getTaskScore(item);
        }
        tvPlanTime.setText(MessageFormat.format("预计时间：{0}分钟", question_score));

        RecyclerView recyclerView = helper.getView(R.id.rv_type);
        // Only flags "7" and "3" show the type list, with a new layout manager and adapter set on
        // each bind. All other rows hide the list.
        if ("7".equals(item.getFlag()) || "3".equals(item.getFlag())) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new TaskDataTypeAdapter(item.getTypeList()));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
