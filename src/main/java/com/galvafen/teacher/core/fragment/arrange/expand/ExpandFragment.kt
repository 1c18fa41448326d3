/*
 * Shows a paged, pull-to-refresh list of reading items for one module and lets the teacher add or
 * remove each item as a homework task. The arguments give the ids and the task type. onDataReady
 * builds the presenter, reads them and loads page 1, and the presenter's callbacks replace or
 * append to expandList, which the adapter shares. Task selection is stored through TaskDataHelper
 * and HomeworkTaskUtils, and each checkbox toggle posts an "add_task" event that comes back to
 * onMessageEvent to redraw that row. initView has to run before onDataReady, since onDataReady
 * calls into the lateinit adapter.
 */
package com.galvafen.teacher.core.fragment.arrange.expand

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
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.arrange.ArrangeReadeDetailActivity
import com.galvafen.teacher.core.adapter.arrange.ReadingUnitAdapter
import com.galvafen.teacher.core.dialog.DialogAddReadingTask
import com.galvafen.teacher.core.model.bean.ExpandBean
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.model.dao.task.UserDataHelper
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.ExpandPresenter
import com.galvafen.teacher.view.ExpandView
import kotlinx.android.synthetic.main.fragment_projection.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExpandFragment : BaseFragmentNew(), ExpandView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Built in onDataReady rather than at construction, so nothing may reach it before then.
     */
    private lateinit var presenter: ExpandPresenter

    private var expandId: String? = null
    private var moduleId: String? = null
    private var moduleName: String? = null
    private var modulePath: String? = null
    private lateinit var adapter: ReadingUnitAdapter

    private var sourceId: String? = null
    private var page = 1
    /**
     * Becomes true when a full page of 10 arrives and false on an empty page.
     */
    private var hasMore: Boolean = false
    private val expandList: ArrayList<ExpandBean.ExpandData> = arrayListOf()
    /**
     * Defaults to category "1" and is replaced by the "category_task" argument; it is sent with
     * every list request and task lookup.
     */
    private var taskType = "1"
    /**
     * Registration is needed for onMessageEvent to receive task events.
     */
    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }


    private fun refreshData() {
        // moduleId is null until onDataReady reads it, so a swipe refresh before then returns
        // before touching the lateinit presenter.
        if (TextUtils.isEmpty(moduleId)) return
        page = 1
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        presenter.loadExpandList(page, expandId, moduleId, true, taskType)
    }


    companion object {
        @JvmStatic
        fun newInstance(expandId: String?, moduleId: String?, moduleName: String?, modulePath: String?, taskType: String?): ExpandFragment {
            val fragment = ExpandFragment()
            val bundle = Bundle()
            bundle.putString("id", expandId)
            bundle.putString("module_id", moduleId)
            bundle.putString("module_name", moduleName)
            bundle.putString("module_path", modulePath)
            bundle.putString("category_task", taskType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDataReady() {
        presenter = ExpandPresenter(this)

        val bundle = arguments

        if (bundle != null) {
            expandId = bundle.getString("id")
            moduleId = bundle.getString("module_id")
            moduleName = bundle.getString("module_name")
            modulePath = bundle.getString("module_path")
            // Bundle returns the default "1" both when the key is absent and when newInstance
            // stored a null taskType.
            taskType = bundle.getString("category_task", "1")
            // Must follow initView, which creates the adapter.
            adapter.setStudyType(taskType)
            refreshData()

        }
        // Picks one of two fixed source ids depending on UserDataHelper.isSection8(). The value is
        // passed to every saveTaskSelection call, which only happens on clicks after this point.
        sourceId = if (UserDataHelper.isSection8()) "607D0C5A8FD44C91834071857F9BD61A" else "72B3DBA3A89F436A9FD765114A724DA5"

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_projection
    }

    override fun onGetExpandTypeList(jPagers: MutableList<FragmentPager>?) {
    }

    override fun onGetExpandListing() {
    }

    override fun onGetExpandListFinish() {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, false)
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        // Items get 10 dp above each one and below the last, and 14 dp on both sides.
        val paddingTop = AppUtils.dpToPx(10)
        val padding = AppUtils.dpToPx(14)
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = paddingTop
                outRect.right = padding
                outRect.left = padding
                // Only position state.itemCount - 1 gets the bottom inset, so gaps between rows
                // come only from the top insets.
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.bottom = paddingTop
                }
            }
        })
        adapter = ReadingUnitAdapter(expandList)
        // Items are treated as module type "8", the same value saved with each task and sent as
        // paper_type.
        adapter.setModuleType("8")
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        adapter.setOnLoadMoreListener(this, recycler_view)
        recycler_view.adapter = adapter

        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_primary))
        swipe_refresh_layout.setOnRefreshListener(this)

    }


    override fun onGetExpandListSuccess(t: MutableList<ExpandBean.ExpandData>?, isRefresh: Boolean) {
        if (ListUtils.isNotEmpty(t)) {
            // Any non-empty page switches the load container back to content, in case an earlier
            // refresh showed the empty view.
            loadMaster.showContent()
            if (isRefresh) {
                expandList.clear()
                expandList.addAll(t!!)
                adapter.setNewData(expandList)
            } else {
                // With 20 items already shown and 10 arriving, start is 20 and positions 20 to 29
                // are inserted.
                val start = expandList.size
                expandList.addAll(t!!)
                adapter.notifyItemRangeInserted(start, expandList.size - start)
                adapter.loadMoreComplete()
            }
            // fewer than a full page of 10 means there is nothing more to load
            if (t.size < 10) {
                // A page of 6 ends loading at once. A page of exactly 10 leaves it open, and the
                // next page, possibly empty, ends it.
                adapter.loadMoreEnd()
            } else {
                hasMore = true
            }
        } else {
            hasMore = false
            // An empty load-more keeps the current rows; an empty refresh clears them and shows
            // the empty view with its text.
            if (!isRefresh) {
                adapter.loadMoreEnd()
            } else {
                expandList.clear()
                adapter.notifyDataSetChanged()
                loadMaster.setEmptyText("暂无试题，敬请期待")
                loadMaster.showEmpty()
            }
        }
    }

    override fun onGetExpandListFail(errorMessage: String?) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes expandList directly, the same list the adapter shows.
        val data = expandList[position]
        when (view!!.id) {
            R.id.tv_see_count -> {
                // The callback runs when the dialog reports back. this.adapter is needed because
                // the method parameter named adapter hides the field.
                showAddTaskDialog(data, TextCallback {
                    HomeworkTaskUtils.saveTaskSelection(data.typeList, "8", data.id, data.id, data.name,
                            moduleName, moduleId, taskType, sourceId)
                    this.adapter.notifyItemChanged(position)
                })
            }
            R.id.checkbox -> {
                // An existing TaskData for this id and taskType means the item is already
                // selected, so the checkbox removes it; otherwise the item is saved.
                val taskData: TaskData? = TaskDataHelper.findByQuestionSmallCategory(data.id, taskType)
                if (taskData != null) {
                    // Gives the item the default reading types when it has none, since the dialog
                    // and saveTaskSelection both read data.typeList.
                    if (ListUtils.isEmpty(data.typeList)) {
                        data.typeList = HomeworkTaskUtils.createReadingTypes()
                    }
                    TaskDataHelper.delete(taskData)

                } else {
                    HomeworkTaskUtils.saveTaskSelection(data.typeList, "8",
                            data.id, data.id, data.name,
                            moduleName, moduleId, taskType, sourceId)
                }
                // The event comes back to this fragment's onMessageEvent, which redraws the
                // toggled row; other subscribers can react too.
                EventHelper.post("add_task", data.id)

            }

            else -> {
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = expandList[position]
        val bundle = Bundle()
        bundle.putString("paper_id", data.id)
        bundle.putString("module_id", moduleId)
        // Carries the whole item along with its id, the module id and the task type.
        bundle.putSerializable("reading_content", data)
        bundle.putString("paper_type", "8")
        bundle.putString("module_path", moduleName)
        bundle.putString("category_task", taskType)
        ActivityNavigator.startActivityWithBundle(mContext, ArrangeReadeDetailActivity::class.java, bundle)
    }

    override fun onLoadMoreRequested() {
        if (hasMore) {
            // The next page uses the same ids and task type as the refresh, with isRefresh false
            // so the result is appended.
            page++
            presenter.loadExpandList(page, expandId, moduleId, false, taskType)
        } else {
            adapter.loadMoreEnd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        // Three tags trigger a redraw, and for each of them the payload must be the item id as a
        // String.
        val msg = event.tag
        when (msg) {
            "add_task", "clear_task", "add_or_remove_task" -> {
                if (event.data != null) {
                    val taskId = event.data as String
                    if (!TextUtils.isEmpty(taskId)) {
                        // Redraws only the first row whose id matches; an id at index 3 notifies
                        // position 3. The return leaves onMessageEvent itself, because forEach is
                        // inline.
                        expandList.withIndex().forEach {
                            if (taskId == it.value.id) {
                                adapter.notifyItemChanged(it.index)
                                return
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun showAddTaskDialog(readingsList: ExpandBean.ExpandData, callback: TextCallback) {
        // The dialog receives the item's typeList and reports back through callback.
        val dialog = DialogAddReadingTask()
        dialog.setReadingTypes(readingsList.typeList)
        dialog.setCallback(callback)
        dialog.show(mContext.supportFragmentManager, "javaClass")
    }

    override fun onRefresh() {
        // The swipe uses the same path, including the moduleId guard.
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
