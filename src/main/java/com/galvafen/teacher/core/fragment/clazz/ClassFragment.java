/*
 * Shows a refreshable list of classes, an empty-state panel, an add menu and a tips overlay.
 * ClassManagePresenter loads the list and reports back through the GradeListView callbacks, which
 * fill classList and switch between the list and the empty panel. Other screens report changes
 * through EventBus messages handled in onMessageEvent. These either reload the whole list or patch
 * classList in place, and edits from the details screen are applied to selectedPosition, the row
 * last opened. The tips overlay depends on a stored "class_tips" flag and on the adapter's
 * callback supplying a width.
 */
package com.galvafen.teacher.core.fragment.clazz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseLazyLoadFragmentNew;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
import com.galvafen.teacher.core.activity.clazz.ClassTransferActivity;
import com.galvafen.teacher.core.activity.clazz.CreateClassActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.adapter.clazz.GradeListAdapter;
import com.galvafen.teacher.core.dialog.DialogClassTips;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.DialogTipCommon;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.ClassManagePresenter;
import com.galvafen.teacher.view.GradeListView;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFragment extends BaseLazyLoadFragmentNew implements GradeListView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout emptyLayout;

    /**
     * Backing list for the adapter and the list the presenter searches when an event names a
     * class. The field is final, so it is only cleared, refilled or edited, never replaced.
     */
    private final List<ClassData> classList = new ArrayList<>();
    private GradeListAdapter adapter;

    private ClassManagePresenter presenter;

    private DialogExecuteCommon operationDialog;
    /**
     * Menu entries filled by the presenter in onDataReady and shown in the add button's dialog.
     * onOperationSelected reads each entry's value.
     */
    private final List<KeyValue> operationItems = new ArrayList<>();

    private DialogTipCommon serviceDialog;
    private DialogClassTips classTipsDialog;

    /**
     * Row last opened in onItemClick. Later "update_*" events are applied at this index, so it
     * must still point at the same class when they arrive.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.status_bar_margin_view)
                .statusBarDarkFont(true, 0.3F)
                .init();
    }

    @Override
    protected void onDataReady() {
        // Starts the first load; its results come back through the onGetGrade callbacks below.
        presenter = new ClassManagePresenter(this);
        presenter.loadGradeList();
        presenter.initOperationItems(operationItems);
    }

    @Override
    protected void initData() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Turning off change animations stops notifyItemChanged, which the update events use, from
        // cross-fading the row.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Every row gets 10dp above it and 14dp on each side, and the last row also gets 10dp
        // below. So the gaps between rows and at both ends of the list are all 10dp.
        int top = AppUtils.dpToPx(10);
        int left = AppUtils.dpToPx(14);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = top;
                outRect.left = outRect.right = left;
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = top;
                }
            }
        });
        adapter = new GradeListAdapter(classList);
        adapter.setOnItemClickListener(this);
        // The tips callback is wired only while the stored flag is true, which is the default when
        // it is unset. onTipsRequested checks the flag again when it is called.
        if (MmkvStore.INSTANCE.getBooleanOrDefault("class_tips", true)) {
            adapter.setCallback(this::onTipsRequested);
        }
        recyclerView.setAdapter(adapter);

        refreshLayout = findView(R.id.srl_grade);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.color_theme));
        refreshLayout.setOnRefreshListener(this);

        emptyLayout = findView(R.id.cl_grade_empty);

        findView(R.id.iv_add).setOnClickListener(this);
        TextView tvTips = findView(R.id.tv_tips);
        // LinkMovementMethod is what lets the ClickableSpans below receive taps.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans index into the layout's text. Characters [13,17) open class creation and
        // [27,39) open the service dialog, each underlined, bold and in the theme color, so
        // changing that text means moving these offsets.
        SpannableStringBuilder tipsBuilder = new SpannableStringBuilder(tvTips.getText());
        tipsBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.startActivity(activity, CreateClassActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(activity, R.color.color_theme));
                textPaint.setUnderlineText(true);
            }
        }, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showServiceDialog();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(activity, R.color.color_theme));
                textPaint.setUnderlineText(true);
            }
        }, 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(tipsBuilder);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add) {
            showOperationDialog();
        } else if (id == R.id.tv_tips) {
            ActivityNavigator.startActivity(activity, CreateClassActivity.class);
        }
    }

    @Override
    public void onGetGradeListSuccess(List<ClassData> gradeList) {
        if (ListUtils.isNotEmpty(gradeList)) {
            recyclerView.setVisibility(View.VISIBLE);
            showEmptyView(false);
            classList.clear();
            classList.addAll(gradeList);
            adapter.setNewData(classList);
        } else {
            recyclerView.setVisibility(View.GONE);
            showEmptyView(true);
        }
    }

    @Override
    public void onGetGradeFail(String msg) {
        WriteLibRenderer.stopRefreshing(refreshLayout);
        loadMaster.setEmptyText(msg);
        loadMaster.showEmpty();
    }

    @Override
    public void onGetGradeStart() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
    }

    @Override
    public void onGetGradeFinish() {
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        ClassData classData = classList.get(position);
        ClassDetailsNewActivity.newInstance(activity, classData);
    }

    @Override
    public void onRetry(View view) {
        adapter.loadMoreEnd();
        presenter.loadGradeList();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getTag()) {
            case "create_class_success":
            case "remove_examinee":
            case "remove_student":
                reloadClasses();
                break;
            case "remove_class":
            case "transfer_class":
                // The event data is turned into a string id and looked up; -1 means the class is
                // not in the list, so nothing changes. Removing the last row shows the empty
                // panel.
                String id = String.valueOf(event.getData());
                int index = presenter.findClassIndex(classList, id);
                if (index != -1) {
                    adapter.remove(index);
                    if (ListUtils.isEmpty(adapter.getData())) {
                        showEmptyView(true);
                    }
                }
                break;
            case "update_class_name":
                String newClassName = (String) event.getData();
                presenter.updateClassName(classList, newClassName, selectedPosition);
                adapter.notifyItemChanged(selectedPosition);
                break;
            case "update_grade":
                String gradeName = (String) event.getData();
                classList.get(selectedPosition).setGradeId(gradeName);
                adapter.notifyItemChanged(selectedPosition);
                break;
            case "update_year":
                String year = (String) event.getData();
                classList.get(selectedPosition).setYear(year);
                break;
            case "update_allow_join":
                String allowJoin = (String) event.getData();
                classList.get(selectedPosition).setAllowJoin(allowJoin);
                break;
        }
    }

    @Override
    public void onRefresh() {
        reloadClasses();
    }

    private void showOperationDialog() {
        // The dialog is created once and reused, with its items and listener set again on each
        // show. The isAdded check keeps a second tap from adding the same fragment twice.
        if (operationDialog == null) {
            operationDialog = new DialogExecuteCommon();
        }
        operationDialog.setItems(operationItems);
        operationDialog.setCancelable(true);
        operationDialog.setItemSelectListener(this::onOperationSelected);
        if (!operationDialog.isAdded() && !operationDialog.isHidden()) {
            operationDialog.show(getChildFragmentManager(), ClassFragment.class.getName());
        }
    }

    private void showClassTips(int width) {
        if (classTipsDialog == null) {
            classTipsDialog = new DialogClassTips();
        }
        // The adapter's header height is passed as the item width. The top offset is the second
        // value from getLocationAndSize plus the same 10dp used as row spacing. The first class is
        // passed in, so classList must not be empty here.
        int is = adapter.getHeaderHeight();
        Logger.e("width:" + is);
        int[] recyclerLocation = WriteLibRenderer.getLocationAndSize(recyclerView);
        int titleHeight = recyclerLocation[1] + AppUtils.dpToPx(10);
        classTipsDialog.setClassData(classList.get(0));
        classTipsDialog.setCancelable(false);
        classTipsDialog.setItemWidth(is);
        classTipsDialog.setTopOffset(titleHeight);
        classTipsDialog.setTipWidth(width);
        classTipsDialog.show(getChildFragmentManager(), "ClassFragment");
    }

    private void onOperationSelected(KeyValue keyValue, int i2) {
        // A value of "1" opens class creation. Any other value opens the transfer screen, but only
        // when at least one class exists; otherwise a toast is shown.
        if ("1".equals(keyValue.getValueStr())) {
            ActivityNavigator.startActivity(activity, CreateClassActivity.class);
        } else {
            if (ListUtils.isEmpty(classList)) {
                ToastUtils.showToast("没有可转让的班级");
            } else {
                ActivityNavigator.startActivity(activity, ClassTransferActivity.class);
            }
        }
    }

    /**
     * Builds the contact dialog with a call button; mode 2 and the texts are set again on every
     * show, and dialPhone receives the button result.
     */
    private void showServiceDialog() {
        if (serviceDialog == null) {
            serviceDialog = new DialogTipCommon();
        }
        serviceDialog.setTitle("联系客服");
        serviceDialog.setMessage("客服电话：400-555-0100\n服务时间：周一至周日9:30-22:00");
        serviceDialog.setMode(2);
        serviceDialog.setPositiveText(getString(R.string.btn_call_service));
        serviceDialog.setListener(this::dialPhone);
        if (!serviceDialog.isAdded() && !serviceDialog.isHidden()) {
            serviceDialog.show(getChildFragmentManager(), LoginActivity.class.getName());
        }
    }

    /**
     * Only a true result opens the dialer, with the number prefilled through a tel: URI.
     * ACTION_DIAL needs no call permission, and a failure to start, such as no dialer app, is
     * caught and only logged.
     */
    private void dialPhone(boolean cance) {
        if (cance) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4005550100");
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The empty panel and the refresh layout are shown one at a time: exactly one of them is
     * visible after each call.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by pull-to-refresh and several events: it ends load-more and requests the full list
     * again.
     */
    private void reloadClasses() {
        adapter.loadMoreEnd();
        presenter.loadGradeList();
    }

    /**
     * data must be an Integer width; any other type throws a ClassCastException in the cast below.
     */
    private void onTipsRequested(Object data) {
        if (MmkvStore.INSTANCE.getBooleanOrDefault("class_tips", true)) {
            int width = (Integer) data;
            showClassTips(width);
        }
    }
}
