/*
 * Shows a paged, pull-to-refresh list of exams for one school, grade and class, whose ids come
 * from the fragment arguments. onDataReady and pull-to-refresh both go through refreshList, which
 * requests page 1 with isRefresh true. Scrolling to the end calls onLoadMoreRequested, which
 * requests the next page with isRefresh false. The presenter returns each page through
 * findExamList, which fills examList and sets hasMoreData, and then calls findExamListFinish to
 * stop the spinner. refreshList uses mAdapter, so initView must have created it before onDataReady
 * runs.
 */
package com.galvafen.teacher.core.fragment.exam

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.exam.ExamRoomDetailsActivity
import com.galvafen.teacher.core.adapter.exam.ExamRoomListAdapter
import com.galvafen.teacher.core.model.bean.ExamRoomBean
import com.galvafen.teacher.core.model.dao.task.UserDataHelper
import com.galvafen.teacher.presenter.ExamRoomPresenter
import com.galvafen.teacher.view.ExamRoomView
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer

class ExamRoomListFragment : BaseFragmentNew(), ExamRoomView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private val presenterLazy = lazy {
        ExamRoomPresenter(this)
    }
    private fun getPresenter(): ExamRoomPresenter = presenterLazy.value
    private lateinit var mAdapter: ExamRoomListAdapter

    private var gradeId: String? = null
    private var schoolId: String? = null
    private var classId: String? = null

    private val examList = mutableListOf<ExamRoomBean.Data.PageContents>()

    /**
     * The 1-based page that was last requested. A refresh resets it to 1, and each load-more
     * request advances it by one.
     */
    private var pageIndex = 1
    /**
     * Becomes true after a page of at least 10 items, and false after an empty page.
     * onLoadMoreRequested checks it before fetching.
     */
    private var hasMoreData = false

    companion object Factory {
        @JvmStatic
        fun newInstance(schoolId: String?, gradeId: String?, classId: String?): ExamRoomListFragment {
            val bundle = Bundle()
            bundle.putString("school_id", schoolId)
            bundle.putString("grade_id", gradeId)
            bundle.putString("class_id", classId)
            return ExamRoomListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return 2131558625
    }

    private fun refreshList() {
        WriteLibRenderer.setRefreshingSafely(view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), true)
        pageIndex = 1
        // Ends load-more before page 1 is requested again, so no next-page request runs during the
        // refresh.
        mAdapter.loadMoreEnd()
        getPresenter().loadExamList(schoolId, gradeId, classId, pageIndex, true)
    }

    override fun onDataReady() {
        // Without arguments nothing is read and no request is made.
        arguments?.let {
            classId = it.getString("class_id")
            schoolId = it.getString("school_id")
            gradeId = it.getString("grade_id")
            refreshList()
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_exam).layoutManager = LinearLayoutManager(mContext)
        val verticalSpace = AppUtils.dpToPx(10)
        val horizontalSpace = AppUtils.dpToPx(14)
        requireView().findViewById<RecyclerView>(R.id.rv_exam).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = verticalSpace
                outRect.right = horizontalSpace
                outRect.left = horizontalSpace
                // Only the last row gets a bottom offset. The space between rows comes from each
                // row's top offset.
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.bottom = verticalSpace
                }
            }
        })
        // The adapter starts with no data; rows arrive through findExamList.
        mAdapter = ExamRoomListAdapter(null)
        mAdapter.onItemClickListener = this
        mAdapter.setOnLoadMoreListener(this, view?.findViewById(R.id.rv_exam))
        requireView().findViewById<RecyclerView>(R.id.rv_exam).adapter = mAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(ContextCompat.getColor(mContext, 2131099704))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
    }

    override fun findExamList(list: List<ExamRoomBean.Data.PageContents>?, isRefresh: Boolean) {
        if (ListUtils.isNotEmpty(list)) {
            requireView().findViewById<TextView>(R.id.tv_not_exam).visibility = View.GONE
            if (isRefresh) {
                examList.clear()
                examList.addAll(list!!)
                // A refresh replaces the whole list with the first page.
                mAdapter.setNewData(examList)
            } else {
                // Appended rows are announced from the old size. For example, with 10 rows shown
                // and 7 arriving, positions 10 to 16 are inserted.
                val start = examList.size
                examList.addAll(list!!)
                mAdapter.notifyItemRangeInserted(start, examList.size - start)
                mAdapter.loadMoreComplete()
            }
            // A page shorter than 10 counts as the last one. For example, 10, then 10, then 4
            // items ends load-more after the third page.
            if (list.size < 10) {
                mAdapter.loadMoreEnd()
            } else {
                hasMoreData = true
            }
        } else {
            // An empty load-more page ends paging and keeps the rows already shown. An empty
            // refresh clears the rows and shows the no-exam message.
            hasMoreData = false
            if (!isRefresh) {
                mAdapter.loadMoreEnd()
                requireView().findViewById<TextView>(R.id.tv_not_exam).visibility = View.GONE
            } else {
                examList.clear()
                mAdapter.notifyDataSetChanged()
                requireView().findViewById<TextView>(R.id.tv_not_exam).visibility = View.VISIBLE
            }
        }
    }

    override fun findExamListFinish() {
        WriteLibRenderer.stopRefreshing(view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout))
    }

    override fun onRefresh() {
        refreshList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row is read from examList by the clicked position. Only exams with evaluateFlag 1
        // open the details screen; clicks on other rows do nothing.
        val bean = examList[position]
        if (1 == bean.evaluateFlag) {
            val data = UserDataHelper.getUserData()
            ExamRoomDetailsActivity.launch(mContext, bean, data.schoolSection, data.schoolProvinceId)
        }
    }

    override fun onLoadMoreRequested() {
        if (hasMoreData) {
            // The page number is advanced before the request. After page 1 has loaded, page 2 is
            // fetched.
            pageIndex += 1
            getPresenter().loadExamList(schoolId, gradeId, classId, pageIndex, false)
        } else {
            mAdapter.loadMoreEnd()
        }
    }
}
