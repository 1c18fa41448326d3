/*
 * Shows summer homework modules as tabbed pages and keeps a live summary of the tasks chosen so
 * far. initViews reads the module home id from MmkvStore and asks PaperListPresenter2 for modules,
 * using the path and category from the intent. onGetModuleSuccess then fills the ViewPager2 and
 * builds a MagicIndicator tab strip over the same list, or shows an empty view. Task changes
 * arrive as EventBus messages; those messages, and every onStart, call refreshTaskIcon. It
 * recounts tasks, updates the badge and icon state, then refreshes the time and count labels.
 */
package com.galvafen.teacher.core.activity.arrange

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.PaperListPresenter2
import com.galvafen.teacher.view.PaperModuleView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.user.LoginActivity
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.ModuleData
import com.galvafen.teacher.core.model.bean.PaperContentBean
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.widget.MagicIndicatorHelper
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.BookHelper
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MmkvStore
import com.galvafen.teacher.util.ToastUtils
import java.text.MessageFormat
import net.lucode.hackware.magicindicator.MagicIndicator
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
 * 暑假线布置作业页面
 */
class ArrangeSummerHomeWorkActivity : BaseActivityNew(), PaperModuleView {
    
    /**
     * Created on first use in initViews; the activity passes itself as the PaperModuleView that
     * receives the module results.
     */
    private val presenter by lazy { PaperListPresenter2(this) }
    /**
     * One dialog instance is reused across taps, so showCustomerServiceDialog reconfigures it each
     * time before showing it.
     */
    private val customerServiceDialog by lazy { DialogTipCommon() }
    /**
     * Stays "1" unless initViews reads another "category_task" extra; the presenter request, the
     * badge count and the summary all use this value.
     */
    private var categoryTask = "1"
    // 模块Id
    private var moduleHomeId: String? = null
    // Badge角标
    private lateinit var badgeView: QBadgeView
    // 选中任务数量
    private var taskCount = 0
    
    private fun showCustomerServiceDialog() {
        customerServiceDialog.apply {
            setTitle("联系客服")
            setMessage("客服电话：400-000-0000\n服务时间：周一至周日9:30-22:00")
            setMode(2)
            setPositiveText(this@ArrangeSummerHomeWorkActivity.getString(R.string.text_dial))
            // The listener acts only when the positive button reports ok; any other choice just
            // closes the dialog.
            setListener { ok ->
                if (ok) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call; if starting it throws, the error is logged and a toast is shown
                    // instead.
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:4000000000")
                        intent.setData(data)
                        this@ArrangeSummerHomeWorkActivity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showToast("拨打失败")
                    }
                }
            }
        }
        // The isAdded check keeps a second tap from showing the same fragment again while it is
        // already open.
        if (!customerServiceDialog.isAdded) {
            customerServiceDialog.show(supportFragmentManager, LoginActivity::class.java.name)
        }
    }
    
    @SuppressLint("SetTextI18n")
    private fun refreshTaskSummary() {
        // moduleHomeId comes from MmkvStore and may be null. The category is categoryTask here,
        // matching the count in refreshTaskIcon.
        val taskData = TaskDataHelper.loadByModuleCategory(moduleHomeId, categoryTask)
        // These defaults cover a null or empty task list, so the labels then read "0分钟" and
        // "0份作业".
        var totalTime = "0"
        var size = 0
        if (ListUtils.isNotEmpty(taskData)) {
            size = taskData.size
            // The total comes back as a string and is put into the minutes label unchanged.
            totalTime = HomeworkTaskUtils.sumTaskScores(taskData)
        }
        findViewById<TextView>(R.id.tv_total_time).text = MessageFormat.format("{0}分钟", totalTime)
        findViewById<TextView>(R.id.tv_add_count).text = "${size}份作业"
    }
    
    /**
     * Builds the tabs from the same list handed to the ViewPager2 adapter, so tab i and page i
     * refer to the same entry; a null list gives zero tabs.
     */
    private fun setupMagicIndicator(list: List<FragmentPager>?) {
        findViewById<MagicIndicator>(R.id.magic_indicator).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (list == null) 0 else list!!.size
            }
            
            override fun getIndicator(context: Context): IPagerIndicator {
                // In MODE_EXACTLY the line takes the fixed 12dp width rather than the title width;
                // it is 4dp tall, with 2dp rounded corners, and sits 5dp up from the bottom.
                val indicator = LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                    lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                    yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(
                        ContextCompat.getColor(
                            this@ArrangeSummerHomeWorkActivity,
                            R.color.theme_green_60
                        )
                    )
                }
                return indicator
            }
            
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                // The navigator asks for title views only for indexes below getCount, so a list is
                // present here.
                titleView.text = list!![index].title
                titleView.setTextSize(15.0f)
                titleView.normalColor = ContextCompat.getColor(
                    this@ArrangeSummerHomeWorkActivity,
                    R.color.gray_77
                )
                titleView.selectedColor = ContextCompat.getColor(
                    this@ArrangeSummerHomeWorkActivity,
                    R.color.app_theme_color
                )
                // Tapping a tab selects the page at the same index in the pager.
                titleView.setOnClickListener { view ->
                    this@ArrangeSummerHomeWorkActivity.findViewById<ViewPager2>(R.id.view_pager2).currentItem = index
                }
                return titleView
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Called after the navigator is assigned, so the indicator already has its tabs when it is
        // bound to the pager.
        MagicIndicatorHelper.bindPager(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager2>(R.id.view_pager2)
        )
    }
    
    override fun getLayoutId(): Int {
        return R.layout.include_layout_arrange_homework
    }
    
    override fun shouldWrapContent(): Boolean {
        return true
    }
    
    override fun hasToolbar(): Boolean {
        return true
    }
    
    /**
     * Needed so that onMessageEvent is subscribed and receives the task events.
     */
    override fun shouldRegisterEventBus(): Boolean {
        return true
    }
    
    override fun initViews() {
        moduleHomeId = MmkvStore.getString("module_home_id")
        // The loading view stays up until onGetModuleSuccess hides it.
        loadMaster.showLoading()
        intent.extras?.apply {
            // 模块地址
            val modulePath = getString("module_path")
            // The "1" default applies when the extra is absent, which matches the field's starting
            // value.
            categoryTask = getString("category_task", "1")
            presenter.loadModules("14", modulePath, categoryTask)
        }
    }
    
    /**
     * badgeView must be set here before refreshTaskIcon runs from onStart or from an event,
     * because refreshTaskIcon reads this lateinit field.
     */
    override fun initData() {
        divider.visibility = View.GONE
        titleView.text = "暑假作业"
        // 角标数量
        badgeView = QBadgeView(getActivityContext()).apply {
            bindTarget(this@ArrangeSummerHomeWorkActivity.findViewById<ImageView>(R.id.iv_task_list))
            setBadgeTextColor(Color.WHITE)
            setBadgeTextSize(8f, true)
            setBadgeGravity(Gravity.END or Gravity.TOP)
            setBadgePadding(6f, true)
            setGravityOffset(10f, 0f, true)
            setBadgeBackgroundColor(Color.RED)
        }
        // Starts at 0; refreshTaskIcon later replaces it with the real count.
        badgeView.setBadgeNumber(0)
        findViewById<ImageView>(R.id.iv_task_list).setOnClickListener {
            // The icon is also disabled when the count is zero (see refreshTaskIcon); this check
            // is a second guard before navigating.
            if (taskCount > 0) {
                // 布置作业
                ActivityNavigator.startActivity(this, ArrangeTaskActivityNew::class.java)
            }
        }
        // 联系客服
        findViewById<TextView>(R.id.tv_contact_customer).setOnClickListener {
            showCustomerServiceDialog()
        }
    }
    
    /**
     * Required by PaperModuleView; this screen builds its pages only from onGetModuleSuccess.
     */
    override fun onGetPaperModuleSuccess(data: List<ModuleData>?) {
    
    }
    
    /**
     * When data is null or empty, the pager gets no adapter, the no-module view is shown and the
     * tab strip is hidden.
     */
    override fun onGetModuleSuccess(data: List<FragmentPager>?) {
        loadMaster.hideLoading()
        if (ListUtils.isNotEmpty(data)) {
            val adapter = ViewPage2Adapter(this, data)
            findViewById<ViewPager2>(R.id.view_pager2).adapter = adapter
            setupMagicIndicator(data)
        } else {
            findViewById<View>(R.id.view_not_module).visibility = View.VISIBLE
            findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
        }
    }
    
    override fun onGetContentListByModuleIdFinished() {
    
    }
    
    override fun onGetContentListByModuleIdSuccess(
        data: List<PaperContentBean.PaperContentData>?,
        curr: Boolean
    ) {
    
    }
    
    /**
     * Runs on the main thread because both branches touch the activity or its views; tags not
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            // 当前activity结束事件
            "arrange_success",
            "clear_all_task" -> {
                finish()
            }
            "add_task",
            "clear_task",
            "add_or_remove_task" -> {
                refreshTaskIcon()
            }
        }
    }
    
    /**
     * Example: with 3 tasks in categoryTask, the icon is enabled with the selected drawable, the
     * badge shows 3, and the summary is then reloaded.
     */
    private fun refreshTaskIcon() {
        // Counts categoryTask tasks, the same category the summary loads.
        taskCount = BookHelper.countTasks(categoryTask)
        if (taskCount == 0) {
            findViewById<ImageView>(R.id.iv_task_list).isEnabled = false
            findViewById<ImageView>(R.id.iv_task_list).setImageResource(R.drawable.icon_bg_normal)
        } else {
            findViewById<ImageView>(R.id.iv_task_list).isEnabled = true
            findViewById<ImageView>(R.id.iv_task_list).setImageResource(R.drawable.icon_bg_selected)
        }
        badgeView.setBadgeNumber(taskCount)
        refreshTaskSummary()
    }
    
    /**
     * Recounting on each start keeps the badge and summary current after returning from another
     * screen such as ArrangeTaskActivityNew.
     */
    override fun onStart() {
        super.onStart()
        refreshTaskIcon()
    }
    
}
