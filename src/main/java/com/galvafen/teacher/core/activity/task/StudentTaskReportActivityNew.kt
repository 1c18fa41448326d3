/*
 * Shows one student's homework report, with summary totals and rates at the top and a paged,
 * swipe-refreshable list of that student's tasks below. The launch helper packs the class,
 * student, data type and time range into extras. initViews reads these back and sends them to
 * HomeWorkReportPresenter with the summary request and with every page request. Page results
 * arrive in onGetHomeWorkListBean, where they replace or extend the rows. Tapping a row opens
 * either a web report or the task check screen, depending on its task type.
 */
package com.galvafen.teacher.core.activity.task

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.web.ReportWebViewActivity
import com.galvafen.teacher.core.adapter.task.TaskListByClassAdapter
import com.galvafen.teacher.core.model.bean.HomeWorkListBean
import com.galvafen.teacher.core.model.bean.PersonReportBean
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.PracticeUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.presenter.HomeWorkReportPresenter
import com.galvafen.teacher.view.HomeWorkReportView
import java.text.MessageFormat

class StudentTaskReportActivityNew : BaseActivityNew(), HomeWorkReportView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private val presenter by lazy { HomeWorkReportPresenter(this) }

    /**
     * Set from the launch extras and sent unchanged with every summary and page request.
     */
    private var classId: String? = null

    private var studentId: String? = null

    /**
     * Read with getInt, so it stays 0 when the extra is missing.
     */
    private var dataType = 0

    private var taskStartTime: String? = null

    private var taskEndTime: String? = null

    private val homeWorkList = arrayListOf<HomeWorkListBean.Data.HomeWorkList>()

    /**
     * The page counter starts at 1. reloadTasks resets it and onLoadMoreRequested raises it.
     */
    private var pageNum = 1

    private var hasMoreData = false

    private lateinit var mAdapter: TaskListByClassAdapter

    override fun getLayoutId(): Int {
        return 2131558526
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        loadingHelper.showLoading()
        val extras = intent.extras
        // Without extras no request is made, so neither the summary nor the list gets filled.
        if (extras != null) {
            classId = extras.getString("class_id")
            studentId = extras.getString("student_id")
            dataType = extras.getInt("data_type")
            taskStartTime = extras.getString("task_start_time")
            taskEndTime = extras.getString("task_end_time")
            val studentName = extras.getString("student_name")
            titleView.text = MessageFormat.format("{0}的作业报告", studentName)
            // The summary and page 1 are requested separately. The loading overlay is hidden only
            // once the summary response arrives.
            presenter.loadPersonalReport(classId, dataType, taskStartTime, taskEndTime, studentId)
            reloadTasks()
        }
    }

    override fun initData() {
        divider.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_class_list).layoutManager = LinearLayoutManager(this)
        mAdapter = TaskListByClassAdapter(homeWorkList)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.rv_class_list))
        findViewById<RecyclerView>(R.id.rv_class_list).adapter = mAdapter
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeColors(ContextCompat.getColor(this, 2131099704))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
    }

    /**
     * Restarts paging at page 1 and shows the swipe spinner, which onGetHomeWorkListFinish stops.
     */
    private fun reloadTasks() {
        WriteLibRenderer.setRefreshingSafely(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), true)
        pageNum = 1
        presenter.loadHomeWorkList(classId, studentId, dataType, taskStartTime, taskEndTime, pageNum, true)
    }

    override fun onGetHomeWorkListBean(result: List<HomeWorkListBean.Data.HomeWorkList>?, isRefresh: Boolean) {
        // A refresh replaces the rows and a later page is appended, and a page under 10 rows ends
        // load-more. For example, 10 rows shown plus a page of 4 inserts 4 items at position 10
        // and stops paging.
        if (ListUtils.isNotEmpty(result)) {
            if (isRefresh) {
                homeWorkList.clear()
                homeWorkList.addAll(result!!)
                mAdapter.setNewData(homeWorkList)
            } else {
                val originSize = homeWorkList.size
                homeWorkList.addAll(result!!)
                mAdapter.notifyItemRangeInserted(originSize, homeWorkList.size - originSize)
                mAdapter.loadMoreComplete()
            }
            if (result.size < 10) {
                mAdapter.loadMoreEnd()
            } else {
                hasMoreData = true
            }
        } else {
            // An empty refresh clears the rows, while an empty later page only ends paging.
            hasMoreData = false
            if (isRefresh.not()) {
                mAdapter.loadMoreEnd()
            } else {
                homeWorkList.clear()
                result?.let { homeWorkList.addAll(it) }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs after each list request and stops only the swipe spinner. The first-load overlay is
     * left to the summary callback.
     */
    override fun onGetHomeWorkListFinish() {
        WriteLibRenderer.stopRefreshing(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh))
    }

    @SuppressLint("SetTextI18n")
    override fun onGetPersonalReportSuccess(data: PersonReportBean.Data?) {
        if (data != null) {
            findViewById<TextView>(R.id.tv_task_total).text = data.arrangeSum
            findViewById<TextView>(R.id.tv_finish_rate).text = "${data.finish}%"
            findViewById<TextView>(R.id.tv_score_rate).text = "${data.scoreRate}%"
        }
        loadingHelper.hideLoading()
    }

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val taskList = mAdapter.data[position]
        if (taskList.taskType == 3) {
            // this task type shows its report as a web page
            val taskUrl = PracticeUtils.buildPhoneticSymbolUrl(taskList.bagId)
            val bundle = Bundle()
            bundle.putString("report_url", taskUrl)
            ActivityNavigator.startActivityWithBundle(this, ReportWebViewActivity::class.java, bundle)
        } else {
            // Every other task type opens CheckTaskActivity with the task id, this screen's class
            // id and the passage type.
            val bundle = Bundle()
            bundle.putString("task_id", taskList.id)
            bundle.putString("class_id", classId)
            bundle.putString("passageType", taskList.passageType)
            ActivityNavigator.startActivityWithBundle(this, CheckTaskActivity::class.java, bundle)
        }
    }

    override fun onLoadMoreRequested() {
        if (hasMoreData) {
            // Runs only after a full page. For example, once page 1 returned 10 rows, this
            // requests page 2 as an append.
            pageNum++
            presenter.loadHomeWorkList(classId, studentId, dataType, taskStartTime, taskEndTime, pageNum, false)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefresh() {
        reloadTasks()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, classId: String, studentId: String,
                  studentName: String, dataType: Int, taskStartTime: String?, taskEndTime: String?) {
            val bundle = Bundle()
            bundle.putString("class_id", classId)
            bundle.putString("student_id", studentId)
            bundle.putString("student_name", studentName)
            bundle.putString("task_start_time", taskStartTime)
            bundle.putString("task_end_time", taskEndTime)
            bundle.putInt("data_type", dataType)
            ActivityNavigator.startActivityWithBundle(context, StudentTaskReportActivityNew::class.java, bundle)
        }
    }
}
