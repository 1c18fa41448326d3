/*
 * Base fragment that builds its view once and reuses it. The first onCreateView creates the root,
 * with an optional shared toolbar and LoadMaster wrapper chosen by hasToolbar and
 * shouldWrapContent. Later calls detach the cached root from its old parent and return it.
 * onCreate captures the host activity and arguments and registers EventBus when opted in.
 * onActivityCreated runs initView and initAfterViewCreated once, and subclasses load data there.
 * Lifecycle callbacks are forwarded to a SimpleImmersionProxy for the status bar.
 */
package com.galvafen.teacher.common.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.widget.LoadMaster;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.view.BaseView;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentParent extends RxFragment implements View
        .OnClickListener, LoadMaster.OnRetryListener, BaseView, SimpleImmersionOwner {
    /**
     * Cached across view re-creation and read by findView, so findView must not be called before
     * the first onCreateView.
     */
    public View rootView;
    protected Bundle arguments;
    public FragmentActivity activity;
    /**
     * Set once in onActivityCreated and never reset in this class, so the one-time setup runs once
     * per fragment instance.
     */
    protected boolean hasInitialized = false;
    protected LoadMaster loadMaster;
    protected TextView titleView;
    protected TextView actionView;
    /**
     * Fed the configuration, activity-created, hidden, visibility and destroy callbacks below,
     * which it uses to manage this owner's immersion bar.
     */
    private SimpleImmersionProxy mImmersionBarHelper = new SimpleImmersionProxy(this);

    /**
     * 是否启用沉浸式
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * 初始化沉浸式
     */
    @Override
    public void initImmersionBar() {
        // Unlike the activity version, it sets no navigation-bar color and does not call
        // fitsSystemWindows.
        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(false);
        if (hasToolbar())
            mImmersionBar.titleBar(R.id.tb_main)
                    .statusBarDarkFont(true, 0.3f);
        mImmersionBar.init();
    }

    /**
     * Searches only this fragment's rootView; back and navigation taps finish the whole host
     * activity, not just the fragment.
     */
    private void bindClickListeners() {
        View backView = findView(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(view -> onBackClick(view));
        }

        Toolbar toolbar = findView(R.id.tb_main);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        }
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    private void onNavigationClick(View view) {
        activity.finish();
    }

    /**
     * Same wrapping as the activity base: the LoadMaster is added last in a full-size FrameLayout
     * so it covers the page layout. Without wrapping, the layout is inflated unattached.
     */
    private View createContentView(ViewGroup parent) {
        if (shouldWrapContent()) {
            FrameLayout sourceView = new FrameLayout(activity);
            sourceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getLayoutInflater().inflate(getLayoutId(), sourceView, true);
            loadMaster = createLoadMaster(sourceView);
            sourceView.addView(loadMaster);
            return sourceView;
        } else {
            return getLayoutInflater().inflate(getLayoutId(), parent, false);
        }
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (hasToolbar()) {

            // Built with the activity field, which onCreate has already set by the time
            // onCreateView runs.
            LinearLayout rootView = new LinearLayout(activity);
            rootView.setOrientation(LinearLayout.VERTICAL);
            addToolbarLayout(rootView);
            rootView.addView(createContentView(rootView));
            return rootView;
        }

        return createContentView(null);

    }

    /**
     * 在rootView中查找view
     *
     * @param id id
     * @return view
     */
    protected <T extends View> T findView(@IdRes int id) {
        // Returns null for an id that is not in the layout, and fails if rootView has not been
        // built yet.
        return rootView.findViewById(id);
    }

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

    protected LoadMaster createLoadMaster(ViewGroup parent) {
        LoadMaster loadMaster = new LoadMaster(activity);
        loadMaster.setOnRetryListener(this);
        return loadMaster;
    }

    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Unlike the activity version, only titleView and actionView are kept; no toolbar or divider
     * field is filled, and the action view gets no click listener here.
     */
    protected void addToolbarLayout(LinearLayout parentLayout) {
        getLayoutInflater().inflate(R.layout.item_toolbar_top, parentLayout, true);
        titleView = parentLayout.findViewById(R.id.tv_title);
        actionView = parentLayout.findViewById(R.id.tv_action);
        WriteLibRenderer.setMarqueeText(titleView);
        onToolbarLayoutReady(parentLayout.findViewById(R.id.cl_toolbar));
    }

    protected void onToolbarLayoutReady(ConstraintLayout toolbarView) {

    }

    @Override
    public Activity getActivityContext() {
        // The activity captured in onCreate; it is null if this is called before onCreate.
        return activity;
    }

    /**
     * The host activity captured in onCreate, under the names the Kotlin fragments use
     * (mContext, mActivity).
     */
    public FragmentActivity getMContext() {
        return activity;
    }

    public FragmentActivity getMActivity() {
        return activity;
    }


    @Override
    public LifecycleTransformer getTransformer() {
        // Streams bound through this stop at the fragment's DESTROY event, not when only its view
        // is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRetry(View retryButton) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionBarHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a subscribed fragment keeps receiving
        // events while its view is torn down or off screen.
        registerEventBus(true);
        // Captured once; later code uses these fields instead of calling getActivity() or
        // getArguments(). Kotlin's `fragment.arguments = ...` sets this field, which is then kept.
        activity = getActivity();
        arguments = getArguments() != null ? getArguments() : arguments;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionBarHelper.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again when the view is recreated; because rootView is reused,
        // the flag limits initView and initAfterViewCreated to one run.
        if (!hasInitialized) {
            hasInitialized = true;
            initView();
            // Passes null for the view, so subclasses reach their views through rootView or
            // findView.
            initAfterViewCreated(null, savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Only the first call builds the root, so toolbar setup, wrapping and click binding happen
        // once.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
            // immersionBarEnabled() returns false by default, so initImmersionBar() only runs when a subclass enables it.
            if (immersionBarEnabled()) {
                initImmersionBar();
            }
            bindClickListeners();
        } else {
            // The cached root may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent.
            WriteLibRenderer.removeFromParent(rootView);

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionBarHelper.onDestroy();
        registerEventBus(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // The base handler only logs the message tag at warning level.
        Logger.w(getClass().getSimpleName() + " receive msg : " + message.getTag());
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.showToast(message);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionBarHelper.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionBarHelper.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing unless shouldRegisterEventBus returns true, and that override must give the
     * same answer in onCreate and onDestroy.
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

    protected boolean shouldRegisterEventBus() {
        return false;
    }

    /**
     * Called once from onActivityCreated after initView; BaseFragmentNew loads data here right
     * away, while BaseLazyLoadFragmentNew waits until the fragment is visible.
     */
    protected abstract void initAfterViewCreated(View view, Bundle savedInstanceState);

    /**
     * Sets up the views once, when the host activity is first created, before any data is loaded.
     */
    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 在initData之后被调用
     */
    protected void onDataReady() {

    }
}
