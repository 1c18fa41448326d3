/*
 * Shows the reading items available for a reading task and lets the teacher add items or single
 * types to the task list. The items come from one of two places: a single item passed as
 * "reading_content" in the launch extras, or a load through ReadingPresenter, which reports back
 * through the ReadingDetailView callbacks. readingList is the adapter's backing list, so each
 * change to it is followed by a notify call. Row taps expand the text, play audio through the
 * static MediaPlayerHelper, or add or remove the whole item. Type chips go through onSelect, and
 * an "arrange_success" event closes the screen.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ExpandSelectListener;
import com.galvafen.teacher.core.adapter.arrange.ArrangeReadAdapter;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.ReadingPresenter;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.view.ReadingDetailView;
import com.galvafen.teacher.common.base.BaseActivityNew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 安排任务-朗读
 *
 */

public class ArrangeReadingActivity extends BaseActivityNew implements ReadingDetailView,
        MediaPlayerHelper.PlayerListener, ExpandSelectListener, BaseQuickAdapter.OnItemChildClickListener {

    private String paperId;
    private String paperType;
    private String modulePath;
    private EasyProgressDialog progressDialog;
    private ArrangeReadAdapter adapter;
    private ReadingPresenter presenter;
    /**
     * Shared by reference with ArrangeReadAdapter, so it is cleared and refilled in place rather
     * than replaced, and the adapter keeps showing the same list object.
     */
    private final List<ExpandBean.ExpandData> readingList = new ArrayList<>();
    /**
     * Defaults to "1" when the extra is absent and is passed to every presenter call that loads,
     * adds or removes tasks.
     */
    private String categoryTask = "1";

    @Override
    protected void initViews() {
        presenter = new ReadingPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paperId = bundle.getString("paper_id");
            String paperName = bundle.getString("paper_name");
            paperType = bundle.getString("paper_type");
            modulePath = bundle.getString("module_path");
            // Bundle.getString with a default returns "1" both when the key is missing and when it
            // maps to null.
            categoryTask = bundle.getString("category_task", "1");
            titleView.setText(paperName);
            ExpandBean.ExpandData readingBean = (ExpandBean.ExpandData)
                    bundle.getSerializable("reading_content");
            // A passed-in item skips the network load entirely, so the list then holds exactly
            // that one item.
            if (readingBean == null) {
                presenter.loadReadingDetail(paperId, categoryTask);
            } else {
                readingList.add(readingBean);
                adapter.notifyDataSetChanged();
            }
        }
        // The helper is static, so this registration routes its prepare and completion events to
        // this activity's onPrepared and onCompletion.
        MediaPlayerHelper.setListener(this);
    }

    @Override
    protected void initData() {
        RecyclerView readingRv = findViewById(R.id.rv_data);
        readingRv.setLayoutManager(new LinearLayoutManager(this));
        readingRv.addItemDecoration(new DividerItemDecoration(10,
                ContextCompat.getColor(this, R.color.color_f0)));
        adapter = new ArrangeReadAdapter(readingList);
        adapter.setSelectListener(this);
        adapter.setOnItemChildClickListener(this);
        readingRv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static listener is cleared before release so the helper no longer points at a
        // finished activity.
        MediaPlayerHelper.setListener(null);
        MediaPlayerHelper.release();
    }

    @Override
    public void onError(String message) {
        // Any error also closes a progress dialog left open by an audio load, since loading and
        // errors share this view.
        DialogUtils.dismissDialog(progressDialog);
        ToastUtils.showToast(message);
    }

    @Override
    public void onGetReadingDetailFail(String message) {
        // A failed load puts the message into loadMaster's error state rather than a toast.
        loadMaster.setEmptyText(message);
        loadMaster.showError();
    }

    @Override
    public void onGetReadingDetailIng() {
        loadMaster.showLoading();
    }

    @Override
    public void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> readingDetailData) {
        // An empty or null result leaves the previous list as it was and shows the empty state.
        if (ListUtils.isNotEmpty(readingDetailData)) {
            readingList.clear();
            readingList.addAll(readingDetailData);
            adapter.notifyDataSetChanged();
            loadMaster.showContent();
        } else {
            loadMaster.showEmpty();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes readingList directly because the adapter was built on this same
        // list.
        ExpandBean.ExpandData readingBean = readingList.get(position);
        switch (view.getId()) {
            // Toggles only the expanded-text flag of this row and redraws that single row.
            case R.id.cl_container:
                if (readingBean.isShowContent()) {
                    readingBean.setShowContent(false);
                } else {
                    readingBean.setShowContent(true);
                }
                this.adapter.notifyItemChanged(position);
                break;
            case R.id.iv_play:
                playAudio(readingBean.getAudioUrl());
                break;
            case R.id.tv_addAll:
                // When the whole item is already selected, the tasks are removed first and then
                // the all-selected flag is cleared; otherwise the presenter adds the item with
                // paper type, id and module path.
                if (readingBean.isSelectAll()) {
                    presenter.removeTask(readingBean, paperId,categoryTask);
                    presenter.setAllSelected(readingBean, false);
                } else {
                    presenter.addTask(readingBean, paperType, paperId, modulePath,categoryTask);
                }
                this.adapter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Closes any dialog from an earlier load before asking the helper for the new URL; playback
     * itself starts in onPrepared.
     */
    private void playAudio(String audioUrl) {
        DialogUtils.dismissDialog(progressDialog);
        MediaPlayerHelper.load(audioUrl);
    }

    @Override
    public void onLoading() {
        // The dialog's button calls onLoadingCancel, which is how a slow audio load is abandoned.
        progressDialog = DialogUtils.showProgressWithButton(this, getString(R.string.batch_edition),
                getString(R.string.generate_now), getString(R.string.cancel), false,
                this::onLoadingCancel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only "arrange_success" is handled; every other tag is ignored.
        switch (event.getTag()) {
            case "arrange_success":
                finish();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback waits for preparation, and the loading dialog is closed at that moment.
        DialogUtils.dismissDialog(progressDialog);
        mp.start();
    }

    @Override
    public void onSelect(ExpandBean.ExpandData readingBean, ReadingTypeBean typeItem, int position) {
        // The chip is flipped first and toggleType's result then decides the final state. For
        // example, an unselected chip becomes selected; if toggleType returns false it is set back
        // to unselected, and the item's selected flag is recomputed from its remaining types.
        if (typeItem.isSelect()) {
            typeItem.setSelect(false);
        } else {
            typeItem.setSelect(true);
        }
        boolean status = presenter.toggleType(readingBean, typeItem, paperType, paperId, modulePath,categoryTask);
        if (status) {
            typeItem.setSelect(true);
            // The item counts as selected whenever at least one of its types is selected,
            // according to hasSelectedType.
            boolean hasSelected = presenter.hasSelectedType(readingBean.getTypeList());
            if (hasSelected) {
                readingBean.setSelected(true);
            } else {
                readingBean.setSelected(false);
            }
        } else {
            typeItem.setSelect(false);
            readingBean.setSelected(presenter.hasSelectedType(readingBean.getTypeList()));
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Cancelling closes the dialog, shows a toast and resets the shared player so the pending load
     * does not go on to play.
     */
    private void onLoadingCancel(DialogInterface dialog, int which) {
        progressDialog.dismiss();
        ToastUtils.showToastRes(R.string.load_cancel);
        MediaPlayerHelper.reset();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    protected boolean hasToolbar(){
        return true;
    }

}
