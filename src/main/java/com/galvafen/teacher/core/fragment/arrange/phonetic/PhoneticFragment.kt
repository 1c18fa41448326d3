/*
 * Shows a list of phonetic items for one task and lets the teacher add each item to, or remove it
 * from, the stored homework task set. onDataReady creates the presenter and asks it for the list
 * using the "id" and "category_task" arguments that newInstance stores. The result arrives in
 * onGetPhoneticListSuccess, which refills dataList, the list shared with mAdapter. Tapping a row's
 * child view saves or deletes a TaskData record through TaskDataHelper and then posts
 * "add_or_remove_task". onMessageEvent receives that event and re-reads storage to set the row's
 * selection. mAdapter is a lateinit created in initData, so initData has to run before any list
 * result or event reaches these callbacks.
 */
package com.galvafen.teacher.core.fragment.arrange.phonetic

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.HomeworkTaskUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.arrange.phonetic.ArrangePhoneticDetailActivity
import com.galvafen.teacher.core.adapter.task.PhoneticTaskAdapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.PhoneticBean
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.model.dao.task.UserDataHelper
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.PhoneticPresenter2
import com.galvafen.teacher.view.PhoneticListView
import kotlinx.android.synthetic.main.fragment_recycler_view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneticFragment : BaseFragmentNew(), PhoneticListView, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * This list is shared with mAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps reading the same instance.
     */
    private val dataList = mutableListOf<PhoneticBean.PhoneticData>()
    private lateinit var mAdapter: PhoneticTaskAdapter
    private lateinit var mPresenter: PhoneticPresenter2

    /**
     * Stays "1" when the fragment has no arguments. It is also the fallback read in onDataReady.
     */
    private var categoryTask = "1"
    /**
     * Set from the "id" argument, then overwritten by every non-null "add_or_remove_task" event.
     */
    private var taskId : String? = null

    override fun shouldRegisterEventBus() = true

    override fun getLayoutId(): Int = R.layout.fragment_recycler_view

    protected override fun shouldWrapContent(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        @JvmStatic
        fun newInstance(id: String?, categoryTask: String?): PhoneticFragment {
            val fragment = PhoneticFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("category_task", categoryTask)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDataReady() {
        mPresenter = PhoneticPresenter2(this)

        val bg = arguments
        // Without arguments nothing is loaded, and categoryTask keeps "1".
        bg?.let {
            // Bundle.getString with a default also returns the default for a stored null, so
            // newInstance(id, null) gives "1" here.
            categoryTask = it.getString("category_task", "1")
            taskId = it.getString("id")
            mPresenter.loadPhoneticList(taskId, categoryTask)
        }

    }

    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        // With no item animator, the notifyItemChanged calls in onMessageEvent redraw rows without
        // a change animation.
        recycler_view.itemAnimator = null
        val paddingE = AppUtils.dpToPx(10)
        val paddingS = AppUtils.dpToPx(14)
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Each item gets a 10dp top inset and 14dp side insets. Only the last position
                // also gets a 10dp bottom inset, so the gap between rows stays 10dp rather than
                // 20dp.
                outRect.top = paddingE
                outRect.left = paddingS
                outRect.right = paddingS
                // extra bottom space below the last item
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.bottom = paddingE
                }
            }
        })
        mAdapter = PhoneticTaskAdapter(dataList)
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.setOnItemClickListener(this)

        recycler_view.adapter = mAdapter
    }

    override fun onGetPhoneticListing() {
    }

    override fun onGetPhoneticTypeList(list: MutableList<FragmentPager>?) {
    }

    override fun onGetPhoneticListSuccess(list: List<PhoneticBean.PhoneticData>?, isLast: Boolean) {
        // The loading cover is hidden even when the list is null. A null list keeps the rows already
        // shown.
        loadMaster.dismiss()
        list?.let {
            // Replaces the whole list, so selection flags set earlier by onMessageEvent are lost
            // unless the new beans carry them.
            dataList.clear()
            dataList.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onGetPhoneticListFail(message: String?) {
    }

    override fun onGetPhoneticListFinish() {
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The adapter position indexes dataList directly, because the adapter was built on this
        // same list.
        val data = dataList[position]
        val category = categoryTask
        // This local shadows the field. It holds the stored task records for this item and
        // category, not phonetic rows.
        val dataList: MutableList<*>? = TaskDataHelper.loadByQuestionCategory(data.id, category)
        // toggle: remove the task if already added, otherwise add it
        if (ListUtils.isNotEmpty(dataList)) {
            TaskDataHelper.deleteByQuestionCategory(data.id, category)
        } else {
            // The new record uses the item id as both paper question id and question id. It takes
            // type "5" with its mapped flag, and a test module id chosen by
            // UserDataHelper.isSection8().
            val taskData = TaskData()
            taskData.setPaperQuestionIds(data.id)
            taskData.setQuestionId(data.id)
            taskData.setQuestionName(data.name)
            taskData.setName(StringUtils.getString(R.string.module_7))
            taskData.setType("5")
            taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("5"))
            taskData.setModulePath("音标学习")
            taskData.setCategoryId(category)
            taskData.setTestModuleId(if (UserDataHelper.isSection8()) "02A303EB54D94D34BCE5943D3E17BB62" else "DA24AEE4294542099D3B88F95C61C35C")
            TaskDataHelper.save(taskData)
        }
        // The event reaches onMessageEvent in this fragment, which re-reads storage to refresh the
        // row.
        EventHelper.post("add_or_remove_task", data.id)
    }
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val data = dataList[position]
        val bundle = Bundle()
        // Opens the detail screen with the row's id, name and the current category.
        ArrangePhoneticDetailActivity.start(mActivity, data.id, data.name, categoryTask)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        val tag = event.tag
        // "clear_task" carries a question id and only deselects the matching row. It does not
        // touch storage.
        if (TextUtils.equals(tag, "clear_task")) {
            val data = event.getData()
            if (data != null) {
                val qid = data as String
                // The presenter returns -1 when the id is not in the current list, and then
                // nothing changes.
                val position: Int = mPresenter.indexOfPhonetic(dataList, qid)
                if (position != -1) {
                    dataList[position].isSelected = false
                    mAdapter.notifyItemChanged(position)
                }
            }
        } else if (TextUtils.equals(tag, "add_or_remove_task")) {
            val data = event.getData()
            if (data != null) {
                taskId = data as String
                if (TextUtils.isEmpty(taskId)) return
                val result = dataList
                result.let {
                    for (i in it.indices) {
                        val word = it[i]
                        if (TextUtils.equals(taskId, word.id)) {
                            // Selection is recomputed from storage rather than flipped, so it
                            // matches what onItemChildClick saved or deleted. For example, after a
                            // delete the lookup is empty and isSelected becomes false. Only the
                            // first row with a matching id is updated.
                            word.isSelected = ListUtils.isNotEmpty(TaskDataHelper.loadByQuestionCategory(word.getId(), categoryTask))
                            mAdapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        }
    }
}
