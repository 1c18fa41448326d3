/*
 * Shows dubbing albums in a pull-to-refresh, paged list where tapping an album expands it to its
 * sub-items, and lets the teacher add or remove a sub-item as a homework task. initData must run
 * first because onDataReady uses albumAdapter; onDataReady then reads the arguments, picks the
 * subject module id from the user's section, creates the presenter and requests page 1, whose
 * results arrive in onGetDubbingAlbums. Task changes are saved through TaskDataHelper and posted
 * as event-bus messages, and onMessageEvent receives them (its own included) to flip the matching
 * sub-item's selection or clear all selections. albumList is shared with the adapter, so each
 * change to it is followed by a notify call.
 */
package com.galvafen.teacher.core.fragment.dubbing;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.DubbingPresenter;
import com.galvafen.teacher.view.DubbingAlbumView;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.arrange.DubbingActivity;
import com.galvafen.teacher.core.adapter.dubbing.DubbingAlbumAdapter;
import com.galvafen.teacher.core.adapter.dubbing.DubbingAlbumListAdapter;
import com.galvafen.teacher.core.model.bean.DubbingAlbumBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.WriteLibRenderer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DubbingAlbumFragment extends BaseFragmentNew implements DubbingAlbumView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in onDataReady, after the adapter exists, and used for every album request and for
     * clearing selections.
     */
    private DubbingPresenter presenter;
    /**
     * Backing list handed to the adapter in initData; it is mutated in place and then the adapter
     * is notified, never replaced.
     */
    private final List<DubbingAlbumBean.DataBean> albumList = new ArrayList<>();
    private RecyclerView recyclerView;
    private DubbingAlbumAdapter albumAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set true when a page returns 10 or more albums and false when a later page returns none;
     * onLoadMoreRequested only fetches while it is true.
     */
    private boolean hasMore;
    /**
     * 1-based page index, reset to 1 by reloadData and incremented just before each load-more
     * request.
     */
    private int page = 1;
    private String moduleId;
    /**
     * Chosen from the user's section in onDataReady and sent as the module for every album
     * request.
     */
    private String subjectModuleId;
    private String testModuleId;
    /**
     * Defaults to "1" and is replaced by the category_task argument; it is stamped on saved tasks
     * and passed on to DubbingActivity.
     */
    private String categoryTask = "1";

    /**
     * Builds a type "9" task that uses questionId as question, small-question and module id, and
     * posts "add_task" only when TaskDataHelper.save reports success, so a failed save leaves the
     * item unselected.
     */
    private void addTask(String questionId, String name) {
        TaskData taskData = new TaskData();
        taskData.setQuestionId(questionId);
        taskData.setQuestionSmallId(questionId);
        taskData.setType("9");
        taskData.setModulePath("趣味配音>专辑");
        taskData.setModuleId(questionId);
        taskData.setName(HomeworkTaskUtils.getModuleName("9"));
        taskData.setQuestionName(name);
        taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("9"));
        taskData.setTestModuleId(testModuleId);
        taskData.setCategoryId(categoryTask);
        if (TaskDataHelper.save(taskData)) EventHelper.post("add_task", questionId);
    }

    /**
     * Packs the arguments that onDataReady reads back; only module_id and category_task are read
     * there.
     */
    public static DubbingAlbumFragment newInstance(String moduleId, String modulePath, String followId, String categoryTask) {
        DubbingAlbumFragment fragment = new DubbingAlbumFragment();
        Bundle args = new Bundle();
        args.putString("module_id", moduleId);
        args.putString("module_path", modulePath);
        args.putString("module_id", followId);
        args.putString("category_task", categoryTask);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing reload true makes onGetDubbingAlbums replace the list instead of appending to it.
     */
    private void reloadData() {
        page = 1;
        presenter.loadDubbingAlbums(subjectModuleId, page, true, categoryTask);
    }

    /**
     * Searches every album's sub-list for the first sub-item with this id, toggles its selection
     * and redraws the outer row with the sub-item as payload, after telling the adapter the inner
     * index. For example, an id found at sub-index 0 of album 2 gives setListPosition(0) and
     * notifyItemChanged(2, bean). An empty list or empty id does nothing, and the early return
     * leaves any later duplicate untouched.
     */
    private void updateTaskSelection(String questionId) {
        if (!ListUtils.isNotEmpty(albumList) || TextUtils.isEmpty(questionId)) return;
        int size = albumList.size();
        for (int i = 0; i < size; i++) {
            DubbingAlbumBean.DataBean dataBean = albumList.get(i);
            List<DubbingAlbumBean.DataBean.RepeatAfterListBean> repeatAfterListBeans = dataBean.getRepeatAfterList();
            if (!ListUtils.isNotEmpty(repeatAfterListBeans)) continue;
            int listSize = repeatAfterListBeans.size();
            for (int j = 0; j < listSize; j++) {
                DubbingAlbumBean.DataBean.RepeatAfterListBean repeatAfterListBean = repeatAfterListBeans.get(j);
                if (questionId.equals(repeatAfterListBean.getId())) {
                    repeatAfterListBean.setSelect(!repeatAfterListBean.isSelect());
                    albumAdapter.setListPosition(j);
                    albumAdapter.notifyItemChanged(i, repeatAfterListBean);
                    return;
                }
            }
        }
    }

    @Override protected int getLayoutId() {return R.layout.fragment_dubbing_album;}
    @Override protected boolean shouldRegisterEventBus() {return true;}

    @Override
    protected void onDataReady() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("module_id");
            categoryTask = bundle.getString("category_task", "1");
        }
        // section "8" has its own dubbing module
        String grade = UserDataHelper.getSection();
        if (TextUtils.isEmpty(grade) || !"8".equals(grade)) subjectModuleId = "3E3C4C02226942B9A90104331F20B3F7";
        else subjectModuleId = "F1CAA85329F345D8B20F5FD3ACEEB351";
        // Copied so tasks built in addTask carry the same module as the album request.
        testModuleId = subjectModuleId;
        // The adapter type is set before the first load so rows are drawn for the right category.
        albumAdapter.setType(categoryTask);
        presenter = new DubbingPresenter(this);
        presenter.loadDubbingAlbums(subjectModuleId, page, true, categoryTask);
    }

    @Override
    protected void initData() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row gets 14dp sides and top; only the last row also gets a 10dp bottom.
        int spacing = AppUtils.dpToPx(14);
        int extra = AppUtils.dpToPx(10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                int position = parent.getChildLayoutPosition(view);
                // The last position is itemCount − 1, so with 12 albums only position 11 gets the
                // bottom gap.
                if (position == state.getItemCount() - 1) outRect.bottom = extra;
            }
        });
        albumAdapter = new DubbingAlbumAdapter(albumList);
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.setItemClickListener(this);
        albumAdapter.setItemChildClickListener(this);
        recyclerView.setAdapter(albumAdapter);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onGetDubbingAlbums(List<DubbingAlbumBean.DataBean> list, boolean reload) {
        if (ListUtils.isNotEmpty(list)) {
            if (reload) {
                albumList.clear();
                albumList.addAll(list);
                albumAdapter.notifyDataSetChanged();
                // The load-more listener is attached only when the first page is full, so a short
                // first page never triggers paging.
                if (albumList.size() >= 10) albumAdapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                int oldSize = albumList.size();
                albumList.addAll(list);
                // Only the new rows are inserted; with 10 shown and 4 received this is
                // notifyItemRangeInserted(10, 4).
                albumAdapter.notifyItemRangeInserted(oldSize, albumList.size() - oldSize);
                albumAdapter.loadMoreComplete();
            }
            if (list.size() < 10) albumAdapter.loadMoreEnd();
            else hasMore = true;
        } else {
            if (reload) {
                loadMaster.showEmpty();
                albumList.clear();
                // Reached when the list is null or empty; the null check keeps addAll from
                // receiving null.
                if (list != null) albumList.addAll(list);
                albumAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
            } else {
                hasMore = false;
                albumAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Stops the refresh spinner once a request finishes, whatever its result.
     */
    @Override public void onFinished() {WriteLibRenderer.setRefreshingSafely(refreshLayout, false);}
    @Override public void onLoadMoreRequested() {
        if (hasMore)  {
            page++;
            presenter.loadDubbingAlbums(subjectModuleId, page, false, categoryTask);
        } else {
            albumAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks arrive from two adapters: the album adapter toggles the album's expanded state,
        // and any other adapter is treated as the inner sub-item list whose item opens
        // DubbingActivity.
        if (adapter instanceof DubbingAlbumAdapter) {
            DubbingAlbumBean.DataBean dataBean = albumList.get(position);
            if (dataBean.isShow()) dataBean.setShow(false);
            else dataBean.setShow(true);
            albumAdapter.notifyItemChanged(position, dataBean);
        } else {
            DubbingAlbumBean.DataBean.RepeatAfterListBean subDataBean = (DubbingAlbumBean.DataBean.RepeatAfterListBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("follow_id", subDataBean.getId());
            bundle.putString("module_id", moduleId);
            bundle.putString("title", subDataBean.getName());
            bundle.putString("module_path", "趣味配音>专辑");
            bundle.putString("category_task", categoryTask);
            ActivityNavigator.startActivityWithBundle(activity, DubbingActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Acts as an add/remove toggle: a sub-item with no stored task for this category is added,
        // otherwise its task is deleted and "clear_task" posted so every listening list updates.
        if (adapter instanceof DubbingAlbumListAdapter) {
            DubbingAlbumBean.DataBean.RepeatAfterListBean subDataBean = (DubbingAlbumBean.DataBean.RepeatAfterListBean) adapter.getData().get(position);
            TaskData taskData = TaskDataHelper.findByQuestionSmallCategory(subDataBean.getId(), categoryTask);
            String questionId = subDataBean.getId();
            if (taskData == null) addTask(questionId, subDataBean.getName());
            else {
                TaskDataHelper.deleteByQuestionCategory(questionId, categoryTask);
                EventHelper.post("clear_task", questionId);
            }
        }
    }

    @Override public void onRefresh() {reloadData();}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Runs on the main thread. Single-task messages toggle one sub-item; "arrange_success" and
        // "clear_all_task" make the presenter clear every selection and then redraw the whole
        // list.
        switch (event.getTag()) {
            case "add_task":
            case "clear_task":
            case "add_or_remove_task":
                updateTaskSelection((String) event.getData());
                break;
            case "arrange_success":
            case "clear_all_task":
                presenter.clearSelections(albumList);
                albumAdapter.notifyDataSetChanged();
                break;
        }
    }
}
