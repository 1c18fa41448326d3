/*
 * Shows a tabbed screen for picking phonetic items for one task category, with a badge and a
 * summary line that follow the stored selection. initViews reads the category and always asks
 * PhoneticPresenter2 for the tabs, whether or not extras exist. onGetPhoneticTypeList then builds
 * the ViewPager2 pages and the matching MagicIndicator titles from the same list. refreshTaskState
 * re-reads counts through BookHelper and TaskDataHelper on every onStart and on task EventBus
 * events, and finishing events close the activity. badgeView is lateinit, so initData must have
 * run before the first onStart.
 */
package com.galvafen.teacher.core.activity.arrange.phonetic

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
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.PhoneticBean
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.widget.MagicIndicatorHelper
import com.galvafen.teacher.core.widget.titles.SimplePagerTitleView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.BookHelper
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.PhoneticPresenter2
import com.galvafen.teacher.view.PhoneticListView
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

class PhoneticActivityNew : BaseActivityNew(), PhoneticListView {

    private lateinit var presenter: PhoneticPresenter2
    /**
     * Category shared by the presenter request, the count query, the stored-task lookup and the
     * task-list screen. It defaults to "1" when no category_task extra is present.
     */
    private var taskType = "1"
    private lateinit var badgeView: QBadgeView
    /**
     * Cached by refreshTaskState and checked by the task-list click handler.
     */
    private var taskCount = 0

    override fun getLayoutId() = 2131558508

    override fun hasToolbar() = true

    override fun shouldWrapContent() = true

    override fun shouldRegisterEventBus() = true

    override fun initViews() {
        presenter = PhoneticPresenter2(this)
        intent.extras?.let {
            taskType = it.getString("category_task","1")
        }
        // Called outside the extras block, so the tabs load even when the intent has no extras,
        // using the default category.
        presenter.loadPhoneticTypes(taskType)
    }

    override fun initData() {
        titleView.text = "音标学习"
        divider.visibility = View.GONE
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt
        // when the user swipes between them.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 2
        badgeView = QBadgeView(activityContext)
        // The apply block styles the badge returned by bindTarget: white 8sp text on red, top-end
        // gravity, with a horizontal offset.
        badgeView.bindTarget(findViewById<ImageView>(R.id.iv_task_list)).apply {
            setBadgeTextColor(Color.WHITE)
            setBadgeTextSize(8f, true)
            setBadgeGravity(Gravity.END or Gravity.TOP)
            setBadgePadding(6f, true)
            setGravityOffset(10f,0f,true)
            setBadgeBackgroundColor(Color.RED)
        }
        badgeView.setBadgeNumber(0)
        // Navigation happens only when the last refreshed count is positive, even if the icon is
        // still enabled.
        findViewById<ImageView>(R.id.iv_task_list).setOnClickListener {
            if (taskCount > 0) {
                ActivityNavigator.openArrangeTask(this,taskType)
            }
        }
    }

    fun onAddPhoneticTask(taskCount: Int) {

    }

    @SuppressLint("SetTextI18n")
    private fun updateStatistics() {
        // Stored tasks of type code "5" in the current category. For example, four stored items
        // show 4 in the count label, and their summed scores from sumTaskScores give the minute
        // figure.
        val articles = TaskDataHelper.loadByTypeCategory("5",taskType)

        if (ListUtils.isEmpty(articles)) {
            findViewById<TextView>(R.id.tv_add_count).text = "0个音标"
        } else {
            findViewById<TextView>(R.id.tv_add_count).text = "${articles.size}个音标"
        }
        findViewById<TextView>(R.id.tv_total_time).text = "${HomeworkTaskUtils.sumTaskScores(articles)}分钟"
    }

    override fun onGetPhoneticTypeList(data: MutableList<FragmentPager>?) {
        // Runs before the null check, so loadMaster.showContent() is called even when data is null.
        this.loadMaster.showContent()
        data?.let {
            // The adapter and the indicator get the same list, so title index and page index line
            // up.
            findViewById<ViewPager2>(R.id.view_pager).adapter = ViewPage2Adapter(this,data)
            initMagicIndicator(data)
        }
    }

    private fun initMagicIndicator(list: MutableList<FragmentPager>) {
        findViewById<MagicIndicator>(R.id.magic_indicator).setBackgroundColor(ContextCompat.getColor(this,2131099713))
        // The navigator's adapter gets this activity so that title clicks can reach the ViewPager2
        // through it.
        CommonNavigator(this).apply {
            scrollPivotX = 0.65f
            adapter = PhoneticNavigatorAdapter(list, this@PhoneticActivityNew)
            this@PhoneticActivityNew.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = this
        }
        MagicIndicatorHelper.bindPager(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager2>(R.id.view_pager))
    }

    /**
     * Builds the tab strip: getCount gives zero for a null list, getIndicator gives one rounded
     * line, and getTitleView gives a title per page.
     */
    class PhoneticNavigatorAdapter(private val list: MutableList<FragmentPager>?, private val activity: PhoneticActivityNew) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return list?.size ?: 0
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // Fixed 12dp by 4dp line with 2dp rounding, raised 5dp; each dp value is converted
                // to pixels with UIUtil.dip2px.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(ContextCompat.getColor(activity,2131099704))
            }
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // The title switches between the normal and selected colours as its tab is deselected
            // or selected.
            return SimplePagerTitleView(context).apply {
                text = list!![index].title
                textSize = 15f
                normalColor = ContextCompat.getColor(activity,2131099751)
                selectedColor = ContextCompat.getColor(activity,2131099733)
                // Selecting a title sets the pager's current item to the same index.
                setOnClickListener { activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = index }
            }
        }
    }

    override fun onGetPhoneticListSuccess(data: MutableList<PhoneticBean.PhoneticData>, isRefresh: Boolean) {

    }

    override fun onGetPhoneticListFail(e: String?) {
        // Errors replace the content with loadMaster's empty view, showing the error text.
        loadMaster.setEmptyText(e)
        loadMaster.showEmpty()
    }

    override fun onGetPhoneticListFinish() {

    }

    /**
     * Main-thread delivery lets the handler change views and finish safely. The two task-change
     * tags refresh the counts, and the three completion tags close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when(eventMessage.tag) {
            "clear_task", "add_or_remove_task" -> {
                refreshTaskState()
            }
            "arrange_success", "clear_all_task", "select_complete" -> {
                finish(  )
            }
        }
    }

    private fun refreshTaskState(){
        // A zero count disables the icon and shows the first image; any positive count, for
        // example 3, enables it, swaps the image and puts 3 on the badge.
        taskCount = BookHelper.countTasks(taskType)
        if (taskCount == 0) {
            findViewById<ImageView>(R.id.iv_task_list).isEnabled = false
            findViewById<ImageView>(R.id.iv_task_list).setImageResource(2131231313)
        } else {
            findViewById<ImageView>(R.id.iv_task_list).isEnabled = true
            findViewById<ImageView>(R.id.iv_task_list).setImageResource(2131231312)
        }
        badgeView.setBadgeNumber(taskCount)
        // Keeps the summary line in step with the badge after every count change.
        updateStatistics()
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the counts whenever the screen becomes visible again.
        refreshTaskState()
    }

    override fun onGetPhoneticListing() {
        loadMaster.showLoading()
    }
}
