/*
 * Base activity that builds each page's content in onCreate from hooks that subclasses override.
 * getLayoutId supplies the layout. hasToolbar puts a shared toolbar above it in a vertical
 * LinearLayout, and shouldWrapContent places the layout with a LoadMaster overlay in a
 * FrameLayout. After the content view is set, it binds back and navigation clicks, applies the
 * ImmersionBar setup and calls the init hooks. EventBus registration follows onCreate and
 * onDestroy when shouldRegisterEventBus opts in, and Rx streams bound through getTransformer stop
 * at DESTROY.
 */
package com.galvafen.teacher.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.widget.LoadMaster;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.view.BaseView;
import com.galvafen.teacher.util.KeyboardUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新ui中Activity基类，提供Loadmaster，统一的toolbar，基础设施，公共方法等
 *
 */

public abstract class BaseActivityNew extends RxAppCompatActivity implements View.OnClickListener, BaseView,
        LoadMaster.OnRetryListener {
    /**
     * Values accepted by changeToolbarStyle; any other value leaves the toolbar unchanged.
     */
    public static final int STYLE_WHITE = 0;
    public static final int STYLE_BLUE = 1;
    public static final int STYLE_GRAY = 2;
    /**
     * Set only when shouldWrapContent returns true; otherwise it stays null, and so does
     * getLoadingHelper's result.
     */
    protected LoadMaster loadMaster;
    protected TextView titleView;
    protected TextView actionView;
    protected Toolbar toolbar;
    protected long startTime;
    protected View divider;

    /**
     * Looks up ids in the whole content view, so a page with iv_back or the toolbar's tb_main
     * finishes on tap; when an id is absent its listener is skipped.
     */
    private void bindClickListeners() {
        View backView = findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(view -> onBackClicked(view));
        }

        Toolbar toolbar = findViewById(R.id.tb_main);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onNavigationClicked(View view) {
        finish();
    }

    /**
     * With wrapping, the page layout is inflated into a new full-size FrameLayout and the
     * LoadMaster is added after it, so it draws on top of the page. Without wrapping, the layout
     * is inflated against parent only for its layout params and returned unattached.
     */
    private View createContentView(ViewGroup parent) {
        if (shouldWrapContent()) {
            FrameLayout sourceView = new FrameLayout(this);
            sourceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getLayoutInflater().inflate(getLayoutId(), sourceView, true);
            loadMaster = createLoadMaster(sourceView);
            sourceView.addView(loadMaster);
            return sourceView;
        } else {
            return getLayoutInflater().inflate(getLayoutId(), parent, false);
        }
    }

    /**
     * Override point for a custom LoadMaster; the caller adds the returned view to parent, and
     * retry taps go to this activity's onRetry.
     */
    protected LoadMaster createLoadMaster(ViewGroup parent) {
        LoadMaster loadMaster = new LoadMaster(this);
        loadMaster.setOnRetryListener(this);
        return loadMaster;
    }

    /**
     * The page's LoadMaster under the name the Kotlin screens use.
     */
    public LoadMaster getLoadingHelper() {
        return loadMaster;
    }

    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Inflated as the first child of the vertical root, so the content added afterwards sits below
     * it. This fills the toolbar, titleView, actionView and divider fields that changeToolbarStyle
     * and setToolbarBackgroundColor depend on.
     */
    protected void addToolbarLayout(LinearLayout parentLayout) {
        getLayoutInflater().inflate(R.layout.item_toolbar_top, parentLayout, true);
        toolbar = parentLayout.findViewById(R.id.tb_main);
        titleView = parentLayout.findViewById(R.id.tv_title);
        actionView = parentLayout.findViewById(R.id.tv_action);

        // Action taps reach onClick; the base version only acts on iv_back, so subclasses handle
        // tv_action there.
        actionView.setOnClickListener(this);
        divider = parentLayout.findViewById(R.id.vw_divider);

        WriteLibRenderer.setMarqueeText(titleView);

        // Called after the fields are set, with the toolbar's ConstraintLayout container for
        // adding extra views.
        onToolbarLayoutReady(parentLayout.findViewById(R.id.cl_toolbar));
    }

    protected void onToolbarLayoutReady(ConstraintLayout toolbarView) {

    }

    /**
     * 修改toolbar样式
     *
     * @param style toolbar风格
     */
    public void changeToolbarStyle(int style) {

        // Needs hasToolbar to be true, since only addToolbarLayout sets toolbar, titleView and
        // divider. STYLE_BLUE is the only case that hides the divider, and no case shows it again,
        // so switching from blue to white keeps it hidden.
        switch (style) {
            case STYLE_WHITE:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_black));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite1));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.textBlack));
                break;
            case STYLE_BLUE:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_white));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryColor));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite1));
                divider.setVisibility(View.GONE);
                break;
            case STYLE_GRAY:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_black));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorF6F7F8));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.textBlack));
                break;
            default:
                break;
        }
    }

    public void setToolbarBackgroundColor(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away, on every finish path, including the
        // back and navigation clicks.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public LifecycleTransformer getTransformer() {
        // Streams composed with this transformer stop emitting once the activity reaches its
        // DESTROY event.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * The navigation bar is set white and the window does not fit system windows; with a toolbar,
     * tb_main is treated as the title bar and the status-bar text is made dark.
     */
    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this).keyboardEnable(false)
                .navigationBarColor(R.color.colorWhite1)
                .fitsSystemWindows(false);
        if (hasToolbar())
            mImmersionBar.titleBar(R.id.tb_main)
                    .statusBarDarkFont(true, 0.3f);
        mImmersionBar.init();
    }

    /**
     * Does nothing unless shouldRegisterEventBus returns true; the same override decides both the
     * register call in onCreate and the unregister in onDestroy, so it must return the same value
     * both times.
     */
    protected void registerEventBus(boolean register) {
        if (shouldRegisterEventBus()) {
            if (register) {
                EventHelper.register(this);
            } else {
                EventHelper.unregister(this);
            }
        }
    }

    /**
     * Receives EventMessage posts on the main thread once registered; the base body ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {

    }

    @Override
    public void onRetry(View retryButton) {
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus(true);
        // Drops the window background so that only the content layout paints behind the page.
        getWindow().setBackgroundDrawable(null);

        // A layout id of -1 skips setContentView, leaving the subclass to set its own content.
        if (getLayoutId() != -1) {
            if (hasToolbar()) {
                LinearLayout rootView = new LinearLayout(this);
                rootView.setOrientation(LinearLayout.VERTICAL);
                addToolbarLayout(rootView);

                // Added after the toolbar so it stacks below it; passing the LinearLayout gives
                // the inflated layout LinearLayout params.
                rootView.addView(createContentView(rootView));
                setContentView(rootView);
            } else {
                View sourceView = createContentView(null);
                setContentView(sourceView);
            }
        }
        // Runs after setContentView so that findViewById can reach the back and toolbar views.
        if (shouldBindClicks()) {
            bindClickListeners();
        }
        if (shouldInitImmersionBar()) {
            initImmersionBar();
        }
        // initView, then initData, then initViews, all after the content view exists.
        initView();
        initData();
        initViews();
    }

    protected boolean shouldBindClicks() {
        return true;
    }


    protected boolean shouldRegisterEventBus() {
        return false;
    }

    protected boolean shouldInitImmersionBar() {
        return true;
    }

    /**
     * Looks up and sets up the page's views; runs before initData.
     */
    protected void initView() {
    }

    protected void initViews() {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 返回源布局环绕加载失败根布局的标记位，如果为true，将需要loadMaster的页面布局换成Framelayout,
     * 源布局作为framelayout的child，创建一个loadMaster，add进framelayout。
     *
     * @return 是否环绕
     */
    protected boolean shouldWrapContent() {
        return false;
    }

    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so overrides can refresh
        // the page here.
        refreshOnResume();
    }

    protected boolean refreshOnResume() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in onCreate.
        registerEventBus(false);
    }

    @Override
    public void onFailed(String message) {
        // Default BaseView failure handling shows the message as a toast.
        ToastUtils.showToast(message);
    }
}
