/*
 * Lists the students of one exam batch and class, and can filter them by paper group. The factory
 * puts the ids, labels and an optional group list into the arguments, and onDataReady reads them
 * back. onDataReady then shows the loading view, requests the unfiltered student list and fetches
 * the groups without opening a dialog. The presenter answers through onGetStudentList, which fills
 * the rows, passes the data to the host ExamRoomDetailsActivity and dismisses loading, and through
 * onGetGroupList, which caches the groups. Tapping the paper label opens a group picker, and
 * choosing a new group reloads the students filtered by that group's value.
 */
package com.galvafen.teacher.core.fragment.exam

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.exam.ExamRoomDetailsActivity
import com.galvafen.teacher.core.activity.exam.ExamRoomStudentReportActivity
import com.galvafen.teacher.core.adapter.exam.ExamRoomStudentListAdapter
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.ExamRoomStudentListBean
import com.galvafen.teacher.core.model.bean.ExportDetailsBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.presenter.ExportPresenter
import com.galvafen.teacher.view.ExamRoomStudentView
import com.galvafen.teacher.util.ListUtils
import java.io.Serializable

class ExamRoomStudentListFragment : BaseFragmentNew(), ExamRoomStudentView, BaseQuickAdapter.OnItemClickListener {
    private var batchNum: String? = null
    private var clazzId: String? = null
    private var name: String? = null
    private var time: String? = null

    private var className: String? = null
    /**
     * Set in initView by casting the fragment's context, so the fragment is expected to be hosted
     * by ExamRoomDetailsActivity.
     */
    private var detailsActivity: ExamRoomDetailsActivity? = null
    override fun getLayoutId(): Int {
        return 2131558626
    }

    private val presenterLazy = lazy {
        ExportPresenter(this)
    }
    private fun getPresenter(): ExportPresenter = presenterLazy.value

    private val dialogLazy = lazy {
        DialogExecuteCommon()
    }
    private fun getDialog(): DialogExecuteCommon = dialogLazy.value
    /**
     * The value of the group chosen last, or null while the list is unfiltered. It prevents a
     * reload when the same group is picked again.
     */
    private var selectedGroupValue: String? = null

    /**
     * Starts from the arguments and is replaced by every onGetGroupList call.
     */
    private var groupList: List<KeyValue>? = null
    private lateinit var adapter: ExamRoomStudentListAdapter
    private var studentData: ExamRoomStudentListBean.Data? = null

    companion object Factory {
        fun newInstance(
                batchNum: String,
                clazzId: String,
                name: String,
                time: String,
                className: String?,
                groupList: MutableList<KeyValue>?
        ): ExamRoomStudentListFragment {
            val bundle = Bundle()
            bundle.putString("batchNum", batchNum)
            bundle.putString("clazzId", clazzId)
            bundle.putString("name", name)
            bundle.putString("time", time)
            bundle.putString("class_name", className)
            // The cast requires a non-null list passed in to be Serializable at runtime, so it can be
            // stored in the Bundle.
            bundle.putSerializable("group_list", groupList as Serializable?)
            return ExamRoomStudentListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun onDataReady() {
        arguments?.let {
            batchNum = it.getString("batchNum")
            clazzId = it.getString("clazzId")
            className = it.getString("class_name")
            name = it.getString("name")
            time = it.getString("time")
            // This unchecked cast reads back the list stored by newInstance; a missing entry
            // yields null.
            groupList = it.getSerializable("group_list") as MutableList<KeyValue>?
            if (ListUtils.isNotEmpty(groupList)) {
                // The paper picker is made visible only when there are more than two groups. For
                // example, 3 groups show it, while 2 leave it as the layout defines it.
                if (groupList!!.size > 2) {
                    requireView().findViewById<TextView>(R.id.tv_paper).visibility = View.VISIBLE
                }
            }
            loadMaster.showLoading()
            // A null group value asks for all students.
            getPresenter().loadStudentList(batchNum, clazzId, null)
            // With false, the groups are only cached and no dialog opens.
            getPresenter().loadGroupList(batchNum, false)
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_student).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_student).addItemDecoration(DividerItemDecoration(1, ContextCompat.getColor(mContext, 2131099798)))
        adapter = ExamRoomStudentListAdapter(null)
        adapter.onItemClickListener = this
        requireView().findViewById<RecyclerView>(R.id.rv_student).adapter = adapter
        requireView().findViewById<TextView>(R.id.tv_paper).setOnClickListener {
            // If no groups are cached yet, they are fetched with showDialog true, so the picker
            // opens when they arrive. Otherwise the cached groups are shown at once.
            if (ListUtils.isEmpty(groupList)) {
                getPresenter().loadGroupList(batchNum, true)
            } else {
                showGroupDialog(groupList)
            }
        }
        detailsActivity = mContext as ExamRoomDetailsActivity?
    }

    override fun onGetGroupList(groups: List<KeyValue>?, showDialog: Boolean) {
        // The cache is overwritten even with a null or empty result. showGroupDialog then returns
        // without showing anything.
        groupList = groups
        if (showDialog) {
            showGroupDialog(groups)
        }
    }

    override fun onGetStudentList(data: ExamRoomStudentListBean.Data?) {
        // Null data leaves the current rows in place, but loading is still dismissed.
        data?.let {
            studentData = it
            adapter.setNewData(it.studentList)
            detailsActivity?.showFlunkStudent(it)
        }
        loadMaster.dismissLoading()
    }

    override fun onExportSuccess(filePath: String?, fileTitle: String?, position: Int) {

    }

    override fun onExportFail(fileTitle: String?, position: Int, contents: ExportDetailsBean.Data.PageContents?) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row is read from the adapter's own data. Students with absent equal to 1 have no
        // report to open, so their clicks are ignored.
        val bean = adapter?.data?.get(position) as ExamRoomStudentListBean.Data.StudentList
        if (1 == bean.absent) {
            return
        }
        ExamRoomStudentReportActivity.launch(mContext, batchNum, clazzId, bean.examineeId, bean.paperGroupName, name, time,
                className, bean.examineeName)
    }

    /**
     * The dialog is created once and reused; each call replaces its items and its selection
     * listener before showing it.
     */
    private fun showGroupDialog(list: List<KeyValue>?) {
        if (ListUtils.isEmpty(list)) {
            return
        }
        getDialog().setItems(list)
        getDialog().setCancelable(false)
        getDialog().setItemSelectListener { keyValue, _ ->
            val valueStr = keyValue.valueStr
            // Picking the current group again does nothing. Picking a different one, for example
            // going from A to B, reloads the list with B's value and shows B's key on the label.
            if (valueStr != selectedGroupValue) {
                selectedGroupValue = valueStr
                getPresenter().loadStudentList(batchNum, clazzId, selectedGroupValue)
                requireView().findViewById<TextView>(R.id.tv_paper).text = keyValue.key
            }
        }
        getDialog().show(childFragmentManager, ExamRoomStudentListFragment::class.java.name)
    }
}
