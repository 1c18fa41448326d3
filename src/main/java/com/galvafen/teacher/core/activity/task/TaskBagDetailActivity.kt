/*
 * Shows the details of one task bag for one class: the rates, the status and time, the list of
 * sub-tasks, a summary of who has finished, and a row of date chips when the tasks span several
 * days. The task bag and class ids come from the intent extras. TaskExportPresenter loads the data
 * and calls back into the TaskBagDetailView methods. onGetTaskBagDetailSuccess fills the fields
 * that the click handlers and event handlers read later. The date row and the task list are linked
 * both ways: a task-list scroll listener updates the selected chip, and a chip tap scrolls the
 * list while that listener is paused for 200 ms through scrollListenerEnabled. Exporting goes
 * through the presenter, and the resulting URL is cached so that a later tap offers sharing
 * directly.
 */
package com.galvafen.teacher.core.activity.task

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galvafen.teacher.R
import com.galvafen.teacher.core.activity.FlutterAppActivity
import com.galvafen.teacher.core.adapter.task.TaskBagDateAdapter
import com.galvafen.teacher.core.adapter.task.TaskListAdapter
import com.galvafen.teacher.core.model.bean.ExportDetailsBean.Data.PageContents
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.TaskBagDetailBean.TaskBagDetailData
import com.galvafen.teacher.core.model.bean.TaskBean
import com.galvafen.teacher.core.model.bean.TaskDateBean
import com.galvafen.teacher.core.widget.EasyProgressDialog
import com.galvafen.teacher.core.widget.GridDividerItemDecoration
import com.galvafen.teacher.core.widget.nicevideoplayer.NiceVideoPlayerManager
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.TaskExportPresenter
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.view.TaskBagDetailView
import java.text.MessageFormat
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_task_bag_detail_v2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述： 任务包详情页
 */
class TaskBagDetailActivity : BaseActivityNew(), TaskBagDetailView, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Read from the intent extras in initViews and passed to every detail reload, export and
   * navigation call.
   */
  private var taskBagId: String? = null
  private var classId: String? = null
  private var taskBagName: String? = null
  /**
   * Both dates are stored with their "T" separator replaced by a space, as set in
   * onGetTaskBagDetailSuccess.
   */
  private var dateEnd: String? = null
  private var dateStart: String? = null
  private var taskBagDetail: TaskBagDetailData? = null
  private lateinit var taskListAdapter: TaskListAdapter
  /**
   * Cached from onExportSuccess; once it is set, the export icon offers sharing instead of
   * exporting again.
   */
  private var exportUrl: String? = null
  private var exportFileName: String? = null

  /**
   * Kept from a failed export so the next export tap retries with downloadAndExport instead of
   * exportBag.
   */
  private var pageContents: PageContents? = null
  private var section: String? = null
  private var provinceId: String? = null

  private lateinit var layoutManager: LinearLayoutManager

  /**
   * The date chip currently marked as selected; the task scroll listener compares against it to
   * skip redundant updates.
   */
  private var selectedDate: TaskDateBean? = null
  private var dateAdapter: TaskBagDateAdapter? = null

  private val presenter by lazy { TaskExportPresenter(this) }
  private val taskItems = ArrayList<TaskBean.DataBean>()
  private val keyValues = ArrayList<KeyValue>()
  private val progressDialog by lazy { EasyProgressDialog(this) }

  // 点击日期滚动列表期间，暂停列表滚动监听对日期的更新
  private var scrollListenerEnabled = true

  /**
   * Both listeners are kept so that a reload can remove the old one before adding a new one,
   * instead of stacking them.
   */
  private var taskScrollListener: RecyclerView.OnScrollListener? = null
  private var indicatorScrollListener: RecyclerView.OnScrollListener? = null

  override fun getLayoutId(): Int {
    return R.layout.activity_task_bag_detail_v2
  }

  override fun shouldInitImmersionBar(): Boolean {
    return true
  }

  override fun shouldRegisterEventBus(): Boolean {
    return true
  }

  override fun shouldWrapContent(): Boolean {
    return true
  }

  /**
   * Nothing is loaded when the intent carries no extras. The first load passes true, the same flag
   * as onRetry, while refresh and the task_update event pass false.
   */
  override fun initViews() {
    presenter.addExportMenuItems(keyValues)
    val bundle = intent.extras
    bundle?.let {
      val name = it.getString("class_name")
      classId = it.getString("class_id")
      taskBagId = it.getString("task_bag_id")
      section = it.getString("section")
      provinceId = it.getString("provinceId")
      presenter.loadTaskBagDetail(taskBagId, true)
      tv_class_name.text = name
    }
  }

  override fun initView() {
    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    rv_task_detail.layoutManager = layoutManager
    // 不使用变更动画
    val animator = rv_task_detail.itemAnimator
    if (animator is SimpleItemAnimator) {
      animator.supportsChangeAnimations = false
    }

    val divider = AppUtils.dpToPx(10)
    // Adds a 10 dp gap below every task card except the last one.
    rv_task_detail.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
      ) {
        val n = parent.getChildLayoutPosition(view)
        if (n != state.itemCount - 1) { // 不是最后一个
          outRect.bottom = divider
        }
      }
    })

    taskListAdapter =
      TaskListAdapter(taskItems).apply { setOnItemClickListener(this@TaskBagDetailActivity) }
    rv_task_detail.adapter = taskListAdapter

    // Each of these views is dispatched through onClick by view id.
    tv_operate.setOnClickListener(this)
    tv_completion.setOnClickListener(this)
    tv_task_rate_tips.setOnClickListener(this)
    tv_score_rate.setOnClickListener(this)
    tv_score_rate_tips.setOnClickListener(this)
    iv_export_homework.setOnClickListener(this)
    tv_see.setOnClickListener(this)
    tv_report.setOnClickListener(this)
  }

  override fun initImmersionBar() {
    super.initImmersionBar()
    ImmersionBar.with(this)
      .titleBar(R.id.tb_task_bag_detail)
      .statusBarDarkFont(true, 0.3f)
      .init()
  }

  @SuppressLint("NonConstantResourceId")
  override fun onClick(v: View) {
    when (v.id) {
      R.id.tv_completion, R.id.tv_task_rate_tips -> DialogUtils.showTitledMessage(
        this@TaskBagDetailActivity,
        "作业率",
        "当前作业任务的整体参与情况，为所有子作业的作业率平均值"
      )

      R.id.tv_score_rate, R.id.tv_score_rate_tips -> DialogUtils.showTitledMessage(
        this@TaskBagDetailActivity,
        "得分率",
        "当前作业任务的整体得分率，为所有子作业的得分率均值。"
      )

      // With no cached export URL, the tap shows the progress dialog and starts an export. With a
      // cached URL, it only offers to share the file from the earlier export.
      R.id.iv_export_homework -> {
        progressDialog.setMessage("正在导出成绩，请稍后...")
        if (TextUtils.isEmpty(exportUrl) || TextUtils.isEmpty(exportUrl)) {
          progressDialog.show()
          // The local copy lets the nullable field be smart-cast for the presenter call.
          val contents = pageContents
          if (contents != null) {
            presenter.downloadAndExport(this@TaskBagDetailActivity, contents)
          } else {
            presenter.exportBag(this@TaskBagDetailActivity, taskBagId)
          }
        } else {
          DialogUtils.showTipWithSubtitle(
            this@TaskBagDetailActivity,
            "数据下载成功，您可以将文件分享至微信，若暂不分享，后续也可到【我的-下载中心】进行分享。",
            "去分享",
            "暂不分享",
            false
          ) { confirmed: Boolean ->
            if (confirmed) {
              presenter.shareFile(this@TaskBagDetailActivity, exportFileName, exportUrl)
            }
          }
        }
      }

      // Assumes that a successful detail load has already filled taskBagName, dateEnd and
      // dateStart, because they are force-unwrapped here.
      R.id.tv_operate ->                    //任务包设置
        TaskBagSettingActivity.start(
          this@TaskBagDetailActivity,
          taskBagId!!,
          taskBagName!!,
          dateEnd!!,
          dateStart!!,
          taskItems,
          taskBagDetail?.holidayFlag
        )


      R.id.tv_see                 //未完成
      -> {
        val bundle = Bundle()
        bundle.putSerializable("task_details", taskBagDetail)
        bundle.putString("category_id", "1")
        // The cast assumes the class name was set as a plain String from the extras in initViews.
        bundle.putString("class_name", tv_class_name.text as String)
        bundle.putString("task_bag_id", taskBagId)
        bundle.putString("task_bag_name", taskBagName)
        ActivityNavigator.startActivityWithBundle(
          this@TaskBagDetailActivity, TaskNotFinishActivity::class.java, bundle
        )
      }

      R.id.tv_report -> {
        // These parameters are handed to the Flutter page registered as taskBagReport.
        val params = HashMap<String, String?>()
        params["bagId"] = taskBagId
        params["classId"] = classId
        FlutterAppActivity.start(
          this@TaskBagDetailActivity, "taskBagReport", params
        )
      }

      else -> {}
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    // The dismiss call comes after the base teardown, and presenter.reset() lets the presenter
    // drop its work for this screen.
    progressDialog.dismiss()
    presenter.reset()
  }

  /**
   * A null pageContents leaves any earlier value in place, so a later failure without contents
   * does not discard a retry source.
   */
  override fun onExportFail(errMessage: String?, pageContents: PageContents?) {
    if (pageContents != null) {
      this.pageContents = pageContents
    }
    progressDialog.dismiss()
    DialogUtils.showMessage(this@TaskBagDetailActivity, errMessage)
  }

  /**
   * Caches the title and URL so that tapping the export icon again goes straight to the share
   * dialog.
   */
  override fun onExportSuccess(title: String?, url: String?) {
    progressDialog.dismiss()
    exportUrl = url
    exportFileName = title

    DialogUtils.showTipWithSubtitle(
      this@TaskBagDetailActivity,
      "数据下载成功，您可以将文件分享至微信，若暂不分享，后续也可到【我的-下载中心】进行分享。",
      "去分享",
      "暂不分享",
      false
    ) { confirmed: Boolean ->
      if (confirmed) {
        presenter.shareFile(this@TaskBagDetailActivity, title, url)
      }
    }
  }

  override fun onGetTaskBagDetailFail(note: String) {
    // On failure, the load container shows its empty state with the server note as the text.
    loadMaster.setEmptyText(note)
    loadMaster.showEmpty()
  }

  override fun onGetTaskBagDetailFinished() {
  }

  override fun onGetTaskBagDetailIng() {
    loadMaster.showLoading()
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onGetTaskBagDetailSuccess(taskBagDetailBean: TaskBagDetailData, dateList: List<TaskDateBean>) {
    loadMaster.showContent()
    taskBagDetail = taskBagDetailBean //任务包详情

    taskBagName = taskBagDetailBean.name
    tv_task_bag_name.text = taskBagName

    // The rate is rounded to one decimal and shown with a percent sign. Its colour comes from the
    // same value through getScoreColorRes, and the score rate below is handled the same way.
    tv_completion.text =
      MessageFormat.format("{0}%", NumberUtils.roundToOneDecimal(taskBagDetailBean.operatingRate))
    tv_completion.setTextColor(
      ContextCompat.getColor(
        this@TaskBagDetailActivity,
        NumberUtils.getScoreColorRes(taskBagDetailBean.operatingRate)
      )
    )

    tv_score_rate.text =
      MessageFormat.format("{0}%", NumberUtils.roundToOneDecimal(taskBagDetailBean.scoreRate))
    tv_score_rate.setTextColor(
      ContextCompat.getColor(
        this@TaskBagDetailActivity, NumberUtils.getScoreColorRes(taskBagDetailBean.scoreRate)
      )
    )

    dateEnd = taskBagDetailBean.dateEnd.replace("T", " ")
    dateStart = taskBagDetailBean.dateStart.replace("T", " ")

    // An empty item list leaves the previous taskItems and adapter contents untouched.
    val itemList = taskBagDetailBean.homeworkItemList
    if (ListUtils.isNotEmpty(itemList)) {
      taskItems.clear()
      taskItems.addAll(itemList)
      taskListAdapter.setNewData(taskItems)

      // 所有子作业的 flag 都是"27"时，得分率改为展示-
      var onlyFd = true
      for (item in taskItems) {
        if ("27" != item.flag) {
          onlyFd = false
          break
        }
      }
      // This overrides the score-rate text and colour set just above, but only when every item has
      // flag "27".
      if (onlyFd) {
        tv_score_rate.text = "-"
        tv_score_rate.setTextColor(
          ContextCompat.getColor(
            this@TaskBagDetailActivity, R.color.color_667A8C
          )
        )
      }
    }

    // 筛选框仅在多天时显示
    if (dateList.size > 1) {
      // Only the first chip marked isSelect is used. The task list jumps to the first task whose
      // date matches that chip, and stays where it is if no task matches.
      for (item in dateList) {
        if (item.isSelect) {
          val dateInfo = item.dateInfo
          selectedDate = item

          // 滚动到对应项
          var i = 0
          for (bean in taskItems) {
            if (bean.date == dateInfo) {
              (rv_task_detail.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
              break
            }
            i++
          }
          break
        }
      }

      rv_date.visibility = View.VISIBLE
      // The date row gets a new horizontal layout manager and adapter on every load. Its
      // decoration is added only when none exists yet.
      rv_date.layoutManager = LinearLayoutManager(
        this@TaskBagDetailActivity, RecyclerView.HORIZONTAL, false
      )
      if (rv_date.itemDecorationCount == 0) rv_date.addItemDecoration(
        GridDividerItemDecoration(
          AppUtils.dpToPx(6), ContextCompat.getColor(
            this@TaskBagDetailActivity, R.color.colorTransparent
          )
        )
      )

      // The handler passes the adapter's own data list, so chip state changes are made on the same
      // objects the adapter binds.
      dateAdapter = TaskBagDateAdapter(dateList).apply {
        setOnItemClickListener { adapter: BaseQuickAdapter<*, *>,
          view: View, clickedIndex: Int,
          ->
          onDateItemClicked(data, this@TaskBagDetailActivity, adapter, view, clickedIndex)
        }
      }
      rv_date.adapter = dateAdapter

      // 设置指示器滚动
      Handler(Looper.getMainLooper()).postDelayed({
        // computeHorizontalScrollRange depends on laid-out children, so the indicator setup runs
        // 200 ms after the adapter is set rather than immediately.
        setupIndicatorScroll(
          this@TaskBagDetailActivity
        )
      }, 200)
      // 列表项显示日期
      taskListAdapter.setShowDate(true)

      // 任务列表滚动时，日期滚动
      var lastScrollIndex = -1
      taskScrollListener?.let { rv_task_detail.removeOnScrollListener(it) }
      rv_task_detail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          // The first visible position is read before the enabled check, but lastScrollIndex is
          // only updated while the listener is enabled.
          val firstPosition = layoutManager.findFirstVisibleItemPosition()
          if (!scrollListenerEnabled) {
            return // 如果禁用了，直接返回
          }

          if (lastScrollIndex != firstPosition) {
            // 更新索引值
            lastScrollIndex = firstPosition
            // Maps the top visible task's date to the chip list. Chips are re-marked only when
            // that date is non-empty and differs from selectedDate, so scrolling within one day
            // triggers no redraw.
            val dateStr = taskItems[firstPosition].date
            if (!TextUtils.isEmpty(dateStr) && selectedDate?.dateInfo != dateStr) {
              for (bean in dateAdapter!!.data) {
                if (bean.dateInfo == dateStr) {
                  bean.isSelect = true
                  selectedDate = bean
                } else {
                  bean.isSelect = false
                }
              }
              dateAdapter!!.notifyDataSetChanged()
            }
          }
        }
      }.also { taskScrollListener = it })
    }

    // Status "1" is shown as in progress and "2" as ended, both with the end time. Any other value
    // is shown as not started, with the start time.
    val status = taskBagDetailBean.status
    if ("1" == status) {
      tv_status.setBackgroundResource(R.drawable.bg_task_in_process)
      tv_status.text = "进行中"
      tv_time_end.text = MessageFormat.format(
        "结束时间：{0}", DateUtils.formatChineseDateTimeSeconds(
          dateEnd
        )
      )
    } else if ("2" == status) {
      tv_status.setBackgroundResource(R.drawable.bg_task_complete)
      tv_status.text = "已结束"
      tv_time_end.text = MessageFormat.format(
        "结束时间：{0}", DateUtils.formatChineseDateTimeSeconds(
          dateEnd
        )
      )
    } else {
      tv_status.setBackgroundResource(R.drawable.bg_task_not_started)
      tv_status.text = "未开始"
      tv_time_end.text = MessageFormat.format(
        "开始时间：{0}", DateUtils.formatChineseDateTimeSeconds(
          taskBagDetailBean.dateStart.replace("T", " ")
        )
      )
    }


    // The summary is built only when at least one of the two student lists is non-empty; otherwise
    // cl_not_finished keeps its previous visibility.
    if (ListUtils.isNotEmpty(taskBagDetailBean.finishedStudents) || ListUtils.isNotEmpty(taskBagDetailBean.unfinishedStudents)) {
      cl_not_finished.visibility = View.VISIBLE
      val spannable = SpannableStringBuilder()
      var startIndex = 0

      if (ListUtils.isNotEmpty(taskBagDetailBean.finishedStudents)) {
        val finishedCount = taskBagDetailBean.finishedStudents.size
        val str = finishedCount.toString()
        spannable.append(str)
        spannable.setSpan(
          ForegroundColorSpan(
            ContextCompat.getColor(
              this@TaskBagDetailActivity, R.color.colorPrimary
            )
          ), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(AbsoluteSizeSpan(20, true), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append("人已完成")
        // startIndex points just past the finished part. For example, 12 finished gives "12" at
        // 0..2 plus the four characters of "人已完成", so startIndex is 6.
        startIndex = str.length + 4
      }

      if (ListUtils.isNotEmpty(taskBagDetailBean.unfinishedStudents)) {
        if (ListUtils.isNotEmpty(taskBagDetailBean.finishedStudents)) {
          spannable.append("，")
          // The comma takes one more character. Continuing the example, 3 unfinished students have
          // their count coloured and enlarged over 7..8.
          startIndex += 1
        }
        val notFinishedCount = taskBagDetailBean.unfinishedStudents.size
        val str = notFinishedCount.toString()
        spannable.append(str)
        spannable.setSpan(
          ForegroundColorSpan(
            ContextCompat.getColor(
              this@TaskBagDetailActivity, R.color.colorF14B4B
            )
          ),
          startIndex,
          startIndex + str.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
          AbsoluteSizeSpan(20, true),
          startIndex,
          startIndex + str.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append("人未完成作业")
      }

      tv_not_finished.text = spannable
    }
  }

  /**
   * The task bag id is sent both as exam_id and as task_bag_id. holidayFlag and scheduleType are
   * added only after the detail has loaded.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
    val bundle = Bundle()
    val task = taskItems[i]
    bundle.putString("task_id", task.itemId)
    bundle.putString("class_id", task.clazzId)
    bundle.putString("passageType", task.passageType)
    bundle.putString("exam_id", taskBagId)
    bundle.putString("task_bag_id", taskBagId)
    bundle.putString("paper_group_id", task.paperGroupId)
    bundle.putString("section", section)
    bundle.putString("provinceId", provinceId)
    taskBagDetail?.let { bundle.putInt("holidayFlag", it.holidayFlag) }
    taskBagDetail?.let { bundle.putInt("scheduleType", it.scheduleType) }
    ActivityNavigator.startActivityWithBundle(this, CheckTaskActivity::class.java, bundle)
  }

  /**
   * Delivered on the main thread because every branch touches views or the adapter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: EventMessage) {
    when (event.tag) {
      "task_update" -> presenter.loadTaskBagDetail(taskBagId, false)
      "delete_task_bag" -> finish()
      "delete_task" -> {
        // The event payload must be the item id String, otherwise this cast throws.
        val itemId = event.data as String
        val index = presenter.indexOfItem(taskItems, itemId)

        if (index != -1) {
          val bean = taskItems[index]
          taskListAdapter.remove(index)
          // The date chips are rebuilt from the remaining tasks only when the removed task carried
          // a date.
          if (!TextUtils.isEmpty(bean.date)) {
            val daySplit = presenter.buildTaskDates(taskItems, false)
            dateAdapter?.setNewData(daySplit)
          }
        }

        // Removing the last task also deletes the bag: a delete_task_bag event is posted with this
        // id, and the screen closes.
        if (taskListAdapter.data.size == 0) {
          EventHelper.post("delete_task_bag", taskBagId)
          finish()
        }
      }

      "update_task_name" -> {
        val taskName = event.data as String
        taskBagName = taskName
        tv_task_bag_name.text = taskName
      }
    }
  }

  override fun onRefresh() {
    presenter.loadTaskBagDetail(taskBagId, false)
  }

  override fun onRetry(v: View) {
    presenter.loadTaskBagDetail(taskBagId, true)
  }

  override fun onStop() {
    super.onStop()
    // Any video player still held by the shared manager is released whenever the screen leaves the
    // foreground.
    NiceVideoPlayerManager.getInstance().releasePlayer()
  }

  /**
   * Shows cl_indicator only when the date row can scroll. The indicator's left padding then
   * follows the horizontal scroll: scrollLength is the content width minus the screen width. For
   * example, 1500 px of content on a 1080 px screen gives 420, so an offset of 210 px gives
   * progress 0.5 and a padding of half of 14 dp.
   */
  private fun setupIndicatorScroll(activity: TaskBagDetailActivity) {
    indicatorScrollListener?.let { rv_date.removeOnScrollListener(it) }
    if (activity.canScrollRecycler(rv_date)) {
      // 根据横向滚动范围计算指示器的滚动长度
      activity.findViewById<View>(R.id.cl_indicator).visibility = View.VISIBLE
      val vh = activity.getScrollRange(activity.findViewById(R.id.rv_date))
      val vv: Int = vh.first
      val hv: Int = vh.second
      val scrollLength = hv - AppUtils.screenWidth
      activity.findViewById<RecyclerView>(R.id.rv_date)
        .addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            var progress: Double = recyclerView.computeHorizontalScrollOffset().toDouble() / scrollLength
            // Progress is capped at 1 so the padding never exceeds 14 dp.
            if (progress > 1) {
              progress = 1.0
            }
            var pxVal = progress * AppUtils.dpToPx(14)
            val container = activity.findViewById<View>(R.id.cl_indicator)
            container.setPadding(
              pxVal.toInt(),
              container.paddingTop,
              container.paddingRight,
              container.paddingBottom
            )
          }
        }.also { indicatorScrollListener = it })
    }
  }


  /**
   * Returns the vertical range first and the horizontal range second; setupIndicatorScroll uses
   * only the second value.
   */
  private fun getScrollRange(view: RecyclerView): Pair<Int, Int> {
    val vh = view.computeVerticalScrollRange()
    val vv = view.computeHorizontalScrollRange()
    return Pair(
      vh, vv
    )
  }

  /**
   * True if the view can scroll in either direction on either axis.
   */
  private fun canScrollRecycler(view: RecyclerView): Boolean {
    return view.canScrollVertically(1) || view.canScrollVertically(-1) ||
      view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)
  }

  companion object {
    /**
     * Scrolls the task list to the first task whose date equals the tapped chip's date, then marks
     * only that chip as selected. The scroll listener is paused for 200 ms so the scroll events
     * caused by the jump do not re-select a different chip. If no task has that date, nothing
     * changes.
     */
    private fun onDateItemClicked(
      dateList: List<TaskDateBean>,
      activity: TaskBagDetailActivity,
      adapter: BaseQuickAdapter<*, *>,
      v: View,
      clickedIndex: Int
    ) {
      val clickedDate = dateList[clickedIndex].dateInfo
      var scrollPosition = -1

      for ((index, item) in activity.taskItems.withIndex()) {
        if (item.date == clickedDate) {
          scrollPosition = index
          break
        }
      }

      if (scrollPosition != -1) {
        // 执行滚动操作
        (activity.findViewById<RecyclerView>(R.id.rv_task_detail).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
          scrollPosition, 0
        )

        // 立即更新日期选择状态
        for (indexedDate in dateList.withIndex()) {
          indexedDate.value.isSelect = false
        }
        dateList[clickedIndex].isSelect = true
        adapter.notifyDataSetChanged()

        // 暂时禁用滚动监听
        activity.scrollListenerEnabled = false

        // 延迟恢复滚动监听
        Handler(
          Looper.getMainLooper()
        ).postDelayed({ enableScrollListener(activity) }, 200)
      }
    }

    /**
     * Runs from the delayed post in onDateItemClicked so the task scroll listener updates the
     * chips again.
     */
    private fun enableScrollListener(activity: TaskBagDetailActivity) {
      activity.scrollListenerEnabled = true
    }
  }
}
