/*
 * Shows the user's past feedback entries as a paged, pull-to-refresh list where tapping a row
 * offers deletion. FeedbackPresenter fetches pages and calls back into the FeedbackHistoryView
 * methods here. onGetFeedback merges each page into feedbackList, the same list the adapter was
 * built on, so the activity and adapter share one set of items. The page counter is reset to 1 for
 * refresh, retry and the feed_back_succeed event, and only load-more advances it. Deleting asks
 * for confirmation, calls the presenter, and on success removes the row at the position captured
 * when it was tapped.
 */
package com.galvafen.teacher.core.activity.user;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.profile.FeedbackHistoryAdapter;
import com.galvafen.teacher.core.model.bean.FeedbackHistoryBean;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.FeedbackPresenter;
import com.galvafen.teacher.view.FeedbackHistoryView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 意见反馈历史
 */
public class FeedbackHistoryActivity extends BaseActivityNew implements FeedbackHistoryView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing list passed to the adapter. Adapter positions, including the one onItemClick
     * receives, index straight into it.
     */
    private final List<FeedbackHistoryBean.Data.Feedback> feedbackList = new ArrayList<>();
    private RecyclerView recyclerView;
    private FeedbackHistoryAdapter adapter;
    private TextView emptyView;
    private FeedbackPresenter presenter;
    /**
     * Page index sent to the presenter, starting at 1. It returns to 1 whenever a refresh-type
     * load is issued.
     */
    private int page = 1;
    /**
     * Set when a page arrives with at least 10 items and cleared by an empty page. Load-more asks
     * for the next page only while it is true.
     */
    private boolean hasMore;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        presenter = new FeedbackPresenter(this);
        presenter.loadFeedbackHistory(page, true);
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.text_feedback_history);
        recyclerView = findViewById(R.id.rv_feedback_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        int dp14 = AppUtils.dpToPx(14);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = dp14;
                outRect.right = dp14;
                outRect.top = dp14;
                // Every item gets 14dp left, right and top insets. Only the last adapter position
                // also gets a bottom inset, so the gap between rows stays 14dp instead of doubling
                // to 28dp.
                final int childLayoutPosition = parent.getChildLayoutPosition(view);
                if (childLayoutPosition == state.getItemCount() - 1) {
                    outRect.bottom = dp14;
                }
            }
        });
        adapter = new FeedbackHistoryAdapter(feedbackList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        View addFeedbackView = findViewById(R.id.tv_feedback_add);
        addFeedbackView.setOnClickListener(this::openFeedback);
        emptyView = findViewById(R.id.tv_feedback_empty);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_app));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onFailed(String message) {
        super.onFailed(message);
        loadMaster.showError();
    }

    @Override
    public void onFeedbackEmpty() {
        loadMaster.showContent();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinished() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, false);
    }

    private void openFeedback(View view) {
        ActivityNavigator.startActivity(this, FeedbackActivity.class);
    }

    @Override
    public void onGetFeedback(List<FeedbackHistoryBean.Data.Feedback> data, boolean isRefresh) {
        if (ListUtils.isNotEmpty(data)) {
            if (isRefresh) {
                feedbackList.clear();
                feedbackList.addAll(data);
                adapter.setNewData(feedbackList);
                // Load-more is attached only when the first page is full. This uses the same
                // 10-item threshold applied below to judge whether another page may exist.
                if (feedbackList.size() >= 10) {
                    adapter.setOnLoadMoreListener(this, recyclerView);
                }
            } else {
                // For an appended page, only the new range is announced. For example, 10 existing
                // items plus 4 new ones gives notifyItemRangeInserted(10, 4).
                int start = feedbackList.size();
                feedbackList.addAll(data);
                adapter.notifyItemRangeInserted(start, feedbackList.size() - start);
                adapter.loadMoreComplete();
            }
            // A page shorter than 10 ends load-more. A page of 10 or more sets hasMore, so the
            // next scroll to the bottom requests page + 1.
            if (data.size() < 10) {
                adapter.loadMoreEnd(true);
            } else {
                hasMore = true;
            }
        } else {
            // An empty page ends the load-more footer when it came from paging. When it came from
            // a refresh, the empty state is shown instead.
            hasMore = false;
            if (!isRefresh) {
                adapter.loadMoreEnd(true);
            } else {
                loadMaster.showEmpty();
            }
        }

        // a page added by load more stays with the ones before it; an empty first page or refresh empties the list
        if (isRefresh && ListUtils.isEmpty(data)) {
            feedbackList.clear();
        }
        adapter.notifyDataSetChanged();

        // The separate empty hint follows the merged list, not this page, so an empty load-more
        // page leaves it hidden while earlier rows remain.
        if (ListUtils.isNotEmpty(feedbackList)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        loadMaster.showContent();
    }

    @Override
    public void onGettingFeedback() {
        loadMaster.showLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The tapped position is carried through the dialog and the presenter so that
        // onRemoveFeedbackSucceed removes that same row.
        final FeedbackHistoryBean.Data.Feedback feedback = feedbackList.get(position);
        DialogUtils.showTipWithSubtitle(this, getString(R.string.tip_sure_delete_feedback),
                getString(R.string.text_delete), getString(R.string.text_cancel), false,
                resultBoolean -> deleteFeedback(feedback, position, resultBoolean));
    }

    private void deleteFeedback(FeedbackHistoryBean.Data.Feedback feedback, int position, boolean resultBoolean) {
        // Only a confirmed dialog result reaches the presenter. Cancelling does nothing.
        if (resultBoolean) {
            presenter.removeFeedback(feedback.getId(), position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With hasMore true, the page is incremented before the request, so page 1 becomes 2.
        // Otherwise the footer switches to its end state.
        if (hasMore) {
            page++;
            presenter.loadFeedbackHistory(page, false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        String tag = message.getTag();
        switch (tag) {
            case "feed_back_succeed":
                page = 1;
                presenter.loadFeedbackHistory(page, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadFeedbackHistory(page, true);
    }

    @Override
    public void onRemoveFeedbackSucceed(int position) {
        ToastUtils.showToastRes(R.string.tip_feedback_delete_successful);
        // The adapter was given feedbackList as its data, so removing the row here shrinks
        // feedbackList as well. The empty check below then sees the reduced size.
        adapter.remove(position);
        if (ListUtils.isNotEmpty(feedbackList)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetry(View v) {
        // Retry reloads from the first page as a refresh.
        page = 1;
        presenter.loadFeedbackHistory(page, true);
    }
}
