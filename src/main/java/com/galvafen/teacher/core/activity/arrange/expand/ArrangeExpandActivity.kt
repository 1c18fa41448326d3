/*
 * Shows a tabbed screen for picking reading articles for one task category, with a badge and a
 * summary line that track what has been added so far. initViews reads the module and category
 * extras and asks ExpandPresenter for the tabs. onGetExpandTypeList then fills the ViewPager2 and
 * the MagicIndicator strip from the same FragmentPager list. Task counts are stored outside this
 * class: refreshTaskState reads them on every onStart and on task EventBus events, and finishing
 * events close the screen. initData must run before the first onStart, because refreshTaskState
 * writes to the lateinit badgeView.
 */
package com.galvafen.teacher.core.activity.arrange.expand

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter
import com.galvafen.teacher.core.model.bean.ExpandBean
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.widget.MagicIndicatorHelper
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.BookHelper
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MmkvStore
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.ExpandPresenter
import com.galvafen.teacher.view.ExpandView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import q.rorbin.badgeview.QBadgeView

class ArrangeExpandActivity : BaseActivityNew(), ExpandView {

    private lateinit var presenter: ExpandPresenter
    private var moduleId:String? = null
    private var moduleName:String? = null
    private var modulePath:String? = null
    private var homeModuleId:String? = null
    /**
     * Category used for the presenter request, the task count, the stored-task query and the
     * task-list screen. It stays "1" when the intent has no extras or no category_task key.
     */
    private var taskType = "1"
    private lateinit var badgeView: QBadgeView
    /**
     * Last count read by refreshTaskState. The task-list icon opens the list only while this is
     * above zero.
     */
    private var taskCount = 0

    override fun getLayoutId() = 2131558445

    override fun hasToolbar() = true

    override fun shouldWrapContent() = true

    override fun shouldRegisterEventBus() = true

    override fun initViews() {
        homeModuleId = MmkvStore.getString("module_home_id")
        presenter = ExpandPresenter(this)
        // loadExpandTypes is called only inside this block, so a launch without extras requests no
        // tabs.
        intent.extras?.let {
            moduleId = it.getString("module_id")
            moduleName = it.getString("module_name")
            modulePath = it.getString("module_path")
            taskType = it.getString("category_task","1")
            presenter.loadExpandTypes(moduleId,moduleName,modulePath,taskType)
        }
    }

    override fun initData() {
        titleView.text = "时文阅读"
        divider.visibility = View.GONE
        badgeView = QBadgeView(activityContext)
        // bindTarget returns the badge, so the apply block styles that badge: white text on red,
        // anchored to the top end of the icon and shifted by the gravity offset.
        badgeView.bindTarget(findViewById<ImageView>(R.id.iv_task_list)).apply {
            setBadgeTextColor(Color.WHITE)
            setBadgeTextSize(8f, true)
            setBadgeGravity(Gravity.END or Gravity.TOP)
            setBadgePadding(6f, true)
            setGravityOffset(10f,0f,true)
            setBadgeBackgroundColor(Color.RED)
        }
        // Starts at zero; refreshTaskState puts in the real count on onStart.
        badgeView.setBadgeNumber(0)
        // The click is guarded by taskCount as well as by the enabled flag that refreshTaskState
        // sets.
        findViewById<ImageView>(R.id.iv_task_list).setOnClickListener {
            if (taskCount > 0) {
                ActivityNavigator.openArrangeTask(this,taskType)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatistics() {
        // Reads stored tasks of type code "8" in the current category. The list size gives the
        // count label and HomeworkTaskUtils.sumTaskScores gives the minute total, so three stored
        // articles put 3 in the count label.
        val articles = TaskDataHelper.loadByTypeCategory("8",taskType)

        if (ListUtils.isEmpty(articles)) {
            findViewById<TextView>(R.id.tv_add_count).text = "0篇文章"
        } else {
            findViewById<TextView>(R.id.tv_add_count).text = "${articles.size}篇文章"
        }
        findViewById<TextView>(R.id.tv_total_time).text = "${HomeworkTaskUtils.sumTaskScores(articles)}分钟"
    }

    override fun onGetExpandTypeList(data: List<FragmentPager>?) {
        // When data is null nothing changes, and loadMaster.showContent() is not called.
        data?.let {
            // Pages and tab titles come from one list, so tab i always selects page i.
            findViewById<ViewPager2>(R.id.view_pager).adapter = ViewPage2Adapter(this,data)
            initMagicIndicator(data)
            this.loadMaster.showContent()
        }
    }

    private fun initMagicIndicator(list: List<FragmentPager>) {
        findViewById<MagicIndicator>(R.id.magic_indicator).setBackgroundColor(ContextCompat.getColor(this,2131099713))
        // A new navigator is built on each call. Its adapter reads the same list, and it is
        // installed on the indicator before bindPager links the indicator to the pager.
        CommonNavigator(this).apply {
            scrollPivotX = 0.65f
            adapter = ArrangeExpandNavigatorAdapter(list, this@ArrangeExpandActivity)
            this@ArrangeExpandActivity.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = this
        }
        MagicIndicatorHelper.bindPager(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager2>(R.id.view_pager))
    }


    /**
     * Supplies the tab strip: one title per FragmentPager and one shared line indicator. A null
     * list gives zero tabs.
     */
    class ArrangeExpandNavigatorAdapter(private val list: List<FragmentPager>?,private val activity: ArrangeExpandActivity) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return list?.size ?: 0
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // MODE_EXACTLY keeps the line at the fixed 12dp lineWidth instead of matching the
                // title width. UIUtil.dip2px converts every dp value to pixels.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                // The different interpolators make the two ends of the line move at different
                // speeds while it slides between tabs.
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(ContextCompat.getColor(activity,2131099704))
            }
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return ScaleTransitionPagerTitleView(context).apply {
                text = list!![index].title
                textSize = 15f
                normalColor = ContextCompat.getColor(activity,2131099751)
                selectedColor = ContextCompat.getColor(activity,2131099733)
                // Tapping a title moves the pager to the page at the same index.
                setOnClickListener { activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = index }
            }
        }

    }



    /**
     * Runs on the main thread because both branches touch views or finish the activity.
     * Task-change tags re-read the counts; arrange_success, clear_all_task and select_complete
     * close the screen; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when(eventMessage.tag) {
            "add_or_remove_task", "clear_task", "add_task" -> {
                refreshTaskState()
            }
            "arrange_success", "clear_all_task", "select_complete" -> {
                finish()
            }
        }
    }

    private fun refreshTaskState(){
        // For example, a count of 0 disables the icon and shows the first image. A count of 2
        // enables it, shows the other image and puts 2 on the badge.
        taskCount = BookHelper.countTasks(taskType)
        if (taskCount == 0) {
            findViewById<ImageView>(R.id.iv_task_list).isEnabled = false
            findViewById<ImageView>(R.id.iv_task_list).setImageResource(2131231313)
        } else {
            findViewById<ImageView>(R.id.iv_task_list).isEnabled = true
            findViewById<ImageView>(R.id.iv_task_list).setImageResource(2131231312)
        }
        badgeView.setBadgeNumber(taskCount)
        // The summary line is refreshed together with the badge, so both read the same stored
        // tasks.
        updateStatistics()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, so it picks up tasks changed elsewhere while this
        // screen was stopped.
        refreshTaskState()
    }

    override fun onGetExpandListSuccess(it: MutableList<ExpandBean.ExpandData>, isRefresh: Boolean) {

    }

    /**
     * The failure text is shown through loadMaster's empty state.
     */
    override fun onGetExpandListFail(e: String?) {
        loadMaster.setEmptyText(e)
        loadMaster.showEmpty()
    }

    fun onGeExpandListFail(e: String?) {

    }

    override fun onGetExpandListFinish() {

    }

    override fun onGetExpandListing() {
        // Shows the loading state while the presenter is fetching.
        loadMaster.showLoading()
    }
}
