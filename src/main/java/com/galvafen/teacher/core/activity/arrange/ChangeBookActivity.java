/*
 * Lets the user pick a grade and then browse that grade's teaching books, shown as pages in a
 * ViewPager with a tab strip above it. initViews works out section, province and city from the
 * intent extras or, failing those, from the stored user data, then asks GradePresenter for the
 * grade list and the book modules. The presenter answers through the two GradeTeachingView
 * callbacks, which refill the shared lists gradeList and teachingList. Clicking a grade requests
 * the modules again. The screen closes itself when a "change_book" event arrives.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.presenter.GradePresenter;
import com.galvafen.teacher.view.GradeTeachingView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.arrange.ChoiceTeachingAdapter;
import com.galvafen.teacher.core.adapter.viewpage.BookViewPageAdapter;
import com.galvafen.teacher.core.model.bean.GradeDataBean;
import com.galvafen.teacher.core.model.bean.TeachingBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView;
import com.galvafen.teacher.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeBookActivity extends BaseActivityNew implements BaseQuickAdapter.OnItemClickListener, GradeTeachingView {

    /**
     * Backs ChoiceTeachingAdapter and is refilled in place by onGetGradeListSuccess, so the
     * adapter keeps holding the same list object.
     */
    private final List<GradeDataBean> gradeList = new ArrayList<>();
    /**
     * Shared by BookViewPageAdapter and the tab navigator. It is only ever cleared and refilled,
     * never replaced, so both always see the same pages.
     */
    private final List<TeachingBean.DataBean> teachingList = new ArrayList<>();

    private ChoiceTeachingAdapter gradeAdapter;

    private MagicIndicator magicIndicator;
    private ViewPager bookViewPager;
    private BookViewPageAdapter bookPagerAdapter;
    private TextView emptyView;

    private GradePresenter presenter;
    private String section;
    private String provinceId;
    private String cityId;


    /**
     * Builds a fresh tab navigator over teachingList and binds it to the pager. It runs after
     * every non-empty module load, so the tab count and titles match the new list.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A scroll pivot of 0.65 places the selected tab about 65% of the way across the strip
        // when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return teachingList == null ? 0 : teachingList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12dp width set below rather than at the
                // title's width. The accelerate and decelerate interpolators move the line's two
                // edges at different rates, so it stretches as it slides between tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 12.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setYOffset(UIUtil.dip2px(context, 5.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ChangeBookActivity.this, R.color.color_4d84ff));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index comes from the count in getCount(), so it is always within teachingList.
                scaleTransitionPagerTitleView.setText(teachingList.get(index).getName());
                scaleTransitionPagerTitleView.setTextSize(15);
                scaleTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ChangeBookActivity.this, R.color.color_a2aab5));
                scaleTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ChangeBookActivity.this, R.color.color_2d3a4c));
                scaleTransitionPagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return scaleTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding feeds the pager's scroll and page changes to the indicator, so swiping moves the
        // tab highlight.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, bookViewPager);
    }

    /**
     * A tab click only moves the pager; the indicator follows through the binding made in
     * initMagicIndicator.
     */
    private void selectPage(int index, View view) {
        bookViewPager.setCurrentItem(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_teaching;
    }

    /**
     * Calls gradeAdapter, which initData creates, so initData must have run before this. With no
     * extras, a user whose section counts as high school gets section "8" and no city; any other
     * user gets "7" plus the stored city. If the user data is missing too, all three values stay
     * null and are still passed to the presenter.
     */
    @Override
    protected void initViews() {
        presenter = new GradePresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            section = bundle.getString("section");
            provinceId = bundle.getString("provinceId");
            cityId = bundle.getString("cityId");
        } else {
            UserData userData = UserDataHelper.getUserData();
            if (userData != null) {
                if (GradeUtil.isHighSchoolStage(userData.getSection())) {
                    section = "8";
                } else {
                    section = "7";
                    cityId = userData.getCityId();
                }
                provinceId = userData.getProvinceId();
            }
        }
        presenter.loadGradeList(section);
        presenter.loadTeachingModules(section, provinceId, cityId);
        // Resets the adapter's selected grade id to empty; onItemClick later sets it from the
        // clicked row.
        gradeAdapter.setSelectedGradeId("");
    }

    @Override
    protected void initData() {
        titleView.setText("切换书本");
        //grade list
        RecyclerView gradeRecyclerView = findViewById(R.id.recycler_view);
        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gradeAdapter = new ChoiceTeachingAdapter(gradeList);
        gradeAdapter.setOnItemClickListener(this);
        gradeRecyclerView.setAdapter(gradeAdapter);

        magicIndicator = findViewById(R.id.magic_indicator);
        bookViewPager = findViewById(R.id.view_pager);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onGetGradeListSuccess(List<GradeDataBean> gradeDataBeans) {
        gradeList.clear();
        gradeList.addAll(gradeDataBeans);
        gradeAdapter.notifyDataSetChanged();
    }


    /**
     * The first non-empty load creates the pager adapter over teachingList. Later loads swap the
     * list contents, notify the adapter and jump back to page 0, and each load rebuilds the tabs.
     * An empty or null result only hides the pager and tabs and shows the empty view, and it
     * leaves the previous books in teachingList.
     */
    @Override
    public void onGetTeachingModuleSuccess(List<TeachingBean.DataBean> dataBeans) {
        if (ListUtils.isNotEmpty(dataBeans)) {
            emptyView.setVisibility(View.GONE);
            bookViewPager.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);

            if (bookPagerAdapter == null) {
                teachingList.addAll(dataBeans);
                bookPagerAdapter = new BookViewPageAdapter(getSupportFragmentManager(), teachingList);
                bookViewPager.setAdapter(bookPagerAdapter);
            } else {
                teachingList.clear();
                teachingList.addAll(dataBeans);
                bookPagerAdapter.notifyDataSetChanged();
                bookViewPager.setCurrentItem(0);
            }
            initMagicIndicator();
        } else {
            bookViewPager.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Selecting a grade highlights it and reloads the books. A grade whose id is empty falls back
     * to the screen's section: for example, gradeId "" with section "7" requests the modules for
     * "7".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String gradeId = gradeList.get(position).getGradeId();
        gradeAdapter.setSelectedGradeId(gradeId);
        gradeAdapter.notifyDataSetChanged();
        String sectionId = TextUtils.isEmpty(gradeId) ? section : gradeId;
        presenter.loadTeachingModules(sectionId, provinceId, cityId);
    }


    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. A "change_book" message closes this screen, and any other tag
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        switch (message.getTag()) {
            case "change_book":
                finish();
                break;
            default:
                break;
        }
    }
}
