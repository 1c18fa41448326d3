/*
 * Shows a teacher's exam modules as swipeable tabs for the currently chosen school. On setup it
 * reads the school parameters from a per-user JSON entry in StoreProvider, or from the user
 * profile if that entry is empty, and passes them to MockExamPresenter.loadExamModules. The
 * presenter reports back through the ModuleView callbacks, and a successful module list feeds both
 * the pager adapter and a MagicIndicator tab strip bound to the same pager. EventBus messages
 * switch the school (saving the choice and reloading), refresh the task badge, or close the
 * screen.
 */
package com.galvafen.teacher.core.activity.exam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import app.storage.StoreProvider
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.arrange.ArrangeExamActivityNew
import com.galvafen.teacher.core.activity.common.ChoiceSchoolActivity
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.SchoolData
import com.galvafen.teacher.core.model.dao.task.UserDataHelper
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.BookHelper
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.MockExamPresenter
import com.galvafen.teacher.view.ModuleView
import kotlinx.android.synthetic.main.mock_exam_list_layout.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import q.rorbin.badgeview.QBadgeView

/**
 * Implements ModuleView so that MockExamPresenter can return module results to this activity.
 */
class MockExamListActivity : BaseActivityNew(), ModuleView {
    override fun getLayoutId(): Int = R.layout.mock_exam_list_layout

    override fun shouldRegisterEventBus(): Boolean = true

    override fun shouldWrapContent(): Boolean = true

    override fun hasToolbar(): Boolean = true

    /**
     * The school fields below are always set together, from the profile, the cached selection or a
     * choice event, and are passed as one group to every loadExamModules call.
     */
    private var schoolId: String? = null
    private var provinceId: String? = null
    private var cityId: String? = null
    private var section: String? = null
    private var schoolName: String? = null
    private var yearSystem: String? = null

    /**
     * Created in initData, so refreshTaskIcon must not run before initData has run.
     */
    private lateinit var badgeView: QBadgeView
    /**
     * Per-user store key, built in initViews and reused when a new school choice is saved.
     */
    private lateinit var cacheKey: String
    /**
     * Built on first use, which is the loadExamModules call at the end of initViews.
     */
    private val presenter by lazy { MockExamPresenter(this) }

    /**
     * Builds a new navigator for each successful module list; ViewPagerHelper.bind makes the tab
     * highlight follow page changes on view_pager.
     */
    private fun initMagicIndicator(pages: List<FragmentPager>?) {
        val commonNavigator = CommonNavigator(this).apply {
            scrollPivotX = 0.65f
            adapter = MockExamTabAdapter(pages, this@MockExamListActivity)
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, view_pager)
    }

    private fun openSchoolChoice(v: View) {
        ChoiceSchoolActivity.start(this, true)
    }

    private fun openArrangeExam(v: View) {
        ActivityNavigator.startActivity(this, ArrangeExamActivityNew::class.java)
    }

    /**
     * The count for task type "2" drives both the icon and the badge: zero disables the button and
     * shows the empty icon, and any other count enables it.
     */
    private fun refreshTaskIcon() {
        val size = BookHelper.countTasks("2")
        if (size == 0) {
            iv_task_list.isEnabled = false
            iv_task_list.setImageResource(R.mipmap.icon_publish_exam_empty)
        } else {
            iv_task_list.isEnabled = true
            iv_task_list.setImageResource(R.mipmap.icon_publish_exam)
        }
        badgeView.setBadgeNumber(size)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        titleView.text = "布置考试"
        val userData = UserDataHelper.getUserData()
        cacheKey = "_schoolData${userData.id}"
        // The stored selection is keyed per user, so user id 42 gives "_schoolData42".
        val schoolData = StoreProvider.getInstance().getStringOrEmpty(cacheKey)
        // With no saved selection the profile is used: a schoolSection of "1" becomes section "7",
        // and any other value, null included, becomes "8".
        if (TextUtils.isEmpty(schoolData)) {
            schoolId = userData.schoolId
            provinceId = userData.schoolProvinceId
            cityId = userData.schoolCityId
            schoolName = userData.schoolName
            section = if ("1" == userData.schoolSection) "7" else "8"
            yearSystem = userData.yearSystem
        } else {
            // SchoolData.section is numeric, so here it is compared with the number 1, not the
            // string "1".
            val data = Gson().fromJson(schoolData, SchoolData::class.java)
            schoolId = data.schoolId
            provinceId = data.provinceId
            cityId = data.cityId
            section = if (1 == data.section) "7" else "8"
            yearSystem = data.yearSystem
            data.schoolName?.let { name ->
                if (name.isNotEmpty()) {
                    // keep the text between the first ':' and the last '('
                    val f = name.indexOf(":")
                    val l = name.lastIndexOf("(")
                    // For "A:North High(2)", f=1 and l=12, which gives "North High"; with no ':',
                    // no '(' or a '(' before the ':', schoolName is left unchanged.
                    if (f != -1 && l != -1 && l > f && name.length > l) {
                        schoolName = name.substring(f + 1, l)
                    }
                }
            }
        }
        tv_school_name.text = "当前学校：$schoolName"
        // First module load, using whichever source filled the fields above.
        presenter.loadExamModules(schoolId, provinceId, cityId, section, yearSystem)
    }

    override fun initData() {
        // Neither click handler uses the clicked view.
        cl_change_school.setOnClickListener { openSchoolChoice(it) }
        iv_task_list.setOnClickListener { openArrangeExam(it) }
        badgeView = QBadgeView(activityContext)
        badgeView.bindTarget(iv_task_list)
            .setBadgeTextColor(Color.WHITE)
            .setBadgeTextSize(8f, true)
            .setBadgeGravity(Gravity.END or Gravity.TOP)
            .setBadgePadding(6f, true)
            .setGravityOffset(10f, 0f, true)
            .setBadgeBackgroundColor(Color.RED)
        badgeView.setBadgeNumber(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    override fun onEventMainThread(event: EventMessage?) {
        // A null event is ignored.
        event ?: return
        when (event.tag) {
            "add_task" -> refreshTaskIcon()
            "choice_school_by_exam" -> {
                val data = event.data as SchoolData
                // Choosing the school that is already selected does nothing, so there is no store
                // write and no reload.
                if (schoolId != data.schoolId) {
                    schoolId = data.schoolId
                    provinceId = data.provinceId
                    cityId = data.cityId
                    section = if (1 == data.section) "7" else "8"
                    yearSystem = data.yearSystem

                    data.schoolName?.let { name ->
                        if (name.isNotEmpty()) {
                            // keep the text between the first ':' and the last '('
                            val f = name.indexOf(":")
                            val l = name.lastIndexOf("(")
                            // The label is rewritten only when the name parses, but the other
                            // fields and the reload still go ahead.
                            if (f != -1 && l != -1 && l > f && name.length > l) {
                                schoolName = name.substring(f + 1, l)
                                tv_school_name.text = "当前学校：$schoolName"
                            }
                        }
                    }
                    // The choice is saved under the per-user key, so the next initViews starts
                    // from it instead of the profile.
                    StoreProvider.getInstance().put(cacheKey, Gson().toJson(data))
                    presenter.loadExamModules(schoolId, provinceId, cityId, section, yearSystem)
                }
            }
            "clear_all_task", "arrange_success",
            "arrange_exam_success", "select_complete" -> finish()
            "clear_task", "add_or_delete_write" -> refreshTaskIcon()
        }
    }

    /**
     * The indicator and the adapter are built from the same list, so tab i always matches page i;
     * a null or empty list shows cl_no_module instead.
     */
    override fun onGetModuleSuccess(modules: List<FragmentPager>?) {
        if (!ListUtils.isEmpty(modules)) {
            cl_no_module.visibility = View.GONE
            view_pager.visibility = View.VISIBLE
            magic_indicator.visibility = View.VISIBLE
            initMagicIndicator(modules)
            val adapter = CommonFragmentPagerAdapter(supportFragmentManager, modules)
            view_pager.adapter = adapter
        } else {
            cl_no_module.visibility = View.VISIBLE
            magic_indicator.visibility = View.GONE
            view_pager.visibility = View.GONE
        }
    }

    override fun onGetModuleFail() {
        // The error view comes from the base class, and onRetry repeats the load with the current
        // fields.
        loadingHelper.showError()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge reflects tasks added or removed on other screens.
        refreshTaskIcon()
    }

    override fun onRetry(v: View?) {
        presenter.loadExamModules(schoolId, provinceId, cityId, section, yearSystem)
    }


    /**
     * Tab-strip adapter for the pager; a null page list gives zero tabs.
     */
    class MockExamTabAdapter(
        private val pages: List<FragmentPager>?,
        private val activity: MockExamListActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount() = pages?.size ?: 0

        /**
         * Each title is colored by selection state, and tapping it moves view_pager to the same
         * index.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView = run {
            ScaleTransitionPagerTitleView(context).apply {
                text = pages!![index].title
                textSize = 15f
                normalColor = ContextCompat.getColor(activity, R.color.grey_dark)
                selectedColor = ContextCompat.getColor(activity, R.color.color_primary)
                setOnClickListener {
                    switchToPage(activity, index, it)
                }
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator = run {
            LinePagerIndicator(context).apply {
                // MODE_EXACTLY uses lineWidth as a fixed width; all sizes are given in dp and
                // converted to pixels by UIUtil.dip2px.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                // An accelerating start edge and a decelerating end edge make the line stretch and
                // then shrink as it moves between tabs.
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(ContextCompat.getColor(activity, 2131099704))
            }
        }

        private fun switchToPage(activity: MockExamListActivity, position: Int, view: View) {
            // Only the pager is changed; the ViewPagerHelper binding then moves the indicator.
            activity.view_pager.currentItem = position
        }
    }
}
