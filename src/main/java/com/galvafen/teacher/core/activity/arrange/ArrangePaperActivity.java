/*
 * Shows a pageable set of paper or module fragments under a tab indicator and tracks how many
 * homework tasks the teacher has queued for arranging. initViews reads the launch extras and
 * chooses one of three presenter requests. The presenter answers through the TeachingModuleView
 * callbacks, which fill fragmentPagers and rebuild the indicator. paperType, categoryTask and
 * categoryFilter are set at launch and then decide which screen the buttons open, which stored
 * tasks are counted and which icons appear. refreshButtons runs on resume and on task events from
 * the event bus, so the badge and the summary bar follow the stored tasks.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.PaperModulePresenter;
import com.galvafen.teacher.view.TeachingModuleView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.user.SupplementUserInfoActivity;
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter;
import com.galvafen.teacher.core.dialog.DialogTipCommon;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ArrangePaperActivity extends BaseActivityNew implements BaseQuickAdapter.OnItemClickListener, TeachingModuleView {

    private String paperType;
    /**
     * Overwritten in initViews by the "category_task" extra, which also defaults to "1". "2" sends
     * the arrange button to the exam screen, and "4" makes the change-book screen receive the
     * region fields. "1" makes initViews read the region from stored user data.
     */
    private String categoryTask = "1";
    private String section;
    private String provinceId;
    private String cityId;
    private String moduleId;
    private String moduleName;
    private String moduleHomeId;
    private final List<ModuleData> moduleList = new ArrayList<>();
    /**
     * Path prefix ending in ">", taken from the first module's name or the current book name, and
     * passed along on every presenter load.
     */
    private String modulePath = "";
    /**
     * Becomes "2" only when paperType is "100". It then switches both refreshButtons and
     * updateTaskSummary to counting category "2" tasks.
     */
    private String categoryFilter = "1";
    private QBadgeView badgeView;
    private ImageView arrangeButton;
    private MagicIndicator magicIndicator;
    private CommonFragmentPagerAdapter pagerAdapter;
    private final List<FragmentPager> fragmentPagers = new ArrayList<>();
    private PaperModulePresenter presenter;
    private TextView changeBookButton;
    private TextView errorText;
    private TextView titleText;
    private FrameLayout bottomLayout;
    private TextView questionCountText;
    private TextView durationText;
    private ViewPager viewPager;
    private View tipView;
    private View emptyView;
    private DialogTipCommon serviceDialog;

    /**
     * Reuses one dialog instance across taps. The isAdded check keeps the same fragment from being
     * shown a second time while it is still on screen.
     */
    private void showServiceDialog() {
        if (serviceDialog == null) {
            serviceDialog = new DialogTipCommon();
        }
        serviceDialog.setTitle("联系客服");
        serviceDialog.setMessage("客服电话：400-000-0000\n服务时间：周一至周日9:30-22:00");
        serviceDialog.setMode(2);
        serviceDialog.setPositiveText(getString(R.string.call));
        serviceDialog.setListener(this::callService);
        if (!serviceDialog.isAdded()) {
            serviceDialog.show(getSupportFragmentManager(), LoginActivity.class.getName());
        }
    }

    /**
     * Falls back to the "module_home_id" value in MMKV when no module home id is set, then loads
     * the stored tasks for that module and categoryTask.
     */
    private void updateTaskSummary() {
        if (TextUtils.isEmpty(moduleHomeId)) {
            moduleHomeId = MmkvStore.INSTANCE.getString("module_home_id");
        }
        List<TaskData> tasks = TaskDataHelper.loadByModuleCategory(moduleHomeId, categoryTask);
        List<TaskData> filter = new ArrayList<>();
        int count = 0;
        String sum = "0";
        if (ListUtils.isNotEmpty(tasks)) {
            for (TaskData item : tasks) {
                // With filter "2", only tasks of category "2" are kept. Any other filter keeps
                // every task whose category is not "2". For example, filter "1" with tasks of
                // categories "1", "2" and "3" keeps two, so the bar reads 2 questions.
                if ("2".equals(categoryFilter) && categoryFilter.equals(item.getCategoryId())) {
                    filter.add(item);
                } else if (!"2".equals(categoryFilter) && !"2".equals(item.getCategoryId())) {
                    filter.add(item);
                }
            }
            count = filter.size();
            sum = HomeworkTaskUtils.sumTaskScores(filter);
        }
        durationText.setText(MessageFormat.format("{0}分钟", sum));
        questionCountText.setText(MessageFormat.format("{0}道试题", count));
    }

    /**
     * Builds a fresh navigator on each call, so the tab titles are rebuilt whenever the pager list
     * is replaced.
     */
    private void setupIndicator(final List<FragmentPager> pagers) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-safe, but getTitleView still indexes pagers directly, so callers pass a
                // non-empty list.
                return pagers == null ? 0 : pagers.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0D));
                indicator.setLineWidth(UIUtil.dip2px(context, 12.0D));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0D));
                indicator.setYOffset(UIUtil.dip2px(context, 5.0D));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ArrangePaperActivity.this, R.color.color_13A8FF));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                view.setText(pagers.get(index).getTitle());
                view.setTextSize(15.0f);
                view.setNormalColor(ContextCompat.getColor(ArrangePaperActivity.this, R.color.color_999999));
                view.setSelectedColor(ContextCompat.getColor(ArrangePaperActivity.this, R.color.color_2A85FF));
                // Tapping a title moves the pager. ViewPagerHelper.bind below moves the indicator
                // when the user swipes.
                view.setOnClickListener(v -> selectPage(index, v));
                return view;
            }

            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrange_home_paper;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    /**
     * Shows loading, then takes one of three paths. "use_pid" "1" loads papers for module_id
     * directly. paperType "100" switches both categories to "2" and loads grade modules. Any other
     * case loads module content with a region.
     */
    @Override
    protected void initViews() {
        presenter = new PaperModulePresenter(this);
        Bundle bundle = getIntent().getExtras();
        loadMaster.showLoading();
        if (bundle != null) {
            paperType = bundle.getString("paper_type");
            String categoryId = bundle.getString("category_id");
            moduleName = bundle.getString("module_name");
            categoryTask = bundle.getString("category_task", "1");
            section = bundle.getString("section");
            provinceId = bundle.getString("provinceId");
            cityId = bundle.getString("cityId");
            titleView.setText(moduleName);
            // The bottom bar with question count and duration is kept only for paperType "11".
            if (!"11".equals(paperType)) {
                bottomLayout.setVisibility(View.GONE);
            }
            String usePid = bundle.getString("use_pid");
            moduleId = bundle.getString("module_id");
            if ("1".equals(usePid)) {
                presenter.loadPaperModules(moduleId, paperType, modulePath, moduleName, categoryTask);
            } else {
                if ("100".equals(paperType)) {
                    categoryFilter = "2";
                    categoryTask = "2";
                    presenter.loadGradeModules("100");
                    tipView.setVisibility(View.GONE);
                } else {
                    // For category "1", the region comes from stored user data, not the extras. A
                    // missing user, section or province shows a toast, logs out and returns before
                    // any request is made.
                    if ("1".equals(categoryTask)) {
                        UserData userData = UserDataHelper.getUserData();
                        if (userData == null) {
                            ToastUtils.showToast("用户信息缺失，请重新登录");
                            SessionUtils.logout(this);
                            return;
                        }
                        if (TextUtils.isEmpty(userData.getSection()) || TextUtils.isEmpty(userData.getProvinceId())) {
                            ToastUtils.showToast("请完善用户信息");
                            SessionUtils.logout(this);
                            return;
                        }
                        section = userData.getSection();
                        provinceId = userData.getProvinceId();
                        cityId = userData.getCityId();
                    }
                    presenter.loadModuleContent(categoryId, moduleId, paperType, modulePath, moduleName, categoryTask, section, provinceId, cityId);
                }
            }
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        divider.setVisibility(View.GONE);
        changeBookButton = findViewById(R.id.change_book);
        changeBookButton.setOnClickListener(this);
        errorText = findViewById(R.id.error_message);
        titleText = findViewById(2131363082);
        findViewById(R.id.title).setOnClickListener(this);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);
        arrangeButton = findViewById(R.id.button_arrange);
        arrangeButton.setOnClickListener(this);
        // The badge is anchored to the arrange button at the top end and starts at 0 until
        // refreshButtons counts the stored tasks.
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(arrangeButton)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        badgeView.setBadgeNumber(0);
        bottomLayout = findViewById(R.id.layout_bottom);
        questionCountText = findViewById(R.id.question_count);
        durationText = findViewById(R.id.duration);
        tipView = findViewById(R.id.tip_view);
        emptyView = findViewById(R.id.empty_view);
        View serviceView = findViewById(R.id.service);
        serviceView.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The change_book button and the title share one branch. paperType "11" opens
        // ChangeBookActivity, passing the region only for category "4". Any other type opens
        // NewChangeBookActivity with the module id and paper type.
        switch (v.getId()) {
            case R.id.service:
                showServiceDialog();
                break;
            case R.id.change_book:
            case R.id.title:
                if ("11".equals(paperType)) {
                    if ("4".equals(categoryTask)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("section", section);
                        bundle.putString("provinceId", provinceId);
                        bundle.putString("cityId", cityId);
                        ActivityNavigator.startActivityWithBundle(this, ChangeBookActivity.class, bundle);
                    } else {
                        ActivityNavigator.startActivity(this, ChangeBookActivity.class);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("module_id", moduleId);
                    bundle.putString("paper_type", paperType);
                    ActivityNavigator.startActivityWithBundle(this, NewChangeBookActivity.class, bundle);
                }
                break;
            case R.id.button_arrange:
                // Category "2" opens the exam arrangement screen. Any other category goes through
                // openArrangeTask with that category.
                if ("2".equals(categoryTask)) {
                    ActivityNavigator.startActivity(this, ArrangeExamActivityNew.class);
                } else {
                    ActivityNavigator.openArrangeTask(this, categoryTask);
                }
                break;
        }
    }

    /**
     * For paperType "11" this only hides the indicator when no "book_id" is stored. For other
     * types it keeps the list for a later "change_book" event, builds modulePath from the first
     * module and loads that module's papers. An empty result hides both the indicator and the
     * pager.
     */
    public void onGetModuleListSuccess(List<ModuleData> result) {
        if (ListUtils.isNotEmpty(result)) {
            if ("11".equals(paperType)) {
                if (TextUtils.isEmpty(MmkvStore.INSTANCE.getString("book_id"))) {
                    magicIndicator.setVisibility(View.GONE);
                }
            } else {
                moduleList.clear();
                moduleList.addAll(result);
                modulePath = result.get(0).getName() + ">";
                presenter.loadPaperModules(result.get(0).getId(), paperType, modulePath, moduleName, categoryTask);
            }
        } else {
            magicIndicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPaperModuleSuccess(List<FragmentPager> fragmentList) {
        loadMaster.hideLoading();
        if (ListUtils.isNotEmpty(fragmentList)) {
            emptyView.setVisibility(View.GONE);
            if (pagerAdapter == null) {
                fragmentPagers.addAll(fragmentList);
                pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentPagers);
                viewPager.setAdapter(pagerAdapter);
            } else {
                fragmentPagers.clear();
                fragmentPagers.addAll(fragmentList);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
            }
            setupIndicator(fragmentList);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            magicIndicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetTeachingListFail() {
        errorText.setVisibility(View.VISIBLE);
        changeBookButton.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        loadMaster.hideLoading();
    }

    @Override
    public void onGetTeachingListSuccess(List<ModuleData> teachingList, String currentBook) {
        if (ListUtils.isNotEmpty(teachingList)) {
            magicIndicator.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            changeBookButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            titleText.setText(currentBook);
            modulePath = currentBook + ">";
            presenter.loadPaperModules(teachingList.get(0).getId(), paperType, modulePath, moduleName, categoryTask);
        }
    }

    public void onUserInfoDefect(String message) {
        // The dialog callback opens the supplement-info screen only when the user confirms.
        DialogUtils.showSimpleTip(this, message, false, this::gotoSupplementInfo);
    }

    private void gotoSupplementInfo(boolean isGoto) {
        if (isGoto) {
            ActivityNavigator.startActivity(this, SupplementUserInfoActivity.class);
        }
    }

    private void callService(boolean isCallService) {
        if (isCallService) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The catch covers devices where no activity handles the intent.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("拨打失败");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getTag()) {
            case "change_book":
                presenter.showTeachingList(moduleList, paperType, modulePath, moduleName, categoryTask);
                break;
            case "add_task":
            case "clear_task":
            case "add_or_delete_write":
                refreshButtons();
                break;
            case "arrange_success":
            case "arrange_exam_success":
            case "select_complete":
            case "clear_all_task":
                finish();
                refreshButtons();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshButtons();
    }

    /**
     * Counts stored tasks for the active category and drives the badge, the button's enabled state
     * and its icon. Zero disables the button. Filter "2" uses the exam icons and skips the summary
     * bar. Other categories use the video icons and recompute the summary.
     */
    private void refreshButtons() {
        int num;
        if (!TextUtils.isEmpty(categoryFilter) && "2".equals(categoryFilter)) {
            num = BookHelper.countTasks(categoryFilter);
            if (num == 0) {
                arrangeButton.setEnabled(false);
                arrangeButton.setImageResource(R.drawable.btn_arrange_disable);
            } else {
                arrangeButton.setEnabled(true);
                arrangeButton.setImageResource(R.drawable.btn_arrange_enable);
            }
        } else {
            num = BookHelper.countTasks(categoryTask);
            if (num == 0) {
                arrangeButton.setEnabled(false);
                arrangeButton.setImageResource(R.drawable.arrange_video_disable);
            } else {
                arrangeButton.setEnabled(true);
                arrangeButton.setImageResource(R.drawable.arrange_video_enable);
            }
            updateTaskSummary();
        }
        badgeView.setBadgeNumber(num);
    }
}
