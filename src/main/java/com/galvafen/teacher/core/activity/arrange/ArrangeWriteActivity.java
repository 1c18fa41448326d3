/*
 * Lists the writing items of one paper and lets the teacher add them to or remove them from the
 * task list, reorder them, and open follow-up screens. WriteDetailPresenter fills writeDetailList,
 * which backs WriteContentAdapter. The bottom bar, badge and publish button are then derived from
 * TaskDataHelper and BookHelper in refreshButtons and updateStatusViews. A categoryId of "2"
 * switches to exam mode: scores are shown, the whole paper is added or deleted at once, and
 * publishing opens ArrangeExamActivityNew. Changes are saved through presenter.submitTestTask or
 * TaskDataHelper deletes and announced with EventHelper posts, and several EventBus tags close the
 * screen.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ItemChildClickListener;
import com.galvafen.teacher.core.adapter.arrange.WriteContentAdapter;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.WriteDetailPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.WriteDetailView;
import com.galvafen.teacher.common.base.BaseActivityNew;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * 安排任务-写字单项目录
 *
 */

public class ArrangeWriteActivity extends BaseActivityNew implements WriteDetailView,
        ItemChildClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView submitText;
    private WriteDetailPresenter presenter;
    /**
     * Operation card shown when nothing is selected outside exam mode; it alternates with
     * bottomLayout, and at most one is made visible at a time.
     */
    private ConstraintLayout cardLayout;
    private ConstraintLayout bottomLayout;
    private String paperName;
    private String paperId;
    /**
     * "2" selects exam mode everywhere in this class; any other value, including null, takes the
     * normal path.
     */
    private String categoryId;
    private TextView addOrDeleteButton;
    private TextView durationText;
    private TextView questionCountText;
    private WriteContentAdapter adapter;
    private QBadgeView badgeView;
    private ImageView publishButton;
    private String modulePath;
    private String categoryTask = "1";
    private String moduleId;
    /**
     * Backing list of WriteContentAdapter; reordering and selection change it in place.
     */
    private final List<WriteDetailData> writeDetailList = new ArrayList<>();

    @Override
    protected void initViews() {
        presenter = new WriteDetailPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paperId = bundle.getString("paper_id");
            paperName = bundle.getString("paper_name");
            // Defaults to "1", so only an explicit "2" in the extras turns on exam mode.
            categoryId = bundle.getString("category_id", "1");
            modulePath = bundle.getString("module_path");
            categoryTask = bundle.getString("category_task", "1");
            moduleId = bundle.getString("module_id");
            titleView.setText(paperName);
            // With an empty paper id nothing is loaded and the list stays empty.
            if (!TextUtils.isEmpty(paperId)) {
                presenter.loadRemoteWriteDetail(paperId,categoryTask);
            }
            adapter.setDetailMode(true);
            // In exam mode each row shows its score and the add/delete button is enabled.
            if ("2".equals(categoryId)) {
                adapter.setShowScore(true);
                addOrDeleteButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void initData() {
        divider.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(10),
                ContextCompat.getColor(this, R.color.color_f0)));
        this.adapter = new WriteContentAdapter(writeDetailList);
        adapter.setOnItemChildClickListener(this);
        adapter.setChildClickListener(this);
        adapter.setItemClickListener(this);
        adapter.addFooterView(WriteLibRenderer.createDivider(this, R.color.color_ff));
        recyclerView.setAdapter(adapter);
        publishButton = findViewById(R.id.iv_batchEdit);
        publishButton.setOnClickListener(this);
        // The badge starts at zero; refreshButtons later sets it to the stored task count.
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(publishButton)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(8, true).setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgePadding(6, true).setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        badgeView.setBadgeNumber(0);

        addOrDeleteButton = findViewById(R.id.tv_addTest);
        addOrDeleteButton.setOnClickListener(this);
        durationText = findViewById(R.id.tv_timeTest);
        questionCountText = findViewById(R.id.tv_questionCountTest);
        submitText = findViewById(R.id.tv_submit);
        cardLayout = findViewById(R.id.cl_operationEdit);
        bottomLayout = findViewById(R.id.cl_cardTest);
        TextView continueArrangeButton = findViewById(R.id.tv_continueArrange);
        TextView changeSelectButton = findViewById(R.id.tv_changeContent);
        continueArrangeButton.setOnClickListener(this);
        changeSelectButton.setOnClickListener(this);
    }

    /**
     * @param addWriteDetailData 写字
     */
    @Override
    public void onAddWriteDetail(List<WriteDetailData> addWriteDetailData) {
        // Saves the given list as JSON under paperId, the same value that is sent on as group_id.
        // The activity then finishes, unlike the continue button, which leaves it open.
        AreaCacheUtils.writeCache(paperId, new Gson().toJson(addWriteDetailData));
        Bundle bundle = new Bundle();
        bundle.putString("group_id", paperId);
        bundle.putString("title", paperName);
        bundle.putString("category_id", categoryId);
        bundle.putString("module_path", modulePath);
        bundle.putString("module_id", moduleId);
        ActivityNavigator.startActivityWithBundle(this, WriteAddActivity.class, bundle);
        finish();
    }

    /**
     * @param v view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_batchEdit:
                // Exam mode publishes through the exam arrange screen; otherwise openArrangeTask
                // is opened with categoryTask.
                if ("2".equals(categoryId)) {
                    ActivityNavigator.startActivity(this, ArrangeExamActivityNew.class);
                }else{
                    ActivityNavigator.openArrangeTask(this, categoryTask);
                }
                break;
            case R.id.tv_addTest:
                if ("2".equals(categoryId)) {
                    // The add branch is taken only when the button label equals this literal text.
                    // Any other label, including the one set from R.string.delete, leads to the
                    // delete branch.
                    if ("加入清单".equals(addOrDeleteButton.getText().toString())) {
                        // Adding marks every item selected and saves the paper as writing type
                        // "2". Deleting clears every selection and removes the stored tasks for
                        // this paper, category task and type "2".
                        presenter.selectAll(writeDetailList, true);
                        presenter.submitTestTask(writeDetailList, "2", paperId, paperName, modulePath, categoryTask, moduleId);
                    } else {
                        presenter.selectAll(writeDetailList, false);
                        TaskDataHelper.deleteByGroupCategoryWriteType(paperId, categoryTask, "2");
                    }
                    refreshButtons();
                } else {
                    // Outside exam mode this button only deletes, then posts "add_or_delete_write"
                    // with the paper id so other screens can update.
                    presenter.selectAll(writeDetailList, false);
                    TaskDataHelper.deleteByGroupCategoryWriteType(paperId,categoryTask, "2");
                    EventHelper.post("add_or_delete_write", paperId);
                    refreshButtons();
                }
                break;
            case R.id.tv_changeContent:
                // Selects the whole paper, saves it, and switches from the card to the bottom bar
                // before refreshing the counts.
                presenter.selectAll(writeDetailList, true);
                presenter.submitTestTask(writeDetailList, "2", paperId, paperName, modulePath,categoryTask,moduleId);
                cardLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                refreshButtons();
                break;
            case R.id.tv_continueArrange:
                // Caches the current list as JSON under paperId and opens WriteAddActivity with
                // category_task included. This activity stays open.
                AreaCacheUtils.writeCache(paperId, new Gson().toJson(writeDetailList));
                Bundle bundle = new Bundle();
                bundle.putString("group_id", paperId);
                bundle.putString("title", paperName);
                bundle.putString("category_id", categoryId);
                bundle.putString("module_path", modulePath);
                bundle.putString("category_task",categoryTask);
                bundle.putString("module_id", moduleId);
                ActivityNavigator.startActivityWithBundle(this, WriteAddActivity.class, bundle);
                break;
        }
    }

    public void onGetWriteDetailFail(String errorMsg) {
        loadMaster.setEmptyText(errorMsg);
        loadMaster.showError();
    }

    @Override
    public void onGetWriteDetailIng() {
        loadMaster.showLoading();
    }

    @Override
    public void onGetWriteDetailSuccess(List<WriteDetailData> writeDetailData, boolean canSelect) {
        // refreshButtons runs here while writeDetailList still holds the old data;
        // updateStatusViews runs again below once the new items are in place.
        if (canSelect) {
            cardLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            refreshButtons();
        }
        if (ListUtils.isNotEmpty(writeDetailData)) {
            loadMaster.showContent();
            writeDetailList.clear();
            writeDetailList.addAll(writeDetailData);
            adapter.notifyDataSetChanged();
            // 根据选择的数量确定显示内容
            updateStatusViews();
        } else {
            loadMaster.showEmpty();
        }
    }

    /**
     * Exam mode decides the bar from whether a stored TaskData exists for this paper, category
     * task and type "2". Normal mode decides it from how many items are selected. In both modes
     * the minutes come from calcWriteScore over the whole list.
     */
    private void updateStatusViews() {
        TaskData taskData = TaskDataHelper.findByGroupCategoryWriteType(paperId, categoryTask,"2");
        if ("2".equals(categoryId)) {
            // In exam mode the bottom bar is always shown and only its label and background
            // change; the question count and submit text stay hidden.
            bottomLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
            questionCountText.setVisibility(View.GONE);
            submitText.setVisibility(View.GONE);
            if (taskData != null) {
                addOrDeleteButton.setBackgroundResource(R.drawable.shape_background_bottom_action);
                addOrDeleteButton.setText(R.string.delete);
                durationText.setText(MessageFormat.format("{0}分钟",
                        HomeworkTaskUtils.calcWriteScore(writeDetailList)));
            } else {
                addOrDeleteButton.setBackgroundResource(R.drawable.shape_background_bottom1);
                addOrDeleteButton.setText(R.string.add_to_list);
                durationText.setText(MessageFormat.format("{0}分钟",
                        HomeworkTaskUtils.calcWriteScore(writeDetailList)));
            }
        } else {
            // For example, 3 selected items give the delete label, "3题" and a visible bottom bar,
            // while 0 selected items hide the bar and show the card.
            int selectCount = presenter.countSelected(writeDetailList, null);
            if (selectCount != 0) {
                addOrDeleteButton.setBackgroundResource(R.drawable.shape_background_bottom_action);
                addOrDeleteButton.setText(R.string.delete);
                durationText.setText(MessageFormat.format("{0}分钟",
                        HomeworkTaskUtils.calcWriteScore(writeDetailList)));
                questionCountText.setText(MessageFormat.format("{0}题", selectCount));
                bottomLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 列表点击处理
        switch (view.getId()) {
            case R.id.iv_down:
                // Moving down swaps with the next item and redraws both rows from position. For
                // example, position 2 swaps with 3 and rows 2 to 3 are rebound.
                Collections.swap(writeDetailList, position, position + 1);
                this.adapter.notifyItemRangeChanged(position, 2);
                break;
            case R.id.iv_top:
                // Moving up swaps with the previous item, so the redraw starts one row earlier.
                Collections.swap(writeDetailList, position, position - 1);
                this.adapter.notifyItemRangeChanged(position - 1, 2);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail preview with the tapped row's data serialized into the bundle and its
        // name as the title.
        WrittenListBean writtenListBean = (WrittenListBean) adapter.getData().get(position);
        // 跳转写字库
        Bundle bundle = new Bundle();
        bundle.putSerializable("write_content", writtenListBean);
        bundle.putString("title", writtenListBean.getName());
        ActivityNavigator.startActivityWithBundle(this, ArrangeWriteDetailActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getTag()) {
            // All five tags close this screen.
            case "arrange_success":
            case "arrange_exam_success":
            case "continue_arrange":
            case "select_complete":
            case "clear_all_task":
                finish();
                break;
            case "clear_write":
                String groupId = (String) event.getData();
                // Selections are cleared only when the event's data matches this screen's paper
                // id, so "clear_write" events for other papers are ignored.
                if (!TextUtils.isEmpty(groupId) && groupId.equals(this.paperId)) {
                    presenter.selectAll(writeDetailList, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on each return so that tasks changed on other screens show up in the badge and
        // the bar.
        refreshButtons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_list;
    }

    @Override
    public void onNotifyData(int position) {

    }

    @Override
    public void onRetry(View view) {
        // Retries the same load with the paper id and category task from the extras.
        presenter.loadRemoteWriteDetail(paperId,categoryTask);
    }

    /**
     * @param errorMsg 错误信息
     */
    public void onSaveFail(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onSaveSuccess() {
        // Both events carry the paper id; the buttons are then recounted from storage.
        EventHelper.post("add_or_delete_write", paperId);
        EventHelper.post("add_write", paperId);
        refreshButtons();
    }

    @Override
    public void onGetWriteListDetailSuccess(List<WriteDetailData> writeDetailData) {
    }

    /**
     * @param operationType 操作方式
     * @param adapter       BaseQuickAdapter
     * @param view          view
     * @param position      position
     */
    @Override
    public void success(int operationType, BaseQuickAdapter adapter, View view, int position) {
        WrittenListBean writtenListBean = (WrittenListBean) adapter.getData().get(position);
        switch (view.getId()) {
            // The write-count view opens the same preview as a tap on the row.
            case R.id.tv_writeCount:
                // 跳转写字库
                Bundle bundle = new Bundle();
                bundle.putSerializable("write_content", writtenListBean);
                bundle.putString("title", writtenListBean.getName());
                ActivityNavigator.startActivityWithBundle(this, ArrangeWriteDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Counts stored tasks, using categoryTask in normal mode and categoryId in exam mode, then
     * chooses the publish button's image and enabled state. The badge is set to the count. For
     * example, exam mode with 0 tasks disables the button and still runs updateStatusViews, so the
     * add label appears; normal mode with 0 tasks shows the card and skips updateStatusViews.
     */
    private void refreshButtons() {
        int count;
        if (TextUtils.isEmpty(categoryId) || !"2".equals(categoryId)) {
            count = BookHelper.countTasks(categoryTask);
            if (count == 0) {
                publishButton.setEnabled(false);
                publishButton.setImageResource(R.drawable.pic_no1);
            } else {
                publishButton.setEnabled(true);
                publishButton.setImageResource(R.drawable.pic_yes1);
            }
        } else {
            count = BookHelper.countTasks(categoryId);
            if (count == 0) {
                publishButton.setEnabled(false);
                publishButton.setImageResource(R.drawable.fresh_button);
            } else {
                publishButton.setEnabled(true);
                publishButton.setImageResource(R.drawable.fresh_button_bk);
            }
        }
        badgeView.setBadgeNumber(count);
        if (count == 0) {
            if (TextUtils.isEmpty(categoryId) || !"2".equals(categoryId)) {
                cardLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                updateStatusViews();
            }
        } else {
            updateStatusViews();
        }
    }

    /**
     * Passes only three extras, so category_id and category_task fall back to "1" and this path
     * never enters exam mode.
     */
    public static void start(Context context, String paperId, String paperName, String modulePath){
        Bundle bundle = new Bundle();
        bundle.putString("paper_id", paperId);
        bundle.putString("paper_name", paperName);
        bundle.putString("module_path", modulePath);
        ActivityNavigator.startActivityWithBundle(context, ArrangeWriteActivity.class, bundle);
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar(){
        return true;
    }
}
