/*
 * Shows a teacher's home screen: name and school, a banner carousel, channel cards, a module grid,
 * the task-bag list and a task-count badge, and routes taps to native activities or Flutter pages.
 * onDataReady creates the presenter and, for non-guests, calls onRefresh, which starts four
 * presenter loads. Their results come back through the HomeView callbacks, and a non-empty class
 * list then triggers the task-bag load. EventBus messages from other screens cause targeted
 * reloads, while area and class-removal events only set flags that refreshIfAreaChanged and
 * onStart consume later. taskBagList and moduleList belong to this fragment and are shared with
 * their adapters, so they are refilled in place.
 */
package com.galvafen.teacher.core.fragment.task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.PermissionUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.FlutterBridge;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.TaskBagPresenter3;
import com.galvafen.teacher.view.HomeView;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.clazz.CreateClassActivity;
import com.galvafen.teacher.core.activity.profile.ScanActivity;
import com.galvafen.teacher.core.activity.task.AllTaskActivity;
import com.galvafen.teacher.core.activity.task.TaskBagDetailActivity;
import com.galvafen.teacher.core.activity.task.TaskReportActivityNew;
import com.galvafen.teacher.core.adapter.arrange.ModuleAdapter;
import com.galvafen.teacher.core.adapter.common.ImageNetAdapter;
import com.galvafen.teacher.core.adapter.task.TaskBagAdapter;
import com.galvafen.teacher.core.model.bean.ActivityInfoBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.ModelByChannelBean;
import com.galvafen.teacher.core.model.bean.ParamBean;
import com.galvafen.teacher.core.model.bean.SliderBean;
import com.galvafen.teacher.core.model.bean.TaskBagBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class TaskFragment extends BaseFragmentNew implements HomeView, OnBannerListener<SliderBean.DataBean>,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tags matched in onMessageEvent; each must equal the tag string posted by the sender.
     */
    private static final String EVENT_LISTENERS_UPDATED = "eventsUpdated";
    private static final String EVENT_TASK_BAG_UPDATED = "arrange_task_bag_success";
    private static final String EVENT_ARRANGE_SUCCESS = "arrange_success";
    private static final String EVENT_TASK_UPDATED = "task_update";
    private static final String EVENT_CREATE_CLASS_SUCCESS = "create_class_success";
    private static final String EVENT_REMOVE_CLASS = "remove_class";
    private static final String EVENT_TASK_DELETED = "delete_task";
    private static final String EVENT_TASK_BAG_DELETED = "delete_task_bag";
    private static final String EVENT_TASK_BAG_NAME_UPDATED = "update_task_bag_name";
    private static final String EVENT_USER_NAME_UPDATED = "user_name_update";
    private static final String EVENT_UPDATE_AREA = "update_area";
    /**
     * Separates task-bag id and new name in the rename event payload.
     */
    private static final String SPLIT_COMMA = ",";

    /**
     * Set by the area-update event and cleared by refreshIfAreaChanged, which then reloads
     * modules.
     */
    private boolean areaChanged;
    /**
     * Gates the guest close button: it becomes false on a tap and returns to true when the
     * one-minute timer fires.
     */
    private boolean clickEnabled = true;
    /**
     * Set by the class-removal event; onStart clears it and reloads the class list.
     */
    private boolean pendingRemoveClass;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvName;
    private RecyclerView rvTaskBag;
    private RecyclerView rvModule;
    private TextView tvSchool;
    private ConstraintLayout layoutEmpty;
    private ImageView ivScan;
    private ConstraintLayout layoutPermissionTip;
    private FrameLayout layoutGuest;
    private FrameLayout layoutEmptyTaskBag;
    private ConstraintLayout layoutChannelFirst;
    private ConstraintLayout layoutChannelSecond;
    private ConstraintLayout layoutChannelEmpty;
    private ConstraintLayout layoutPhonetic;
    private ImageView ivTaskList;
    private QBadgeView badgeView;
    private TaskBagAdapter taskBagAdapter;
    private ModuleAdapter moduleAdapter;
    /**
     * The same instance is given to TaskBagAdapter, so updates clear and refill it instead of
     * replacing it.
     */
    private final List<TaskBagBean.TaskBagData> taskBagList = new ArrayList<>();
    private final List<ModelByChannelBean.ModelByChannelData> moduleList = new ArrayList<>();
    private Banner<SliderBean.DataBean, ImageNetAdapter> banner;
    private TaskBagPresenter3 presenter;
    /**
     * Filled by onGetBannerAndActivities and searched by OnBannerClick to match an "activity"
     * banner by id; it stays null until the first banner result arrives.
     */
    List<ActivityInfoBean.Data.ActivityInfoDta> activityList;
    /**
     * Set only when onGetModuleDetail receives non-null data, so a later null result keeps the
     * previous module; it is passed to the holidayHomework page.
     */
    ModelByChannelBean.ModelByChannelData holidayModule;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Callback for the cooldown timer; the throws clause fits RxJava's Consumer, so it can be
     * passed as a method reference.
     */
    private void resetClickEnabled(Long aLong) throws Exception {
        clickEnabled = true;
    }

    /**
     * Wrapped as a method so it can be posted as a Runnable by refreshIfAreaChanged.
     */
    private void reloadModules() {
        presenter.loadModules();
    }

    /**
     * With camera permission the scanner opens at once. Without it, the tip layout is shown and a
     * request is made with code 355, which onRequestPermissionsResult matches before it hides the
     * tip again.
     */
    private void openScanner() {
        if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            ActivityNavigator.startActivity(activity, ScanActivity.class);
        } else {
            layoutPermissionTip.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 355);
        }
    }

    @SuppressLint("CheckResult")
    private void startClickCooldown() {
        // Emits once after 60000 ms and then resets clickEnabled; the subscription is not stored.
        Observable.timer(60000L, TimeUnit.MILLISECONDS).subscribe(this::resetClickEnabled);
    }

    /**
     * Does nothing if the fragment's view is already gone.
     */
    private void requestLayoutRefresh() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /**
     * A positive count shows the list icon and badge with that number (3 shows "3"); zero or below
     * hides both.
     */
    private void updateBadge(int count) {
        if (count > 0) {
            ivTaskList.setVisibility(View.VISIBLE);
            badgeView.setBadgeNumber(count);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            ivTaskList.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared before posting, so repeated calls trigger only one reload. The Handler
     * uses the calling thread's Looper, and modules reload 200 ms later.
     */
    public void refreshIfAreaChanged() {
        if (areaChanged) {
            areaChanged = false;
            new Handler().postDelayed(this::reloadModules, 200L);
        }
    }

    @Override
    public void onShowError(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Only the key for the user's section counts: section "7" checks switch_controller_xy_1,
     * section "8" checks switch_controller_xy_2, and any other section matches nothing. The
     * phonetic entry is shown if any matching entry has value "1". Example: section "8" with
     * [xy_1="1", xy_2="0"] leaves it hidden.
     */
    @Override
    public void onGetParamList(List<ParamBean.Data> paramList) {
        String section = UserDataHelper.getUserData().getSection();
        boolean controllerEnabled = false;
        for (ParamBean.Data data : paramList) {
            String key = data.getName();
            String value = data.getValue();
            // The nested conditional ties each section to one key; a key belonging to the other
            // section never matches.
            boolean matched = ("7".equals(section)
                    ? "switch_controller_xy_1".equals(key)
                    : "8".equals(section) && "switch_controller_xy_2".equals(key));
            if (matched && "1".equals(value)) {
                controllerEnabled = true;
            }
        }
        if (controllerEnabled) {
            layoutPhonetic.setVisibility(View.VISIBLE);
        } else {
            layoutPhonetic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDataReady() {
        // The presenter is created here, and the refresh, click and event handlers all use it;
        // those handlers therefore need onDataReady to have run.
        presenter = new TaskBagPresenter3(this);
        // Guests see only the guest layout, and no data is loaded until onLoadFinished switches
        // the layouts.
        if (UserDataHelper.isGuest()) {
            layoutGuest.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        } else {
            UserData userData = UserDataHelper.getUserData();
            tvName.setText(userData.getName());
            tvSchool.setText(userData.getSchoolName());
            onRefresh();
        }

    }

    @Override
    public void onLoadFinished() {
        // Undoes the guest layout set in onDataReady and then performs the same full refresh.
        layoutGuest.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        onRefresh();
    }

    @Override
    protected void initData() {
        // Binds every view and listener that the later callbacks touch, so it must run before
        // onDataReady and any presenter result.
        banner = findView(R.id.banner);
        banner.addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(activity))
                .setIndicatorNormalColorRes(R.color.white_0)
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalWidth((int) BannerUtils.dp2px(12))
                .setIndicatorSpace((int) BannerUtils.dp2px(4))
                .setIndicatorRadius(2)
                .setBannerRound(BannerUtils.dp2px(16));
        findView(R.id.tv_see_all).setOnClickListener(this);
        layoutPermissionTip = findView(R.id.layout_permission_tip);

        rvTaskBag = findView(R.id.rv_task_bag);
        rvTaskBag.setLayoutManager(new LinearLayoutManager(activity));
        rvTaskBag.setNestedScrollingEnabled(false);
        int bottomSpace = AppUtils.dpToPx(10);
        int topSpace = AppUtils.dpToPx(14);
        // Every task-bag row gets 14 dp above it, and only the last row also gets 10 dp below.
        // With 3 items, only position 2 (count minus 1) receives the bottom space.
        rvTaskBag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = topSpace;
                int count = parent.getChildLayoutPosition(view);
                if (count == state.getItemCount() - 1) {
                    outRect.bottom = bottomSpace;
                }
            }
        });
        taskBagAdapter = new TaskBagAdapter(taskBagList);
        taskBagAdapter.setOnItemClickListener(this);
        rvTaskBag.setAdapter(taskBagAdapter);
        layoutEmptyTaskBag = findView(R.id.layout_empty_task_bag);
        rvModule = findView(R.id.rv_module);
        // Modules are laid out four per row.
        rvModule.setLayoutManager(new GridLayoutManager(activity, 4));
        rvModule.setNestedScrollingEnabled(false);
        moduleAdapter = new ModuleAdapter(moduleList);
        moduleAdapter.setOnItemClickListener(this);
        rvModule.setAdapter(moduleAdapter);
        layoutEmpty = findView(R.id.layout_empty);
        findView(R.id.tv_create_class).setOnClickListener(this);
        swipeRefresh = findView(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.theme_light));
        swipeRefresh.setOnRefreshListener(this);
        layoutGuest = findView(R.id.layout_guest);
        layoutGuest.setOnClickListener(this);
        findView(R.id.iv_guest_close).setOnClickListener(this);
        tvName = findView(R.id.tv_name);
        tvSchool = findView(R.id.tv_school);

        layoutChannelFirst = findView(R.id.layout_channel_first);
        layoutChannelFirst.setOnClickListener(this);
        layoutChannelSecond = findView(R.id.layout_channel_second);
        layoutChannelSecond.setOnClickListener(this);
        layoutChannelEmpty = findView(R.id.layout_channel_empty);
        layoutChannelEmpty.setOnClickListener(this);
        ivScan = findView(R.id.iv_scan);
        ivScan.setOnClickListener(this);
        layoutPhonetic = findView(R.id.layout_phonetic);
        layoutPhonetic.setOnClickListener(this);
        ivTaskList = findView(R.id.iv_task_list);
        ivTaskList.setOnClickListener(this);

        // The badge is attached to the task-list icon and starts at zero until onResume's listener
        // reports a length.
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(ivTaskList).setBadgeTextColor(-1)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true).setBadgeBackgroundColor(-65536);
        badgeView.setBadgeNumber(0);

    }

    /**
     * Both the first channel card and the empty-channel card open the report screen. The second
     * card passes the current module list and holidayModule to the Flutter holidayHomework page.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_channel_first:
            case R.id.layout_channel_empty:
                ActivityNavigator.startActivity(activity, TaskReportActivityNew.class);
                break;
            case R.id.layout_channel_second:
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("moduleList", moduleList);
                parameters.put("holidayModule", holidayModule);
                FlutterAppActivity.start(activity, "holidayHomework", parameters);
                break;
            case R.id.tv_see_all:
                ActivityNavigator.startActivity(activity, AllTaskActivity.class);
                break;
            case R.id.tv_create_class:
                ActivityNavigator.startActivity(activity, CreateClassActivity.class);
                break;
            case R.id.iv_task_list:
                FlutterAppActivity.start(activity, "taskList");
                break;
            case R.id.iv_scan:
                openScanner();
                break;
            case R.id.iv_guest_close:
                // The first tap disables the button, starts the one-minute cooldown and asks the
                // presenter to check approval; further taps during the cooldown are ignored.
                if (clickEnabled) {
                    clickEnabled = false;
                    startClickCooldown();
                    presenter.checkApproval();
                }
                break;
            case R.id.layout_phonetic:
                FlutterAppActivity.start(activity, "phonetic");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any adapter other than ModuleAdapter is treated as the task-bag list, and position
        // indexes the matching backing list.
        if (adapter instanceof ModuleAdapter) {
            ModelByChannelBean.ModelByChannelData data = moduleList.get(position);
            int classify = data.getModuleClassify();
            // Classify 1 routes by content type: 1 symbol, 6 questionList, 24 walkManPage, 4
            // expand, 5 dub, 7 specialLearning. A null type opens questionList, and any other type
            // opens nothing. Classify 2 opens teachingAssistant, and every other value opens
            // material.
            if (classify == 1) {
                Integer contentType = data.getModuleContentType();
                if (contentType != null) {
                    // Unboxed only after the null check above.
                    int contentTypeValue = contentType;
                    switch (contentTypeValue) {
                        case 1:
                            Map<String, Object> parameters = new HashMap<>();
                            parameters.put("moduleId", data.getId());
                            parameters.put("titleName", data.getName());
                            FlutterAppActivity.start(activity, "symbol", parameters);
                            break;
                        case 6:
                            parameters = new HashMap<>();
                            parameters.put("moduleId", data.getId());
                            parameters.put("titleName", data.getName());
                            FlutterAppActivity.start(activity, "questionList", parameters);
                            break;
                        case 24:
                            parameters = new HashMap<>();
                            parameters.put("moduleId", data.getId());
                            parameters.put("titleName", data.getName());
                            FlutterAppActivity.start(activity, "walkManPage", parameters);
                            break;
                        case 4:
                            parameters = new HashMap<>();
                            parameters.put("moduleId", data.getId());
                            parameters.put("titleName", data.getName());
                            FlutterAppActivity.start(activity, "expand", parameters);
                            break;
                        case 5:
                            parameters = new HashMap<>();
                            parameters.put("moduleId", data.getId());
                            parameters.put("titleName", data.getName());
                            FlutterAppActivity.start(activity, "dub", parameters);
                            break;
                        case 7:
                            parameters = new HashMap<>();
                            parameters.put("moduleId", data.getId());
                            parameters.put("titleName", data.getName());
                            FlutterAppActivity.start(activity, "specialLearning", parameters);
                            break;
                    }
                } else {
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.put("moduleId", data.getId());
                    parameters.put("titleName", data.getName());
                    FlutterAppActivity.start(activity, "questionList", parameters);
                }
                // Only classify 1 records module_home_id. The module id is used, or the content
                // type when the id is empty and a content type exists.
                String id = TextUtils.isEmpty(data.getId()) && contentType != null ? contentType.toString() : data.getId();
                MmkvStore.INSTANCE.putValue("module_home_id", id);
            } else if (classify == 2) {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("moduleId", data.getId());
                parameters.put("titleName", data.getName());
                FlutterAppActivity.start(activity, "teachingAssistant", parameters);
            } else {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("moduleId", data.getId());
                parameters.put("titleName", data.getName());
                FlutterAppActivity.start(activity, "material", parameters);
            }
        } else {
            // Opens the task-bag detail with the bag and class taken from the tapped row, plus
            // section and province from the stored user data.
            UserData userData = UserDataHelper.getUserData();
            TaskBagBean.TaskBagData data = taskBagList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("task_bag_id", data.getId());
            bundle.putString("class_id", data.getClazzId());
            bundle.putString("class_name", data.getClazzName());
            bundle.putString("section", userData.getSchoolSection());
            bundle.putString("provinceId", userData.getSchoolProvinceId());
            ActivityNavigator.startActivityWithBundle(activity, TaskBagDetailActivity.class, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        String tag = message.getTag();
        switch (tag) {
            case EVENT_TASK_BAG_NAME_UPDATED:
                String event = (String) message.getData();
                if (!TextUtils.isEmpty(event)) {
                    // The payload must split into exactly two parts, "id,name" (for example
                    // "42,Week 3"). A name containing a comma gives more parts, and the event is
                    // ignored.
                    String[] parts = event.split(SPLIT_COMMA);
                    if (parts.length == 2) {
                        String taskBagId = parts[0];
                        String newName = parts[1];
                        int index = presenter.indexOfTaskBag(taskBagList, taskBagId);
                        // A result of -1 means the bag is not in the current list; otherwise only
                        // that row is redrawn.
                        if (index != -1) {
                            TaskBagBean.TaskBagData data = taskBagList.get(index);
                            data.setName(newName);
                            taskBagAdapter.notifyItemChanged(index);
                        }
                    }
                }
                break;
            case EVENT_USER_NAME_UPDATED:
                String name = (String) message.getData();
                tvName.setText(name);
                break;
            case EVENT_TASK_BAG_DELETED:
                String taskBagId = (String) message.getData();
                // The presenter receives the current list so it can decide whether the deleted bag
                // is shown here before it reloads.
                presenter.reloadIfMatched(taskBagList, taskBagId);
                presenter.onClassesSaved();
                break;
            case EVENT_TASK_BAG_UPDATED:
            case EVENT_ARRANGE_SUCCESS:
                presenter.loadTaskBags();
                presenter.onClassesSaved();
                break;
            case EVENT_TASK_UPDATED:
                presenter.loadTaskBags();
                break;
            case EVENT_TASK_DELETED:
                presenter.onClassesSaved();
                presenter.loadTaskBags();
                break;
            case EVENT_CREATE_CLASS_SUCCESS:
                presenter.loadClassList();
                break;
            case EVENT_UPDATE_AREA:
                // Only recorded here; refreshIfAreaChanged performs the reload later.
                areaChanged = true;
                break;
            case EVENT_REMOVE_CLASS:
                // Deferred to onStart so the class list reloads when this screen becomes visible
                // again.
                pendingRemoveClass = true;
                break;
            case EVENT_LISTENERS_UPDATED:
                presenter.loadActivityBanners();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, then starts the four loads together; onGetClassListFinished or
        // onLoadEmpty hides it again.
        WriteLibRenderer.setRefreshingSafely(swipeRefresh, true);
        presenter.loadPronunciationConfig();
        presenter.loadModules();
        presenter.loadClassList();
        presenter.loadActivityBanners();
    }


    @Override
    public void onGetClassListFinished() {
        WriteLibRenderer.stopRefreshing(swipeRefresh);
    }


    @Override
    public void onGetClassListSuccess(List<ClassData> classList) {
        // A non-empty list keeps the spinner running and chains the task-bag load. An empty list
        // replaces the whole refresh area with the create-class prompt.
        if (ListUtils.isNotEmpty(classList)) {
            swipeRefresh.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            WriteLibRenderer.setRefreshingSafely(swipeRefresh, true);
            presenter.loadTaskBags();
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the scanner request code is handled. The tip is hidden whatever the outcome, and
        // the scanner opens only if the first result is a granted CAMERA permission.
        if (355 == requestCode) {
            layoutPermissionTip.setVisibility(View.GONE);
            if (permissions.length > 0 && grantResults.length > 0
                    && Manifest.permission.CAMERA.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ActivityNavigator.startActivity(activity, ScanActivity.class);
            } else {
                ToastUtils.showToast("请授予权限以扫码");
            }
        }
    }

    @Override
    public void onResume() {
        // The listener is registered on every resume and updates the badge with each reported task
        // count.
        FlutterBridge.listenTaskLength(length -> {
            updateBadge(length);
        });
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consumes the flag set by the class-removal event so the reload happens once.
        if (pendingRemoveClass) {
            pendingRemoveClass = false;
            presenter.loadClassList();
        }
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onGetModuleSuccess(List<ModelByChannelBean.ModelByChannelData> moduleList) {
        // The parameter shadows the field, so the shared field list is refilled in place; the
        // layout is requested again 200 ms later.
        this.moduleList.clear();
        this.moduleList.addAll(moduleList);
        moduleAdapter.setNewData(this.moduleList);
        new Handler().postDelayed(this::requestLayoutRefresh, 200);
    }

    @Override
    public void onGetModuleDetail(ModelByChannelBean.ModelByChannelData data) {
        // Non-null data shows both channel cards and remembers the holiday module; null shows only
        // the empty-channel card.
        if (data != null) {
            holidayModule = data;
            layoutChannelFirst.setVisibility(View.VISIBLE);
            layoutChannelSecond.setVisibility(View.VISIBLE);
            layoutChannelEmpty.setVisibility(View.GONE);
        } else {
            layoutChannelFirst.setVisibility(View.GONE);
            layoutChannelSecond.setVisibility(View.GONE);
            layoutChannelEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onGetTaskBagList(List<TaskBagBean.TaskBagData> taskBagList) {
        // The owned list is refilled first, then the empty placeholder or the list is shown
        // depending on whether any bags came back.
        this.taskBagList.clear();
        this.taskBagList.addAll(taskBagList);
        if (ListUtils.isNotEmpty(taskBagList)) {
            layoutEmptyTaskBag.setVisibility(View.GONE);
            rvTaskBag.setVisibility(View.VISIBLE);
        } else {
            layoutEmptyTaskBag.setVisibility(View.VISIBLE);
            rvTaskBag.setVisibility(View.GONE);
        }
        taskBagAdapter.setNewData(this.taskBagList);
    }

    @Override
    public void OnBannerClick(SliderBean.DataBean data, int position) {
        // A "web" banner opens its URL only when one is present. An "activity" banner is matched
        // by id against activityList, and nothing opens if no entry matches.
        if ("web".equals(data.getType())) {
            if (!TextUtils.isEmpty(data.getUrl())) {
                ActivityNavigator.openWebView(activity, data.getUrl());
            }
        } else if ("activity".equals(data.getType())) {
            ActivityInfoBean.Data.ActivityInfoDta activityInfo = null;
            for (ActivityInfoBean.Data.ActivityInfoDta candidate : activityList) {
                if (candidate.getId().equals(data.getId())) {
                    activityInfo = candidate;
                    break;
                }
            }
            if (activityInfo != null) {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("eventTask", activityInfo);
                FlutterAppActivity.start(activity, "eventsDetails", parameters);
            }
        }
    }

    @Override
    public void onGetBannerAndActivities(List<SliderBean.DataBean> banners, List<ActivityInfoBean.Data.ActivityInfoDta> activityList) {
        // activityList is replaced on every result, but the carousel is only replaced when banners
        // is non-empty, so an empty result keeps the previous slides.
        this.activityList = activityList;
        if (!ListUtils.isEmpty(banners)) {
            banner.setAdapter(new ImageNetAdapter(banners)).setOnBannerListener(this).start();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses the swipe_refresh view as the title bar for the immersive status bar and requests
        // dark status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.swipe_refresh).statusBarDarkFont(true, 0.3f).init();
    }

    @Override
    public void onLoadEmpty() {
        // Ends the spinner started by onRefresh when the presenter reports nothing to load.
        WriteLibRenderer.stopRefreshing(swipeRefresh);
    }
}
