/*
 * Shows a paged list of review comments for one student's task and lets the teacher add, delete or
 * play back reviews. initData reads student_id and task_id and asks ReviewPresenter2 for page 1.
 * The presenter answers through onGetReviewSuccess, onGetReviewFinished, onError and
 * onDeleteReview, and a comments_success event triggers a fresh reload. The reviews list is the
 * single backing list for TaskCommentsAdapter, while page and hasMore drive load-more paging.
 * Audio playback goes through the static MediaPlayerHelper, whose listener is set in onResume and
 * cleared, along with a release, in onDestroy.
 */
package com.galvafen.teacher.core.activity.task;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.ReviewPresenter2;
import com.galvafen.teacher.view.ReviewView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.TaskCommentsAdapter;
import com.galvafen.teacher.core.model.bean.ReviewBean;
import com.galvafen.teacher.core.widget.EasyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCommentsActivity extends BaseActivityNew implements ReviewView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener, MediaPlayerHelper.PlayerListener
{
    private String studentId;
    private String taskId;
    private int page = 1;
    private TaskCommentsAdapter adapter;
    /**
     * Backing list handed to the adapter; every add, clear and position lookup (delete, play) goes
     * through this same list.
     */
    private List<ReviewBean.ReviewData> reviews = new ArrayList<>();
    /**
     * Set true after a full page of 10 arrives and false after an empty page; onLoadMoreRequested
     * only fetches another page while it is true.
     */
    private boolean hasMore;
    private SwipeRefreshLayout refreshLayout;
    private EasyProgressDialog progressDialog;
    private ReviewPresenter2 presenter;

    @Override
    protected void initData()
    {
        presenter = new ReviewPresenter2(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            studentId = bundle.getString("student_id");
            taskId = bundle.getString("task_id");
            // Uses the refreshLayout assigned in initView to show the spinner; this first request
            // passes true, so its result replaces the list instead of being appended.
            WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
            presenter.loadReviews(studentId, taskId, page, true);
        }
    }

    @Override
    protected void initView()
    {
        titleView.setText("作业点评");
        RecyclerView recyclerView = findViewById(R.id.rcv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskCommentsAdapter(reviews);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Scrolling to the end calls onLoadMoreRequested, which fetches page + 1.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_add).setOnClickListener(v -> openAddComment(v));
        refreshLayout = findViewById(R.id.srl_task_comments);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.accentPrimary));
        refreshLayout.setOnRefreshListener(this);
    }

    private void openAddComment(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("user_ids", studentId);
        bundle.putString("task_id", taskId);
        // Stops any playing review audio before leaving for the add screen.
        MediaPlayerHelper.release();
        ActivityNavigator.startActivityWithBundle(this, AddCommentsActivity.class, bundle);
    }


    @Override
    public void onError(String msg)
    {
        DialogUtils.dismissDialog(progressDialog);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onGetReviewSuccess(List<ReviewBean.ReviewData> list, boolean loadMore)
    {
        if (ListUtils.isNotEmpty(list))
        {
            // The flag is true for page-1 requests (initData and reloadReviews) and false for
            // later pages, so true replaces the whole list and false appends to it.
            if (loadMore)
            {
                reviews.clear();
                reviews.addAll(list);
                adapter.setNewData(reviews);
            } else
            {
                // Appends after the current end and notifies only the new range; for example, 10
                // existing plus 4 new notifies positions 10 to 13.
                int start = reviews.size();
                reviews.addAll(list);
                adapter.notifyItemRangeInserted(start, reviews.size() - start);
                adapter.loadMoreComplete();
            }
            // a page shorter than 10 items means there is nothing more to load
            if (list.size() < 10)
            {
                adapter.loadMoreEnd();
            } else
            {
                hasMore = true;
            }
        } else
        {
            hasMore = false;
            // Empty or null page: for a next-page request this only ends load-more; for a reload
            // it empties the list so stale reviews disappear.
            if (!loadMore)
            {
                adapter.loadMoreEnd();
            } else
            {
                reviews.clear();
                if (list != null)
                {
                    reviews.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetReviewFinished()
    {
        // Hides the pull-to-refresh spinner started by initData or reloadReviews.
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaches this activity as the player listener before the shared player is released.
        MediaPlayerHelper.setListener(null);
        MediaPlayerHelper.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // Closes the dialog opened in onLoading and starts playback once the media is prepared.
        DialogUtils.dismissDialog(progressDialog);
        ToastUtils.showToast("开始播放");
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        ToastUtils.showToast("播放完毕");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg)
    {
        // This tag means a review was added elsewhere, and reloading page 1 shows the new entry.
        if ("comments_success".equals(msg.getTag()))
        {
            reloadReviews();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_task_comments;
    }

    @Override
    protected boolean hasToolbar()
    {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus()
    {
        return true;
    }

    @Override
    public void onRefresh()
    {
        reloadReviews();
    }

    public void onAddReviewSuccess(ReviewBean.ReviewData review)
    {
        ToastUtils.showToast("点评成功");
        reloadReviews();
    }

    @Override
    public void onDeleteReview(int pos)
    {
        ToastUtils.showToast("删除点评成功");
        adapter.remove(pos);
    }

    private void reloadReviews()
    {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        page = 1;
        // Marks load-more as finished while page 1 is refetched; the page-1 result then replaces
        // the list through setNewData.
        adapter.loadMoreEnd();
        presenter.loadReviews(studentId, taskId, page, true);
    }

    @Override
    public void onLoadMoreRequested()
    {
        if (hasMore)
        {
            // Example: after page 1 returned 10 reviews, this requests page 2 with false, so
            // onGetReviewSuccess appends it.
            page = page + 1;
            presenter.loadReviews(studentId, taskId, page, false);
        } else
        {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-registered on each resume because the helper is shared statically; onPrepared and
        // onCompletion only reach this screen while it is the listener.
        MediaPlayerHelper.setListener(this);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The position captured here is the one used when the dialog is confirmed.
        DialogUtils.showSimpleTip(this, "确定删除此点评吗", false, result -> deleteReview(position, result));
        return false;
    }

    private void deleteReview(int position, boolean result)
    {
        if (result)
        {
            // Passes the position along so onDeleteReview can remove that row once the presenter
            // reports success.
            presenter.deleteReview(reviews.get(position).getId(), position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        switch (view.getId())
        {
            case R.id.iv_play:
                // The review's content value is handed to the player as its media source.
                MediaPlayerHelper.load(reviews.get(position).getContent());
                break;
            default:
                break;
        }
    }

    private void onLoadingCancel(DialogInterface dialog, int which)
    {
        progressDialog.dismiss();
        ToastUtils.showToastRes(R.string.tip_load_cancel);
        // Resets the player so the cancelled load does not go on to play.
        MediaPlayerHelper.reset();
    }

    @Override
    public void onLoading()
    {
        // Keeps the dialog in progressDialog so onPrepared, onError and onLoadingCancel can
        // dismiss it.
        progressDialog = DialogUtils.showProgressWithButton(this, getString(R.string.dialog_loading_title), getString(R
                        .string.dialog_loading_message),
                getString(R.string.dialog_loading_btn), false, this::onLoadingCancel);
    }
}
