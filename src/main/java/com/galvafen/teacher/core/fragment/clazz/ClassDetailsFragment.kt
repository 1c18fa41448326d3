/*
 * Shows the student roster of one class, named by the class_id argument, and keeps it in step with
 * events from other screens. onDataReady reads the id and asks ClassDetailsPresenter for the
 * STUDENT view. The presenter answers through the ClassDetailsView callbacks, which drive the
 * loading state and fill the students list that the adapter is then given. EventBus messages,
 * handled on the main thread, remove a student, clear an examinee number or rename a student by
 * matching ids in that list and redrawing one row. Tapping a row opens that student's info screen,
 * and the group-manage button passes the id and current roster onward.
 */
package com.galvafen.teacher.core.fragment.clazz

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.clazz.ClassGroupListActivity
import com.galvafen.teacher.core.activity.user.StudentInfoActivity
import com.galvafen.teacher.core.adapter.clazz.ClassDetailsNewAdapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.ClassDetailsBean
import com.galvafen.teacher.core.model.bean.StudentBean
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.ClassDetailsPresenter
import com.galvafen.teacher.view.ClassDetailsView
import kotlinx.android.synthetic.main.fragment_class_details_new.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class ClassDetailsFragment :
    BaseFragmentNew(),
    BaseQuickAdapter.OnItemClickListener,
    ClassDetailsView {

    /**
     * Set in onDataReady; if the fragment has no arguments it stays null and no load is requested.
     */
    private var classId: String? = null
    private lateinit var adapter: ClassDetailsNewAdapter
    /**
     * Once loaded, this is the same list the adapter was given, so an index found here is also the
     * adapter position.
     */
    private val students = mutableListOf<StudentBean>()

    /**
     * Hands the class id and the whole roster to the group list screen; the cast holds because
     * mutableListOf creates an ArrayList, which is Serializable.
     */
    private fun onGroupManageClick(v: View) {
        val bundle = Bundle()
        bundle.putString("class_id", classId)
        bundle.putSerializable("class_student", students as Serializable)
        ActivityNavigator.startActivityWithBundle(
            mContext,
            ClassGroupListActivity::class.java,
            bundle
        )
    }

    private fun onExamNumClick(v: View) {
        showTip("学生绑定考号后，即可以登录个人学生端完成线上模考和查看机房考试成绩。")
    }

    /**
     * The isAdded check keeps a second tap from showing the single reused dialog instance again
     * while it is already up.
     */
    private fun showTip(msg: String) {
        tipDialog.setMessage(msg)
        tipDialog.setMode(1)
        tipDialog.setCancelable(false)
        if (!tipDialog.isAdded && !tipDialog.isHidden) {
            tipDialog.show(
                childFragmentManager,
                ClassDetailsFragment::class.java.name
            )

        }
    }

    private val tipDialog by lazy {
        DialogTipCommon()
    }

    private val presenter by lazy { ClassDetailsPresenter(this) }

    override fun getLayoutId(): Int = R.layout.fragment_class_details_new

    /**
     * The group-manage listener is wired only here, after classId has been read, so the button
     * cannot open the group screen before an id is known.
     */
    override fun onDataReady() {
        arguments?.let {
            classId = it.getString("class_id")
            tv_group_manage.setOnClickListener {
                onGroupManageClick(it)
            }
            presenter.loadClassDetails(classId, "STUDENT")
        }
    }

    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        adapter = ClassDetailsNewAdapter(null)
        adapter.onItemClickListener = this
        recycler_view.adapter = adapter
        tv_exam_num.setOnClickListener {
            onExamNumClick(it)
        }
    }

    override fun shouldRegisterEventBus(): Boolean = true

    /**
     * Runs on the main thread because every branch changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "remove_student" -> {
                // Stops at the first matching id; removing through the adapter shrinks the shared
                // list, so the loop must not keep iterating after it.
                val studentId = event.data as String
                for ((i, student) in students.withIndex()) {
                    if (student.id == studentId) {
                        adapter.remove(i)
                        break
                    }
                }
            }
            "remove_examinee_num" -> {
                // Posted by ExamnieeFragment when an examinee is removed: the matching student
                // keeps its row but loses its number, and only that row is redrawn.
                val examineeNum = event.data as String
                for ((i, student) in students.withIndex()) {
                    if (examineeNum == student.examineeNum) {
                        student.examineeNum = null
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
            }
            "update_real_name" -> {
                // data has the form "studentId,realName"
                val str = event.data as String
                // For example, "s42,NewName" splits into id s42 and name NewName, while a name
                // containing a comma gives three or more parts and the event is ignored.
                if (!TextUtils.isEmpty(str)) {
                    val split = str.split(",")
                    if (split.size == 2) {
                        val dataId = split[0]
                        for ((i, student) in students.withIndex()) {
                            if (student.id == dataId) {
                                student.realName = split[1]
                                adapter.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the tapped item from the adapter's own data; classId must be non-null here, since
        // rows only appear after onDataReady has set it.
        val studentBean = adapter?.data?.get(position) as StudentBean
        StudentInfoActivity.launch(
            mContext,
            classId!!,
            studentBean.id
        )
    }

    override fun onGetClassDetailsing() {
        loadMaster.showLoading()
    }

    /**
     * Appends userList to students and hands that list to the adapter; an empty or null list
     * leaves the roster unchanged but still ends loading as success.
     */
    override fun onGetClassDetailsSuccess(data: ClassDetailsBean.DataBean?) {
        if (ListUtils.isNotEmpty(data?.userList)) {
            students.addAll(data?.userList!!)
            adapter.setNewData(students)
        }
        loadMaster.showSuccess()
    }

    override fun onGetClassDetailsFail(msg: String?) {
        loadMaster.showError()
    }

    companion object {
        /**
         * Stores the id under the same class_id key that onDataReady reads.
         */
        fun newInstance(classId: String) = ClassDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("class_id", classId)
            }
        }
    }

    override fun shouldWrapContent() = true

    /**
     * Repeats the STUDENT request from onDataReady with the stored classId.
     */
    override fun onRetry(view: View?) {
        super.onRetry(view)
        presenter.loadClassDetails(classId, "STUDENT")
    }
}
