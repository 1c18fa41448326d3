/*
 * Lets a teacher choose who receives a set of holiday tasks: selected own classes, classes picked
 * from other schools, or groups and students inside a grade class. The task ids arrive in the
 * launch bundle, and initViews asks the presenter for own classes and for grade classes; the
 * presenter's callbacks fill the shared lists that back the adapters. Click, item-click and
 * event-bus handlers flip selection flags on items in those lists and then call
 * updateArrangeButton, which enables the arrange button only when the current arrangeMode has
 * something chosen. Tapping arrange hands the mode, all three sources and the task ids to the
 * presenter; on success a message is shown, an event is posted and the screen closes.
 */
package com.galvafen.teacher.core.activity.arrange.winter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.HolidayHomeworkPresenter
import com.galvafen.teacher.view.ClassGroupView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.arrange.AddClassActivity
import com.galvafen.teacher.core.adapter.arrange.ArrangeClassAdapter
import com.galvafen.teacher.core.adapter.arrange.ArrangeGroupAdapterNew
import com.galvafen.teacher.core.adapter.arrange.ArrangeStudentAdapter
import com.galvafen.teacher.core.adapter.arrange.ChoiceClassAdapter
import com.galvafen.teacher.core.adapter.arrange.GradeAdapter
import com.galvafen.teacher.core.dialog.DialogCheckGroupStudent
import com.galvafen.teacher.core.model.bean.ChoiceClassData
import com.galvafen.teacher.core.model.bean.ClassData
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean
import com.galvafen.teacher.core.model.bean.GroupStudentBean
import com.galvafen.teacher.core.model.bean.OtherClassBean
import com.galvafen.teacher.core.model.bean.StudentGroupBean
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.core.widget.GridDividerItemDecoration

import kotlinx.android.synthetic.main.activity_arrange_winter_task_super.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 寒假任务（超级版）布置页：选择布置的班级、群组或学生
 */
class ArrangeWinterTaskSuperActivity: BaseActivityNew(), ClassGroupView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created lazily with this activity as its view, so its results come back through the
     * ClassGroupView overrides below.
     */
    private val presenter by lazy { HolidayHomeworkPresenter(this) }
    /**
     * Own classes shown in the grid, passed to GradeAdapter at construction; loads refresh it in
     * place with clear and addAll, then notify the adapter. Each item's select flag drives mode
     * "1" and the select-all box.
     */
    private val classDataList = mutableListOf<ClassData>()
    private lateinit var gradeAdapter: GradeAdapter
    /**
     * Other-school choices, kept to at most one entry per schoolId by the choice_class handler.
     */
    private val choiceClassList = mutableListOf<ChoiceClassData>()
    private lateinit var choiceClassAdapter: ChoiceClassAdapter
    /**
     * Grade classes, each carrying its own student and group lists; the first load selects the
     * first entry, and taps move the selection.
     */
    private val gradeClassGroupList = mutableListOf<GradeClassGroupBean.GradeClassGroupData>()
    private lateinit var classAdapter: ArrangeClassAdapter
    private lateinit var groupAdapter: ArrangeGroupAdapterNew
    private lateinit var studentAdapter: ArrangeStudentAdapter
    /**
     * Read from the "task_ids" extra; stays null if the activity starts without extras, and is
     * passed to the presenter as is.
     */
    @Suppress("SpellCheckingInspection")
    private var taskIds: List<String>? = null
    /**
     * One dialog instance, reused for every group preview.
     */
    private val groupStudentDialog by lazy { DialogCheckGroupStudent() }
    /**
     * 布置类型 1、按班级布置 3、群组学生布置 4、选择其他班级
     */
    @Suppress("SpellCheckingInspection")
    private var arrangeMode = "1"

    companion object {
        /**
         * Stores the ids under the "task_ids" key that initViews reads back.
         */
        @Suppress("SpellCheckingInspection")
        fun launch(context: Context, taskList: ArrayList<String>) {
            val bundle = Bundle()
            bundle.putStringArrayList("task_ids", taskList)
            ActivityNavigator.startActivityWithBundle(context, ArrangeWinterTaskSuperActivity::class.java, bundle)
        }

        /**
         * Java-callable alias that simply forwards to launch.
         */
        @Suppress("SpellCheckingInspection")
        @JvmStatic
        fun start(context: Context, taskList: ArrayList<String>) {
            launch(context, taskList)
        }
    }

    /**
     * Returns as soon as one selected item is found for the current mode, leaving the button
     * enabled; if nothing is found, or the mode matches no branch, control falls through to
     * disable it. Example: mode "3" with one student selected in the second grade class enables
     * the button even if the first class has nothing selected.
     */
    private fun updateArrangeButton() {
        when(arrangeMode) {
            "1" -> {
                if (ListUtils.isNotEmpty(classDataList)) {
                    for (cd in classDataList) {
                        if (cd.select) {
                            tv_arrange.isEnabled = true
                            return
                        }
                    }
                }
            }
            "3" -> {
                // Mode "3" scans the groups and students of every grade class, not just the one on
                // screen, so selections made before switching classes still count.
                if (ListUtils.isNotEmpty(gradeClassGroupList)) {
                    for (gc in gradeClassGroupList) {
                        val groups = gc.userGroupList
                        groups?.forEach { g ->
                            if (g.isSelect) {
                                tv_arrange.isEnabled = true
                                return
                            }
                        }
                        val students = gc.userList
                        students?.forEach { s ->
                            if (s.isSelect) {
                                tv_arrange.isEnabled = true
                                return
                            }
                        }
                    }
                }
            }
            "4" -> {
                // Mode "4" does not look inside a choice; any entry in the list is enough.
                if (ListUtils.isNotEmpty(choiceClassList)) {
                    tv_arrange.isEnabled = true
                    return
                }
            }
        }
        tv_arrange.isEnabled = false
    }

    /**
     * Checked only when every own class is selected. An empty list also leaves it checked, because
     * the loop finds no unselected class.
     */
    private fun updateSelectAllCheckBox() {
        if (ListUtils.isNotEmpty(classDataList)) {
            for (cd in classDataList) {
                if (!cd.select) {
                    cb_select_all_student.isChecked = false
                    return
                }
            }
        }
        cb_select_all_student.isChecked = true
    }

    /**
     * Reads the task ids, then starts both loads; their results arrive in
     * onGetClassDataListSuccess and onGradeClassListSuccess.
     */
    override fun initViews() {
        val bundle = intent.extras
        if (bundle != null) {
            @Suppress("SpellCheckingInspection")
            taskIds = bundle.getStringArrayList("task_ids")
        }

        presenter.loadClassDataList()
        presenter.loadGradeClassList()
    }

    /**
     * Each adapter registers this activity as its listener, and onItemClick and onItemChildClick
     * tell the lists apart by adapter type.
     */
    override fun initView() {
        titleView.text = "选择学生"

        // Three own classes per row.
        rv_my_class.layoutManager = GridLayoutManager(this, 3)
        rv_my_class.addItemDecoration(GridDividerItemDecoration(AppUtils.dpToPx(10), ContextCompat.getColor(this, 2131099712)))
        gradeAdapter = GradeAdapter(classDataList)
        gradeAdapter.setOnItemClickListener(this)
        rv_my_class.adapter = gradeAdapter

        val topPadding = AppUtils.dpToPx(10)
        val leftRightPadding = AppUtils.dpToPx(14)
        rv_other_class.layoutManager = LinearLayoutManager(this)
        // Gives every other-school card 10dp above it and 14dp on each side.
        rv_other_class.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = topPadding
                outRect.left = leftRightPadding
                outRect.right = leftRightPadding
            }
        })
        // Starts empty; the choice_class handler fills it with setNewData.
        choiceClassAdapter = ChoiceClassAdapter(null)
        choiceClassAdapter.setOnItemClickListener(this)
        choiceClassAdapter.setOnItemChildClickListener(this)
        rv_other_class.adapter = choiceClassAdapter

        rv_class.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Horizontal strip of grade classes: the first chip sits 14dp from the start edge, and
        // each later chip sits 10dp after the previous one.
        rv_class.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                if (position == 0) {
                    outRect.left = leftRightPadding
                } else {
                    outRect.left = topPadding
                }
            }
        })
        classAdapter = ArrangeClassAdapter(gradeClassGroupList)
        classAdapter.setOnItemClickListener(this)
        rv_class.adapter = classAdapter

        rv_group.layoutManager = LinearLayoutManager(this)
        rv_group.addItemDecoration(DividerItemDecoration(AppUtils.dpToPx(14)))
        groupAdapter = ArrangeGroupAdapterNew(null)
        groupAdapter.setOnItemClickListener(this)
        groupAdapter.setItemClickListener(this)
        groupAdapter.setOnItemChildClickListener(this)
        rv_group.adapter = groupAdapter

        // Four students per row, matching the modulo in the decoration below.
        rv_student.layoutManager = GridLayoutManager(this, 4)
        val spacing = AppUtils.dpToPx(5)
        // Every cell gets 5dp on top, and only cells outside column 0 get 5dp on the left.
        // Example: position 5 is column 1 and gets the gap, while position 8 starts a row and does
        // not.
        rv_student.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                outRect.top = spacing
                if (position % 4 != 0) {
                    outRect.left = spacing
                }
            }
        })
        studentAdapter = ArrangeStudentAdapter(null)
        studentAdapter.setOnItemClickListener(this)
        rv_student.adapter = studentAdapter

        // All toggles and buttons are handled in the onClick override below.
        cb_arrange_class.setOnClickListener(this)
        cb_arrange_group.setOnClickListener(this)
        cb_my_class.setOnClickListener(this)
        cb_other_class.setOnClickListener(this)
        cb_select_all_student.setOnClickListener(this)
        tv_add_school.setOnClickListener(this)
        tv_arrange.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(eventMessage: EventMessage?) {
        // Only two tags are handled. A null message yields a null tag, so no branch runs.
        when (eventMessage?.tag) {
            "move_school" -> {
                // Removes the first choice whose schoolId matches. The index is counted by hand
                // because the loop walks elements, and the position is what the adapter's remove
                // takes.
                val schoolId = eventMessage!!.data as String
                if (ListUtils.isNotEmpty(choiceClassList)) {
                    var index = 0
                    for (cc in choiceClassList) {
                        if (cc.schoolId == schoolId) {
                            choiceClassAdapter.remove(index)
                            break
                        }
                        ++index
                    }
                }
                updateArrangeButton()
            }
            "choice_class" -> {
                // Merges by schoolId. An existing school's entry is updated field by field, so it
                // keeps its place; an unknown school is appended. Example: with choices [A, B], a
                // new A leaves the order [A, B] with A's classes replaced, while a new C gives [A,
                // B, C].
                val newChoice = eventMessage!!.data as ChoiceClassData
                if (ListUtils.isNotEmpty(choiceClassList)) {
                    var findOld = false
                    for (cd in choiceClassList) {
                        if (newChoice.schoolId == cd.schoolId) {
                            cd.otherClassDataList = newChoice.otherClassDataList
                            cd.grade = newChoice.grade
                            cd.gradeName = newChoice.gradeName
                            cd.schoolId = newChoice.schoolId
                            cd.schoolName = newChoice.schoolName
                            cd.year = newChoice.year
                            cd.yearName = newChoice.yearName
                            findOld = true
                            break
                        }
                    }
                    if (!findOld) {
                        choiceClassList.add(newChoice)
                    }
                } else {
                    choiceClassList.add(newChoice)
                }

                // Resets the adapter's data with the whole list, so updated entries redraw as well
                // as appended ones.
                choiceClassAdapter.setNewData(choiceClassList)

                updateArrangeButton()
            }
        }
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = 2131558454

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * The toast, the event post and finish all run in the dialog's callback rather than at once.
     */
    override fun onArrangeTaskSuccess(message: String?) {
        DialogUtils.showMessageWithCallback(this, message) {
            ToastUtils.showToast("布置成功")
            EventHelper.post("arrange_task_bag_success")
            finish()
        }
    }

    /**
     * Own and other classes choose between modes "1" and "4"; the class and group tabs choose
     * between that pair and "3". Each branch sets both boxes of its pair itself so they act as a
     * single choice, then recomputes the button.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.cb_my_class -> {
                tv_select_class.visibility = View.VISIBLE
                cb_select_all_student.visibility = View.VISIBLE
                rv_my_class.visibility = View.VISIBLE
                cl_other_class.visibility = View.GONE

                cb_my_class.isChecked = true
                cb_other_class.isChecked = false
                arrangeMode = "1"
                updateArrangeButton()
            }
            R.id.cb_other_class -> {
                tv_select_class.visibility = View.GONE
                cb_select_all_student.visibility = View.GONE
                rv_my_class.visibility = View.GONE
                cl_other_class.visibility = View.VISIBLE

                cb_my_class.isChecked = false
                cb_other_class.isChecked = true
                arrangeMode = "4"
                updateArrangeButton()
            }
            R.id.cb_select_all_student -> {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // already the new state and is applied to every class. updateSelectAllCheckBox
                // then recomputes the box from the data.
                presenter.setAllClassSelect(classDataList, cb_select_all_student.isChecked)
                gradeAdapter.notifyDataSetChanged()
                updateSelectAllCheckBox()
                updateArrangeButton()
            }
            R.id.cb_arrange_class -> {
                cl_arrange_group.visibility = View.GONE
                cl_arrange_class_ordinary.visibility = View.VISIBLE

                cb_arrange_group.isChecked = false
                cb_arrange_class.isChecked = true
                // Coming back to the class tab restores whichever of own or other classes was last
                // chosen, instead of resetting to "1".
                arrangeMode = if (cb_my_class.isChecked) {
                    "1"
                } else {
                    "4"
                }
                updateArrangeButton()
            }
            R.id.cb_arrange_group -> {
                cl_arrange_group.visibility = View.VISIBLE
                cl_arrange_class_ordinary.visibility = View.GONE

                cb_arrange_group.isChecked = true
                cb_arrange_class.isChecked = false
                arrangeMode = "3"
                updateArrangeButton()
            }
            R.id.tv_add_school -> {
                // Opens with every argument null, unlike the edit path in onItemClick, which
                // passes an existing choice.
                AddClassActivity.start(this, null, null, null, null, null, null, null)
            }
            R.id.tv_arrange -> {
                // Flattens every school's chosen classes into one list. All three sources are
                // always sent, with arrangeMode passed alongside them.
                val newChoiceClasses = mutableListOf<OtherClassBean.OtherClassData>()
                if (ListUtils.isNotEmpty(choiceClassList)) {
                    choiceClassList.forEach { cc ->
                        newChoiceClasses.addAll(cc.otherClassDataList)
                    }
                }
                presenter.arrangeHomework(arrangeMode, classDataList, gradeClassGroupList, newChoiceClasses, taskIds)
            }
        }
    }

    /**
     * Every loaded class starts selected, so the button can be enabled as soon as data arrives. A
     * null or empty result leaves the existing list untouched.
     */
    override fun onGetClassDataListSuccess(dataList: MutableList<ClassData>?) {
        if (ListUtils.isNotEmpty(dataList)) {
            dataList!!.forEach { cd ->
                cd.select = true
            }
            classDataList.clear()
            classDataList.addAll(dataList)
            gradeAdapter.notifyDataSetChanged()
            updateArrangeButton()
        }
    }

    /**
     * Fills and shows the reused dialog each time the presenter returns a group's members.
     */
    override fun onGetGroupStudentList(students: MutableList<GroupStudentBean.DataBean>?, groupName: String?) {
        groupStudentDialog.setStudents(students)
        groupStudentDialog.title = groupName
        groupStudentDialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * Replaces the grade classes, selects the first one, and fills the student grid and group list
     * from it. A section with no entries hides its list and shows its placeholder. A null or empty
     * result changes nothing.
     */
    override fun onGradeClassListSuccess(dataList: MutableList<GradeClassGroupBean.GradeClassGroupData>?) {
        if (ListUtils.isNotEmpty(dataList)) {
            gradeClassGroupList.clear()
            gradeClassGroupList.addAll(dataList!!)
            // Index 0 exists because the list was just checked to be non-empty.
            gradeClassGroupList[0].isSelect = true
            classAdapter.notifyDataSetChanged()
            var students = gradeClassGroupList[0].userList
            if (ListUtils.isNotEmpty(students)) {
                studentAdapter.setNewData(students)
                tv_not_student.visibility = View.GONE
                rv_student.visibility = View.VISIBLE
            } else {
                tv_not_student.visibility = View.VISIBLE
                rv_student.visibility = View.GONE
            }
            val groups = gradeClassGroupList[0].userGroupList
            if (ListUtils.isNotEmpty(groups)) {
                groupAdapter.setNewData(groups)
                tv_not_group.visibility = View.GONE
                rv_group.visibility = View.VISIBLE
            } else {
                tv_not_group.visibility = View.VISIBLE
                rv_group.visibility = View.GONE
            }
        }
    }

    /**
     * Only group rows have child views handled. tvCheckGroup asks the presenter for that group's
     * students, and cb_select flips the group's flag.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(adapter) {
            is ArrangeGroupAdapterNew -> {
                val sgb = adapter.data[position] as StudentGroupBean
                when(view?.id) {
                    R.id.tvCheckGroup -> presenter.loadGroupStudents(sgb.id, sgb.name)
                    R.id.cb_select -> {
                        // The flag is flipped on the data first, and the checkbox is then set from
                        // it, so view and data match.
                        sgb.isSelect = !sgb.isSelect
                        (view as CheckBox)?.isChecked = sgb.isSelect
                        updateArrangeButton()
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(adapter) {
            is GradeAdapter -> {
                // For GradeAdapter, the position indexes classDataList directly.
                val bean = classDataList[position]
                bean.select = !bean.select
                gradeAdapter.notifyItemChanged(position)
                updateSelectAllCheckBox()
                updateArrangeButton()
            }
            is ChoiceClassAdapter -> {
                // Reopens AddClassActivity preloaded with this school's choice. A choice_class
                // event with the same schoolId would be merged in place by the handler above.
                val data = choiceClassList[position]
                AddClassActivity.start(this, data.schoolId, data.schoolName, data.grade, data.gradeName, data.year, data.yearName, data.otherClassDataList)
            }
            is ArrangeClassAdapter -> {
                val items = adapter.data as MutableList<GradeClassGroupBean.GradeClassGroupData>
                val item = items[position]
                // Tapping the class that is already selected does nothing. Otherwise the loop
                // clears the first selected entry. After the loop, item refers again to the tapped
                // entry, which becomes selected, and its students and groups are shown.
                if (!item.isSelect) {
                    var index = 0
                    for (item in items) {
                        if (item.isSelect) {
                            item.isSelect = false
                            adapter.notifyItemChanged(index)
                            break
                        }
                        ++index
                    }
                    item.isSelect = true
                    adapter.notifyItemChanged(position)

                    var students = item.userList
                    if (ListUtils.isNotEmpty(students)) {
                        studentAdapter.setNewData(students)
                        tv_not_student.visibility = View.GONE
                        rv_student.visibility = View.VISIBLE
                    } else {
                        tv_not_student.visibility = View.VISIBLE
                        rv_student.visibility = View.GONE
                    }
                    val groups = item.userGroupList
                    if (ListUtils.isNotEmpty(groups)) {
                        groupAdapter.setNewData(groups)
                        tv_not_group.visibility = View.GONE
                        rv_group.visibility = View.VISIBLE
                    } else {
                        tv_not_group.visibility = View.VISIBLE
                        rv_group.visibility = View.GONE
                    }

                    updateArrangeButton()
                }
            }
            is ArrangeStudentAdapter -> {
                // Flips the flag on the entry inside the current grade class's userList, which is
                // what mode "3" reads in updateArrangeButton.
                val item = adapter.data[position] as GradeClassGroupBean.StudentData
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(position)
                updateArrangeButton()
            }
        }
    }
}
