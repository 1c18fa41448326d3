/*
 * Renders paper rows whose look depends on the adapter-wide type code, the row's group type and
 * whether the row has unit children. Rows with units or reading lists host a nested RecyclerView
 * that is rebuilt on every bind, using PaperUnitAdapter or ReadingUnitAdapter, and it receives
 * this adapter's stored click listeners. Leaf rows show a count or an added marker, taken from
 * local lookups in TaskDataHelper and WriteDetailDataHelper keyed by item id and unitType.
 * onBindViewHolder accepts a payload that refreshes one nested row, rebinds a parent or toggles
 * its expansion without a full rebind. Setters must run before rows bind because convert reads the
 * fields at bind time.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;

import java.text.MessageFormat;
import java.util.List;

public class PaperAdapter extends BaseQuickAdapter<PaperBean.PaperData, BaseViewHolder> {
    /**
     * Null until setType is called. Every check puts the literal first, so a null type matches no
     * special branch and rows take the default leaf path.
     */
    private String type;
    /**
     * Only "2" changes behavior: it hides the assign count on default leaf rows and stops the
     * written lookup from retrying with write type "1".
     */
    private String showMode = "1";
    /**
     * Used as the category in every task and write-detail lookup and passed on to nested adapters,
     * so after changing it rows must be rebound for their badges to update.
     */
    private String unitType = "1";
    /**
     * Keeps the list given to the constructor; the payload path looks up the parent row at a
     * position in it.
     */
    private List<PaperBean.PaperData> dataList;

    public PaperAdapter(@Nullable List<PaperBean.PaperData> data) {
        super(2131558747, data);
        dataList = data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PaperBean.PaperData item) {
        // The see view is registered for child clicks even on rows where a later branch hides it.
        helper.addOnClickListener(2131361924);
        TextView paperNameTv = helper.getView(2131363237);
        String shortName = item.getShortName();
        // The short name wins when it is non-empty, and the chosen string goes through
        // HtmlUtils.parse before display.
        paperNameTv.setText(HtmlUtils.parse(TextUtils.isEmpty(shortName) ? item.getName() : shortName));
        TextView seeTv = helper.getView(2131361924);
        TextView countTv = helper.getView(2131363046);
        View lineView = helper.getView(R.id.line);
        ImageView imageView = helper.getView(2131362445);
        // written homework groups are always treated as type "7"
        String currentType = type;
        // This check runs first, so a group type "2" row never takes the units branch, even if its
        // unit list is non-empty.
        if ("2".equals(item.getGroupType())) {
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231153));
            seeTv.setVisibility(View.GONE);
            countTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
            currentType = "7";
        } else if (ListUtils.isEmpty(item.getUnitGroupList())) {
            // Type "6" rows without units show a nested reading list. The expand icon is replaced
            // only when that list is non-empty.
            if ("6".equals(type)) {
                seeTv.setVisibility(View.GONE);
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231327));
                List<ExpandBean.ExpandData> expandDataList = item.getReadingList();
                RecyclerView recyclerView = helper.getView(2131362743);
                if (ListUtils.isNotEmpty(expandDataList)) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231328));
                    // Nested scrolling is turned off so drags go to the outer list rather than
                    // scrolling the inner one.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // A new adapter and layout manager are built on each bind, and they capture
                    // the listeners, module type, study type, book id and short name at that
                    // moment. Later setter calls reach a nested list only after its row is
                    // rebound.
                    ReadingUnitAdapter readingUnitAdapter = new ReadingUnitAdapter(expandDataList);
                    readingUnitAdapter.setOnItemClickListener(itemClickListener);
                    readingUnitAdapter.setOnItemChildClickListener(itemChildClickListener);
                    readingUnitAdapter.setModuleType(type);
                    readingUnitAdapter.setStudyType(unitType);
                    readingUnitAdapter.setBookId(item.getId());
                    readingUnitAdapter.setGradeId(item.getShortName());
                    recyclerView.setAdapter(readingUnitAdapter);
                }
                // Collapsed rows remove the nested list from layout (GONE) but keep the line's
                // space (INVISIBLE).
                if (item.isShowUnit()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    lineView.setVisibility(View.INVISIBLE);
                }
            } else if ("4".equals(type)) {
                seeTv.setVisibility(View.GONE);
                countTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
            } else {
                countTv.setTextColor(ContextCompat.getColor(mContext, 2131099751));
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231153));
                seeTv.setVisibility(View.VISIBLE);
                // For example, a teacher assign count of 5 shows 布置过：5 unless showMode is "2".
                if (showMode.equals("2")) {
                    countTv.setVisibility(View.GONE);
                } else {
                    countTv.setVisibility(View.VISIBLE);
                    countTv.setText("布置过：" + item.getTeacherAssignCount());
                }
            }
        } else {
            // Rows with units always hide the see control. Their nested PaperUnitAdapter gets this
            // row's short name as parent name and the adapter-wide type as its group type.
            seeTv.setVisibility(View.GONE);
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231327));
            List<PaperBean.PaperData> unitList = item.getUnitGroupList();
            RecyclerView recyclerView = helper.getView(2131362743);
            if (ListUtils.isNotEmpty(unitList)) {
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                PaperUnitAdapter paperBookAdapter = new PaperUnitAdapter(unitList);
                paperBookAdapter.setParentName(item.getShortName());
                paperBookAdapter.setOnItemClickListener(itemClickListener);
                paperBookAdapter.setOnItemChildClickListener(itemChildClickListener);
                paperBookAdapter.setGroupType(type);
                recyclerView.setAdapter(paperBookAdapter);
            }
            if (item.isShowUnit()) {
                recyclerView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                lineView.setVisibility(View.INVISIBLE);
            }
        }

        // This block runs after the branch above and can override the count set there. For
        // example, with type "7" a plain leaf row first gets the assign count text, then here
        // either 已添加 or a hidden count.
        if ("7".equals(currentType)) {
            TaskData taskData;

            // Both modes look for write type "2" first. Only when showMode is not "2" does a
            // missing result retry with write type "1".
            if (showMode.equals("2")) {
                taskData = TaskDataHelper.findByGroupCategoryWriteType(item.getId(), unitType, "2");
            } else {
                taskData = TaskDataHelper.findByGroupCategoryWriteType(item.getId(), unitType, "2");
                if (taskData == null) {
                    taskData = TaskDataHelper.findByGroupCategoryWriteType(item.getId(), unitType, "1");
                }
            }

            // With no stored task, the row still shows 已添加 when countWrittenByPid returns more
            // than zero for this item id over the write details of unitType.
            if (taskData == null) {
                List<WriteDetailData> writeDetailDataList = WriteDetailDataHelper.loadByCategory(unitType);
                if (ListUtils.isNotEmpty(writeDetailDataList)) {
                    int count = HomeworkTaskUtils.countWrittenByPid(writeDetailDataList, item.getId());
                    if (count > 0) {
                        countTv.setVisibility(View.VISIBLE);
                        countTv.setText("已添加");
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
            // The see icon depends on whether any TaskData exists for this item id and unitType.
            // Rows of other types keep the count visibility that the branch above set.
            List<TaskData> taskDataList = TaskDataHelper.loadByQuestionCategory(item.getId(), unitType);
            if (ListUtils.isNotEmpty(taskDataList)) {
                seeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                        2131231264), null, null, null);
            } else {
                seeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                        2131231263), null, null, null);
            }
            // currentType differs from type only when it was forced to "7", which never reaches
            // this block, so this tests the adapter-wide type. For example, a count of 3 shows
            // 已选：3个.
            if ("4".equals(currentType)) {
                int count = HomeworkTaskUtils.countPaperQuestions(taskDataList);
                if (count > 0) {
                    countTv.setVisibility(View.VISIBLE);
                    countTv.setText(MessageFormat.format("已选：{0}个", count));
                } else {
                    countTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the code last passed to setType, or null if setType was never called.
     */
    public String getType() {
        return type;
    }

    /**
     * Only the first payload is read, and it must be an ExpandData or a PaperData, since any other
     * type fails the cast. Without payloads the two-argument super call binds the row in full
     * through convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (ListUtils.isNotEmpty(payloads)) {
            Object object = payloads.get(0);
            RecyclerView recyclerView = holder.getView(2131362743);
            // Refreshes one reading row. The nested adapter must be the ReadingUnitAdapter that
            // convert attached, and only the first row with a matching id is notified; if nothing
            // matches, nothing changes.
            if (object instanceof ExpandBean.ExpandData) {
                ExpandBean.ExpandData expandData = (ExpandBean.ExpandData) object;
                ReadingUnitAdapter readingUnitAdapter = (ReadingUnitAdapter) recyclerView.getAdapter();
                List<ExpandBean.ExpandData> expandDataList = readingUnitAdapter.getData();
                if (ListUtils.isNotEmpty(expandDataList)) {
                    for (int i = 0; i < expandDataList.size(); i++) {
                        if (expandData.getId().equals(expandDataList.get(i).getId())) {
                            readingUnitAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } else {
                PaperBean.PaperData paperData = (PaperBean.PaperData) object;
                // In this case the payload either names the parent itself, which is fully rebound,
                // or one of its units, whose row in the nested PaperUnitAdapter is refreshed.
                if (!"99".equals(paperData.getGroupType()) && !"6".equals(type)) {
                    PaperBean.PaperData parentData = dataList.get(position);
                    if (parentData.getId().equals(paperData.getId())) {
                        super.onBindViewHolder(holder, position);
                    } else {
                        List<PaperBean.PaperData> unitGroupList = parentData.getUnitGroupList();
                        if (ListUtils.isNotEmpty(unitGroupList)) {
                            for (int i = 0; i < unitGroupList.size(); i++) {
                                if (unitGroupList.get(i).getId().equals(paperData.getId())) {
                                    PaperUnitAdapter paperUnitAdapter = (PaperUnitAdapter) recyclerView.getAdapter();
                                    // The current unitType is pushed to the nested adapter before
                                    // the notify, so the refreshed unit row looks up tasks under
                                    // it.
                                    paperUnitAdapter.setType(unitType);
                                    paperUnitAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Group type "99" or type "6" payloads only toggle expansion: the nested list,
                    // the line and the expand icon follow the payload's isShowUnit, and the nested
                    // adapter is not rebuilt.
                    ImageView imageView = holder.getView(2131362445);
                    View lineView = holder.getView(R.id.line);
                    if (paperData.isShowUnit()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231328));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        lineView.setVisibility(View.INVISIBLE);
                        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, 2131231327));
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /**
     * Stored for the nested adapters that convert builds; this is separate from this adapter's own
     * child-click listener.
     */
    public void setChildClickCallback(OnItemChildClickListener callback) {
        itemChildClickListener = callback;
    }

    public void setItemClickCallback(OnItemClickListener itemClickCallback) {
        itemClickListener = itemClickCallback;
    }

    public void setType(String type) {
        this.type = type;
    }

    private OnItemChildClickListener itemChildClickListener;
    private OnItemClickListener itemClickListener;

    /**
     * Read only during binding, so call it before the list binds or refresh the list afterwards.
     */
    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }
}
