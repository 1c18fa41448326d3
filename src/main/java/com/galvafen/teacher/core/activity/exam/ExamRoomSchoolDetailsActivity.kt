/*
 * Shows one school's exam rooms as a paged list with pull-to-refresh, filtered by grade and class.
 * initViews reads the launch extras and asks the presenter for grade options.
 * onGetGradeListSuccess applies the first grade, fills the class options and loads page one, and
 * findExamList then merges each page into examList and drives load-more. The grade and class
 * pickers share one dialog, and every filter change goes through reloadExamList. gradeValue,
 * className, pageIndex and hasMore together decide which page the next request asks for.
 */
package com.galvafen.teacher.core.activity.exam

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.exam.ExamRoomListAdapter
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.ClazzInfoBean
import com.galvafen.teacher.core.model.bean.ExamRoomBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.presenter.ExamListPresenter
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.view.ExamGradeView
import kotlinx.android.synthetic.main.activity_exam_room_school_recycler.*

class ExamRoomSchoolDetailsActivity : BaseActivityNew(), ExamGradeView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * The bundle keys written here must match the ones initViews reads back; any null argument
         * is simply stored as a null extra.
         */
        fun launch(context: Context, schoolId: String?, schoolName: String?, section: String?, provinceId: String?) {
            val bundle = Bundle()
            bundle.putString("school_id", schoolId)
            bundle.putString("school_name", schoolName)
            bundle.putString("section", section)
            bundle.putString("provinceId", provinceId)
            ActivityNavigator.startActivityWithBundle(context, ExamRoomSchoolDetailsActivity::class.java, bundle)
        }

        /**
         * 兼容 Java
         */
        @JvmStatic
        fun start(context: Context, schoolId: String?, schoolName: String?, section: String?, provinceId: String?) {
            // Forwards the arguments unchanged, so the Java and Kotlin entry points put the same
            // extras into the intent.
            launch(context, schoolId, schoolName, section, provinceId)
        }
    }

    // Built on first use, which happens in initViews; it is handed this activity as its
    // ExamGradeView.
    private val presenter by lazy { ExamListPresenter(this) }

    private lateinit var mAdapter: ExamRoomListAdapter
    private var schoolId: String? = null
    /**
     * 年级
     */
    private var gradeValue: String? = null

    /**
     * 班级
     */
    private var className: String? = null

    // One-based page number: reloadExamList resets it to 1, and only onLoadMoreRequested raises
    // it, and only while hasMore is true.
    private var pageIndex = 1

    /**
     * 当前年级班级数据
     */
    private var gradeList: List<ClazzInfoBean.Data.GradeList>? = null

    // This is the adapter's backing list after the first setNewData, and onItemClick indexes it by
    // adapter position, so it has to stay in step with what the adapter shows.
    private val examList = mutableListOf<ExamRoomBean.Data.PageContents>()
    // Set to true when a page brings at least 10 items and to false when a page comes back empty;
    // onLoadMoreRequested checks it before asking for another page.
    private var hasMore: Boolean = false

    private var section: String? = null

    /**
     * 省份
     */
    private var provinceId: String? = null

    // Without extras nothing is requested and the loading state stays on screen.
    override fun initViews() {
        loadMaster.showLoading()
        val bundle = intent.extras
        if (bundle != null) {
            section = bundle.getString("section")
            provinceId = bundle.getString("provinceId")
            schoolId = bundle.getString("school_id")
            // The exam list is not requested here; it waits until onGetGradeListSuccess has a
            // default grade.
            presenter.loadGradeOptions(schoolId)
            titleView.text = bundle.getString("school_name")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_exam_room_school_recycler

    override fun shouldWrapContent(): Boolean = true

    override fun hasToolbar(): Boolean = true

    override fun initData() {
        changeToolbarStyle(2)
        rv_exam.layoutManager = LinearLayoutManager(this)
        val padding10 = AppUtils.dpToPx(10)
        val padding14 = AppUtils.dpToPx(14)
        // Every row gets 10dp above it and 14dp on each side, and only the last row gets 10dp
        // below. With three rows, the spacing between rows is 10dp and the list ends with a 10dp
        // bottom margin.
        rv_exam.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = padding10
                outRect.left = padding14
                outRect.right = padding14
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.bottom = padding10
                }
            }
        })
        // The adapter starts with no data; the first refresh page fills it through setNewData.
        mAdapter = ExamRoomListAdapter(null)
        mAdapter.onItemClickListener = this
        // Binding the listener to rv_exam makes scrolling to the end call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rv_exam)
        rv_exam.adapter = mAdapter
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(this, R.color.bg_btn_default))
        swipe_refresh_layout.setOnRefreshListener(this)

        // Taps do nothing until onGetGradeListSuccess has stored the grade options.
        tv_grade.setOnClickListener {
            gradeKeyValues?.let { showGradePicker(it) }
        }
        tv_class.setOnClickListener {
            choiceClass(selectedClasses)
        }
    }

    /**
     * 年级选项
     */
    private var gradeKeyValues: List<KeyValue>? = null

    // Holds the class options for the current grade; fillClazzOptions refills it and every grade
    // change clears it first.
    private val selectedClasses = mutableListOf<KeyValue>()

    /**
     * 选择班级dialog
     */
    private fun choiceClass(selectedClasses: MutableList<KeyValue>) {
        // selectedClasses is filled once a grade is applied, the default one or one picked in the
        // grade dialog. Until then, the class picker shows this toast.
        if (ListUtils.isEmpty(selectedClasses)) {
            ToastUtils.showToast("请先选择年级")
            return
        }

        // The dialog is shared with the grade picker, so its items and listener are set again
        // before each show.
        dialog.apply {
            setItems(selectedClasses)
            setItemSelectListener { _, index ->
                run {
                    // The option value is cast to String, and a non-String value would throw here.
                    // Picking the class that is already selected changes nothing.
                    val clazzId: String = selectedClasses[index].value as String
                    if (clazzId != className) {
                        this@ExamRoomSchoolDetailsActivity.tv_class.text = selectedClasses[index].key
                        className = clazzId
                        reloadExamList()
                    }
                }
            }
            show(supportFragmentManager, "ExamRoomSchoolDetailsActivity")
        }
    }

    // A single picker dialog, created on the first tap of either filter.
    private val dialog by lazy { DialogExecuteCommon() }

    /**
     * 年级选择dialog
     */
    private fun showGradePicker(gradeList: List<KeyValue>) {
        // An empty grade list returns without feedback, unlike the class picker, which shows a
        // toast.
        if (ListUtils.isEmpty(gradeList)) {
            return
        }

        dialog.apply {
            setItems(gradeList)
            setItemSelectListener { _, index ->
                run {
                    val gradeId: String = gradeList[index].value as String
                    if (gradeId != gradeValue) {
                        this@ExamRoomSchoolDetailsActivity.tv_grade.text = gradeList[index].key
                        gradeValue = gradeId
                        // The class filter is reset to all classes before reloading, so the old
                        // class id is never sent with the new grade. The class options for the new
                        // grade are filled only after the reload has been requested.
                        className = null
                        selectedClasses.clear()
                        this@ExamRoomSchoolDetailsActivity.tv_class.text = "全部班级"
                        reloadExamList()
                        presenter.fillClazzOptions(this@ExamRoomSchoolDetailsActivity.gradeList, gradeValue, selectedClasses)
                    }
                }
            }
            show(supportFragmentManager, "ExamRoomSchoolDetailsActivity")
        }
    }

    // Shows the spinner, goes back to page one and ends load-more while the first page is in
    // flight. Passing refresh as true makes findExamList replace the list instead of appending to
    // it.
    private fun reloadExamList() {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        pageIndex = 1
        mAdapter.loadMoreEnd()
        presenter.loadExamRooms(schoolId, gradeValue, className, pageIndex, true)
    }

    override fun findExamList(examList: MutableList<ExamRoomBean.Data.PageContents>?, refresh: Boolean) {
        if (ListUtils.isNotEmpty(examList)) {
            tv_not_exam.visibility = View.GONE
            if (refresh) {
                this.examList.clear()
                this.examList.addAll(examList!!)
                mAdapter.setNewData(this.examList)
            } else {
                // With 10 rows shown and a page of 10 arriving, beforeSize is 10 and rows 10 to 19
                // are reported as inserted.
                val beforeSize = this.examList.size
                this.examList.addAll(examList!!)
                mAdapter.notifyItemRangeInserted(beforeSize, this.examList.size - beforeSize)
                mAdapter.loadMoreComplete()
            }
            // A page with fewer than 10 items is taken as the last one; for example, a page of 7
            // ends load-more.
            if (examList.size < 10) {
                mAdapter.loadMoreEnd()
            } else {
                hasMore = true
            }

        } else {
            hasMore = false
            // An empty later page only ends load-more, while an empty refresh clears the list and
            // shows the no-exams label.
            if (!refresh) {
                mAdapter.loadMoreEnd()
                tv_not_exam.visibility = View.GONE
            } else {
                this.examList.clear()
                mAdapter.notifyDataSetChanged()
                tv_not_exam.visibility = View.VISIBLE
            }
        }
    }

    override fun findExamListFinish() {
        // Called once a request has finished, so the spinner stops whether or not the request
        // returned rows.
        WriteLibRenderer.stopRefreshing(swipe_refresh_layout)
    }

    override fun onGetGradeListSuccess(
        gradeList: List<ClazzInfoBean.Data.GradeList>?,
        originKeyValues: List<KeyValue>?
    ) {
        // The code assumes originKeyValues is non-null and non-empty whenever gradeList is
        // non-empty, and it takes the first entry as the default grade. Class options are filled
        // before the exam list is reloaded.
        if (ListUtils.isNotEmpty(gradeList)) {
            this.gradeList = gradeList
            gradeKeyValues = originKeyValues
            tv_grade.text = originKeyValues!![0].key
            gradeValue = originKeyValues[0].valueStr
            selectedClasses.clear()
            presenter.fillClazzOptions(gradeList, gradeValue, selectedClasses)
            reloadExamList()
            loadMaster.showContent()
        } else {
            // With no grades, the whole page shows the empty state and no exam request is made.
            loadMaster.setEmptyText("没有考试记录")
            loadMaster.showEmpty()
        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val examBean = examList[position]
        // Only rows whose evaluateFlag is 1 open the details screen; taps on other rows are
        // ignored.
        if (1 == examBean.evaluateFlag) {
            ExamRoomDetailsActivity.launch(this, examBean, section, provinceId)
        }
    }

    // Requests the next page with refresh set to false, so findExamList appends the results.
    override fun onLoadMoreRequested() {
        if (hasMore) {
            pageIndex++
            presenter.loadExamRooms(schoolId, gradeValue, className, pageIndex, false)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefresh() {
        reloadExamList()
    }

    override fun onRetry(v: View?) {
        loadMaster.showLoading()
        // If no grade was ever applied, retrying starts again from the grade options; otherwise it
        // shows the content and reloads page one with the current filters.
        if (gradeValue == null) {
            presenter.loadGradeOptions(schoolId)
        } else {
            loadMaster.showContent()
            reloadExamList()
        }
    }

}
