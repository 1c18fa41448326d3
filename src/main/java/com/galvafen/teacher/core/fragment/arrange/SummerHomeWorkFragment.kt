/*
 * Shows a horizontal strip of week modules above a paged, pull-to-refresh list of content items
 * for the selected module, and lets the teacher open each item or add or remove it as a homework
 * task. onDataReady reads the arguments and asks the presenter for modules;
 * onGetPaperModuleSuccess selects the first module and calls refreshContentList, whose pages
 * return to onGetContentListByModuleIdSuccess, which either replaces or extends contentList.
 * Tapping a week switches moduleId and reloads, while child clicks on a content row toggle task
 * records and post "add_or_remove_task". onMessageEvent receives that event and redraws the
 * matching row. onDataReady calls contentAdapter.setStudyType, so initData must already have built
 * the adapters.
 */
package com.galvafen.teacher.core.fragment.arrange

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
import com.galvafen.teacher.callback.TextCallback
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.arrange.ArrangeReadeDetailActivity
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteActivity
import com.galvafen.teacher.core.activity.arrange.DubbingActivity
import com.galvafen.teacher.core.activity.arrange.phonetic.ArrangePhoneticDetailActivity
import com.galvafen.teacher.core.activity.arrange.word.ArrangeWordActivity
import com.galvafen.teacher.core.adapter.arrange.SummerWeekAdapter
import com.galvafen.teacher.core.adapter.arrange.SummerWeekListAdapter
import com.galvafen.teacher.core.dialog.DialogAddReadingTask
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.ModuleData
import com.galvafen.teacher.core.model.bean.PaperContentBean
import com.galvafen.teacher.core.model.bean.PaperContentBean.PaperContentData
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.PaperListPresenter2
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MmkvStore
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.view.PaperModuleView
import kotlinx.android.synthetic.main.fragment_act_summer_home_work.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description:暑假作业布置list tab
 */
class SummerHomeWorkFragment : BaseFragmentNew(),
    PaperModuleView, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Passed to loadPaperModule to fetch the week modules.
     */
    private var pid: String? = null
    /**
     * Id of the currently selected week module; every content page request uses it.
     */
    private var moduleId: String? = null

    /**
     * Joined with modulePath as "modulePath>moduleName" to form the path given to tasks and detail
     * screens; for example "A" and "B" give "A>B".
     */
    private var moduleName: String? = null

    /**
     * Read from MmkvStore under "module_home_id" on each onDataReady and passed along with every
     * task that is saved or added.
     */
    private var moduleHomeId: String? = null

    private var modulePath: String? = null

    private lateinit var weekAdapter: SummerWeekAdapter

    private lateinit var contentAdapter: SummerWeekListAdapter

    /**
     * Created on first use with this fragment as its view, so its results come back through the
     * PaperModuleView callbacks below.
     */
    private val presenterLazy by lazy {
        PaperListPresenter2(this)
    }

    /**
     * Becomes true once a page returns at least 10 items; onLoadMoreRequested fetches another page
     * only while it is true.
     */
    private var hasMore = false
    /**
     * One-based page number, reset to 1 on refresh and incremented before each load-more request.
     */
    private var pageIndex = 1

    /**
     * Restarts from the first page and shows the spinner; refresh=true makes the result replace
     * contentList instead of appending to it.
     */
    private fun refreshContentList() {
        pageIndex = 1
        WriteLibRenderer.setRefreshingSafely(swipe_refresh, true)
        presenterLazy.loadContentByModule(moduleId, pageIndex, true)
    }


    override fun onDataReady() {
        moduleHomeId = MmkvStore.getString("module_home_id")
        val bundle = arguments
        if (bundle != null) {
            pid = bundle.getString("pid")
            modulePath = bundle.getString("module_path")
            // Bundle.getString with a default returns "1" when the key is absent or holds null,
            // which covers a null taskType passed to newInstance.
            taskType = bundle.getString("category_task", "1")
            contentAdapter.setStudyType(taskType)
            // Modules are only requested when arguments exist, so a fragment built without
            // newInstance never loads any content.
            presenterLazy.loadPaperModule(pid)
        }
    }

    override fun initData() {
        rv_week.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        weekAdapter = SummerWeekAdapter(null)
        weekAdapter.onItemClickListener = this
        rv_week.adapter = weekAdapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        // With no item animator, the notifyItemChanged calls made when a task is toggled redraw
        // the row without a change animation.
        recycler_view.itemAnimator = null
        val padding10 = AppUtils.dpToPx(10)
        val padding14 = AppUtils.dpToPx(14)
        // Every row gets 10dp above it and 14dp on each side, and only the last position also gets
        // 10dp below it.
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                outRect.top = padding10
                outRect.left = padding14
                outRect.right = padding14
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.bottom = padding10
                }
            }
        })
        contentAdapter = SummerWeekListAdapter(null)
        contentAdapter.onItemClickListener = this
        contentAdapter.onItemChildClickListener = this
        // Scrolling near the end of recycler_view triggers onLoadMoreRequested.
        contentAdapter.setOnLoadMoreListener(this, recycler_view)
        recycler_view.adapter = contentAdapter
        swipe_refresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.main_color))
        swipe_refresh.setOnRefreshListener(this)
    }


    /**
     * Hides the spinner that refreshContentList turned on.
     */
    override fun onGetContentListByModuleIdFinished() {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh, false)
    }

    /**
     * Backs contentAdapter after a refresh, because setNewData receives this same list; later
     * pages are appended to it and onMessageEvent searches it for row positions.
     */
    private var contentList = arrayListOf<PaperContentBean.PaperContentData>()


    override fun onGetContentListByModuleIdSuccess(
        data: MutableList<PaperContentData>?, refresh: Boolean
    ) {
        // Example: a refresh that returns 10 items fills the list and sets hasMore; a next page of
        // 4 gives oldSize 10 and newSize 14, so rows 10 to 13 are inserted, and loading then ends
        // because 4 is less than 10.
        if (ListUtils.isNotEmpty(data)) {
            if (refresh) {
                contentList.clear()
                contentList.addAll(data!!)
                contentAdapter.setNewData(contentList)
            } else {
                val oldSize = contentList.size
                contentList.addAll(data!!)
                val newSize = contentList.size
                contentAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize)
                contentAdapter.loadMoreComplete()
            }
            // A page size of 10 is assumed, so a shorter page is treated as the last one.
            if (data.size < 10) {
                contentAdapter.loadMoreEnd()
            } else {
                hasMore = true
            }
        } else {
            // On an empty load-more page, loading simply ends; on an empty refresh, the old rows
            // are cleared from the screen.
            hasMore = false
            if (!refresh) {
                contentAdapter.loadMoreEnd()
            } else {
                contentList.clear()
                contentAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onGetModuleSuccess(data: List<FragmentPager>?) {
    }


    /**
     * When the list is null or empty, no module is selected and no content is requested, but the
     * week strip still receives the data.
     */
    override fun onGetPaperModuleSuccess(modules: MutableList<ModuleData>?) {
        modules?.takeIf { it.isNotEmpty() }?.let {
            moduleId = it[0].id
            moduleName = it[0].name
            it[0].isSelect = true
            refreshContentList()
        }
        weekAdapter.setNewData(modules)
    }

    private var taskType = "1"

    /**
     * Every branch ends by posting "add_or_remove_task" with the contentId, so onMessageEvent
     * redraws the tapped row.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = adapter!!.data[position] as PaperContentData
        val path = "$modulePath>$moduleName"
        when (view?.id) {
            // The selection is saved only inside the dialog callback, using the reading types the
            // dialog was shown with.
            R.id.iv_task, R.id.tv_exercise_type -> showAddTaskDialog(bean) {
                HomeworkTaskUtils.saveTaskSelection(
                    bean.typeList, HomeworkTaskUtils.mapIntToType(bean.contentType),
                    bean.contentId, bean.contentId,
                    bean.contentName, bean.contentPath, moduleHomeId, taskType, ""
                )
                EventHelper.post(
                    "add_or_remove_task",
                    bean.contentId
                )
            }
            R.id.iv_write_task, R.id.tv_preview -> {
                // Acts as a toggle: an existing task for this contentId and taskType is deleted
                // and its typeList is reset to the default reading types; otherwise a new
                // selection is saved.
                val taskData: TaskData? = TaskDataHelper.findTask(bean.contentId, taskType)
                if (taskData != null) {
                    bean.typeList = HomeworkTaskUtils.createReadingTypes()
                    TaskDataHelper.delete(taskData)
                } else {
                    // content type 3 keeps its own path when it has one
                    val contentPath = if (3 == bean.contentType) bean.contentPath ?: path else path
                    HomeworkTaskUtils.saveTaskSelection(
                        bean.typeList, HomeworkTaskUtils.mapIntToType(bean.contentType),
                        bean.contentId, bean.contentId,
                        bean.contentName, contentPath, moduleHomeId, taskType, ""
                    )
                }
                EventHelper.post(
                    "add_or_remove_task",
                    bean.contentId
                )
            }
            R.id.btn_add_task, R.id.tv_edit -> {
                // Also a toggle: tasks are looked up by question category, and if any exist they
                // are all deleted.
                if (ListUtils.isNotEmpty(
                        TaskDataHelper.loadByQuestionCategory(
                            bean.contentId,
                            taskType
                        )
                    )
                ) {
                    TaskDataHelper.deleteByQuestionCategory(bean.contentId, taskType)
                } else {
                    // A type 6 item is added directly only when both ids and typeIds are
                    // non-empty; otherwise it goes through presenter.openContent with 2, whereas a
                    // row tap passes 1.
                    if (6 == bean.contentType) {
                        val ids = bean.ids
                        val typeIds = bean.typeIds
                        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(typeIds)) {
                            presenterLazy.openContent(
                                mContext, path, moduleHomeId, bean,
                                2, taskType
                            )
                        } else {
                            HomeworkTaskUtils.addTaskByType(
                                bean.contentType, bean.contentName, path, moduleHomeId,
                                bean.contentId, ids,
                                typeIds, taskType
                            )
                        }
                    } else {
                        // Other types pass contentId for both id arguments and null for the type
                        // ids.
                        HomeworkTaskUtils.addTaskByType(
                            bean.contentType, bean.contentName, path, moduleHomeId,
                            bean.contentId, bean.contentId, null, taskType
                        )
                    }

                }
                EventHelper.post(
                    "add_or_remove_task",
                    bean.contentId
                )
            }
        }
    }


    /**
     * Both adapters share this listener, and the adapter's type decides whether a week or a
     * content row was tapped.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is SummerWeekAdapter) {
            // Keeps a single selection: any selected week at another position is cleared, and the
            // tapped week is selected and reloaded only if it was not already selected, so tapping
            // the current week does nothing.
            var i = 0
            val data = adapter.data
            for (datum in data) {
                if (datum.isSelect) {
                    if (position != i) {
                        datum.isSelect = false
                        adapter.notifyItemChanged(i)
                    }
                } else {
                    if (position == i) {
                        datum.isSelect = true
                        adapter.notifyItemChanged(position)
                        moduleId = datum.id
                        moduleName = datum.name
                        refreshContentList()
                    }
                }
                i++
            }
        } else {
            // Opens a screen chosen by contentType; types outside 1 to 7 are ignored.
            val bean = adapter!!.data[position] as PaperContentData
            val path = "$modulePath>$moduleName"
            when (bean.contentType) {
                1 -> {
                    // 音标
                    ArrangePhoneticDetailActivity.start(
                        mContext,
                        bean.contentId,
                        bean.contentName,
                        "1"
                    )
                }
                2 -> {
                    // 单词
                    ArrangeWordActivity.start(
                        mContext, bean.contentId, bean.contentName,
                        HomeworkTaskUtils.mapIntToType(bean.contentType), path
                    )
                }
                3, 4 -> {
                    ArrangeReadeDetailActivity.start(
                        mContext, bean.contentId,
                        HomeworkTaskUtils.mapIntToType(bean.contentType), path, null
                    )
                }
                5 -> {
                    // 配音
                    DubbingActivity.start(mContext, bean.contentId, bean.contentName, path)
                }
                // Type 6 is opened through the presenter rather than by starting an activity
                // directly.
                6 -> {
                    presenterLazy.openContent(
                        mContext, path, moduleHomeId, bean,
                        1, taskType
                    )
                }
                7 -> {
                    // 写作
                    ArrangeWriteActivity.start(mContext, bean.contentId, bean.contentName, path)
                }
                else -> {
                }
            }
        }

    }


    /**
     * Once hasMore is false, the adapter is told that loading has ended and no request is made.
     */
    override fun onLoadMoreRequested() {
        if (hasMore) {
            pageIndex++
            presenterLazy.loadContentByModule(moduleId, pageIndex, false)
        } else {
            contentAdapter.loadMoreEnd()
        }
    }


    /**
     * The dialog cannot be cancelled, and it is shown in the child fragment manager tagged with
     * this class name.
     */
    private fun showAddTaskDialog(bean: PaperContentData, callback: TextCallback) {
        DialogAddReadingTask().apply {
            isCancelable = false
            setReadingTypes(bean.typeList)
            setCallback(callback)
        }.show(
            childFragmentManager,
            SummerHomeWorkFragment::class.java.name
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_act_summer_home_work
    }

    /**
     * Runs on the main thread; an event whose data is empty is ignored, and only the first row
     * whose contentId matches is redrawn, found by a linear scan of contentList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "add_task", "clear_task", "add_or_delete_write",
            "add_or_remove_task" -> {
                val contentId = event.data as String?
                if (TextUtils.isEmpty(contentId)) {
                    return
                }
                var position = 0
                for (item in contentList) {
                    if (contentId == item.contentId) {
                        contentAdapter.notifyItemChanged(position)
                        break
                    }
                    position++
                }
            }
            else -> {
            }
        }
    }


    /**
     * Pull-to-refresh reloads the current module from page 1.
     */
    override fun onRefresh() {
        refreshContentList()
    }

    /**
     * Registration with the event bus is what lets onMessageEvent receive task events.
     */
    override fun shouldRegisterEventBus(): Boolean {
        return true
    }


    /**
     * The bundle keys written here are the same ones that onDataReady reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            pid: String,
            modulePath: String,
            taskType: String?
        ): SummerHomeWorkFragment {
            val bundle = Bundle()
            val fragment = SummerHomeWorkFragment()
            bundle.putString("pid", pid)
            bundle.putString("module_path", modulePath)
            bundle.putString("category_task", taskType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
