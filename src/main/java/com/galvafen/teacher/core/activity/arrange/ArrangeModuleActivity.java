/*
 * Lists one module's papers for a book, lets the user store papers or reading units as homework
 * tasks, and keeps a bottom bar with a task badge and time summary in step with storage. initViews
 * reads the extras and either loads papers directly (type "8") or asks the presenter for book info
 * first. The presenter then calls back onGetBookInfo or onGetBookFail, and onGetPaperListSuccess
 * fills paperList through refresh and load-more pages. Clicks open detail screens chosen by paper
 * type, expand grouped rows or fetch reading units lazily. Bus events toggle row selection,
 * refresh the summary, reload the book or close the screen.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.TextCallback;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.arrange.word.ArrangeWordActivity;
import com.galvafen.teacher.core.adapter.arrange.PaperAdapter;
import com.galvafen.teacher.core.adapter.arrange.PaperUnitAdapter;
import com.galvafen.teacher.core.adapter.arrange.ReadingUnitAdapter;
import com.galvafen.teacher.core.dialog.DialogAddReadingTask;
import com.galvafen.teacher.core.fragment.arrange.NewPaperModuleFragment;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.PaperListPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.ReadingBookView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ArrangeModuleActivity extends BaseActivityNew implements ReadingBookView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * One-based page number sent to the presenter; every full reload resets it to 1, and each
     * accepted load-more request raises it by one.
     */
    private int pageIndex = 1;
    /**
     * modulePath is a ">"-joined breadcrumb taken from the intent and rebuilt as
     * moduleName>bookName>gradeName once book info arrives. bookId stays null until a book is
     * known, and loadPaperList does nothing while it is empty.
     */
    private String moduleName, modulePath, paperType, bookId, moduleId, moduleHomeId;
    private TextView titleText, paperCountText, minutesText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout emptyContainer, fragmentContainer;
    private RecyclerView recyclerView;
    private PaperAdapter paperAdapter;
    private PaperListPresenter presenter;
    private ImageView actionButton;
    /**
     * Set true when a page arrives with at least 10 rows and false when a page arrives empty.
     * onLoadMoreRequested reads it to choose between fetching the next page and ending load-more.
     */
    private boolean hasMore;
    private QBadgeView badgeView;
    /**
     * Backing list handed to paperAdapter. It is changed in place before the adapter is notified,
     * so list indexes and adapter positions match.
     */
    private final List<PaperBean.PaperData> paperList = new ArrayList<>();
    private String categoryTask = "1";
    /**
     * Rows whose reading details were requested, keyed by the position sent with the request.
     */
    private final SparseArray<PaperBean.PaperData> pendingReadingRows = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrange_module;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so it closes only through its own
     * controls. It receives the row's type list and reports back through callback.
     */
    private void showAddReadingDialog(ExpandBean.ExpandData data, TextCallback callback) {
        DialogAddReadingTask task = new DialogAddReadingTask();
        task.setCancelable(false);
        task.setReadingTypes(data.getTypeList());
        task.setCallback(callback);
        task.show(getSupportFragmentManager(), ArrangeModuleActivity.class.getName());
    }

    /**
     * Counts tasks stored under moduleHomeId and the current category, with minutes defaulting to
     * "0" when there are none. Only paper types "6" and "4" rewrite the count label; other types
     * leave it unchanged.
     */
    private void updateSummary() {
        List<TaskData> taskDataList = TaskDataHelper.loadByModuleCategory(moduleHomeId, categoryTask);
        int count = 0;
        String minutes = "0";
        if (ListUtils.isNotEmpty(taskDataList)) {
            count = taskDataList.size();
            minutes = HomeworkTaskUtils.sumTaskScores(taskDataList);
        }
        minutesText.setText(MessageFormat.format("{0}分钟", minutes));
        switch (paperType) {
            case "6":
                paperCountText.setText(MessageFormat.format("{0}篇课文", count));
                break;
            case "4":
                paperCountText.setText(MessageFormat.format("{0}个单元", count));
                break;
        }
    }

    /**
     * Saves the row's type list as a task whose path is modulePath plus the adapter's grade id
     * (for example "M>B>G" becomes "M>B>G>g7" for grade id "g7"). It then redraws that row and the
     * bottom bar.
     */
    private void addReadingTask(ExpandBean.ExpandData data, ReadingUnitAdapter adapter, int position, String input) {
        List<ReadingTypeBean> readingTypes = data.getTypeList();
        HomeworkTaskUtils.saveTaskSelection(readingTypes, paperType, adapter.getBookId(), data.getId(), data.getShortName(), modulePath + ">" + adapter.getGradeId(), moduleHomeId, categoryTask, bookId);
        adapter.notifyItemChanged(position);
        refreshTaskState();
    }

    /**
     * Full reload: it runs only once bookId is known, restarts at page 1, shows the spinner and
     * passes the refresh flag so the success callback replaces the list.
     */
    private void loadPaperList() {
        if (!TextUtils.isEmpty(bookId)) {
            pageIndex = 1;
            WriteLibRenderer.setRefreshingSafely(swipeRefreshLayout, true);
            presenter.loadPaperList(pageIndex, bookId, paperType, true, categoryTask);
        }
    }

    /**
     * Finds the first row with this id and flips its selected flag. It checks a row's unit-group
     * children first; for paper type "6" it checks the row's reading list, and otherwise the row
     * itself. It returns after the first match, and an empty list or id does nothing.
     */
    private void toggleSelection(String id) {
        if (ListUtils.isNotEmpty(paperList)) {
            if (!TextUtils.isEmpty(id)) {
                for (int index = 0; index < paperList.size(); index++) {
                    PaperBean.PaperData paperData = paperList.get(index);
                    List<PaperBean.PaperData> childList = paperData.getUnitGroupList();
                    if (ListUtils.isNotEmpty(childList)) {
                        for (int childIndex = 0; childIndex < childList.size(); childIndex++) {
                            PaperBean.PaperData childData = childList.get(childIndex);
                            if (id.equals(childData.getId())) {
                                if (childData.isSelected()) {
                                    childData.setSelected(false);
                                } else {
                                    childData.setSelected(true);
                                }
                                // The changed child is passed as the payload, so only the outer
                                // row at index is rebound.
                                paperAdapter.notifyItemChanged(index, childData);
                                return;
                            }
                        }
                    } else if ("6".equals(paperType)) {
                        List<ExpandBean.ExpandData> readingListData = paperData.getReadingList();
                        if (ListUtils.isNotEmpty(readingListData)) {
                            for (int childIndex = 0; childIndex < readingListData.size(); childIndex++) {
                                ExpandBean.ExpandData expandData = readingListData.get(childIndex);
                                if (id.equals(expandData.getId())) {
                                    // Reading entries carry no selected flag here; the row is only
                                    // redrawn so it reflects the stored task state.
                                    paperAdapter.notifyItemChanged(index, readingListData.get(childIndex));
                                    return;
                                }
                            }
                        }
                    } else if (id.equals(paperData.getId())) {
                        if (paperData.isSelected()) {
                            paperData.setSelected(false);
                        } else {
                            paperData.setSelected(true);
                        }
                        paperAdapter.notifyItemChanged(index, paperData);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A count of 0 disables the task button and shows the inactive icon; any positive count
     * enables it. The badge and summary are then refreshed from the same stored tasks.
     */
    private void refreshTaskState() {
        int taskCount = BookHelper.countTasks(categoryTask);
        if (taskCount == 0) {
            actionButton.setEnabled(false);
            actionButton.setImageResource(R.drawable.ic_arrange_bottom);
        } else {
            actionButton.setEnabled(true);
            actionButton.setImageResource(R.drawable.ic_arrange_active);
        }
        badgeView.setBadgeNumber(taskCount);
        updateSummary();
    }

    /**
     * Opens the screen for one paper, chosen by paperType. Types "11", "0", "100" and any unlisted
     * type go to PaperDetailActivity. Note that the "module_id" extra carries bookId, not
     * moduleId.
     */
    private void openPaperDetail(PaperBean.PaperData paperData) {
        Bundle bundle = new Bundle();
        bundle.putString("paper_id", paperData.getId());
        bundle.putString("paper_name", paperData.getShortName());
        bundle.putString("paper_type", paperType);
        bundle.putString("module_name", moduleName);
        bundle.putString("module_path", modulePath);
        bundle.putString("module_id", bookId);
        bundle.putString("category_task", categoryTask);
        switch (paperType) {
            case "11":
            case "0":
            case "100":
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, PaperDetailActivity.class, bundle);
                break;
            case "4":
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, ArrangeWordActivity.class, bundle);
                break;
            case "6":
            case "8":
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, ArrangeReadingActivity.class, bundle);
                break;
            case "7":
                // The writing screen is opened with editing switched off.
                bundle.putBoolean("write_edit", false);
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, ArrangeWriteActivity.class, bundle);
                break;
            default:
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, PaperDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initViews() {
        // moduleHomeId comes from persistent key-value storage and scopes both the task summary
        // and every task saved from this screen.
        moduleHomeId = MmkvStore.INSTANCE.getString("module_home_id");
        presenter = new PaperListPresenter(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            modulePath = extras.getString("module_path");
            paperType = extras.getString("paper_type");
            moduleId = extras.getString("module_id");
            categoryTask = extras.getString("category_task", "1");
            // paperAdapter must already exist here, which is why initData, where it is created,
            // has to run before initViews.
            paperAdapter.setType(paperType);
            paperAdapter.setUnitType(categoryTask);
            moduleName = extras.getString("module_name");
            titleView.setText(moduleName);
        }
        loadMaster.show();
        // For type "8" the module id is used directly as the book id, so the book lookup is
        // skipped and the list loads at once.
        if ("8".equals(paperType)) {
            emptyContainer.setVisibility(View.GONE);
            bookId = moduleId;
            loadPaperList();
        } else {
            // The result comes back through onGetBookInfo on success or onGetBookFail otherwise.
            presenter.loadBookInfo(moduleId, paperType, modulePath);
        }

    }

    @Override
    protected void initData() {
        divider.setVisibility(View.GONE);
        titleText = findViewById(R.id.title_name);
        findViewById(R.id.back).setOnClickListener(this);
        recyclerView = findViewById(R.id.page_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Converted to pixels once and captured by the decoration below.
        int topSpace = AppUtils.dpToPx(10);
        int leftSpace = AppUtils.dpToPx(14);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = topSpace;
                outRect.left = leftSpace;
                outRect.right = leftSpace;
                // Every item gets a top gap, and only the last gets a bottom gap. With three
                // items, each has 10dp above it and the third also has 10dp below it.
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = topSpace;
                }
            }
        });
        paperAdapter = new PaperAdapter(paperList);
        // onItemClick and onItemChildClick also handle PaperUnitAdapter and ReadingUnitAdapter, so
        // they tell the sources apart by adapter type.
        paperAdapter.setOnItemClickListener(this);
        paperAdapter.setOnItemChildClickListener(this);
        paperAdapter.setItemClickCallback(this);
        paperAdapter.setChildClickCallback(this);
        paperAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(paperAdapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(ArrangeModuleActivity.this, R.color.first_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        actionButton = findViewById(R.id.message);
        actionButton.setOnClickListener(this);
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(actionButton)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        // The badge starts at 0 and gets its real value in the refreshTaskState call from onStart.
        badgeView.setBadgeNumber(0);
        emptyContainer = findViewById(R.id.empty_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        paperCountText = findViewById(R.id.setting);
        minutesText = findViewById(R.id.minute);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message:
                // Opens the task picker for the current category.
                ActivityNavigator.openArrangeTask(ArrangeModuleActivity.this, categoryTask);
                break;
            case R.id.back:
                // Opens the book-change screen without finishing this one; a later "book_change"
                // event reloads book info here.
                Bundle bundle = new Bundle();
                bundle.putString("module_id", moduleId);
                bundle.putString("paper_type", paperType);
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, NewChangeBookActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onGetBookFail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("module_id", id);
        bundle.putBoolean("book_first", true);
        bundle.putString("paper_type", paperType);
        bundle.putString("module_name", moduleName);
        bundle.putString("category_task", categoryTask);
        ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, NewChangeBookActivity.class, bundle);
        finish();
    }

    @Override
    public void onGetBookInfo(String id, String bookName, String gradeName) {
        // Rebuilds the breadcrumb from the loaded book, for example "Reading>BookA>Grade3" from
        // moduleName "Reading", bookName "BookA" and gradeName "Grade3".
        loadMaster.hide();
        bookId = id;
        titleText.setText(MessageFormat.format("{0}{1}", bookName, gradeName));
        modulePath = moduleName + ">" + bookName + ">" + gradeName;
        pageIndex = 1;
        // Type "12" shows a fragment instead of the list and disables swipe refresh.
        // commitAllowingStateLoss avoids the exception a plain commit throws if this callback
        // arrives after the state is saved.
        if ("12".equals(paperType)) {
            swipeRefreshLayout.setEnabled(false);
            recyclerView.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, NewPaperModuleFragment.newInstance(paperType, bookId, "", "", modulePath, "同步课时练", null, categoryTask, null));
            transaction.commitAllowingStateLoss();
        } else {
            swipeRefreshLayout.setEnabled(true);
            recyclerView.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            // Requests page 1 with the refresh flag set, so the result replaces any list shown for
            // a previous book.
            presenter.loadPaperList(pageIndex, bookId, paperType, true, categoryTask);
        }
    }

    @Override
    public void onGetPaperListFail(String message) {
        // Hides the loader, stops the spinner and shows the presenter's message as a toast.
        loadMaster.hide();
        WriteLibRenderer.stopRefreshing(swipeRefreshLayout);
        ToastUtils.showToast(message);
    }

    @Override
    public void onGetPaperListFinished() {
        WriteLibRenderer.stopRefreshing(swipeRefreshLayout);
    }

    @Override
    public void onGetPaperListSuccess(List<PaperBean.PaperData> pageList, boolean isRefresh) {
        loadMaster.hide();
        if (ListUtils.isNotEmpty(pageList)) {
            if (isRefresh) {
                paperList.clear();
                paperList.addAll(pageList);
                paperAdapter.setNewData(paperList);
            } else {
                int current = paperList.size();
                paperList.addAll(pageList);
                paperAdapter.notifyItemRangeInserted(current, paperList.size() - current);
                paperAdapter.loadMoreComplete();
            }
            if (pageList.size() < 10) {
                paperAdapter.loadMoreEnd();
            } else {
                hasMore = true;
            }
        } else {
            // An empty page ends load-more, or clears the list on refresh. The null check covers a
            // null result from the presenter.
            hasMore = false;
            if (!isRefresh) {
                paperAdapter.loadMoreEnd();
            } else {
                paperList.clear();
                if (pageList != null) {
                    paperList.addAll(pageList);
                }
                paperAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> expandList, int position) {
        // Drops the response unless the row at position is still the same object that was
        // requested. For example, after a pull-to-refresh replaces paperList, a late reply for
        // position 3 is ignored.
        PaperBean.PaperData requested = pendingReadingRows.get(position);
        pendingReadingRows.remove(position);
        if (requested == null || position < 0 || position >= paperList.size() || paperList.get(position) != requested) {
            return;
        }
        PaperBean.PaperData paperData = paperList.get(position);
        paperData.setReadingList(expandList);
        // The first successful fetch also expands the row; later clicks only toggle it.
        paperData.setShowUnit(true);
        paperAdapter.notifyItemChanged(position);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only child clicks from reading-unit adapters are handled; others are ignored.
        if (adapter instanceof ReadingUnitAdapter) {
            ReadingUnitAdapter readingUnitAdapter = (ReadingUnitAdapter) adapter;
            ExpandBean.ExpandData expandData = (ExpandBean.ExpandData) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.checkbox:
                    // The checkbox works as a toggle on the stored task. If one exists, the type
                    // list is reset to fresh defaults and the task is deleted; otherwise a task is
                    // saved from the current type list.
                    TaskData taskData = TaskDataHelper.findByQuestionSmallCategory(expandData.getId(), categoryTask);
                    if (taskData != null) {
                        List<ReadingTypeBean> types = HomeworkTaskUtils.createReadingTypes();
                        expandData.setTypeList(types);
                        TaskDataHelper.delete(taskData);
                    } else {
                        HomeworkTaskUtils.saveTaskSelection(expandData.getTypeList(), paperType, readingUnitAdapter.getBookId(), expandData.getId(), expandData.getShortName(), modulePath + ">" + readingUnitAdapter.getGradeId(), moduleHomeId, categoryTask, bookId);
                    }
                    readingUnitAdapter.notifyItemChanged(position);
                    break;
                case R.id.tv_see_count:
                    // The dialog's callback saves the task after the user confirms.
                    // refreshTaskState below runs right away as well.
                    showAddReadingDialog(expandData, selectedId -> addReadingTask(expandData, readingUnitAdapter, position, selectedId));
                    break;
            }
            // Runs after either child click, so the badge and summary follow every toggle.
            refreshTaskState();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Unit rows open the paper screen, reading units open the reading detail screen, and
        // top-level rows are handled by group and paper type.
        if (adapter instanceof PaperUnitAdapter) {
            PaperUnitAdapter unitAdapter = (PaperUnitAdapter) adapter;
            PaperBean.PaperData data = unitAdapter.getData().get(position);
            openPaperDetail(data);
        } else if (adapter instanceof ReadingUnitAdapter) {
            ReadingUnitAdapter readingUnitAdapter = (ReadingUnitAdapter) adapter;
            ExpandBean.ExpandData expandData = (ExpandBean.ExpandData) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("reading_content", expandData);
            bundle.putString("paper_id", readingUnitAdapter.getBookId());
            bundle.putString("paper_type", readingUnitAdapter.getModuleType());
            bundle.putString("module_path", modulePath + ">" + readingUnitAdapter.getGradeId());
            bundle.putString("module_id", bookId);
            bundle.putString("category_task", categoryTask);
            ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, ArrangeReadeDetailActivity.class, bundle);
        } else {
            PaperBean.PaperData data = paperList.get(position);
            String type = data.getGroupType();
            // Group type "99" rows only expand or collapse and never open a screen.
            if ("99".equals(type)) {
                if (data.isShowUnit()) {
                    data.setShowUnit(false);
                } else {
                    data.setShowUnit(true);
                }
                paperAdapter.notifyItemChanged(position, data);
                return;
            }
            if ("6".equals(paperAdapter.getType())) {
                // reading details are fetched on first expand
                if (ListUtils.isEmpty(data.getReadingList())) {
                    // Stored by position so onGetReadingDetailSuccess can check that the same row
                    // is still there when the reply arrives.
                    pendingReadingRows.put(position, data);
                    presenter.loadReadingDetail(data.getId(), position);
                    return;
                }
                if (data.isShowUnit()) {
                    data.setShowUnit(false);
                } else {
                    data.setShowUnit(true);
                }
                paperAdapter.notifyItemChanged(position, data);
            } else if ("8".equals(paperAdapter.getType())) {
                // Type "8" rows open the reading detail with just moduleName as the path and no
                // category extra.
                Bundle bundle = new Bundle();
                bundle.putString("paper_id", data.getId());
                bundle.putString("paper_type", "8");
                bundle.putString("module_path", moduleName);
                bundle.putString("module_id", bookId);
                ActivityNavigator.startActivityWithBundle(ArrangeModuleActivity.this, ArrangeReadeDetailActivity.class, bundle);
            } else {
                openPaperDetail(data);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page only while hasMore is set; otherwise it tells the adapter that
        // nothing more will load.
        if (hasMore) {
            pageIndex++;
            presenter.loadPaperList(pageIndex, bookId, paperType, false, categoryTask);
        } else {
            paperAdapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        switch (message.getTag()) {
            case "clear_task":
            case "add_or_remove_task":
            case "add_write":
            case "add_task":
            case "add_or_delete_write":
                // The event data is taken as the id of the changed item and used to flip that
                // row's selection before the bar is recomputed.
                if (message.getData() != null) {
                    toggleSelection((String) message.getData());
                }
                refreshTaskState();
                break;
            case "select_complete":
            case "arrange_success":
            case "finish":
            case "clear_all_task":
                finish();
                break;
            case "book_change":
                // Reloads book info after the user changes book, which restarts the list through
                // onGetBookInfo.
                presenter.loadBookInfo(moduleId, paperType, modulePath);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh performs the same full reload as the first load.
        loadPaperList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputing on start keeps the badge and summary current after returning from other
        // screens.
        refreshTaskState();
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
