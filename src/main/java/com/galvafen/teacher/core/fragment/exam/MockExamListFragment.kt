/*
 * Shows a teacher a grade-filtered list of mock exam papers and lets them open a paper or add it
 * to, or remove it from, the locally stored homework task list. Grade chips and swipe-to-refresh
 * both ask PaperPresenter for a list, and the presenter reports back through the PaperView
 * callbacks, which fill the shared papers list and the adapter. Tapping a row opens the paper or
 * expands its units. Tapping a row's child view adds or deletes a TaskData record through
 * TaskDataHelper, then posts an event. That event comes back through onMessageEvent and flips the
 * matching row's selected flag. initView must run before onDataReady, because onDataReady notifies
 * mGradeAdapter.
 */
package com.galvafen.teacher.core.fragment.exam

import android.annotation.SuppressLint
import android.graphics.Rect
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
import com.galvafen.teacher.core.activity.arrange.ArrangeReadingActivity
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteActivity
import com.galvafen.teacher.core.activity.arrange.PaperDetailActivity
import com.galvafen.teacher.core.activity.arrange.word.ArrangeWordActivity
import com.galvafen.teacher.core.adapter.arrange.PaperAdapter
import com.galvafen.teacher.core.adapter.exam.ExamGradeAdapter
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.PaperBean
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.widget.VpSwipeRefreshLayout
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.PaperPresenter
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.view.PaperView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the PaperView for its presenter, the refresh listener and the click listener for the
 * paper adapter.
 */
class MockExamListFragment : BaseFragmentNew(), PaperView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private var moduleId: String? = null
    private var moduleName: String? = null
    private var schoolId: String? = null
    /**
     * Null means no grade filter; it matches the null value of the first grade entry, so the list
     * starts unfiltered.
     */
    private var gradeValue: String? = null
    private lateinit var mAdapter: PaperAdapter
    private lateinit var mGradeAdapter: ExamGradeAdapter
    private val presenter by lazy { PaperPresenter(this) }
    /**
     * Kept in the same order as the adapter's data, so a click position indexes this list
     * directly.
     */
    private val papers = arrayListOf<PaperBean.PaperData>()
    /**
     * Both categoryId and taskExamType hold "2", but they are used differently: categoryId scopes
     * the per-paper task lookups and is stored on each task, while taskExamType is passed to
     * loadByCategory when checking which exam type is already arranged.
     */
    private val categoryId = "2"
    private val taskExamType = "2"
    private val taskType = "100"
    private val gradeList = arrayListOf<KeyValue>()
    /**
     * Grade label used as the last segment of the module path in navigation bundles and saved
     * tasks.
     */
    private var selectedGrade: String = "全部"

    companion object Factory {
        @JvmStatic
        fun newInstance(moduleId: String?, moduleName: String?, schoolId: String?, section: String?, yearSystem: String?): MockExamListFragment {
            val fragment = MockExamListFragment()
            val args = Bundle()
            args.putString("moduleId", moduleId)
            args.putString("moduleName", moduleName)
            args.putString("schoolId", schoolId)
            args.putString("section", section)
            args.putString("yearSystem", yearSystem)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mock_exam_list

    override fun shouldRegisterEventBus(): Boolean = true

    /**
     * Reads the arguments, builds the grade chips and loads the first, unfiltered list. If
     * arguments is null, nothing is built or loaded.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onDataReady() {
        // Goes first so position 0 is the unfiltered choice that initView marks as selected.
        gradeList.add(KeyValue("全部", null))
        arguments?.let {
            moduleId = it.getString("moduleId")
            moduleName = it.getString("moduleName")
            schoolId = it.getString("schoolId")
            val section = it.getString("section")
            val yearSystem = it.getString("yearSystem")
            // Section "7" lists middle school grades, otherwise high school grades
            if (section == "7") {
                // With yearSystem "1" the middle school list gets one more grade at the front,
                // giving four entries plus the first one.
                if (yearSystem == "1") {
                    gradeList.add(KeyValue("六年级", "0"))
                }
                gradeList.add(KeyValue("七年级", "1"))
                gradeList.add(KeyValue("八年级", "2"))
                gradeList.add(KeyValue("九年级", "3"))
            } else {
                gradeList.add(KeyValue("高一", "4"))
                gradeList.add(KeyValue("高二", "5"))
                gradeList.add(KeyValue("高三", "6"))
            }
            mGradeAdapter.notifyDataSetChanged()
            // gradeValue is still null here, so this first request carries no grade filter.
            presenter.loadPaperList(moduleId, gradeValue, schoolId)
        }
    }

    /**
     * Must finish before onDataReady, which uses mGradeAdapter and mAdapter, both of which are
     * lateinit.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_paper_module).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Converted once here, so getItemOffsets does not convert on every layout pass.
        val dp10 = AppUtils.dpToPx(10)
        val dp14 = AppUtils.dpToPx(14)
        // Side and top spacing for every item, bottom spacing only for the last one
        requireView().findViewById<RecyclerView>(R.id.rv_paper_module).addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = dp10
                    outRect.right = dp14
                    outRect.left = dp14
                    if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                        outRect.bottom = dp10
                    }
                }
            })
        mAdapter = PaperAdapter(papers)
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this
        // The listeners are registered twice, through the properties and through these callbacks,
        // and both forms point to this fragment.
        mAdapter.setItemClickCallback(this)
        mAdapter.setChildClickCallback(this)
        mAdapter.type = taskType
        mAdapter.setUnitType("2")
        mAdapter.setShowMode("2")
        requireView().findViewById<RecyclerView>(R.id.rv_paper_module).adapter = mAdapter
        mGradeAdapter = ExamGradeAdapter(gradeList)
        mGradeAdapter.setSelectedKey("全部")
        // Reloads only when the picked value differs from the current one. At start, tapping the
        // first chip compares null with null and does nothing, while tapping the grade with value
        // "1" sets gradeValue to "1" and reloads.
        mGradeAdapter.setOnItemClickListener { adapter, _, position ->
            val grade = gradeList[position]
            val itemValue = grade.valueStr
            if (itemValue != gradeValue) {
                gradeValue = itemValue
                selectedGrade = grade.key
                mGradeAdapter.setSelectedKey(grade.key)
                mGradeAdapter.notifyDataSetChanged()
                presenter.loadPaperList(moduleId, gradeValue, schoolId)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_grade).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_grade).adapter = mGradeAdapter
        // Both this and the listener line look up the same refresh view by id on each call.
        requireView().findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(ContextCompat.getColor(mContext, R.color.main_color))
        requireView().findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
    }

    /**
     * Paired with onGetPaperListing: the presenter shows the spinner when a request starts and
     * stops it here.
     */
    override fun onGetPaperListFinished() {
        WriteLibRenderer.stopRefreshing(requireView().findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh_layout))
    }

    /**
     * Toggles a paper's task. If tasks already exist for this paper and category, they are
     * deleted. Otherwise the paper is added, but only after its question ids are known.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = papers[position]
        val task = TaskDataHelper.loadByQuestionCategory(item.id, categoryId)
        if (ListUtils.isNotEmpty(task)) {
            TaskDataHelper.deleteByQuestionCategory(item.id, categoryId)
            EventHelper.post("clear_task", item.id)
        } else if (ListUtils.isEmpty(item.questionsList) && TextUtils.isEmpty(item.questionsIds)) {
            presenter.loadPaperQuestions(item)
        } else {
            addPaperTask(item)
        }
    }

    /**
     * A paper without unit groups opens directly. One with unit groups only expands or collapses
     * in place.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = papers[position]
        val unitGroupList = item.unitGroupList
        if (ListUtils.isEmpty(unitGroupList)) {
            navigateToPaper(item)
        } else {
            item.isShowUnit = !item.isShowUnit
            // Passes the item as a payload, so only this row is rebound.
            mAdapter.notifyItemChanged(position, item)
        }
    }

    /**
     * Builds the bundle the arrange and detail screens read. Title, question ids and the module
     * path all come from this paper and the current grade.
     */
    private fun navigateToPaper(data: PaperBean.PaperData) {
        // groupType "2" maps to "7" and opens ArrangeWriteActivity in non-edit mode. Any other
        // groupType maps to "100" and opens PaperDetailActivity.
        val type = if ("2" == data.groupType) "7" else "100"
        val bundle = Bundle()
        bundle.putString("paper_id", data.id)
        val shortName = data.shortName
        // An empty or null short name falls back to the full name.
        val name = if (TextUtils.isEmpty(shortName)) data.name else shortName
        bundle.putString("paper_name", name)
        bundle.putString("paper_type", type)
        val assessIds = presenter.joinQuestionIds(data)
        bundle.putString("paper_question_ids", assessIds)
        bundle.putString("paper_question_type_ids", presenter.joinQuestionTypeIds(data))
        bundle.putString("module_name", moduleName)
        bundle.putString("category_id", categoryId)
        bundle.putString("exam_type", data.groupType)
        // For example, a module named "A" with the first grade chip selected gives "A>全部".
        bundle.putString("module_path", moduleName + ">" + selectedGrade)
        bundle.putString("category_task", categoryId)
        when (type) {
            "0", "11", "100" -> ActivityNavigator.startActivityWithBundle(
                mContext,
                PaperDetailActivity::class.java,
                bundle
            )

            "7" -> {
                bundle.putBoolean("write_edit", false)
                ActivityNavigator.startActivityWithBundle(
                    mContext,
                    ArrangeWriteActivity::class.java,
                    bundle
                )
            }

            "4" -> ActivityNavigator.startActivityWithBundle(
                mContext,
                ArrangeWordActivity::class.java,
                bundle
            )

            "6" -> ActivityNavigator.startActivityWithBundle(
                mContext,
                ArrangeReadingActivity::class.java,
                bundle
            )

            "8" -> ActivityNavigator.startActivityWithBundle(
                mContext,
                ArrangeReadingActivity::class.java,
                bundle
            )

            else -> ActivityNavigator.startActivityWithBundle(
                mContext,
                PaperDetailActivity::class.java,
                bundle
            )
        }
    }

    /**
     * Saves one TaskData for this paper and posts "add_task" only when the save succeeds.
     * onMessageEvent then marks the row selected.
     */
    private fun addPaperTask(data: PaperBean.PaperData) {
        val tasks = TaskDataHelper.loadByCategory(taskExamType)
        // Only mock exam papers with the same exam type can be arranged together
        if (ListUtils.isNotEmpty(tasks) && data.groupType != tasks[0]!!.examType) {
            ToastUtils.showToast("只能布置分数一致的模考试题")
            return
        }
        // Module path shown with the task, built from a fixed prefix, the module name and the
        // current grade label.
        val path = "线上模考>$moduleName>$selectedGrade"
        val shortName = data.shortName
        val name = if (TextUtils.isEmpty(shortName)) data.name else shortName
        val task = TaskData()
        task.questionId = data.id
        val assessQuestionIds = presenter.joinQuestionIds(data)
        task.paperQuestionIds = assessQuestionIds
        task.questionTypeId = presenter.joinQuestionTypeIds(data)
        task.type = taskType
        task.modulePath = path
        task.name = moduleName
        task.examType = data.groupType
        task.questionName = name
        // The flag is derived from taskType through HomeworkTaskUtils rather than set directly.
        task.flag = HomeworkTaskUtils.mapTypeToFlag(taskType)
        task.categoryId = categoryId
        task.testModuleId = moduleId
        if (TaskDataHelper.save(task)) {
            EventHelper.post("add_task", data.id)
        }
    }

    /**
     * Delivered on the main thread, so the adapter notifications below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "clear_write", "add_task", "clear_task", "add_or_delete_write" -> {
                // Each of these tags carries a paper or unit id as its data. The cast assumes
                // senders always post a String.
                toggleSelectedById(event.data as String)
            }

            "add_list_write" -> mAdapter.notifyDataSetChanged()
            "arrange_success", "clear_all_task" -> {
                // After arranging or clearing every task, the presenter resets selection on all
                // papers, then the whole list is redrawn.
                presenter.clearPaperSelection(papers)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A non-empty result replaces papers and the adapter data with the same elements. An empty or
     * null result only swaps in the empty-state text.
     */
    override fun onGetPaperList(list: MutableList<PaperBean.PaperData>?) {
        if (ListUtils.isNotEmpty(list)) {
            requireView().findViewById<TextView>(R.id.tv_not_paper).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_paper_module).visibility = View.VISIBLE
            papers.clear()
            papers.addAll(list!!)
            mAdapter.setNewData(list)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_paper_module).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_not_paper).visibility = View.VISIBLE
        }
    }

    /**
     * Called when a list request starts, so a reload from a grade chip also shows the spinner.
     */
    override fun onGetPaperListing() {
        WriteLibRenderer.setRefreshingSafely(requireView().findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh_layout), true)
    }

    /**
     * Second half of the child-click path: fires once the paper's questions are loaded.
     */
    override fun onGetPaperDetail(paperData: PaperBean.PaperData) {
        addPaperTask(paperData)
    }

    /**
     * Reloads with the current grade filter, so a refresh keeps the selected grade.
     */
    override fun onRefresh() {
        presenter.loadPaperList(moduleId, gradeValue, schoolId)
    }

    // Finds the paper (or unit / reading item) with the given id and refreshes its row
    private fun toggleSelectedById(id: String) {
        // An empty id or an empty list leaves every row unchanged.
        if (ListUtils.isNotEmpty(papers) && !TextUtils.isEmpty(id)) {
            for (i in papers.indices) {
                val data = papers[i]
                val groupList = data.unitGroupList
                if (ListUtils.isNotEmpty(groupList)) {
                    for (j in groupList.indices) {
                        val item = groupList[j]!!
                        if (id == item.id) {
                            item.isSelected = !item.isSelected
                            // Rebinds the parent row at index i, since units are drawn inside the
                            // paper's row rather than as rows of their own.
                            mAdapter.notifyItemChanged(i, item)
                            return
                        }
                    }
                } else if ("6" == taskType) {
                    val readingList = data.readingList
                    if (ListUtils.isNotEmpty(readingList)) {
                        for (j in readingList.indices) {
                            val item = readingList[j]!!
                            if (id == item.id) {
                                mAdapter.notifyItemChanged(i, readingList[j])
                                return
                            }
                        }
                    }
                } else if (id == data.id) {
                    // Flips the flag rather than setting it, so "add_task" followed by
                    // "clear_task" for the same id returns the row to its first state.
                    data.isSelected = !data.isSelected
                    mAdapter.notifyItemChanged(i, data)
                    return
                }
            }
        }
    }
}
