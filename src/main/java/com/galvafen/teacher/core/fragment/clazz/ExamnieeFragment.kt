/*
 * Lists the examinee records of one class. onDataReady reads class_id from the arguments and
 * requests the EXAMINEE view from ClassDetailsPresenter, whose ClassDetailsView callbacks drive
 * the loading state and fill the examinees list given to the adapter. It listens on the main
 * thread for removal events keyed by student id or by examinee id and drops the matching row.
 * Removing an examinee also broadcasts its number as remove_examinee_num, which
 * ClassDetailsFragment uses to clear that number from the student's row. Tapping a row opens the
 * examinee info screen with the whole record.
 */
package com.galvafen.teacher.core.fragment.clazz

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseLazyLoadFragmentNew
import com.galvafen.teacher.core.activity.user.ExamineeInfoActivity
import com.galvafen.teacher.core.adapter.clazz.ClassExamineeAdapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.ClassDetailsBean
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.ClassDetailsPresenter
import com.galvafen.teacher.view.ClassDetailsView
import kotlinx.android.synthetic.main.fragment_examinee.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamnieeFragment :
    BaseLazyLoadFragmentNew(),
    BaseQuickAdapter.OnItemClickListener,
    ClassDetailsView {

    private var classId: String? = null
    private lateinit var adapter: ClassExamineeAdapter
    /**
     * After the first successful load the adapter works on this same list, so indexes here match
     * adapter positions.
     */
    private val examinees = mutableListOf<ClassDetailsBean.DataBean.ExamineeData>()

    private val presenter by lazy { ClassDetailsPresenter(this) }
    override fun getLayoutId(): Int = R.layout.fragment_examinee

    /**
     * Same flow as the student screen but with the EXAMINEE type, so the result is read from
     * examineeList rather than userList.
     */
    override fun onDataReady() {
        arguments?.let {
            classId = it.getString("class_id")
            presenter.loadClassDetails(classId, "EXAMINEE")
        }
    }

    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        adapter = ClassExamineeAdapter(null)
        adapter.onItemClickListener = this
        recycler_view.adapter = adapter
        tv_exam_num.setOnClickListener {
            onExamNumClick(it)
        }
    }

    private fun onExamNumClick(v: View) {
        showTip("学生考号和个人端账号绑定后，学生即可以登录个人学生端完成线上模考和查看机房考试成绩。")
    }

    /**
     * Unlike the student screen's version, this does not call setCancelable; the isAdded check
     * stops the reused instance from being shown twice.
     */
    private fun showTip(msg: String) {
        tipDialog.setMessage(msg)
        tipDialog.setMode(1)
        if (!tipDialog.isAdded && !tipDialog.isHidden) {
            tipDialog.show(childFragmentManager, ClassDetailsFragment::class.java.name)
        }
    }

    private val tipDialog by lazy {
        DialogTipCommon()
    }

    override fun shouldRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "remove_student" -> {
                // Matches a student id against each record's userId and removes only the first
                // matching row, because the loop breaks after it.
                val studentId = event.data as String
                for ((i, examinee) in examinees.withIndex()) {
                    if (studentId == examinee.userId) {
                        adapter.remove(i)
                        break
                    }
                }
            }
            "remove_examinee" -> {
                // The number is posted before the row goes so the student list can clear it; the
                // loop then breaks because removal shrinks the list being iterated.
                val examineeId = event.data as String
                for ((i, examinee) in examinees.withIndex()) {
                    if (examinee.id == examineeId) {
                        EventHelper.post(
                            "remove_examinee_num",
                            examinee.examineeNum
                        )
                        adapter.remove(i)
                        break
                    }
                }
            }

        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the full record onward rather than an id.
        val data = adapter?.data?.get(position) as ClassDetailsBean.DataBean.ExamineeData
        ExamineeInfoActivity.launch(
            mContext,
            data
        )
    }

    override fun onGetClassDetailsing() {
        loadMaster.showLoading()
    }

    /**
     * An empty or null examineeList leaves the list as it is but still shows success.
     */
    override fun onGetClassDetailsSuccess(data: ClassDetailsBean.DataBean?) {
        if (ListUtils.isNotEmpty(data?.examineeList)) {
            examinees.addAll(data?.examineeList!!)
            adapter.setNewData(examinees)
        }
        loadMaster.showSuccess()
    }

    override fun onGetClassDetailsFail(msg: String?) {
        loadMaster.showError()
    }

    companion object {
        fun newInstance(classId: String) = ExamnieeFragment().apply {
            arguments = Bundle().apply {
                putString("class_id", classId)
            }
        }
    }

    override fun shouldWrapContent() = true

    /**
     * Reissues the EXAMINEE request with the classId stored in onDataReady.
     */
    override fun onRetry(view: View?) {
        super.onRetry(view)
        presenter.loadClassDetails(classId, "EXAMINEE")
    }
}
