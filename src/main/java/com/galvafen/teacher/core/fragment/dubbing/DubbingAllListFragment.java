/*
 * Shows all dubbing items in a two-column, pull-to-refresh, paged grid that can be filtered by
 * label, grade, subject and version and sorted, and opens DubbingActivity for a tapped item.
 * initData builds the views and adapter; onDataReady then reads the arguments, creates the
 * presenter and requests both page 1 of the follow list and the label list that feeds the filter
 * popup. Sort and filter choices set the fields that every loadFollowList call sends, then reload
 * from page 1. Download and unzip messages from the event bus become status codes written into the
 * matching FollowBean by updateItemStatus, while task messages only redraw the item.
 */
package com.galvafen.teacher.core.fragment.dubbing;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.popup.DubbingFilterPopup;
import com.galvafen.teacher.presenter.DubbingPresenter2;
import com.galvafen.teacher.view.DubbingLabelView;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.arrange.DubbingActivity;
import com.galvafen.teacher.core.adapter.dubbing.DubbingListAdapter;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.model.bean.DubbingLabelBean;
import com.galvafen.teacher.core.model.bean.FollowBean;
import com.galvafen.teacher.core.model.bean.FollowListBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.PaperTag;
import com.galvafen.teacher.core.model.bean.PaperUpdate;
import com.galvafen.teacher.core.service.DownloadService;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DubbingAllListFragment extends BaseFragmentNew implements DubbingLabelView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    private ConstraintLayout filterContainer;
    private TextView sortText;
    private TextView filterText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private DubbingListAdapter listAdapter;
    private DubbingPresenter2 presenter;

    /**
     * Backing list shared with the adapter; reloads clear and refill it rather than replacing it.
     */
    private final List<FollowBean> followList = new ArrayList<>();
    /**
     * Created on first use and reused for later sort selections.
     */
    private DialogExecuteCommon sortDialog;

    /**
     * Set true when a page returns 10 or more items and false when a later page returns none;
     * gates onLoadMoreRequested.
     */
    private boolean hasMore;
    private int page = 1;
    private String followId;
    private String moduleId;
    /**
     * Starts at "1", the value of the first entry offered in showSortDialog.
     */
    private String sortType = "1";

    private DubbingFilterPopup filterPopup;
    /**
     * Filled by onGetDubbingLabels; the filter popup is only built once this list has entries.
     */
    private final List<DubbingLabelBean.DubbingLabelData> labelList = new ArrayList<>();
    /**
     * Each filter id is null when unset or reset, and is passed as is to loadFollowList.
     */
    private String labelId = null;
    private String gradeId = null;
    private String subjectId = null;
    private String versionId = null;
    private String categoryTask = "1";

    private void onSortClicked(View view) {showSortDialog();}
    private void onFilterClicked(View view) {showFilterPopup();}
    /**
     * Packs the arguments read back in onDataReady.
     */
    public static DubbingAllListFragment newInstance(String followId, String moduleId, String categoryTask) {
        DubbingAllListFragment fragment = new DubbingAllListFragment();
        Bundle args = new Bundle();
        args.putString("module_id", moduleId);
        args.putString("follow_id", followId);
        args.putString("category_task", categoryTask);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends every current filter and the sort order with page 1 and reload true, so
     * onGetFollowList replaces the list.
     */
    private void reloadData() {
        page = 1;
        presenter.loadFollowList(followId, versionId, subjectId,
            gradeId, labelId, sortType, page, true);
    }

    /**
     * Writes a new status and progress text into the first item whose id matches and redraws it,
     * returning its index, or returns -1 when nothing matches or the update is refused. For
     * example, an item with status "5" receiving onDownloadProgress(id, 40) hits the break, keeps
     * its status and returns -1. The break stops the search, so later items with the same id are
     * never checked.
     */
    private int updateItemStatus(String id, String progressText, String status) {
        int size = followList.size();
        for (int i =  0; i < size; i++) {
            FollowBean followBean = followList.get(i);
            if (!id.equals(followBean.getId())) continue;
            // a progress update does not overwrite an error status
            if (!"1".equals(status) || !"5".equals(followBean.getDownloadStatus())) {
                followBean.setDownloadStatus(status);
                followBean.setDownloadProgress(progressText);
                listAdapter.notifyItemChanged(i, followBean);
                return i;
            }
            break;
        }
        return -1;
    }

    /**
     * Redraws the first item with this id so its task state is shown again; an empty list or empty
     * id does nothing.
     */
    private void refreshItem(String id) {
        if (!ListUtils.isNotEmpty(followList) || TextUtils.isEmpty(id)) return;
        int size = followList.size();
        for (int i = 0; i < size; i++) {
            FollowBean followBean = followList.get(i);
            if (!id.equals(followBean.getId())) continue;
            listAdapter.notifyItemChanged(i, followBean); return;
        }
    }

    /**
     * The popup height is the display height minus entries 1 and 3 of the array from
     * getLocationAndSize, for example 1920 − 200 − 100 = 1620 pixels.
     */
    private void showFilterPopup() {
        int[] filterPosition = WriteLibRenderer.getLocationAndSize(filterContainer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels - filterPosition[1] - filterPosition[3];
        // The popup is built once and only after labels have loaded; before that a tap on the
        // filter does nothing.
        if (null == filterPopup && ListUtils.isNotEmpty(labelList))
            filterPopup = new DubbingFilterPopup(activity, height, labelList, new DubbingFilterPopup.DubbingFilterListener() {
                @Override
                public void onFilterConfirm(String version, String subject, String grade, String label) {
                    // Empty choices are stored as null so the request carries no value for that
                    // filter.
                    if (!TextUtils.isEmpty(label)) labelId = label;
                    else labelId = null;
                    if (!TextUtils.isEmpty(grade)) gradeId = grade;
                    else gradeId = null;
                    if (!TextUtils.isEmpty(subject)) subjectId = subject;
                    else subjectId = null;
                    if (!TextUtils.isEmpty(version)) versionId = version;
                    else versionId = null;
                    filterPopup.dismiss();
                    reloadData();
                }

                @Override public void onFilterReset() {
                    filterPopup.dismiss();
                    labelId = null;
                    gradeId = null;
                    subjectId = null;
                    versionId = null;
                    reloadData();
                }
            });

        if (filterPopup != null) filterPopup.showAsDropDown(filterContainer);
    }

    /**
     * The items and listener are set again on every call; the show guard keeps the dialog from
     * being added twice while it is already visible.
     */
    private void showSortDialog() {
        if (null == sortDialog) sortDialog = new DialogExecuteCommon();
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("最新", "1"));
        list.add(new KeyValue("最热", "2"));
        sortDialog.setItems(list);
        sortDialog.setItemSelectListener(new DialogExecuteCommon.ItemSelectListener() {
            @Override
            public void onItemSelected(KeyValue item, int sortType) {
                // The listener's int parameter shares the field's name, so the field is reached
                // through the outer instance.
                DubbingAllListFragment.this.sortType = item.getValueStr();
                sortText.setText(item.key);
                reloadData();
            }
        });
        if (!sortDialog.isAdded() || sortDialog.isHidden()) sortDialog.show(getChildFragmentManager(),
            DubbingAllListFragment.class.getName());
    }

    @Override protected int getLayoutId() {return R.layout.fragment_dubbing_all_list;}
    @Override protected boolean shouldRegisterEventBus() {return true;}

    @Override
    protected void onDataReady() {
        // Arguments come from the base class field; without them the ids stay null and
        // categoryTask keeps "1".
        if (arguments != null) {
            followId = arguments.getString("follow_id");
            moduleId = arguments.getString("module_id");
            categoryTask = arguments.getString("category_task", "1");
        }
        // The adapter type is set before the first load so cells are drawn for the right category.
        listAdapter.setType(categoryTask);
        presenter = new DubbingPresenter2(this);
        reloadData();
        presenter.loadDubbingLabels();
    }

    @Override
    public void onGetDubbingLabels(List<DubbingLabelBean.DubbingLabelData> list) {
        if (ListUtils.isNotEmpty(list)) labelList.addAll(list);
    }

    @Override
    protected void initData() {
        filterContainer = findView(R.id.filter_container);
        sortText = findView(R.id.tv_sort);
        sortText.setOnClickListener(this::onSortClicked);
        filterText = findView(R.id.tv_filter);
        filterText.setOnClickListener(this::onFilterClicked);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        int topSpacing = AppUtils.dpToPx(10);
        int leftSpacing = AppUtils.dpToPx(14);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = topSpacing;
                int position = parent.getChildLayoutPosition(view);
                // Even positions are the left column, with 14dp outer and 5dp inner margins, and
                // odd positions mirror this; position 3 gets left 5dp and right 14dp.
                if (position % 2 == 0) {
                    outRect.left = leftSpacing;
                    outRect.right = AppUtils.dpToPx(5);
                } else {
                    outRect.left = AppUtils.dpToPx(5);
                    outRect.right = leftSpacing;
                }
            }
        });
        listAdapter = new DubbingListAdapter(followList);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(listAdapter);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        emptyView = findView(R.id.tv_empty);
    }

    @Override
    public void onGetFollowList(FollowListBean bean, boolean reload) {
        // Follows the same paging rules as the album list: a full first page of 10 attaches
        // load-more, a short page ends it, and an empty reload shows the empty text instead of the
        // grid.
        List<FollowBean> list = bean.getData();
        if (ListUtils.isNotEmpty(list)) {
            emptyView.setVisibility(View.GONE);
            if (reload) {
                followList.clear();
                followList.addAll(list);
                listAdapter.setNewData(followList);
                if (followList.size() >= 10) listAdapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                int oldSize = followList.size();
                followList.addAll(list);
                // With 10 shown and 6 received this is notifyItemRangeInserted(10, 6).
                listAdapter.notifyItemRangeInserted(oldSize, followList.size() - oldSize);
                listAdapter.loadMoreComplete();
            }
            if (list.size() < 10) listAdapter.loadMoreEnd();
            else hasMore = true;
        } else {
            if (reload) {
                emptyView.setVisibility(View.VISIBLE);
                followList.clear();
                if (list != null) followList.addAll(list);
                listAdapter.notifyDataSetChanged();
            } else {
                hasMore = false;
                listAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Each callback below maps an event to a status code: error "5", start "6", progress "1",
     * unzip start "3", unzip error "0", unzip failed "4" and download done "2".
     */
    public void onDownloadError(String id, String error) {
        updateItemStatus(id, "", "5");
    }

    public void onDownloadStart(String id) {
        updateItemStatus(id, StringUtils.getString(R.string.score_audio_download_start), "6");
    }

    public void onDownloadProgress(String url, int progress) {
        updateItemStatus(url, progress + "%", "1");
    }

    public void onUnzipStart(PaperTag paperTag) {
        updateItemStatus(paperTag.getGroupId(), StringUtils.getString(R.string.score_work_unzip_start), "3");
    }

    public void onUnzipError(PaperTag paperTag, String msg) {
        updateItemStatus(paperTag.getGroupId(), "", "0");
    }

    public void onUnzipFailed(PaperTag paperTag) {
        updateItemStatus(paperTag.getGroupId(), "", "4");
    }

    public void onDownloadSuccess(String id) {
        updateItemStatus(id, StringUtils.getString(R.string.score_audio_download_done), "2");
    }

    /**
     * Service codes 0 to 3 mean start, progress, error and success; any other code is ignored.
     */
    public void onDownloadEvent(DownloadService.DownloadStatus downloadStatus) {
        String id = downloadStatus.getGroupId();
        switch (downloadStatus.getStatus()) {
            case 0:
                onDownloadStart(id);
                break;
            case 1:
                onDownloadProgress(id, downloadStatus.getProgress());
                break;
            case 2:
                onDownloadError(id, downloadStatus.getMessage());
                break;
            case 3:
                onDownloadSuccess(id);
                break;
        }
    }

    public void onUnzipSuccess(PaperTag paperTag) {

    }

    /**
     * Handles unzip codes -1, 1, 2 and 11; any other code is ignored.
     */
    public void onUnzipEvent(DownloadService.UnzipStatus unzipStatus) {
        switch (unzipStatus.getStatus()) {
            case -1:
                onUnzipError(unzipStatus.getPaperTag(), StringUtils.getString(R.string.text_score_audio_unzip_error));
                break;
            case 1:
                onUnzipStart(unzipStatus.getPaperTag());
                break;
            case 2:
                onUnzipSuccess(unzipStatus.getPaperTag());
                break;
            case 11:
                onUnzipFailed(unzipStatus.getPaperTag());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes followList directly because the adapter was given that same
        // list.
        FollowBean followBean = followList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("follow_id", followBean.getId());
        bundle.putString("module_id", moduleId);
        bundle.putString("title", followBean.getShortName());
        bundle.putString("module_path", "趣味配音>全部");
        bundle.putString("category_task", categoryTask);
        ActivityNavigator.startActivityWithBundle(activity, DubbingActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override public void onLabelFinished() {WriteLibRenderer.stopRefreshing(refreshLayout);}

    @Override
    public void onDubbingLabelFail(String msg) {
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            page++;
            presenter.loadFollowList(followId, versionId, subjectId,
                gradeId, labelId, sortType, page, false);
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    /**
     * Runs on the main thread; download, unzip and paper-update messages change one item's status,
     * task messages redraw one item, and arrange or clear-all messages redraw everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getTag()) {
            case "paper_download_status":
                onDownloadEvent((DownloadService.DownloadStatus) event.getData());
                break;
            case "paper_unzip_status":
                onUnzipEvent((DownloadService.UnzipStatus) event.getData());
                break;
            case "paper_update":
                PaperUpdate paperUpdate = (PaperUpdate) event.getData();
                // paper_update may arrive before initData has built the adapter, so the status is
                // only written once it exists.
                if (listAdapter != null) updateItemStatus(paperUpdate.getGroupId(),
                    paperUpdate.getProgressText(), paperUpdate.getStatus());
                break;
            case "add_task":
            case "clear_task":
                refreshItem((String) event.getData());
                break;
            case "arrange_success":
            case "clear_all_task":
                listAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override public void onRefresh() {reloadData();}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 55 the toast is shown unless both permissions came back in the order
        // write then read and both were granted.
        if (requestCode == 55 && !(permissions.length > 1 && grantResults.length > 1
            && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && "android.permission.READ_EXTERNAL_STORAGE".equals(permissions[1]) && grantResults[1] == PackageManager.PERMISSION_GRANTED))
                ToastUtils.showToastRes(R.string.permission_rational);
    }
}
