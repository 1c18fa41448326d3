/*
 * Lists task bags in a paged list that can be filtered by grade and by task status and refreshed
 * by swipe. Each load goes through TaskBagPresenter, which returns the page's rows in
 * onGetTaskBagSuccess and then calls onGetTaskListFinished to clear the loading indicators. The
 * filter choices and the page counter live in this activity and are sent with every request. A
 * changed filter or a refresh restarts from page 1, and event-bus messages keep rows in step after
 * a bag is renamed, deleted or edited elsewhere.
 */
package com.galvafen.teacher.core.activity.task

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.task.TaskBagAdapter
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.TaskBagBean
import com.galvafen.teacher.core.widget.DrawableTextView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.TaskBagPresenter
import com.galvafen.teacher.view.TaskBagView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllTaskActivity : BaseActivityNew(), TaskBagView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private val presenter by lazy { TaskBagPresenter(this) }

    /**
     * Built by the presenter in initViews and read by the status picker, so the picker must not
     * open before initViews has run.
     */
    private lateinit var mTaskStatusList: List<KeyValue>

    /**
     * Both filters start as null, so the first request goes out with no grade or status chosen.
     * Each is then replaced by the valueStr of the picked KeyValue.
     */
    private var selectedGradeValue: String? = null
    private var selectedStatusValue: String? = null

    /**
     * Holds the id of the bag whose detail screen was opened last. The "delete_task" event uses it
     * to find the row whose count to lower.
     */
    private var selectedTaskBagId: String? = null

    /**
     * One dialog serves both pickers, and each show replaces its items and its select listener.
     */
    private val executeDialog by lazy { DialogExecuteCommon() }

    private val taskBagList: MutableList<TaskBagBean.TaskBagData> = arrayListOf()

    /**
     * Filled from the server on the first tap on the grade filter and reused after that.
     */
    private val gradeList = arrayListOf<KeyValue>()

    /**
     * Set when a page comes back full; onLoadMoreRequested asks for another page only while it is
     * true.
     */
    private var hasMoreData = false

    private var pageNum = 1

    private lateinit var mTaskBagAdapter: TaskBagAdapter

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return 2131558441
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        loadingHelper.showLoading()
        mTaskStatusList = presenter.buildStatusOptions()
        // The first request is page 1 as a refresh, and the overlay stays up until
        // onGetTaskListFinished hides it.
        presenter.loadTaskBags(1, selectedStatusValue, selectedGradeValue, true)
    }

    override fun initData() {
        titleView.text = "全部作业"
        divider.visibility = View.GONE
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(ContextCompat.getColor(this, 2131099704))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        findViewById<DrawableTextView>(R.id.tv_grade).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_task_status).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rv_task_bag).layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        )
        val horizontalSpace = AppUtils.dpToPx(14)
        val bottomSpace = AppUtils.dpToPx(10)
        findViewById<RecyclerView>(R.id.rv_task_bag).addItemDecoration(AllTaskItemDecoration(horizontalSpace, bottomSpace))
        mTaskBagAdapter = TaskBagAdapter(taskBagList)
        mTaskBagAdapter.setOnItemClickListener(this@AllTaskActivity)
        mTaskBagAdapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.rv_task_bag))
        findViewById<RecyclerView>(R.id.rv_task_bag).adapter = mTaskBagAdapter
    }

    /**
     * Restarts from page 1 with the current filters. Swipe-refresh, a changed filter and the
     * "task_update" event all call it.
     */
    private fun loadTaskBags() {
        WriteLibRenderer.setRefreshingSafely(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), true)
        pageNum = 1
        // Marks load-more as ended while page 1 reloads; a full first page sets hasMoreData again.
        mTaskBagAdapter.loadMoreEnd()
        presenter.loadTaskBags(pageNum, selectedStatusValue, selectedGradeValue, true)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_grade -> {
                // The grades are fetched only on the first tap, and onGetGradeListSuccess then
                // opens the picker. Later taps open it at once.
                if (ListUtils.isEmpty(gradeList)) {
                    presenter.loadGradeList()
                } else {
                    showGradePicker()
                }
            }
            R.id.tv_task_status -> {
                showStatusPicker()
            }
        }
    }

    override fun onGetGradeListSuccess(result: List<KeyValue>?) {
        gradeList.clear()
        gradeList.addAll(result!!)
        showGradePicker()
    }

    private fun showGradePicker() {
        if (ListUtils.isEmpty(gradeList)) {
            return
        }
        executeDialog.setItems(gradeList)
        executeDialog.setItemSelectListener { item, position ->
            val selectedGrade = gradeList[position]
            // Picking the grade already in use does nothing. A different grade updates the label
            // and reloads from page 1.
            if (selectedGrade.valueStr != selectedGradeValue) {
                selectedGradeValue = selectedGrade.valueStr
                findViewById<DrawableTextView>(R.id.tv_grade).text = selectedGrade.key
                loadTaskBags()
            }
        }
        executeDialog.show(supportFragmentManager, AllTaskActivity::class.java.simpleName)
    }

    private fun showStatusPicker() {
        executeDialog.setItems(mTaskStatusList)
        executeDialog.setItemSelectListener { item, position ->
            val selectedStatus = mTaskStatusList[position]
            // Same rule as the grade picker: only a different status causes a reload.
            if (selectedStatus.valueStr != selectedStatusValue) {
                selectedStatusValue = selectedStatus.valueStr
                findViewById<DrawableTextView>(R.id.tv_task_status).text = selectedStatus.key
                loadTaskBags()
            }
        }
        executeDialog.show(supportFragmentManager, AllTaskActivity::class.java.simpleName)
    }

    override fun onGetTaskBagSuccess(
            result: List<TaskBagBean.TaskBagData>?,
            isRefresh: Boolean
    ) {
        // A refresh replaces every row and resets the adapter, while a later page is appended and
        // only the new range is announced. For example, 10 rows shown plus a page of 6 inserts 6
        // items at position 10.
        if (ListUtils.isNotEmpty(result)) {
            if (isRefresh) {
                taskBagList.clear()
                taskBagList.addAll(result!!)
                mTaskBagAdapter.setNewData(taskBagList)
            } else {
                val originSize = taskBagList.size
                taskBagList.addAll(result!!)
                mTaskBagAdapter.notifyItemRangeInserted(originSize, taskBagList.size - originSize)
                mTaskBagAdapter.loadMoreComplete()
            }

            // A page of fewer than 10 rows counts as the last one. A page of 10 keeps hasMoreData
            // true for the next scroll, while 7 rows end load-more.
            if (result.size < 10) {
                mTaskBagAdapter.loadMoreEnd()
            } else {
                hasMoreData = true
            }
        } else {
            // An empty later page only ends paging. An empty refresh clears the rows so that
            // updateEmptyView shows the no-task text.
            hasMoreData = false
            if (isRefresh.not()) {
                mTaskBagAdapter.loadMoreEnd()
            } else {
                taskBagList.clear()
                taskBagList.addAll(result.orEmpty())
                mTaskBagAdapter.notifyDataSetChanged()
            }
        }
        updateEmptyView()
    }

    /**
     * Runs after each task-bag request and hides both the first-load overlay and the swipe
     * spinner.
     */
    override fun onGetTaskListFinished() {
        loadingHelper.hideLoading()
        WriteLibRenderer.setRefreshingSafely(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), false)
    }

    private fun updateEmptyView() {
        if (ListUtils.isNotEmpty(taskBagList)) {
            findViewById<RecyclerView>(R.id.rv_task_bag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_not_task).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_task_bag).visibility = View.GONE
            findViewById<TextView>(R.id.tv_not_task).visibility = View.VISIBLE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bundle = Bundle()
        selectedTaskBagId = taskBagList[position].id
        bundle.putString("task_bag_id", selectedTaskBagId)
        bundle.putString("class_name", taskBagList[position].clazzName)
        bundle.putString("class_id", taskBagList[position].clazzId)
        ActivityNavigator.startActivityWithBundle(this, TaskBagDetailActivity::class.java, bundle)
    }

    override fun onRefresh() {
        loadTaskBags()
    }

    override fun onLoadMoreRequested() {
        if (hasMoreData) {
            // For example, after pages 1 and 2 each returned 10 rows, this asks for page 3 as an
            // append rather than a refresh.
            pageNum++
            presenter.loadTaskBags(
                pageNum,
                selectedStatusValue,
                selectedGradeValue,
                false
            )
        } else {
            mTaskBagAdapter.loadMoreEnd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when (eventMessage.tag) {
            "task_update" -> {
                loadTaskBags()
            }
            "delete_task_bag" -> {
                // The data is the removed bag's id. The presenter gives its row index, or -1 when
                // the bag is not among the loaded pages, and then nothing changes.
                val id = eventMessage.data as String
                val index = presenter.indexOfTaskBag(taskBagList, id)
                if (index != -1) {
                    mTaskBagAdapter.remove(index)
                }
            }
            "update_task_bag_name" -> {
                // data holds "id,newName"
                val name = eventMessage.data as String
                if (TextUtils.isEmpty(name)) {
                    return
                }
                // The text must split into exactly two parts, so "42,Unit 3" renames bag 42 to
                // "Unit 3". A name that itself holds a comma gives more parts and is ignored.
                val ids = name.split(",")
                if (ids.size != 2) {
                    return
                }
                val id = ids[0]
                val nameStr = ids[1]
                val index = presenter.indexOfTaskBag(taskBagList, id)
                if (index != -1) {
                    taskBagList[index].name = nameStr
                    mTaskBagAdapter.notifyItemChanged(index)
                }
            }
            "delete_task" -> {
                // A task was deleted from the bag last opened here, so that bag's item count drops
                // by one but never below zero: 3 becomes 2, and 0 stays 0.
                if (selectedTaskBagId != null) {
                    val taskBagIndex = presenter.indexOfTaskBag(taskBagList, selectedTaskBagId!!)
                    if (taskBagIndex != -1) {
                        val taskBag = taskBagList[taskBagIndex]
                        taskBag.itemNum = if (taskBag.itemNum > 0) taskBag.itemNum - 1 else taskBag.itemNum
                        mTaskBagAdapter.notifyItemChanged(taskBagIndex, taskBag)
                    }
                }
            }
        }
    }
}
