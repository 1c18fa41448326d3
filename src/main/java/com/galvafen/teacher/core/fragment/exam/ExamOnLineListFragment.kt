/*
 * Pages through the online mock exams of one class. newInstance stores the ids in arguments.
 * onDataReady reads them back and calls refreshData, which resets page to 1 and asks the presenter
 * for the first page. Results arrive in findExamList, where the refresh flag chooses between
 * replacing and appending rows. findExamListFinish stops the swipe spinner. Load-more requests
 * fetch the next page while hasMore is set. Tapping a row packs that exam's fields into a bundle
 * for CheckTaskActivity.
 */
package com.galvafen.teacher.core.fragment.exam

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.task.CheckTaskActivity
import com.galvafen.teacher.core.adapter.exam.ExamOnlineListAdapter
import com.galvafen.teacher.core.model.bean.ExamData
import com.galvafen.teacher.presenter.ExamListPresenter2
import com.galvafen.teacher.view.ExamOverviewView
import kotlinx.android.synthetic.main.fragment_exam_on_line_list.*

/**
 * 功能描述：在线模考列表
 */
class ExamOnLineListFragment: BaseFragmentNew(), ExamOverviewView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener
{
    private var classId: String? = null
    private var schoolId: String? = null
    private var gradeTypeId: String? = null
    // Not sent to the presenter; only forwarded to CheckTaskActivity on item click.
    private var section: String? = null //学段
    private var provinceId: String? = null// 省份id
    private val presenter by lazy { ExamListPresenter2(this) }
    // Last requested page. It is reset to 1 on refresh and raised before each load-more request.
    private var page = 1
    private lateinit var mAdapter: ExamOnlineListAdapter
    // Backing list handed to the adapter. onItemClick indexes it by adapter position, so it must
    // stay in step with the adapter's rows.
    private val examList = mutableListOf<ExamData>()
    // Set true when a page returns at least 10 exams, and false when a page returns none.
    private var hasMore = false

    override fun getLayoutId(): Int = R.layout.fragment_exam_on_line_list

    override fun onDataReady()
    {
        // The keys must match those written in newInstance. Without arguments, the fields stay
        // null and no list is requested.
        arguments?.run {
            classId = getString("class_id")
            schoolId = getString("school_id")
            gradeTypeId = getString("grade_type_id")
            section = getString("section")
            provinceId = getString("provinceId")
            refreshData()
        }
    }

    override fun initView()
    {
        with(rv_exam)
        {
            layoutManager = LinearLayoutManager(mContext)
            val vSpace = AppUtils.dpToPx(10)
            val hSpace = AppUtils.dpToPx(14)
            addItemDecoration(object : RecyclerView.ItemDecoration()
            {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                )
                {
                    outRect.top = vSpace
                    outRect.left = hSpace
                    outRect.right = hSpace
                    // Every item gets top spacing, and only the last also gets bottom spacing.
                    // With 3 items, gaps appear above items 0, 1 and 2 and below item 2.
                    if (parent.getChildLayoutPosition(view) == state.itemCount - 1)
                        outRect.bottom = vSpace
                }
            })

            // Starts with no data; rows arrive through setNewData in findExamList.
            mAdapter = ExamOnlineListAdapter(null)
            mAdapter.onItemClickListener = this@ExamOnLineListFragment
            mAdapter.setOnLoadMoreListener(this@ExamOnLineListFragment, this)
            adapter = mAdapter
        }

        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        swipe_refresh_layout.setOnRefreshListener(this)
    }

    private fun refreshData()
    {
        // Shows the spinner also when the refresh comes from onDataReady rather than a swipe.
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        this.page = 1
        // Stops load-more so no next-page request runs while page 1 is reloading.
        mAdapter.loadMoreEnd()
        presenter.loadExamList(classId, schoolId, gradeTypeId, this.page, true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    {
        val examData = examList[position]
        // Falls back to the grade name when the exam has no class name.
        val className = if (TextUtils.isEmpty(examData.className)) examData.gradeName else examData.className
        // For example, totalNum 40 and num 32 give 8 unfinished.
        val notFinishCount = examData.totalNum - examData.num
        val bundle = Bundle()
        bundle.putString("exam_id", examData.id)
        bundle.putString("task_name", examData.name)
        bundle.putString("task_status", examData.status)
        bundle.putString("grade_name", className)
        bundle.putString("task_start_time", examData.dateStart)
        bundle.putString("task_end_time", examData.dateEnd)
        bundle.putInt("not_finish_count", notFinishCount)
        bundle.putString("task_to_public", examData.toPublic)
        bundle.putString("task_public_time", examData.publicTime)
        bundle.putString("task_flag", examData.flag)
        bundle.putString("class_id", examData.classId)
        // group_id and task_id both carry itemId.
        bundle.putString("group_id", examData.itemId)
        bundle.putBoolean("exam", true)
        bundle.putString("task_id", examData.itemId)
        bundle.putString("task_bag_id", examData.bagId)
        bundle.putString("section", section)
        bundle.putString("provinceId", provinceId)

        ActivityNavigator.startActivityWithBundle(mContext, CheckTaskActivity::class.java, bundle)
    }

    override fun onLoadMoreRequested()
    {
        if (hasMore)
        {
            // Pre-increment, so after page 1 this requests page 2.
            presenter.loadExamList(classId, schoolId, gradeTypeId, ++page, false)
        } else
        {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefresh()
    {
        refreshData()
    }

    override fun findExamList(exams: MutableList<ExamData>?, refresh: Boolean)
    {
        if (ListUtils.isNotEmpty(exams))
        {
            tv_not_exam.visibility = View.GONE
            if (refresh)
            {
                examList.clear()
                // The adapter is given examList itself, so later appends to examList show up in
                // the adapter.
                examList.addAll(exams!!)
                mAdapter.setNewData(examList)
            } else
            {
                // Notifies only the new range. With 10 rows plus 10 new, this calls
                // notifyItemRangeInserted(10, 10).
                val positionStart = examList.size
                examList.addAll(exams!!)
                mAdapter.notifyItemRangeInserted(positionStart, examList.size - positionStart)
                mAdapter.loadMoreComplete()
            }

            // Treats 10 as the page size, so a shorter page is taken as the last page.
            if (exams!!.size < 10)
            {
                mAdapter.loadMoreEnd()
            } else
            {
                hasMore = true
            }
        } else
        {
            hasMore = false
            // An empty next page keeps the existing rows and just ends load-more. An empty refresh
            // clears the list and shows the no-exam hint.
            if (!refresh)
            {
                tv_not_exam.visibility = View.GONE
                mAdapter.loadMoreEnd()
            } else
            {
                tv_not_exam.visibility = View.VISIBLE
                examList.clear()
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun findExamListFinish()
    {
        // Called once a request ends, on both the refresh and load-more paths.
        WriteLibRenderer.stopRefreshing(swipe_refresh_layout)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object
    {
        @JvmStatic
        fun newInstance(classId: String?, schoolId: String?, gradeTypeId: String?, section: String?, provinceId: String?): ExamOnLineListFragment
        {
            val fragment = ExamOnLineListFragment()
            val bundle = Bundle()
            bundle.putString("class_id", classId)
            bundle.putString("school_id", schoolId)
            bundle.putString("grade_type_id", gradeTypeId)
            bundle.putString("section", section)
            bundle.putString("provinceId", provinceId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
