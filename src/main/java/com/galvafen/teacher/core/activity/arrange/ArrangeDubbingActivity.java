/*
 * Shows a two-page pager of dubbing content with a tab indicator above it, plus a bottom bar
 * holding a task button, a count badge and a summary of the stored tasks. initData finds the views
 * and builds the badge. initViews then reads the extras, builds the pages and binds the indicator
 * to the pager, so it must run after initData has found viewPager and magicIndicator. Bus events
 * and onResume both call refreshTaskState, which reads the stored task count for the current
 * category and redraws the button, badge and summary from it.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter;
import com.galvafen.teacher.core.fragment.dubbing.DubbingAlbumFragment;
import com.galvafen.teacher.core.fragment.dubbing.DubbingAllListFragment;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ArrangeDubbingActivity extends BaseActivityNew {

    private ImageView actionButton;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<FragmentPager> fragmentPagers;
    private QBadgeView badgeView;
    private TextView minutesText, countText;
    /**
     * Task category passed to both fragments, the task picker and every stored-task query here; it
     * stays "1" when the intent has no extras or no such key.
     */
    private String categoryTask = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrange_dubbing;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Loads stored tasks of type "9" in the current category. An empty or null list shows a count
     * of 0, while the minutes still come from sumTaskScores given that same list.
     */
    private void updateSummary() {
        List<TaskData> taskDataList = TaskDataHelper.loadByTypeCategory("9", categoryTask);
        if (ListUtils.isEmpty(taskDataList)) {
            countText.setText("0段配音");
        } else {
            countText.setText(MessageFormat.format("{0}段配音", taskDataList.size()));
        }
        String minutes = HomeworkTaskUtils.sumTaskScores(taskDataList);
        minutesText.setText(MessageFormat.format("{0}分钟", minutes));
    }

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // A scroll pivot of 0.65 places the selected title at 65% of the navigator's width when
        // the title strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // Only moves the pager; the ViewPagerHelper binding below then carries the change on
            // to the indicator.
            private void selectPage(int pageIndex, View v) {
                viewPager.setCurrentItem(pageIndex);
            }

            @Override
            public int getCount() {
                // Guards against a null list so the navigator can ask for its count before the
                // pages exist.
                return fragmentPagers == null ? 0 : fragmentPagers.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is the library's exact-width mode, which is what makes the fixed 12dp
                // line width below take effect instead of the title's width.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 12.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ArrangeDubbingActivity.this, R.color.first_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // index runs from 0 to getCount() - 1, so it stays inside fragmentPagers, and tab
                // order matches pager order.
                titleView.setText(fragmentPagers.get(index).getTitle());
                titleView.setTextSize(15);
                titleView.setNormalColor(ContextCompat.getColor(ArrangeDubbingActivity.this, R.color.textColor));
                titleView.setSelectedColor(ContextCompat.getColor(ArrangeDubbingActivity.this, R.color.color_333));
                titleView.setOnClickListener(view -> selectPage(index, view));
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator, so the line and title
        // scaling follow swipes as well as title clicks.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void openTaskPicker(View view) {
        ActivityNavigator.openArrangeTask(ArrangeDubbingActivity.this, categoryTask);
    }

    /**
     * A count of 0 disables the button and shows the inactive icon; any positive count enables it.
     * The badge shows the same count, and the summary is recomputed from storage.
     */
    private void refreshTaskState() {
        int taskCount = BookHelper.countTasks(categoryTask);
        if (taskCount == 0) {
            actionButton.setEnabled(false);
            actionButton.setImageResource(R.drawable.ic_arrange_bottom);
        } else {
            actionButton.setEnabled(true);
            actionButton.setImageResource(R.drawable.ic_arrange_active);
        }
        badgeView.setBadgeNumber(taskCount);
        updateSummary();
    }

    @Override
    protected void initViews() {
        String section = UserDataHelper.getSection();
        // the subject id depends on the user's section
        String subjectId = !TextUtils.isEmpty(section) && "8".equals(section) ? "F1CAA85329F345D8B20F5FD3ACEEB351" : "3E3C4C02226942B9A90104331F20B3F7";
        // moduleId is "" without extras, but getString with no default can still set it to null
        // when the key is missing.
        String moduleId = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moduleId = extras.getString("module_id");
            categoryTask = extras.getString("category_task", "1");
        }
        // selectId is passed as "", so the album page starts without a preselected item.
        fragmentPagers = getDubbingFragment(subjectId, "", moduleId, categoryTask);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentPagers);
        viewPager.setAdapter(adapter);
        initIndicator();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initData() {
        // divider and titleView belong to the toolbar that hasToolbar asks the base class for.
        divider.setVisibility(View.GONE);
        titleView.setText("趣味配音");
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        actionButton = findViewById(R.id.message);
        actionButton.setOnClickListener(this::openTaskPicker);
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(actionButton)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        // The badge starts at 0 and gets its real value in the first refreshTaskState call from
        // onResume.
        badgeView.setBadgeNumber(0);
        minutesText = findViewById(R.id.minute);
        countText = findViewById(R.id.setting);
    }

    /**
     * Builds the list-fragment page first and the album-fragment page second. That order fixes
     * both the pager positions and the tab titles, and both pages get the same subject, module and
     * category.
     */
    public List<FragmentPager> getDubbingFragment(String subjectId, String selectId, String moduleId, String categoryId) {
        List<FragmentPager> pagers = new ArrayList<>();
        pagers.add(new FragmentPager("全部", DubbingAllListFragment.newInstance(subjectId, moduleId, categoryId)));
        pagers.add(new FragmentPager("专辑", DubbingAlbumFragment.newInstance(subjectId, selectId, moduleId, categoryId)));
        return pagers;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Task-changing tags recompute the bottom bar. Selection-complete, clear-all and
        // arrange-success tags close the screen, and other tags are ignored.
        switch (message.getTag()) {
            case "clear_task":
            case "add_task":
            case "add_or_remove_task":
                refreshTaskState();
                break;
            case "select_complete":
            case "clear_all_task":
            case "arrange_success":
                finish();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputing on every resume keeps the badge and summary current after returning from the
        // task picker, even if no bus event arrived.
        refreshTaskState();
    }

}
