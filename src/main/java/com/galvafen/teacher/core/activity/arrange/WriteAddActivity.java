/*
 * Lets the teacher pick written-test questions for a group, preview the chosen ones and save them
 * under a title as a list. initViews reads the group and category extras and asks
 * WriteDetailPresenter to load the group's questions, which onGetWriteDetailSuccess appends to
 * `questions` and shows in WriteBigQuestionAdapter. Selections are persisted per categoryTask
 * through the presenter, and refreshSummary re-reads WriteDetailDataHelper to redraw the count,
 * time, button states and the select-all label. Preview mode shows the locally stored selection in
 * previewQuestions, and "加入清单" saves it under a fresh groupUuid; enterContinueAdd deletes that
 * group again. Button labels double as state: onBackPressed, onClick and refreshSummary branch on
 * the current text of continueButton and addListButton.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ItemChildClickListener;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.WriteDetailPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.WriteDetailView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.arrange.WriteBigQuestionAdapter;
import com.galvafen.teacher.core.adapter.arrange.WriteQuestionAdapter;
import com.galvafen.teacher.core.dialog.DialogWriteTips;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.ClearEditText;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class WriteAddActivity extends BaseActivityNew implements WriteDetailView, BaseQuickAdapter.OnItemChildClickListener, ItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The group's full question list, shown outside preview mode. onGetWriteDetailSuccess appends
     * to it rather than replacing it.
     */
    private final List<WriteDetailData> questions = new ArrayList<>();
    private TextView continueButton;
    private WriteBigQuestionAdapter adapter;
    private WriteQuestionAdapter questionAdapter;
    private String title, groupId;//title试题名称
    private TextView questionCountText;
    private TextView submitButton;
    private FrameLayout bottomBar;
    private View headerView;
    private TextView totalTimeText;
    private ClearEditText titleEdit;
    private TextView summaryText;
    private WriteDetailPresenter presenter;
    private TextView addListButton;
    /**
     * Replaced wholesale by onGetWriteListDetailSuccess. Select-all, reordering and toggles act on
     * it only while previewMode is true.
     */
    private List<WriteDetailData> previewQuestions = new ArrayList<>();
    /**
     * There is one select-all flag per mode. refreshSummary recomputes the flag of the current
     * mode from its list after every change.
     */
    private boolean allSelected = false;
    private boolean allSelectedPreview = false;
    private boolean previewMode = false;
    /**
     * A new value is generated for each list save. A "clear_write" event only reverts this screen
     * when its payload equals this value.
     */
    private String groupUuid;
    private ConstraintLayout previewLayout, editLayout;
    /**
     * selectBean, questionAdapter and selectPosition are remembered by onItemClick and success so
     * that a later "update_write" event can toggle the same row.
     */
    private WrittenListBean selectBean;
    private String modulePath, moduleId;
    private ImageView cartButton;
    private QBadgeView badgeView;
    private DialogWriteTips dialog;
    private String categoryId;
    private String categoryTask = "1";
    private int selectPosition;

    /**
     * Precondition: onItemClick or success has already set selectBean and questionAdapter. In
     * preview mode the whole previewQuestions list is saved; otherwise only the changed bean is
     * synced with the inner adapter's data. The item refresh passes the bean as payload, so only
     * that row is rebound.
     */
    private void toggleSelect(int selectPosition) {
        if (selectBean.isSelect()) {
            selectBean.setSelect(false);
        } else {
            selectBean.setSelect(true);
        }
        if (previewMode) {
            presenter.saveSelectedToLib(previewQuestions, true, categoryTask);
        } else {

            presenter.updateSelection(selectBean, questionAdapter.getDetailData(), categoryTask, moduleId);
        }
        EventHelper.post("add_or_delete_write", groupId);
        refreshSummary();
        questionAdapter.notifyItemChanged(selectPosition, selectBean);
    }

    /**
     * Leaves preview mode and shows `questions` again. Because previewMode is false before
     * refreshSummary runs, the select-all label is recomputed from `questions`.
     */
    private void resetToList() {
        titleView.setText(title);
        editLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        previewMode = false;
        adapter.setEditMode(false);
        adapter.setShowScore(true);
        adapter.setNewData(questions);
        bottomBar.setVisibility(View.VISIBLE);
        adapter.removeHeaderView(headerView);
        refreshSummary();
    }

    /**
     * Inflated without attaching, because the adapter adds and removes it as a header. titleEdit
     * and summaryText stay null until this has run.
     */
    private View createHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.book_added_list_header, recyclerView, false);
        titleEdit = headerView.findViewById(R.id.write_title);
        summaryText = headerView.findViewById(R.id.write_summary);
        return headerView;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Undoes a list save by turning the header, select-all action and edit mode back on and
     * restoring the "继续添加"/"加入清单" labels. It deletes the stored tasks of write type "1" for the
     * current groupUuid, then redraws the cart. It is reached from the "移出清单" click and from a
     * matching "clear_write" event.
     */
    private void enterContinueAdd() {
        adapter.addHeaderView(headerView);
        actionView.setVisibility(View.VISIBLE);
        adapter.setEditMode(true);
        adapter.setShowScore(true);
        adapter.notifyDataSetChanged();

        continueButton.setText("继续添加");
        continueButton.setTextColor(ContextCompat.getColor(this, R.color.C4));
        continueButton.setBackgroundResource(R.drawable.button_gray);
        addListButton.setText("加入清单");
        TaskDataHelper.deleteByGroupCategoryWriteType(groupUuid, categoryTask, "1");
        refreshCartButton();
    }

    /**
     * Shows "全不选" when every item of the current mode's list is selected, otherwise "全选".
     */
    private void updateSelectAllText() {
        if (previewMode) {
            if (allSelectedPreview) {
                actionView.setText("全不选");
            } else {
                actionView.setText("全选");

            }

        } else {
            if (allSelected) {
                actionView.setText("全不选");
            } else {
                actionView.setText("全选");

            }
        }
    }

    /**
     * Reads every stored item under categoryTask. countSelected returns the selected count and
     * writes the summary text into sb.
     */
    private void refreshSummary() {
        List<WriteDetailData> data = WriteDetailDataHelper.loadByCategory(categoryTask);
        StringBuilder sb = new StringBuilder();
        int count = presenter.countSelected(data, sb);
        if (count > 0) {
            String minute = HomeworkTaskUtils.calcWriteScore(data);
            totalTimeText.setText(MessageFormat.format("{0}分钟", minute));
            questionCountText.setText(MessageFormat.format("{0}题", count));
            submitButton.setEnabled(true);
            addListButton.setEnabled(true);
            addListButton.setBackgroundResource(R.drawable.button_bg_gray);
            submitButton.setBackgroundResource(R.drawable.button_normal);
            // Drops the last character of the text built by countSelected, then appends the
            // estimated time. Text of n characters keeps its first n-1, followed by ";预计耗时：" and
            // the minutes.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
                sb.append(";预计耗时：").append(minute).append("分钟");
                this.summaryText.setText(sb.toString());
            }
        } else {
            totalTimeText.setText("");
            questionCountText.setText("0题");
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.button_bg_gray_press_dark);
            summaryText.setText("");
            // With nothing selected, addListButton is disabled only while it shows exactly this
            // label; any other label leaves its state as it was.
            if ("添加清单".equals(addListButton.getText().toString())) {
                addListButton.setEnabled(false);
                addListButton.setBackgroundResource(R.drawable.button_bg_gray_normal);
            }
        }
        // Checks the list of the mode now showing, so the action label matches what is on screen.
        if (previewMode) {
            allSelectedPreview = presenter.isAllSelected(previewQuestions);
        } else {
            allSelected = presenter.isAllSelected(questions);
        }
        updateSelectAllText();
    }

    /**
     * Category "2" counts under categoryId with the car icons; otherwise the count is taken under
     * categoryTask with the cart icons. A count of 0 disables the button, and the method ends with
     * refreshSummary so the bottom bar is redrawn as well.
     */
    private void refreshCartButton() {
        int taskCount;
        if (!TextUtils.isEmpty(categoryId) && "2".equals(categoryId)) {
            taskCount = BookHelper.countTasks(categoryId);
            if (taskCount == 0) {
                cartButton.setEnabled(false);
                cartButton.setImageResource(R.drawable.icon_gray_car);
            } else {
                cartButton.setEnabled(true);
                cartButton.setImageResource(R.drawable.icon_yellow_car);
            }
        } else {
            taskCount = BookHelper.countTasks(categoryTask);
            if (taskCount == 0) {
                cartButton.setEnabled(false);
                cartButton.setImageResource(R.drawable.icon_cart_disable);
            } else {
                cartButton.setEnabled(true);
                cartButton.setImageResource(R.drawable.icon_cart);
            }
        }
        badgeView.setBadgeNumber(taskCount);
        refreshSummary();
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initViews() {
        presenter = new WriteDetailPresenter(this);

        // Without extras nothing is loaded and groupId, categoryId and moduleId stay null. Results
        // of loadFromJson come back through the WriteDetailView callbacks.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            titleView.setText(title);
            groupId = bundle.getString("group_id");
            categoryId = bundle.getString("category_id", "1");
            modulePath = bundle.getString("module_path", "笔试专区");
            categoryTask = bundle.getString("category_task", "1");
            moduleId = bundle.getString("module_id");
            presenter.loadFromJson(groupId, categoryTask);
        }
        // The tips dialog opens unless the "show_write_dialog" flag stored in MMKV is true.
        boolean show = MmkvStore.INSTANCE.getBoolean("show_write_dialog");
        if (!show) {
            showWriteTips(true);
        }
        // The default list title is "笔试练习" followed by today's date from
        // DateUtils.formatCompactDate.
        String categoryName = "笔试练习" + DateUtils.formatCompactDate(new Date());
        titleEdit.setText(categoryName);
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and gets the questions through setNewData in the load
        // callbacks. The header is built here but is only added for preview or continue-add.
        adapter = new WriteBigQuestionAdapter(null);
        adapter.setChildClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setItemClickListener(this);
        adapter.setShowScore(true);
        View inflate = WriteLibRenderer.createDivider(this, R.color.C13);
        adapter.addFooterView(inflate);
        mRecyclerView.setAdapter(adapter);
        headerView = createHeaderView(mRecyclerView);
        totalTimeText = findViewById(R.id.tv_time);
        questionCountText = findViewById(R.id.tv_question_count);
        submitButton = findViewById(R.id.tv_preview);
        submitButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.tv_add_quick).setOnClickListener(this);
        previewLayout = findViewById(R.id.cl_preview);
        editLayout = findViewById(R.id.cl_edit);
        addListButton = findViewById(R.id.continue_bottom);
        addListButton.setOnClickListener(this);
        continueButton = findViewById(R.id.continue_top);
        continueButton.setOnClickListener(this);
        cartButton = findViewById(R.id.iv_cart);
        cartButton.setOnClickListener(this);
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(cartButton)
                .setBadgeTextColor(-1)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        badgeView.setBadgeNumber(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_add;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * In preview with the "继续添加" label, back returns to the question list. After a save, when the
     * label is "移出清单", or outside preview, back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (previewLayout.getVisibility() == View.VISIBLE) {
            if ("继续添加".equals(continueButton.getText().toString())) {
                resetToList();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_add_quick:
                showWriteTips(false);
                break;
            case R.id.iv_cart:
                ActivityNavigator.openArrangeTask(this, categoryTask);
                break;
            case R.id.continue_bottom:
                // Each save attempt first takes a new groupUuid, even when saveTestZone returns
                // false. The labels change in onSaveSuccess, not here.
                if ("加入清单".equals(addListButton.getText().toString())) {
                    groupUuid = UUID.randomUUID().toString();
                    if (presenter.saveTestZone(previewQuestions, categoryTask, titleEdit.getText().toString().trim(), groupUuid, modulePath)) {
                        // After a successful save, the preview items are deselected and the list
                        // turns read-only, with no header, edit controls or scores.
                        presenter.selectAll(previewQuestions, false);

                        actionView.setText("全选");
                        actionView.setVisibility(View.GONE);

                        adapter.removeHeaderView(headerView);
                        adapter.setEditMode(false);
                        adapter.setShowScore(false);
                        adapter.notifyDataSetChanged();
                        EventHelper.post("add_list_write");

                    } else {
                        // saveTestZone returned false, and this toast asks the user to tick
                        // questions first.
                        ToastUtils.showToast("请先勾选要加入清单是试题");
                    }

                } else {
                    // Any label other than "加入清单" means the list was already saved, so the click
                    // asks other screens to continue arranging and closes this one.
                    EventHelper.post("continue_arrange");
                    finish();
                }
                break;
            case R.id.tv_preview:
                // Switches to preview: the bottom bar is hidden, the title header is shown and
                // edit mode is on. onGetWriteListDetailSuccess replaces previewQuestions and the
                // adapter data.
                bottomBar.setVisibility(View.GONE);
                adapter.addHeaderView(headerView);
                editLayout.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);
                titleView.setText("试题预览");
                previewMode = true;
                adapter.setEditMode(true);
                adapter.setShowScore(true);

                presenter.loadLocalWriteDetail(categoryTask);
                break;


            case R.id.continue_top:
                // "移出清单" is the label set by onSaveSuccess, so this click reverts the save; any
                // other label just returns to the list.
                if ("移出清单".equals(continueButton.getText().toString())) {
                    enterContinueAdd();
                } else {


                    resetToList();
                }
                break;
            case R.id.tv_action:
                // Flips the flag of the current mode, applies it to every item of that mode's list
                // and syncs the list to storage. refreshSummary then recomputes the flag from the
                // list.
                if (previewMode) {
                    allSelectedPreview = !allSelectedPreview;
                    presenter.setAllSelected(previewQuestions, allSelectedPreview, true);
                    presenter.syncSelectedToLib(previewQuestions, categoryTask);
                } else {
                    allSelected = !allSelected;
                    presenter.setAllSelected(questions, allSelected, true);
                    presenter.syncSelectedToLib(questions, categoryTask);
                }
                EventHelper.post("add_or_delete_write", groupId);
                refreshSummary();
                break;
        }
    }

    /**
     * One dialog instance is reused across calls, and it cannot be dismissed by back or by an
     * outside tap.
     */
    private void showWriteTips(boolean back) {
        if (dialog == null) {
            dialog = new DialogWriteTips();
        }
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), DialogWriteTips.class.getSimpleName());
    }

    @Override
    public void onGetWriteDetailSuccess(List<WriteDetailData> contents, boolean fromLocal) {
        // Appends rather than replaces, so each further success adds its items to `questions`. An
        // empty result shows the empty state, but the cart is redrawn in both cases.
        if (ListUtils.isNotEmpty(contents)) {
            loadMaster.showSuccess();
            questions.addAll(contents);
            adapter.setNewData(questions);
            refreshSummary();
        } else {
            loadMaster.showEmpty();
        }
        refreshCartButton();
    }

    public void onGetWriteDetailFail(String msg) {

    }

    @Override
    public void onGetWriteDetailIng() {

    }

    @Override
    public void onAddWriteDetail(List<WriteDetailData> contents) {

    }

    @Override
    public void onGetWriteListDetailSuccess(List<WriteDetailData> contents) {
        // Keeps the loaded list as previewQuestions, which the reorder, toggle and select-all
        // paths save back while previewMode is true.
        previewQuestions = contents;

        adapter.setNewData(contents);
        refreshCartButton();
    }

    /**
     * The arrows on a top-level row swap it with its neighbour; up at position 3 swaps rows 3 and
     * 2, and down swaps rows 3 and 4. The new order is persisted only in preview mode.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.iv_up:
                //上移
                Collections.swap(this.adapter.getData(), position, position - 1);
                this.adapter.notifyItemRangeChanged(position, 2);
                if (previewMode) {
                    presenter.saveSelectedToLib(previewQuestions, true, categoryTask);
                }
                break;
            case R.id.iv_bottom:
                //下移
                Collections.swap(this.adapter.getData(), position, position + 1);
                this.adapter.notifyItemRangeChanged(position + 1, 2);
                if (previewMode) {
                    presenter.saveSelectedToLib(previewQuestions, true, categoryTask);
                }
                break;
        }

    }

    /**
     * The adapter passed in is the inner WriteQuestionAdapter of a row. The bean, adapter and
     * position are kept so that the "update_write" event sent back from the detail screen can
     * toggle this row.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectBean = ((WrittenListBean) adapter.getData().get(position));
        questionAdapter = ((WriteQuestionAdapter) adapter);
        selectPosition = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("write_content", selectBean);
        bundle.putString("title", selectBean.getName());
        //试题是否可编辑
        bundle.putBoolean("write_update", true);
        ActivityNavigator.startActivityWithBundle(this, ArrangeWriteDetailActivity.class, bundle);
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        String tag = event.getTag();
        switch (tag) {
            case "update_write":
                toggleSelect(selectPosition);
                break;
            case "clear_write":
                String groupUuid = (String) event.getData();
                if (groupUuid.equals(this.groupUuid)) {
                    enterContinueAdd();
                }
                break;
            case "arrange_success":
            case "select_complete":
            case "clear_all_task":
                finish();
                break;

        }

    }

    /**
     * Both modes refresh the whole adapter; position is not used.
     */
    @Override
    public void onNotifyData(int position) {
        if (previewMode) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * These labels drive later branches: continueButton's "移出清单" makes its click revert the save
     * and makes back leave the screen. addListButton's new label sends its click to the
     * post-and-finish branch.
     */
    @Override
    public void onSaveSuccess() {
        continueButton.setText("移出清单");
        continueButton.setTextColor(ContextCompat.getColor(this, R.color.C7));
        continueButton.setBackgroundResource(R.drawable.button_bg_gray_orange);
        addListButton.setText("继续布置其它内容");
        refreshCartButton();
    }

    public void onSaveFail(String msg) {

    }

    /**
     * position indexes the inner WriteQuestionAdapter's list, and outPosition is not read. Every
     * action first remembers the bean, adapter and position for toggleSelect.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void success(int outPosition, BaseQuickAdapter adapter, View view, int position) {
        selectBean = ((WrittenListBean) adapter.getData().get(position));
        questionAdapter = ((WriteQuestionAdapter) adapter);
        selectPosition = position;
        switch (view.getId()) {
            case R.id.tv_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("write_content", selectBean);
                bundle.putString("title", selectBean.getName());
                //试题是否可编辑
                bundle.putBoolean("write_update", true);
                ActivityNavigator.startActivityWithBundle(this, ArrangeWriteDetailActivity.class, bundle);
                break;
            // Swaps the question with the one above, or with the one below for tv_bottom, within
            // the inner list. Two rows are refreshed, and the order is persisted only in preview
            // mode.
            case R.id.tv_up:
                //上移
                Collections.swap(questionAdapter.getData(), position, position - 1);
                questionAdapter.notifyItemRangeChanged(position - 1, 2);
                if (previewMode) {
                    presenter.saveSelectedToLib(previewQuestions, true, categoryTask);
                }
                break;
            case R.id.tv_bottom:
                //下移
                Collections.swap(questionAdapter.getData(), position, position + 1);
                questionAdapter.notifyItemRangeChanged(position, 2);
                if (previewMode) {
                    presenter.saveSelectedToLib(previewQuestions, true, categoryTask);
                }
                break;
            // Toggles selection of the tapped question directly, without opening the detail
            // screen.
            case R.id.tv_arrange:
                toggleSelect(selectPosition);
                break;

        }
    }
}
