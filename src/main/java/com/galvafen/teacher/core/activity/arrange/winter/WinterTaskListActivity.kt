/*
 * Shows the stored task list and lets the user remove single tasks or clear them all, posting an
 * EventHelper event for each change. The presenter reloads tasks in onStart, and
 * onGetTaskDataListSuccess refills taskList in place; taskList is the list mTaskAdapter displays.
 * Removing an item deletes it through TaskDataHelper, takes it out of the adapter and posts a
 * clear event chosen by task type. The screen finishes once the list becomes empty.
 */
package com.galvafen.teacher.core.activity.arrange.winter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.arrange.ArrangeTaskAdapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.ModuleDataBean
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.presenter.TaskPresenter2
import com.galvafen.teacher.view.TaskDataView2

class WinterTaskListActivity : BaseActivityNew(), TaskDataView2, BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var mTaskAdapter: ArrangeTaskAdapter
    /**
     * This same list object is handed to mTaskAdapter, so it is changed in place with clear,
     * addAll and the adapter's remove, never reassigned.
     */
    private val taskList: MutableList<TaskData> = ArrayList()
    private val presenter: TaskPresenter2 by lazy {
        TaskPresenter2(this)
    }

    override fun initViews() {
    }

    override fun initData() {
        titleView.setText("作业清单")
        actionView.setText("清空")
        actionView.setTextColor((ContextCompat.getColor(this, R.color.color_4071F2)))
        findViewById<RecyclerView>(R.id.rv_task).layoutManager = LinearLayoutManager(this)
        mTaskAdapter = ArrangeTaskAdapter(taskList)
        mTaskAdapter.setSourceId("4")
        mTaskAdapter.onItemChildClickListener = this@WinterTaskListActivity
        findViewById<RecyclerView>(R.id.rv_task).adapter = mTaskAdapter
        // Both buttons are handled in onClick below, next to the toolbar's tv_action and
        // back_button ids.
        findViewById<TextView>(R.id.tv_continue_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_complete).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id){
            R.id.tv_action -> {
                showClearConfirm()
            }
            R.id.back_button -> {
                finish()
            }
            R.id.tv_continue_add -> {
                finish()
            }
            R.id.tv_complete -> {
                // Completing posts select_complete before closing, while continue-add closes
                // without posting any event.
                EventHelper.post("select_complete")
                finish()
            }
        }
    }

    private fun showClearConfirm() {
        val dialog = DialogTipCommon()
        dialog.setMessage("确定要清空作业列表吗")
        dialog.setMode(2)
        dialog.setListener { sure ->
            if (sure) {
                EventHelper.post("clear_all_task")
                TaskDataHelper.deleteAll(taskList)
                finish()
            }
        }
        dialog.show(supportFragmentManager, "javaClass")
    }

    override fun onGetTaskDataListSuccess(taskDataList: List<TaskData>?) {
        // A null result leaves the current list as it is, while an empty list clears it.
        taskDataList?.run {
            taskList.clear()
            taskList.addAll(this)
            mTaskAdapter.notifyDataSetChanged()
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The task is read before mTaskAdapter.remove, because the adapter removes from this same
        // taskList and the position would then point at the following item.
        val task = taskList[position]
        val questionId = task.questionId
        val type = task.type
        val groupId = task.groupId
        TaskDataHelper.delete(task)
        mTaskAdapter.remove(position)
        // type "7" is keyed by group id, type "6" by its small question id
        if ("7" == type) {
            EventHelper.post("clear_write", groupId)
        } else if ("6" == type) {
            EventHelper.post("clear_task", task.questionSmallId)
        } else {
            EventHelper.post("clear_task", questionId)
        }
        // This check relies on the adapter's remove having shrunk taskList, so deleting the last
        // task closes the screen.
        if (ListUtils.isEmpty(taskList)) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart rather than once at creation refreshes the list each time the screen
        // becomes visible again.
        presenter.loadTasks()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_winter_task_list
    }
    fun onGetModuleList(moduleList: MutableList<ModuleDataBean.ModuleData>?) {
    }
}
