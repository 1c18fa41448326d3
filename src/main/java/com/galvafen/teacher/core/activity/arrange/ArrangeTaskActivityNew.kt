/*
 * Runs a screen where a teacher turns a list of stored tasks into an assignment, moving through
 * steps: review the task list, choose who receives it, set the options, then submit. The `step`
 * field picks what `updateStepView` shows. Reaching `STEP_ARRANGE` sends everything to
 * `TaskArrangePresenter`, whose results come back through the `TaskAssignView` callbacks. The
 * class, grade-class and other-school lists are shared with their adapters. Click handlers flip
 * selection flags in place and then call `updateNextButton` to re-check whether the step can go
 * on. Values edited on other screens, such as the task name, messages, picked schools and score
 * rate, come back as EventBus messages handled in `onEventMainThread`.
 */
package com.galvafen.teacher.core.activity.arrange

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.presenter.TaskArrangePresenter
import com.galvafen.teacher.view.TaskAssignView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.arrange.ArrangeClassAdapter
import com.galvafen.teacher.core.adapter.arrange.ArrangeGroupAdapterNew
import com.galvafen.teacher.core.adapter.arrange.ArrangeStudentAdapter
import com.galvafen.teacher.core.adapter.arrange.ArrangeTaskAdapter
import com.galvafen.teacher.core.adapter.arrange.ChoiceClassAdapter
import com.galvafen.teacher.core.adapter.arrange.GradeAdapter
import com.galvafen.teacher.core.activity.arrange.expand.ArrangeExpandActivity
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew
import com.galvafen.teacher.core.activity.common.CommonContentActivity
import com.galvafen.teacher.core.dialog.DialogCheckGroupStudent
import com.galvafen.teacher.core.dialog.DialogChoiceTaskType
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.dialog.DialogGetPoints
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.dialog.SelectDialog
import com.galvafen.teacher.core.model.bean.ArrangeSuccessBean
import com.galvafen.teacher.core.model.bean.ChoiceClassData
import com.galvafen.teacher.core.model.bean.ClassData
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean
import com.galvafen.teacher.core.model.bean.GroupStudentBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.ModuleDataBean
import com.galvafen.teacher.core.model.bean.OtherClassBean
import com.galvafen.teacher.core.model.bean.SchoolData
import com.galvafen.teacher.core.model.bean.StudentBean
import com.galvafen.teacher.core.model.bean.StudentGroupBean
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.model.dao.task.UserDataHelper
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.core.widget.DrawableTextView
import com.galvafen.teacher.core.widget.GridDividerItemDecoration
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MmkvStore
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

/**
 * Declared open so a subclass can override `taskCategory`. The activity acts as the click listener
 * for its own views and as the item and child-click listener for every adapter, so each handler
 * tells sources apart by view id or adapter type.
 */
open class ArrangeTaskActivityNew :
    BaseActivityNew(),
    TaskAssignView,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * The step constants are compared with `<` and `>`, so their numeric order is the order of the
     * pages.
     */
    companion object {
        /**
         * Milliseconds, compared with the difference between two `System.currentTimeMillis()`
         * readings in `checkClickDelay`.
         */
        const val MIN_CLICK_DELAY_TIME = 500
        const val STEP_1 = 1
        const val STEP_2 = 2
        const val STEP_3 = 3
        /**
         * Not a page of its own: when `updateStepView` sees this step it submits the assignment. A
         * further next click while `step` is already here submits again, gated only by
         * `checkClickDelay`.
         */
        const val STEP_ARRANGE = 4
        // option groups of the select dialog in the settings step
        const val SCORE_CLAIM = 1
        /**
         * These values only need to be distinct, because `showSelectDialog` routes the chosen item
         * by them.
         */
        const val ANSWER_COUNT = 2
        const val LATE_PAYMENT = 3
        const val ANSWER_TYPE = 4

        @JvmStatic
        fun launch(context: Context, winterTaskId: String, startTime: String, endTime: String) {
            val bundle = Bundle()
            bundle.putString("winter_task_id", winterTaskId)
            bundle.putString("start_time", startTime)
            bundle.putString("end_time", endTime)
            ActivityNavigator.startActivityWithBundle(context, ArrangeTaskActivityNew::class.java, bundle)
        }
    }

    /**
     * The adapters are created in `initView`, so any code that touches them has to run after it.
     */
    private lateinit var taskAdapter: ArrangeTaskAdapter
    private lateinit var gradeAdapter: GradeAdapter
    private lateinit var groupAdapter: ArrangeGroupAdapterNew
    private lateinit var classAdapter: ArrangeClassAdapter
    private lateinit var studentAdapter: ArrangeStudentAdapter
    private lateinit var choiceClassAdapter: ChoiceClassAdapter
    /**
     * Created on first use and reused by all four option groups. Each call to `showSelectDialog`
     * replaces its items and its listener, so the listener always matches the group that opened
     * it.
     */
    private var executeDialog: DialogExecuteCommon? = null
    /**
     * Stays null unless the "scoreRate" event supplies a value. Choosing any score option other
     * than "2" sets it back to null.
     */
    private var scoreRate: String? = null
    /**
     * The time of the last submit that passed `checkClickDelay`. It starts at 0, so the first
     * submit always passes.
     */
    private var lastClickTime: Long = 0L
    /**
     * Starts at `STEP_1`. Next and back change it by one, clamped to the range `STEP_1` to
     * `STEP_ARRANGE`.
     */
    private var step = STEP_1
    private val checkGroupDialog = DialogCheckGroupStudent()
    /**
     * Non-empty only when the screen was opened through `launch`. It changes what the back-step
     * button, the clear dialog and `onStart` do.
     */
    private var winterTaskId: String? = null
    /**
     * "1" means own classes, "3" means groups or students, and "4" means classes of other schools.
     * It decides which list `updateNextButton` checks and is passed to `arrangeHomework`.
     */
    private var arrangeMode = "1"
    /**
     * The stored tasks this screen arranges: "1" homework; ArrangeExamActivityNew uses "2", a timed exam.
     */
    protected open val taskCategory = "1"
    /**
     * Handed to `taskAdapter` through `setNewData`. `onItemChildClick` looks up tasks here by
     * adapter position, so this list and the adapter's data have to stay in the same order.
     */
    private val taskList: MutableList<TaskData> = ArrayList()
    /**
     * Given to `gradeAdapter` when it is constructed, so changing this list in place and then
     * notifying is how the grid updates. Each item's `select` flag is its checked state.
     */
    private val classList: MutableList<ClassData> = ArrayList()
    /**
     * Shared with `classAdapter`. At most one entry is meant to have `isSelect` set. Its
     * `userList` and `userGroupList` feed the student and group lists.
     */
    private val gradeClassList: MutableList<GradeClassGroupBean.GradeClassGroupData> = ArrayList()
    /**
     * Holds one entry per school. The "choice_class" event merges entries by `schoolId` instead of
     * appending duplicates.
     */
    private var choiceClassList: MutableList<ChoiceClassData> = ArrayList()
    private var scoreClaimMode = "1"
    /**
     * `answerCount`, `latePayment` and `answerType` start at "1" and are replaced by the
     * `valueStr` of the option chosen in `showSelectDialog`.
     */
    private var answerCount = "1"
    private var latePayment = "1"
    private var answerType = "1"
    private lateinit var presenter: TaskArrangePresenter
    /**
     * Holds a formatted time only while the answer type is "2" or after the public-time picker has
     * been used. Choosing any other answer type sets it back to null.
     */
    private var publicTime: String? = null
    /**
     * `parentMessage` and `teacherMessage` are written only by the "parent_msg" and "teacher_msg"
     * events and are then passed unchanged to `arrangeHomework`.
     */
    private var parentMessage: String? = null
    private var teacherMessage: String? = null
    /**
     * Cached so a later back-step click at step 1 can show the module dialog without asking the
     * presenter again.
     */
    private var moduleList: List<ModuleDataBean.ModuleData>? = null

    /**
     * Stores the list before showing it. The `!!` means a null list from the presenter throws
     * instead of showing an empty dialog.
     */
    override fun onGetModuleList(list: List<ModuleDataBean.ModuleData>?) {
        this.moduleList = list
        showModuleDialog(list!!)
    }

    override fun onGetUsersSuccess(
        list: List<StudentBean>?,
        data: OtherClassBean.OtherClassData?,
        tag: Int,
        error: Boolean
    ) {
    }

    /**
     * A single dialog instance is kept for the life of the activity and shown again each time a
     * module is to be picked.
     */
    private val choiceTaskDialog = DialogChoiceTaskType()

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Clears any category "4" rows left in both stores before loading. `onDestroy` clears them
        // again, and the module dialog passes "4" as `category_task` to the screens it opens.
        TaskDataHelper.deleteByCategory("4")
        WriteDetailDataHelper.deleteByCategory("4")
        presenter = TaskArrangePresenter(this)
        presenter.loadGradeClassList()
        // The start time is the rounded current time, and the end and public times are seven days
        // after it. `showTimePicker` later parses these texts with "yyyy-MM-dd HH:mm", so the
        // formatted text has to parse with that pattern.
        val startTime = DateUtils.formatMinute(DateUtils.currentRoundedTime())
        findViewById<TextView>(R.id.start_time).text = startTime
        findViewById<TextView>(R.id.end_time).text =
            DateUtils.formatMinute(DateUtils.addDays(DateUtils.currentRoundedTime(), 7))
        findViewById<TextView>(R.id.tv_public_time).text =
            DateUtils.formatMinute(DateUtils.addDays(DateUtils.currentRoundedTime(), 7))

        // The class-selection block is shown only for this role. For any other role it keeps
        // whatever visibility the layout gives it.
        if (UserDataHelper.isRoleTwo()) {
            findViewById<ConstraintLayout>(R.id.cl_select_class).visibility = View.VISIBLE
        }
        // Present only when started through launch(). taskAdapter is lateinit and assigned in
        // initView, so initView must already have run. The passed times replace the defaults set
        // above.
        intent.extras?.let {
            winterTaskId = it.getString("winter_task_id")
            taskAdapter.setSourceId("4")
            val startTimeStr = it.getString("start_time")
            val endTimeStr = it.getString("end_time")
            findViewById<TextView>(R.id.start_time).text =
                DateUtils.formatDateWithGivenPattern(startTimeStr, "yyyy-MM-dd HH:mm")
            findViewById<TextView>(R.id.end_time).text =
                DateUtils.formatDateWithGivenPattern(endTimeStr, "yyyy-MM-dd HH:mm")
        }

        // `winterTaskId` is null unless the screen was launched with extras. The result arrives in
        // `onGetTaskDataListIng` and `onGetTaskDataListSuccess`.
        presenter.loadTaskDataList(taskCategory, winterTaskId)
        // This is only a default. A non-null `msg` in `onGetTaskDataListSuccess`, or a "task_name"
        // event, replaces it.
        findViewById<TextView>(R.id.task_name).text =
            DateUtils.formatCompactDate(Date()) + "作业任务"
    }

    override fun initView() {
        titleView.text = "作业清单"
        actionView.text = "清空"
        actionView.setTextColor(ContextCompat.getColor(this, R.color.text_number))
        findViewById<RecyclerView>(R.id.rv_task).layoutManager = LinearLayoutManager(this)
        taskAdapter = ArrangeTaskAdapter(null)
        taskAdapter.setOnItemChildClickListener(this)
        findViewById<RecyclerView>(R.id.rv_task).adapter = taskAdapter
        // The class grid has three columns, with a 10dp gray divider between cells.
        findViewById<RecyclerView>(R.id.rv_my_class).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_my_class).addItemDecoration(
            GridDividerItemDecoration(
                AppUtils.dpToPx(10),
                ContextCompat.getColor(this, R.color.gray)
            )
        )
        gradeAdapter = GradeAdapter(classList)
        gradeAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_my_class).adapter = gradeAdapter
        findViewById<RecyclerView>(R.id.rv_group).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_group)
            .addItemDecoration(DividerItemDecoration(AppUtils.dpToPx(14)))
        groupAdapter = ArrangeGroupAdapterNew(null)
        groupAdapter.setOnItemClickListener(this)
        groupAdapter.setItemClickListener(this)
        groupAdapter.setOnItemChildClickListener(this)
        findViewById<RecyclerView>(R.id.rv_group).adapter = groupAdapter
        findViewById<RecyclerView>(R.id.rv_class).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // These are plain local values captured by the decoration below. The first item gets a
        // 14dp left inset and every later item 10dp. For example, positions 0, 1 and 2 get 14, 10
        // and 10dp.
        val LEFT_OFFSET = AppUtils.dpToPx(10)
        val RIGHT_OFFSET = AppUtils.dpToPx(14)
        findViewById<RecyclerView>(R.id.rv_class).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // This uses the layout position, so the wider inset follows whichever item is laid
                // out first, even after the data changes.
                if ((parent.getChildLayoutPosition(view) == 0)) {
                    outRect.left = RIGHT_OFFSET
                } else {
                    outRect.left = LEFT_OFFSET
                }
            }
        })
        classAdapter = ArrangeClassAdapter(gradeClassList)
        classAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_class).adapter = classAdapter
        findViewById<RecyclerView>(R.id.rv_student).layoutManager = GridLayoutManager(this, 4)
        // The student grid has four columns. Every cell gets 5dp on top, and every cell except the
        // first column gets 5dp on the left. For example, position 4 has 4 % 4 == 0, so as the
        // start of row two it gets no left inset, while position 5 does.
        val TOP_OFFSET = AppUtils.dpToPx(5)
        findViewById<RecyclerView>(R.id.rv_student).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val layoutPosition = parent.getChildLayoutPosition(view)
                outRect.top = TOP_OFFSET
                if (layoutPosition % 4 != 0) {
                    outRect.left = TOP_OFFSET
                }
            }
        })
        studentAdapter = ArrangeStudentAdapter(null)
        studentAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_student).adapter = studentAdapter
        findViewById<RecyclerView>(R.id.rv_other_class).layoutManager = LinearLayoutManager(this)
        // Each school card gets 10dp above it and 14dp on both sides.
        findViewById<RecyclerView>(R.id.rv_other_class).addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                outRect.top = LEFT_OFFSET
                outRect.left = RIGHT_OFFSET
                outRect.right = RIGHT_OFFSET
            }
        })
        choiceClassAdapter = ChoiceClassAdapter(null)
        choiceClassAdapter.setOnItemClickListener(this)
        choiceClassAdapter.setOnItemChildClickListener(this)
        findViewById<RecyclerView>(R.id.rv_other_class).adapter = choiceClassAdapter
        // All of these views send their clicks to `onClick`, which tells them apart by id.
        findViewById<ConstraintLayout>(R.id.input_task_ame).setOnClickListener(this)
        findViewById<TextView>(R.id.lastStep).setOnClickListener(this)
        findViewById<TextView>(R.id.nextStep).setOnClickListener(this)
        actionView.setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_arrange_class).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_arrange_group).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_my_class).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_other_class).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_add_school).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_select_all_student).setOnClickListener(this)
        findViewById<TextView>(R.id.start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.end_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_answer_count).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_score_claim).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_late_payment).setOnClickListener(this)
        findViewById<TextView>(R.id.answer_type).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_student_msg).setOnClickListener(this)

        findViewById<ConstraintLayout>(R.id.cl_teacher_msg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_public_time).setOnClickListener(this)
    }

    /**
     * Steps back one page and finishes only from step 1. Unlike the on-screen back-step button, it
     * never opens the module dialog.
     */
    override fun onBackPressed() {
        if (step > STEP_1) {
            step--
            updateStepView()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Switching to class mode keeps whichever of own classes or other schools was last
            // chosen: mode "1" if own classes is checked, otherwise "4".
            R.id.cb_arrange_class -> {
                findViewById<ConstraintLayout>(R.id.cl_arrange_group).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_arrange_class_ordinary).visibility =
                    View.VISIBLE
                findViewById<CheckBox>(R.id.cb_arrange_group).isChecked = false
                findViewById<CheckBox>(R.id.cb_arrange_class).isChecked = true
                val myClassChecked = findViewById<CheckBox>(R.id.cb_my_class).isChecked
                // Each mode switch recomputes the next button, since each mode checks a different
                // list.
                arrangeMode = if (myClassChecked) "1" else "4"
                updateNextButton()
            }

            R.id.cb_arrange_group -> {
                findViewById<ConstraintLayout>(R.id.cl_arrange_group).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_arrange_class_ordinary).visibility =
                    View.GONE
                findViewById<CheckBox>(R.id.cb_arrange_group).isChecked = true
                findViewById<CheckBox>(R.id.cb_arrange_class).isChecked = false
                arrangeMode = "3"
                updateNextButton()
            }

            R.id.cb_my_class -> {
                findViewById<TextView>(R.id.tv_select_class).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cb_select_all_student).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_my_class).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_other_class).visibility = View.GONE
                findViewById<CheckBox>(R.id.cb_my_class).isChecked = true
                findViewById<CheckBox>(R.id.cb_other_class).isChecked = false
                arrangeMode = "1"
                updateNextButton()
            }

            R.id.cb_other_class -> {
                findViewById<TextView>(R.id.tv_select_class).visibility = View.GONE
                findViewById<CheckBox>(R.id.cb_select_all_student).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_my_class).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_other_class).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cb_my_class).isChecked = false
                findViewById<CheckBox>(R.id.cb_other_class).isChecked = true
                arrangeMode = "4"
                updateNextButton()
            }

            R.id.tv_add_school -> {
                // Opens the add-class screen with no school preset. A school picked there is
                // expected back as a "choice_class" event.
                AddClassActivity.start(this, null, null, null, null, null, null, null)
            }

            R.id.cb_select_all_student -> {
                // The presenter sets the `select` flag of every class to the checkbox's new state.
                // The grid is then redrawn from the same `classList`.
                presenter.setClassesSelect(
                    classList,
                    findViewById<CheckBox>(R.id.cb_select_all_student).isChecked
                )
                gradeAdapter.notifyDataSetChanged()
                updateSelectAllCheck()
                updateNextButton()
            }

            R.id.start_time -> {
                // The `isToday` flag only chooses which text view the picked time goes to: `true`
                // for the start field and `false` for the end field.
                showTimePicker(true, 1, findViewById<TextView>(R.id.start_time).text.toString().trim())
            }

            R.id.end_time -> {
                showTimePicker(false, 1, findViewById<TextView>(R.id.end_time).text.toString().trim())
            }

            R.id.tv_answer_count -> {
                val answerCountOptions = presenter.answerTimesOptions
                showSelectDialog(answerCountOptions, ANSWER_COUNT)
            }

            R.id.tv_late_payment -> {
                val expireRedo = presenter.expireRedoOptions
                showSelectDialog(expireRedo, LATE_PAYMENT)
            }

            R.id.cl_student_msg -> {
                // Opens the content editor with code "8" and the current `teacherMessage` as its
                // starting text.
                CommonContentActivity.launch(this, "8", teacherMessage)
            }

            R.id.cl_teacher_msg -> {
                // Opens the content editor with code "9" and the current `parentMessage`.
                CommonContentActivity.launch(this, "9", parentMessage)
            }

            R.id.tv_public_time -> {
                // Mode 2 sends the picked time to `publicTime` and the public-time text instead of
                // the start and end fields.
                showTimePicker(
                    false,
                    2,
                    findViewById<TextView>(R.id.tv_public_time).text.toString().trim()
                )
            }

            R.id.tv_score_claim -> {
                val scoreClaim = presenter.minFinishRateOptions
                showSelectDialog(scoreClaim, SCORE_CLAIM)
            }

            R.id.answer_type -> {
                val answerPublish = presenter.publishTypeOptions
                showSelectDialog(answerPublish, ANSWER_TYPE)
            }

            R.id.nextStep -> {
                // The increment stops at `STEP_ARRANGE`, but `updateStepView` still runs, so
                // pressing again at the last step asks for another submission.
                if (step < STEP_ARRANGE) {
                    step++
                }
                updateStepView()
            }

            R.id.lastStep -> {
                // At step 1 this button adds more tasks instead of going back. Without a winter
                // task it simply finishes. With one, it shows the module picker, loading modules
                // first if none are cached.
                if (step > STEP_1) {
                    step--
                    updateStepView()
                } else if (TextUtils.isEmpty(winterTaskId)) {
                    finish()
                } else {
                    if (ListUtils.isEmpty(moduleList)) {
                        presenter.loadModules()
                    } else {
                        showModuleDialog(moduleList!!)
                    }
                }
            }

            R.id.input_task_ame -> {
                // Opens the content editor with code "10" and the current task name. The edited
                // name is expected back as a "task_name" event.
                CommonContentActivity.launch(this, "10", findViewById<TextView>(R.id.task_name).text.toString().trim())
            }

            R.id.tv_action -> {
                showClearDialog()
            }
        }
    }

    /**
     * Builds a picker whose result callback writes the formatted minute either to the start or end
     * field (mode 1, chosen by `isToday`) or to `publicTime` and its field (any other mode). The
     * picker opens on the date parsed from `time`.
     */
    private fun showTimePicker(isToday: Boolean, mode: Int, time: String) {
        val pvTime = TimePickerBuilder(this) { date: Date, v: View? ->
            val format = DateUtils.formatMinute(date)
            if (1 == mode) {
                if (isToday) {
                    findViewById<TextView>(R.id.start_time).text = format
                } else {
                    findViewById<TextView>(R.id.end_time).text = format
                }
            } else {
                publicTime = format
                findViewById<TextView>(R.id.tv_public_time).text = format
            }
        }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .isDialog(true)
            .setTitleText("请选择时间")
            .setItemVisibleCount(5)
            .build()
        val calendar = Calendar.getInstance()
        // Parses with the same minute pattern used for every displayed time, so the picker opens
        // on the value currently shown.
        val date = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm")
        calendar.time = date
        pvTime.setDate(calendar)
        pvTime.show()
    }

    /**
     * Shows the views of the current step. When `step` is `STEP_ARRANGE` it submits instead of
     * changing the layout.
     */
    private fun updateStepView() {
        when (step) {
            STEP_1 -> {
                // Step 1 always enables next and shows the clear action. The step-3 label on the
                // next button is replaced only when step 2 is shown again.
                findViewById<TextView>(R.id.lastStep).text = "继续添加"
                findViewById<ConstraintLayout>(R.id.cl_step1).visibility = View.VISIBLE
                findViewById<Group>(R.id.group_step2).visibility = View.GONE
                findViewById<TextView>(R.id.nextStep).isEnabled = true
                actionView.visibility = View.VISIBLE
                titleView.text = "作业清单"
            }

            STEP_2 -> {
                findViewById<TextView>(R.id.lastStep).text = "返回上一页"
                findViewById<TextView>(R.id.nextStep).text = "下一步"
                findViewById<ConstraintLayout>(R.id.cl_step1).visibility = View.GONE
                findViewById<Group>(R.id.group_step2).visibility = View.VISIBLE
                findViewById<Group>(R.id.group_step3).visibility = View.GONE
                actionView.visibility = View.GONE
                titleView.text = "作业设置"
                // Step 2 is the recipient page, so entering it re-checks the selections and may
                // disable next.
                updateNextButton()
            }

            STEP_3 -> {
                // Step 3 leaves `nextStep.isEnabled` as step 2 left it, so the submit button is
                // usable only when step 2 had a valid selection.
                findViewById<TextView>(R.id.nextStep).text = "确认布置"
                findViewById<Group>(R.id.group_step2).visibility = View.GONE
                findViewById<Group>(R.id.group_step3).visibility = View.VISIBLE
            }

            STEP_ARRANGE -> {
                // A second submit within 500ms of the last accepted one does nothing.
                if (checkClickDelay()) {
                    // Flattens the classes picked from every other school into one list. For
                    // example, two schools with two and three classes give five entries.
                    val otherClass = ArrayList<OtherClassBean.OtherClassData>()
                    if (ListUtils.isNotEmpty(choiceClassList)) {
                        for (choiceClassData in choiceClassList) {
                            otherClass.addAll(choiceClassData.otherClassDataList)
                        }
                    }
                    // A timed exam goes to the picked classes (own or of other schools) as one exam.
                    if ("2" == taskCategory) {
                        // In mode "1", each selected own class becomes an entry with only
                        // `classId` and `isSelect` set. For example, classes A (selected) and B
                        // (not selected) give one entry for A. In any other mode the flattened
                        // other-school list is used.
                        val picked = if ("1" == arrangeMode) classList.filter { it.select }.map {
                            OtherClassBean.OtherClassData().apply { classId = it.id; isSelect = true } } else otherClass
                        presenter.arrangeTimedTask(
                            findViewById<TextView>(R.id.start_time).text.toString(),
                            findViewById<TextView>(R.id.end_time).text.toString(),
                            scoreRate, findViewById<TextView>(R.id.task_name).text.toString().trim(),
                            answerCount, answerType, publicTime, latePayment, "", taskAdapter.data, picked
                        )
                        // Returns here so a timed exam never also goes through `arrangeHomework`.
                        return
                    }
                    // Homework is given every recipient list together with `arrangeMode`, and the
                    // presenter is left to pick the matching list.
                    presenter.arrangeHomework(
                        this,
                        taskAdapter.data,
                        classList,
                        gradeClassList,
                        otherClass,
                        findViewById<TextView>(R.id.start_time).text.toString(),
                        findViewById<TextView>(R.id.end_time).text.toString(),
                        scoreRate,
                        answerCount,
                        latePayment,
                        answerType,
                        publicTime,
                        findViewById<TextView>(R.id.task_name)
                            .text.toString()
                            .trim(),
                        arrangeMode,
                        "",
                        "",
                        parentMessage,
                        teacherMessage,
                    )
                }
            }
        }
    }

    /**
     * Accepts a click only when at least `MIN_CLICK_DELAY_TIME` has passed since the last accepted
     * one, and moves `lastClickTime` only on acceptance. For example, with `lastClickTime` 1000, a
     * click at 1300 (300ms later) is refused and the time stays 1000. A click at 1600 is accepted
     * and the time becomes 1600.
     */
    private fun checkClickDelay(): Boolean {
        var isClickValid = false
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = nowTime
            isClickValid = true
        }
        return isClickValid
    }

    /**
     * Enables the next button only when the task name is set and the chosen
     * arrange mode has at least one selected class, group or student.
     */
    private fun updateNextButton() {
        // An empty or blank task name always disables next, whatever is selected.
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.task_name).text.toString().trim())) {
            when (arrangeMode) {
                "1" -> {
                    if (ListUtils.isNotEmpty(classList)) {
                        for (classData in classList) {
                            if (classData.select) {
                                findViewById<TextView>(R.id.nextStep).isEnabled = true
                                return
                            }
                        }
                    }
                }

                "3" -> {
                    if (ListUtils.isNotEmpty(gradeClassList)) {
                        for (gradeClassData in gradeClassList) {
                            val userGroupList = gradeClassData.userGroupList
                            if (userGroupList != null) {
                                for (userGroupData in userGroupList) {
                                    if (userGroupData.isSelect) {
                                        findViewById<TextView>(R.id.nextStep).isEnabled = true
                                        return
                                    }
                                }
                            }
                            // A grade class without a user list is skipped, so a class that only
                            // has groups can still enable next through them.
                            val userList = gradeClassData.userList ?: continue
                            for (userData in userList) {
                                if (userData.isSelect) {
                                    findViewById<TextView>(R.id.nextStep).isEnabled = true
                                    return
                                }
                            }
                        }
                    }
                }

                "4" -> {
                    // Any school entry counts, whatever its class list holds.
                    if (ListUtils.isNotEmpty(choiceClassList)) {
                        findViewById<TextView>(R.id.nextStep).isEnabled = true
                        return
                    }
                }
            }
        }
        // Reached whenever no early return fired, including for any mode value other than "1", "3"
        // or "4".
        findViewById<TextView>(R.id.nextStep).isEnabled = false
    }

    /**
     * Syncs the select-all checkbox with the class selections.
     */
    private fun updateSelectAllCheck() {
        // All classes have to be selected for the box to be checked. An empty or missing list also
        // leaves it checked.
        if (ListUtils.isNotEmpty(classList)) {
            for (bean in classList) {
                if (!bean.select) {
                    findViewById<CheckBox>(R.id.cb_select_all_student).isChecked = false
                    return
                }
            }
        }
        findViewById<CheckBox>(R.id.cb_select_all_student).isChecked = true
    }

    /**
     * Shows the shared option dialog. The chosen item's `key` is used as the display text and its
     * `valueStr` as the stored code.
     */
    private fun showSelectDialog(list: List<KeyValue>, type: Int) {
        if (executeDialog == null) {
            executeDialog = DialogExecuteCommon()
        }
        executeDialog!!.setItems(list)
        executeDialog!!.setItemSelectListener { s: KeyValue, index: Int ->
            val name = s.key
            val key = s.valueStr
            when (type) {
                // Option "2" opens the scoring-rate screen without changing anything here. The
                // rate comes back through the "scoreRate" event, which also hides the answer-count
                // group that the other options show again.
                SCORE_CLAIM -> if ("2" == key) {
                    ActivityNavigator.startActivityWithBundle(this, SetScoringRateActivity::class.java, Bundle())
                } else {
                    scoreRate = null
                    findViewById<TextView>(R.id.tv_score_claim).text = name
                    findViewById<Group>(R.id.group_answer_count).visibility = View.VISIBLE
                }

                ANSWER_COUNT -> {
                    findViewById<TextView>(R.id.tv_answer_count).text = name
                    answerCount = key
                }

                LATE_PAYMENT -> {
                    findViewById<TextView>(R.id.tv_late_payment).text = name
                    latePayment = key
                }

                ANSWER_TYPE -> {
                    findViewById<TextView>(R.id.answer_type).text = name
                    answerType = key
                    // Answer type "2" reveals the public-time row, takes its current text as
                    // `publicTime`, and opens the mode-2 picker on that time.
                    if ("2" == key) {
                        findViewById<Group>(R.id.group_public_time).visibility = View.VISIBLE
                        publicTime = findViewById<TextView>(R.id.tv_public_time)
                            .text
                            .toString()
                        showTimePicker(false, 2, publicTime!!)
                    } else {
                        publicTime = null
                        findViewById<Group>(R.id.group_public_time).visibility = View.GONE
                    }
                }
            }
        }
        // already showing
        if (executeDialog!!.isAdded) {
            if (!executeDialog!!.isHidden) {
                return
            }
        }
        // A dialog that is not yet added, or is added but hidden, is shown. One already visible is
        // left alone.
        executeDialog!!.show(supportFragmentManager, SelectDialog::class.java.simpleName)
    }

    /**
     * Asks for confirmation before clearing. With a winter task it only finishes, leaving the
     * category "4" rows to `onDestroy`. Otherwise it posts "clear_all_task", deletes the rows held
     * in `taskList`, then finishes.
     */
    private fun showClearDialog() {
        val dialog = DialogTipCommon()
        dialog.setMessage("确定要清空作业列表吗")
        dialog.setMode(2)
        dialog.setListener { confirmed: Boolean ->
            if (confirmed) {
                if (!TextUtils.isEmpty(winterTaskId)) {
                    finish()
                } else {
                    EventHelper.post("clear_all_task")
                    TaskDataHelper.deleteAll(taskList)
                    finish()
                }
            }
        }
        dialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * Every class arrives preselected. A null or empty result leaves the previous `classList` and
     * grid untouched.
     */
    override fun onGetClassDataListSuccess(list: List<ClassData>?) {
        if (ListUtils.isNotEmpty(list)) {
            for (classData in list!!) {
                classData.select = true
            }
            classList.clear()
            classList.addAll(list)
            gradeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the grade classes and marks the first one selected, giving the one selected entry
     * that the class item click depends on. It then shows that class's students and groups, or the
     * empty hints.
     */
    override fun onGradeClassListSuccess(list: List<GradeClassGroupBean.GradeClassGroupData>?) {
        if (ListUtils.isNotEmpty(list)) {
            gradeClassList.clear()
            gradeClassList.addAll(list!!)
            gradeClassList[0].isSelect = true
            classAdapter.notifyDataSetChanged()
            val userList = gradeClassList[0].userList
            if (ListUtils.isNotEmpty(userList)) {
                studentAdapter.setNewData(userList)
                findViewById<TextView>(R.id.tv_not_student).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_student).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_not_student).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_student).visibility = View.GONE
            }
            val userGroupList = gradeClassList[0].userGroupList
            if (ListUtils.isNotEmpty(userGroupList)) {
                groupAdapter.setNewData(userGroupList)
                findViewById<TextView>(R.id.tv_not_group).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_group).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_not_group).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_group).visibility = View.GONE
            }
        }
    }

    override fun onGetGradeBuSchool(list: List<KeyValue>?) {
    }

    fun onGetSchoolList(list: List<SchoolData>?) {
    }

    override fun onGetOtherClasses(list: List<OtherClassBean.OtherClassData>?) {
    }

    private fun showModuleDialog(list: List<ModuleDataBean.ModuleData>) {
        // The dialog cannot be cancelled, so it closes only through its own handling of an item
        // choice.
        getChoiceTaskDialog().setModules(list)
        getChoiceTaskDialog().isCancelable = false
        getChoiceTaskDialog().setItemListener { position: Int ->
            val module = list[position]
            val paper_type = module.type
            val bundle = Bundle()
            bundle.putString("category_task", "4")
            // An empty module id falls back to the module's type. This value is saved under
            // "module_home_id" before any screen opens.
            val moduleId = if (TextUtils.isEmpty(module.id)) paper_type else module.id
            val userData = UserDataHelper.getUserData()
            val section = userData.section
            val provinceId = userData.provinceId
            val cityId = userData.cityId
            // The section code is "8" for a high-school stage and "7" for any other stage. Only
            // the paper screens receive it.
            val sectionQuery =
                if (GradeUtil.isHighSchoolStage(section)) "8" else "7"
            MmkvStore.putValue("module_home_id", moduleId)
            // Routes by module type. Types "6", "12" and "4" share the module screen. Type "11"
            // and every unlisted type open the paper screen with the same set of extras. Each
            // bundle also carries `category_task` "4".
            when (paper_type) {
                "14" -> {
                    bundle.putString("module_path", module.name)
                    ActivityNavigator.startActivityWithBundle(this, ArrangeSummerHomeWorkActivity::class.java, bundle)
                }

                "9" -> {
                    bundle.putString("module_id", module.id)
                    ActivityNavigator.startActivityWithBundle(this, ArrangeDubbingActivity::class.java, bundle)
                }

                "8" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", "8")
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(this, ArrangeExpandActivity::class.java, bundle)
                }

                "5" -> {
                    ActivityNavigator.startActivityWithBundle(
                        this,
                        PhoneticActivityNew::class.java,
                        bundle
                    )
                }

                "6" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", "6")
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(
                        this,
                        ArrangeModuleActivity::class.java,
                        bundle
                    )
                }

                "12" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", module.type)
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(
                        this,
                        ArrangeModuleActivity::class.java,
                        bundle
                    )
                }

                "4" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", "4")
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(
                        this,
                        ArrangeModuleActivity::class.java,
                        bundle
                    )
                }

                "11" -> {
                    bundle.putString("category_id", module.category)
                    bundle.putString("paper_type", module.type)
                    bundle.putString("module_name", module.name)
                    bundle.putString("module_id", module.id)
                    bundle.putString("use_pid", module.usePid)
                    bundle.putString("section", sectionQuery)
                    bundle.putString("provinceId", provinceId)
                    bundle.putString("cityId", cityId)
                    ActivityNavigator.startActivityWithBundle(this, ArrangePaperActivity::class.java, bundle)
                }

                else -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", module.type)
                    bundle.putString("category_id", module.category)
                    bundle.putString("module_name", module.name)
                    bundle.putString("use_pid", module.usePid)
                    bundle.putString("section", sectionQuery)
                    bundle.putString("provinceId", provinceId)
                    bundle.putString("cityId", cityId)
                    ActivityNavigator.startActivityWithBundle(
                        this,
                        ArrangePaperActivity::class.java,
                        bundle
                    )
                }
            }
        }
        getChoiceTaskDialog().show(supportFragmentManager, "javaClass")
    }

    override fun onGetTaskDataListIng() {
        loadMaster.showLoading()
    }

    /**
     * An empty or null list finishes the screen, since there is nothing to arrange. A non-null
     * `msg` replaces the default task name. Next is enabled only when tasks arrived.
     */
    override fun onGetTaskDataListSuccess(list: List<TaskData>?, msg: String?) {
        loadMaster.hideLoading()
        if (ListUtils.isNotEmpty(list)) {
            taskList.clear()
            taskList.addAll(list!!)
            taskAdapter.setNewData(taskList)
        } else {
            finish()
        }
        if (msg != null) {
            findViewById<TextView>(R.id.task_name).text = msg
        }
        findViewById<TextView>(R.id.nextStep).isEnabled = ListUtils.isNotEmpty(list)
    }

    /**
     * Posts "arrange_success" first. The screen then finishes, either straight away or, when
     * reward points were added, after the points dialog reports back.
     */
    override fun onArrangeTaskSuccess(data: ArrangeSuccessBean.ArrangeSuccessData?) {
        EventHelper.post("arrange_success")
        if (data != null && data.isRewardPointsAddSuccess) {
            val dialog = DialogGetPoints()
            dialog.setMessage(data.rewardPointsMsg)
            dialog.setPoints(data.rewardPoints)
            dialog.isCancelable = false
            dialog.setListener { isCommon: String? ->
                "1" == isCommon
                finish()
            }
            dialog.show(supportFragmentManager, ArrangeTaskActivityNew::class.java.name)
        } else {
            finish()
        }
    }

    /**
     * Removing a task deletes it from the store and posts a clear event. That event carries
     * `groupId` for type "7", `questionSmallId` for type "6", and `questionId` for any other type.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is ArrangeTaskAdapter) {
            val data = taskList[position]
            val questionId = data.questionId
            val type = data.type
            val groupId = data.groupId
            TaskDataHelper.delete(data)
            if ("7" == type) {
                EventHelper.post("clear_write", groupId)
            } else if ("6" == type) {
                EventHelper.post("clear_task", data.questionSmallId)
            } else {
                EventHelper.post("clear_task", questionId)
            }
            taskAdapter.remove(position)
            // This check reads `taskList`, so it relies on the adapter holding that same list
            // object, so that `remove` shrinks it. Removing the last task closes the screen.
            if (ListUtils.isEmpty(taskList)) {
                finish()
            }
        } else if (adapter is ArrangeGroupAdapterNew) {
            // Group rows react to two children. The student label asks the presenter for the
            // group's members, which arrive in `onGetGroupStudentList`. The checkbox flips the
            // group's selection and re-checks next.
            val bean = adapter.data[position] as StudentGroupBean
            when (view?.id) {
                R.id.tv_student -> {
                    presenter.loadGroupStudents(bean.id, bean.name)
                }

                R.id.cb_group -> {
                    bean.isSelect = !bean.isSelect
                    groupAdapter.notifyItemChanged(position, bean)
                    updateNextButton()
                }
            }
        }
    }

    /**
     * Shows the shared group dialog filled with the loaded students and titled with the group
     * name.
     */
    override fun onGetGroupStudentList(list: List<GroupStudentBean.DataBean>?, groupName: String) {
        getCheckGroupDialog().setStudents(list)
        getCheckGroupDialog().setTitle(groupName)
        getCheckGroupDialog().show(supportFragmentManager, "javaClass")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is ChoiceClassAdapter) {
            val choiceClassData = choiceClassList[position]
            // Reopens the add-class screen preset with this school's grade, year and picked
            // classes. The "choice_class" handler then updates the matching entry by `schoolId`
            // instead of adding a new one.
            AddClassActivity.start(
                this,
                choiceClassData.schoolId,
                choiceClassData.schoolName,
                choiceClassData.grade,
                choiceClassData.gradeName,
                choiceClassData.year,
                choiceClassData.yearName,
                choiceClassData.otherClassDataList,
            )
        } else if (adapter is GradeAdapter) {
            // Toggles one class, then re-syncs the select-all box and the next button.
            val bean = classList[position]
            bean.select = !bean.select
            gradeAdapter.notifyItemChanged(position)
            updateSelectAllCheck()
            updateNextButton()
        } else if (adapter is ArrangeGroupAdapterNew) {
            // group rows react to child clicks only
        } else if (adapter is ArrangeClassAdapter) {
            // Single selection. Clicking the selected class does nothing. Otherwise the first
            // selected entry is cleared and redrawn, and the clicked one is selected. For example,
            // with index 0 selected, clicking index 2 redraws 0 and then 2. The student and group
            // lists then switch to the clicked class.
            val data = adapter.data
            val bean = data[position]
            if (bean.isSelect) {
                return
            }
            var index = 0
            for (gradeClassData in data) {
                if (gradeClassData.isSelect) {
                    gradeClassData.isSelect = false
                    adapter.notifyItemChanged(index)
                    break
                }
                index++
            }
            bean.isSelect = true
            adapter.notifyItemChanged(position)
            val userList = bean.userList
            if (ListUtils.isNotEmpty(userList)) {
                studentAdapter.setNewData(userList)
                findViewById<TextView>(R.id.tv_not_student).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_student).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_not_student).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_student).visibility = View.GONE
            }
            val userGroupList = bean.userGroupList
            if (ListUtils.isNotEmpty(userGroupList)) {
                groupAdapter.setNewData(userGroupList)
                findViewById<TextView>(R.id.tv_not_group).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_group).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_not_group).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_group).visibility = View.GONE
            }
            updateNextButton()
        } else if (adapter is ArrangeStudentAdapter) {
            // The flag is toggled on the item in the shown class's `userList`, so
            // `updateNextButton` sees it through `gradeClassList`.
            val bean = adapter.data[position]
            bean.isSelect = !bean.isSelect
            adapter.notifyItemChanged(position)
            updateNextButton()
        }
    }

    /**
     * Clears the category "4" rows from both stores, matching the clearing at the start of
     * `initData`.
     */
    override fun onDestroy() {
        super.onDestroy()
        TaskDataHelper.deleteByCategory("4")
        WriteDetailDataHelper.deleteByCategory("4")
    }

    private fun getCheckGroupDialog(): DialogCheckGroupStudent {
        return checkGroupDialog
    }

    private fun getChoiceTaskDialog(): DialogChoiceTaskType {
        return choiceTaskDialog
    }

    /**
     * Turns on the event bus, so `onEventMainThread` receives the messages that other screens
     * post.
     */
    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: EventMessage?) {
        if (event == null) {
            return
        }
        when (event.tag) {

            "parent_msg" -> {
                // "parent_msg" updates the `teacher_msg` view and `parentMessage`. Empty text
                // brings back the hint and the hint color.
                val studentMsg = event.data as String
                if (TextUtils.isEmpty(studentMsg)) {
                    findViewById<TextView>(R.id.teacher_msg).text = "对于此次作业，您可给家长留言。"
                    findViewById<TextView>(R.id.teacher_msg)
                        .setTextColor(ContextCompat.getColor(this, R.color.text_color_hint))
                } else {
                    findViewById<TextView>(R.id.teacher_msg).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.text_color_title
                        )
                    )
                    findViewById<TextView>(R.id.teacher_msg).text = studentMsg
                }
                parentMessage = studentMsg
            }

            "teacher_msg" -> {
                // "teacher_msg" updates the `student_msg` view and `teacherMessage`, with the same
                // hint handling for empty text.
                val teacherMsg = event.data as String
                if (TextUtils.isEmpty(teacherMsg)) {
                    findViewById<TextView>(R.id.student_msg).text = "对于此次作业，您可给学生留言。"
                    findViewById<TextView>(R.id.student_msg)
                        .setTextColor(ContextCompat.getColor(this, R.color.text_color_hint))
                } else {
                    findViewById<TextView>(R.id.student_msg).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.text_color_title
                        )
                    )
                    findViewById<TextView>(R.id.student_msg).text = teacherMsg
                }
                teacherMessage = teacherMsg
            }

            "choice_class" -> {
                // Copies the incoming school's fields onto the first entry with the same
                // `schoolId`, or appends the school when there is no match. The adapter is then
                // reset to the list and next is re-checked.
                val choiceClassData = event.data as ChoiceClassData
                if (ListUtils.isNotEmpty(choiceClassList)) {
                    var isUpdate = false
                    for (classData in choiceClassList) {
                        if (choiceClassData.schoolId == classData.schoolId) {
                            classData.otherClassDataList = choiceClassData.otherClassDataList
                            classData.grade = choiceClassData.grade
                            classData.gradeName = choiceClassData.gradeName
                            classData.schoolId = choiceClassData.schoolId
                            classData.schoolName = choiceClassData.schoolName
                            classData.year = choiceClassData.year
                            classData.yearName = choiceClassData.yearName
                            isUpdate = true
                            break
                        }
                    }
                    if (!isUpdate) {
                        choiceClassList.add(choiceClassData)
                    }
                } else {
                    choiceClassList.add(choiceClassData)
                }
                choiceClassAdapter.setNewData(choiceClassList)
                updateNextButton()
            }

            "save_group" -> {
                // Asks the presenter to reload groups for the current grade classes.
                presenter.loadGradeClassGroups(gradeClassList)
            }

            "move_school" -> {
                // Removes the first school with a matching id through the adapter. This relies on
                // the adapter holding `choiceClassList` itself after `setNewData`. An id that does
                // not match leaves the list unchanged.
                val schoolId = event.data as String
                if (ListUtils.isNotEmpty(choiceClassList)) {
                    var index = 0
                    for (choiceClassData in choiceClassList) {
                        if (choiceClassData.schoolId == schoolId) {
                            choiceClassAdapter.remove(index)
                            break
                        }
                        index++
                    }
                }
                updateNextButton()
            }

            "task_name" -> {
                // Shows the edited name in the title color and re-checks next, since an empty name
                // disables it.
                val taskName = event.data as String
                findViewById<TextView>(R.id.task_name).setTextColor(ContextCompat.getColor(this, R.color.text_color_title))
                findViewById<TextView>(R.id.task_name).text = taskName
                updateNextButton()
            }

            "scoreRate" -> {
                // Stores the custom rate, labels it as a percentage and hides the answer-count
                // group. Choosing a different score option in the dialog shows the group again.
                val score = event.data as String
                scoreClaimMode = "2"
                scoreRate = score
                findViewById<TextView>(R.id.tv_score_claim).text = "最低得分率" + score + "%"
                findViewById<Group>(R.id.group_answer_count).visibility = View.GONE
            }
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_arrange_task
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    /**
     * In winter-task mode, the list is rebuilt from the stored category "4" rows each time the
     * screen becomes visible, for example on return from a module screen. Next is enabled only
     * when rows exist.
     */
    override fun onStart() {
        super.onStart()
        if (!TextUtils.isEmpty(winterTaskId)) {
            val list = TaskDataHelper.loadByCategoryOnly("4")
            taskList.clear()
            if (ListUtils.isNotEmpty(list)) {
                taskList.addAll(list)
            }
            taskAdapter.setNewData(taskList)
            findViewById<TextView>(R.id.nextStep).isEnabled = ListUtils.isNotEmpty(list)
        }
    }

    fun onSchoolQuerySuccess(targetList: List<SchoolData>?) {

    }

    fun onUpdateWrite(score: Int, fromSingleWord: Boolean) {

    }

}
