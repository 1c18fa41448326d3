/*
 * Runs the form for creating or editing a holiday homework bag: a name, a grade, an area, a start
 * and end time and a list of sub-tasks, all sent together through
 * WinterTaskPresenter.createTaskBag. A non-empty taskId, filled only from the bag passed to
 * launch, switches every check to edit mode, where refreshSubmitState drives the submit button
 * instead of refreshCreateButton. Sub-tasks live as local TaskData rows under category "4": they
 * are wiped in initViews and onDestroy and reloaded into the adapter in each onStart. The name and
 * area come back from child screens as EventBus messages handled in onEventMainThread, and the
 * submit button's enabled state doubles as the unsaved-changes flag read by onBackPressed.
 */
package com.galvafen.teacher.core.activity.arrange.winter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MmkvStore
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.area.ScreenAreaActivity
import com.galvafen.teacher.core.activity.arrange.ArrangeDubbingActivity
import com.galvafen.teacher.core.activity.arrange.ArrangeModuleActivity
import com.galvafen.teacher.core.activity.arrange.ArrangePaperActivity
import com.galvafen.teacher.core.activity.arrange.ArrangeSummerHomeWorkActivity
import com.galvafen.teacher.core.activity.arrange.expand.ArrangeExpandActivity
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew
import com.galvafen.teacher.core.activity.common.CommonContentActivity
import com.galvafen.teacher.core.adapter.arrange.ArrangeTaskAdapter
import com.galvafen.teacher.core.dialog.DialogChoiceTaskType
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.AllAreaBean.ProvinceData
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.ModuleDataBean.ModuleData
import com.galvafen.teacher.core.model.bean.ScreenSchoolData
import com.galvafen.teacher.core.model.bean.TaskData
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean.Data.WinterTaskBagListData
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.WinterTaskPresenter
import com.galvafen.teacher.view.TaskDataView
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_create_winter_task.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述：发布 寒假暑假 作业
 */
class CreateTaskBagActivity : BaseActivityNew(), TaskDataView, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Null in create mode and set from the passed bag in edit mode; every mode check in this class
     * tests it with TextUtils.isEmpty.
     */
    private var taskId: String? = null
    private var gradeId: String? = null
    private var gradeName: String? = null
    private var provinceId: String? = null
    private var cityId: String? = null
    private var areaName: String? = null
    /**
     * The name as loaded in edit mode, kept unchanged so refreshSubmitState can compare the name
     * label against it.
     */
    private var holidayName: String? = null
    /**
     * Start and end of the loaded bag formatted as "yyyy-MM-dd HH:mm"; they are the baseline
     * refreshSubmitState compares the time labels with, not the user's current choices.
     */
    private var startTime2: String? = null
    private var endTime: String? = null
    /**
     * The bag being edited; refreshSubmitState reads its grade, province, city and item count with
     * !!, which holds because that method returns early unless taskId was set from this bag.
     */
    private var taskData: WinterTaskBagListData? = null
    /**
     * Module list cached for the current grade; set to null when the grade changes so the next
     * add-task tap fetches again.
     */
    private var moduleList: List<ModuleData>? = null
    private var gradeTypeList: List<KeyValue>? = null
    private lateinit var mTaskAdapter: ArrangeTaskAdapter
    /**
     * Holds the school stage code of gradeId; assigned on the first grade pick or in edit-mode
     * setup, before the branch in showGradeDialog that reads it.
     */
    private lateinit var mSectionId: String
    /**
     * Set when a sub-task row is deleted and never reset in this class, so after any deletion an
     * edit stays marked as modified even if later additions restore the original count.
     */
    private var itemRemoved = false

    private val presenter: WinterTaskPresenter by lazy {
        WinterTaskPresenter(this)
    }

    override fun hasToolbar(): Boolean = true

    private val gradeDialog: DialogExecuteCommon by lazy {
        DialogExecuteCommon()
    }

    private val taskTypeDialog: DialogChoiceTaskType by lazy {
        DialogChoiceTaskType()
    }

    /**
     * Backing list handed to the adapter in onGetTaskDataListSuccess; it is cleared and refilled
     * rather than replaced.
     */
    private val taskList = ArrayList<TaskData>()

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_create_winter_task

    override fun initViews() {
        // Drops leftover category "4" drafts from earlier sessions, so the list starts with no
        // rows from a previous visit.
        TaskDataHelper.deleteByCategory("4")
        WriteDetailDataHelper.deleteByCategory("4")

        // The loading view stays up until onGetGradeTypeList delivers the grade list and calls
        // showContent.
        loadMaster.showLoading()

        presenter.loadGradeTypes()

        intent.extras?.let {
            // launch stores the bag under "winter_id" only for edits; its fields fill the form
            // here and also become the baseline for change detection.
            taskData = it.getSerializable("winter_id") as WinterTaskBagListData
            if (taskData != null) {
                taskId = taskData!!.id
                gradeId = taskData!!.gradeId
                provinceId = taskData!!.provinceId
                cityId = taskData!!.cityId
                holidayName = taskData!!.holidayHomeworkName
                startTime2 = DateUtils.formatDateWithPattern(taskData!!.startTime, "yyyy-MM-dd HH:mm")
                endTime = DateUtils.formatDateWithPattern(taskData!!.endTime, "yyyy-MM-dd HH:mm")
                task_name.text = holidayName
                task_name.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                tv_grade.text = GradeUtil.gradeCodeToName(gradeId)
                tv_grade.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                tv_start_time.text = startTime2
                tv_start_time.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                tv_end_time.text = endTime
                tv_end_time.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))

                // Area names and the sub-task list arrive later through onGetAllArea and
                // onGetTaskDataListSuccess.
                presenter.loadAreas(provinceId, cityId)
                presenter.loadTaskList(taskId)

                actionView.text = "删除"
                actionView.setTextColor(ContextCompat.getColor(this, R.color.testPaperDeleteColor));
                actionView.setOnClickListener(this)

                tv_create_task.text = "保存"

                titleView.text = "编辑假期作业"
                // Set here because in edit mode the grade is already known, so a later grade
                // change in showGradeDialog compares against this stage.
                mSectionId = GradeUtil.getSchoolStageCode(gradeId)
            }
        }
    }

    override fun initData() {
        titleView.text = "创建假期作业"
        toolbar.setNavigationOnClickListener { onBackPressed() }

        rv_task.layoutManager = LinearLayoutManager(this)
        // Starts empty; rows come from onStart's local reload or from onGetTaskDataListSuccess.
        // Source id "4" matches the draft category used with TaskDataHelper.
        mTaskAdapter = ArrangeTaskAdapter(null)
        mTaskAdapter.setOnItemChildClickListener(this@CreateTaskBagActivity)
        mTaskAdapter.setSourceId("4")
        rv_task.adapter = mTaskAdapter
        rv_task.isNestedScrollingEnabled = false

        input_task_ame.setOnClickListener(this)
        tv_grade.setOnClickListener(this)
        tv_area.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)
        tv_add_task.setOnClickListener(this)
        tv_create_task.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.input_task_ame -> {
                val taskName = task_name.text.toString().trim()
                // The placeholder text is not passed on, so the editor opens empty; the edited
                // name returns as a "task_name" event.
                val text = if ("请输入作业名称" == taskName) {
                    ""
                } else {
                    taskName
                }
                CommonContentActivity.launch(this, "10", text)
            }
            R.id.tv_grade -> {
                // Needs onGetGradeTypeList to have stored the list first, which is also the point
                // where the loading view from initViews is lifted.
                showGradeDialog(gradeTypeList!!)
            }
            R.id.tv_area -> {
                if (TextUtils.isEmpty(gradeId)) {
                    ToastUtils.showToast("请选择年级")
                    return
                }
                // The chosen area comes back as a "screen_area_create" event.
                ScreenAreaActivity.launch(this@CreateTaskBagActivity, gradeId!!, 1)
            }
            R.id.tv_start_time -> {
                val nowTime = tv_start_time.text.toString().trim()
                // An empty or placeholder label starts the picker at DateUtils.currentRoundedTime;
                // the end-time picker below starts seven days after it instead.
                val endTime = if (TextUtils.isEmpty(nowTime) || "请选择" == nowTime) {
                    DateUtils.formatMinute(DateUtils.currentRoundedTime())
                } else {
                    nowTime
                }
                showDateTimePicker(true, endTime)
            }
            R.id.tv_end_time -> {
                val nowTime = tv_end_time.text.toString().trim()
                val endTime = if (TextUtils.isEmpty(nowTime) || "请选择" == nowTime) {
                    DateUtils.formatMinute(DateUtils.addDays(DateUtils.currentRoundedTime(), 7))
                } else {
                    nowTime
                }
                showDateTimePicker(false, endTime)
            }
            R.id.tv_add_task -> {
                //添加作业 选择年级  添加地区信息
                if (TextUtils.isEmpty(gradeId)) {
                    ToastUtils.showToast("请选择年级")
                    return
                } else if (TextUtils.isEmpty(provinceId)) {
                    ToastUtils.showToast("请先选择地区")
                    return
                }
                // Modules are fetched once per grade; later taps reuse the cached list.
                if (ListUtils.isEmpty(moduleList)) {
                    // The result arrives in onGetModuleList, which caches the list and opens the
                    // dialog.
                    presenter.loadModules(gradeId!!)
                } else {
                    showModuleDialog(moduleList!!)
                }
            }
            R.id.tv_action -> {
                confirmDelete()
            }
            R.id.tv_create_task -> {
                // In edit mode an empty sub-task list is refused here; in create mode
                // refreshCreateButton already keeps the button disabled while the list is empty.
                if (!TextUtils.isEmpty(taskId) && ListUtils.isEmpty(mTaskAdapter.data)) {
                    ToastUtils.showToast("子作业不能为空")
                    return
                }
                val taskName = task_name.text.toString().trim()
                val startTime = tv_start_time.text.toString().trim()
                val endTime = tv_end_time.text.toString().trim()
                // taskId is null or empty for a new bag, so create and save use the same call;
                // onCreateTaskBagSuccess picks its toast by the same test.
                presenter.createTaskBag(taskId, taskName, gradeId, provinceId, cityId, startTime, endTime, mTaskAdapter.data)
            }
        }
    }

    /**
     * Opens a picker preset to beginTime and writes the accepted value into the start or end
     * label; a rejected choice only shows a toast and leaves the label as it was. beginTime must
     * parse with "yyyy-MM-dd HH:mm".
     */
    private fun showDateTimePicker(isStartTime: Boolean, beginTime: String) {
        // The setType flags below show year through minute and hide seconds; the wheels are cyclic
        // with five visible rows.
        val pickerViews = TimePickerBuilder(
            this,
            picker@{ date, _ ->
                // 更新起始时间和截止时间
                val selectTime = DateUtils.formatMinute(date)
                if (isStartTime) {
                    // The start is compared with the end only when both labels hold real times.
                    // Equal times are refused too: with the end at 10:00, picking 10:00 as start
                    // gives a difference of 0, which meets >= 0 and is rejected. A start has no
                    // check against the present time.
                    val startTime = tv_start_time.text.toString()
                    val endTime = tv_end_time.text.toString()
                    // 如果选择的开始时间大于结束时间不能确定
                    if ("请选择" != startTime && "请选择" != endTime && DateUtils.diffBetween("yyyy-MM-dd HH:mm", selectTime, endTime) >= 0) {
                        ToastUtils.showToast("开始时间必须小于结束时间")
                        return@picker
                    }
                    tv_start_time.text = selectTime
                    tv_start_time.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                } else {
                    // 对于结束时间必须大于当前时间
                    if (DateUtils.diffBetween("yyyy-MM-dd HH:mm", selectTime, DateUtils.formatDateWithPattern(Date(), "yyyy-MM-dd HH:mm")) <= 0) {
                        ToastUtils.showToast("结束时间必须大于当前时间")
                        return@picker
                    }
                    // 如果选择的结束时间小于开始时间不能确定
                    if (!TextUtils.isEmpty(tv_start_time.text) && "请选择" != tv_start_time.text.toString() && DateUtils.diffBetween("yyyy-MM-dd HH:mm", selectTime, tv_start_time.text.toString()) <= 0) {
                        ToastUtils.showToast("结束时间必须大于开始时间")
                        return@picker
                    }
                    // Reached only when the chosen end is after the present minute and, if a start
                    // has been picked, after the start; the <= 0 tests refuse equality in both
                    // checks.
                    tv_end_time.text = selectTime
                    tv_end_time.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                }
                // Both refreshes run here; each returns at once in the mode it does not serve.
                refreshCreateButton()
                refreshSubmitState()
            }
        )
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setCyclic(true)
            .setTitleText("请选择时间")
            .setItemVisibleCount(5)
            .build()
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils.parseDate(beginTime,"yyyy-MM-dd HH:mm")
        pickerViews.setDate(calendar)
        pickerViews.show()
    }

    private fun refreshCreateButton() {
        // Create mode only; in edit mode the button is driven by refreshSubmitState.
        if (!TextUtils.isEmpty(taskId)) {
            return;
        }

        val taskName = task_name.text.toString()
        val startTime = tv_start_time.text.toString()
        val endTime = tv_end_time.text.toString()
        val taskData = mTaskAdapter.data
        // Every field must be filled and at least one sub-task present; the placeholder texts
        // "请输入作业名称" and "请选择" count as empty.
        tv_create_task.isEnabled = "请输入作业名称" != taskName
                && !TextUtils.isEmpty(gradeId)
                && ListUtils.isNotEmpty(taskData)
                && !TextUtils.isEmpty(provinceId)
                && "请选择" != endTime
                && "请选择" != startTime
    }

    override fun onGetTaskDataListSuccess(data: List<TaskData>?) {
        // data must be non-null. The same list object stays attached to the adapter after
        // setNewData.
        taskList.clear()
        taskList.addAll(data!!)
        mTaskAdapter.setNewData(taskList)
        refreshSubmitState()
    }

    override fun onCreateTaskBagSuccess() {
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils.showToast("创建成功")
        } else {
            ToastUtils.showToast("保存成功")
        }
        // Posted before finish so screens listening for "CreateTaskBag" can react once this one
        // closes.
        EventHelper.post("CreateTaskBag")
        finish()
    }

    /**
     * The listener is replaced on each call. Picking the grade that is already set changes
     * nothing.
     */
    private fun showGradeDialog(gradeList: List<KeyValue>) {
        gradeDialog.setItems(gradeList)
        gradeDialog.setItemSelectListener { keyValue, _ ->
            if (TextUtils.isEmpty(gradeId)) {
                // First pick: this branch also records the stage code, which mSectionId has not
                // held until now in create mode.
                gradeId = keyValue.valueStr
                tv_grade.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                tv_grade.text = keyValue.key
                gradeName = keyValue.key
                mSectionId = GradeUtil.getSchoolStageCode(gradeId)
                refreshSubmitState()
            } else if (gradeId != keyValue.valueStr) {
                gradeId = keyValue.valueStr
                tv_grade.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                tv_grade.text = keyValue.key
                gradeName = keyValue.key

                // Clearing the cache makes the next add-task tap call presenter.loadModules with
                // the new grade.
                moduleList = null

                // section 不同 清除省市
                val newSectionId = GradeUtil.getSchoolStageCode(gradeId)
                // When the new grade falls in a different section, the chosen area is cleared,
                // since area data depends on the section. mSectionId then takes the new value.
                if (newSectionId != mSectionId) {
                    tv_area.text = "请选择"
                    tv_area.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.tips_color_f7f7f7))
                    provinceId = null
                    cityId = null
                    areaName = null
                }
                mSectionId = newSectionId

                refreshSubmitState()
            }
        }
        gradeDialog.show(supportFragmentManager, "javaClass")
    }

    override fun onRemoveWinterTaskBagSuccess() {
        // Sends the removed bag's id with the event so listeners can tell which bag went away.
        EventHelper.post("delete_winter_task_bag", taskId)
        finish()
    }

    override fun onGetGradeTypeList(data: List<KeyValue>?) {
        gradeTypeList = data

        // Only the grade list gates the loading view; the area and task requests started in
        // initViews do not.
        loadMaster.showContent()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is ArrangeTaskAdapter) {
            // Any child click on a row deletes that row, first from the local table and then from
            // the adapter; the item is read before adapter.remove shifts the positions.
            TaskDataHelper.delete(adapter.data[position] as TaskData)
            mTaskAdapter.remove(position)
            // Marks an edit as modified even when the count afterwards matches the loaded one, see
            // refreshSubmitState.
            itemRemoved = true
            refreshCreateButton()
            refreshSubmitState()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to this screen, so any rows stored under category "4" while another
        // screen was on top show up here. The adapter data is replaced as a whole.
        val taskDataList = TaskDataHelper.loadByCategoryOnly("4")
        //设置数据
        val allTaskList = arrayListOf<TaskData>()
        if (ListUtils.isNotEmpty(taskDataList)) {
            allTaskList.addAll(taskDataList)
        }
        mTaskAdapter.setNewData(allTaskList)
        refreshCreateButton()
        refreshSubmitState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    override fun onEventMainThread(event: EventMessage?) {
        when (event?.tag) {
            "task_name" -> {
                // The event data must be a String, otherwise the cast throws.
                val taskName = event.data as String
                task_name.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242424))
                task_name.text = taskName

                refreshCreateButton()
                refreshSubmitState()
            }
            "screen_area_create" -> {
                val areaInfo = event.data as ScreenSchoolData
                // Section "7" keeps both province and city and shows the city name; any other
                // section keeps only the province, stores cityId "-1" and shows the province name.
                if ("7" == areaInfo.sectionId) {
                    provinceId = areaInfo.provinceId
                    cityId = areaInfo.cityId
                    areaName = areaInfo.cityName
                } else {
                    cityId = "-1"
                    provinceId = areaInfo.provinceId
                    areaName = areaInfo.provinceName
                }
                tv_area.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
                tv_area.text = areaName

                refreshCreateButton()
                refreshSubmitState()
            }
        }
    }

    /**
     * Only the location string is used; the province list passed in is ignored.
     */
    override fun onGetAllArea(data: MutableList<ProvinceData>?, location: String?) {
        tv_area.text = location
        tv_area.setTextColor(ContextCompat.getColor(this@CreateTaskBagActivity, R.color.color_242323))
    }

    override fun onGetModuleList(data: List<ModuleData>?) {
        moduleList = data
        // data must be non-null; the cached list also serves later add-task taps for the same
        // grade.
        showModuleDialog(data!!)
    }

    /**
     * Each pick opens an arrange screen chosen by the module's type; every bundle carries
     * category_task "4", the draft category this screen reloads in onStart.
     */
    private fun showModuleDialog(list: List<ModuleData>) {
        taskTypeDialog.setModules(list)
        // The dialog cannot be dismissed by back or by an outside tap.
        taskTypeDialog.isCancelable = false
        taskTypeDialog.setItemListener {
            val module = list[it]
            val moduleId = module.type

            val bundle = Bundle()
            bundle.putString("category_task", "4")

            // Falls back to the type when the module has no id: a module with an empty id and type
            // "5" stores "5" under "module_home_id".
            val moduleHomeId = if (TextUtils.isEmpty(module.id)) {
                moduleId
            } else {
                module.id
            }
            // Any grade GradeUtil counts as high school sends section "8"; all others send "7".
            val stageId = if (GradeUtil.isHighSchoolStage(gradeId)) "8" else "7"
            // Stored before the branch runs, so it is set whichever screen opens.
            MmkvStore.putValue("module_home_id", moduleHomeId)

            when (moduleId) {
                "4" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", "4")
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangeModuleActivity::class.java, bundle)
                }
                "6" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", "6")
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangeModuleActivity::class.java, bundle)
                }
                "12" -> {
                    bundle.putString("module_id", module.id)
                    // In this branch module.type is "12", so paper_type follows the same pattern
                    // as the "4" and "6" branches, which pass their type literally.
                    bundle.putString("paper_type", module.type)
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangeModuleActivity::class.java, bundle)
                }
                "14" -> {
                    // This screen gets the module name as module_path and no module id.
                    bundle.putString("module_path", module.name)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangeSummerHomeWorkActivity::class.java, bundle)
                }
                "5" -> {
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, PhoneticActivityNew::class.java, bundle)
                }
                "8" -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", "8")
                    bundle.putString("module_name", module.name)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangeExpandActivity::class.java, bundle)
                }
                "9" -> {
                    bundle.putString("module_id", module.id)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangeDubbingActivity::class.java, bundle)
                }
                "11" -> {
                    // Same keys as the else branch below, including area and stage, since both
                    // open ArrangePaperActivity.
                    bundle.putString("category_id", module.category)
                    bundle.putString("paper_type", module.type)
                    bundle.putString("module_name", module.name)
                    bundle.putString("module_id", module.id)
                    bundle.putString("use_pid", module.usePid)
                    bundle.putString("section", stageId)
                    bundle.putString("provinceId", provinceId)
                    bundle.putString("cityId", cityId)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangePaperActivity::class.java, bundle)
                }
                else -> {
                    bundle.putString("module_id", module.id)
                    bundle.putString("paper_type", module.type)
                    bundle.putString("category_id", module.category)
                    bundle.putString("module_name", module.name)
                    bundle.putString("use_pid", module.usePid)
                    bundle.putString("section", stageId)
                    bundle.putString("provinceId", provinceId)
                    bundle.putString("cityId", cityId)
                    ActivityNavigator.startActivityWithBundle(this@CreateTaskBagActivity, ArrangePaperActivity::class.java, bundle)
                }
            }
        }
        taskTypeDialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * Reached only for a new bag whose button is enabled; confirming drops the form without
     * saving.
     */
    private fun confirmExit() {
        DialogUtils.showTipWithCode(this@CreateTaskBagActivity, "退出此页面后将不保存已设置的内容，是否确定？", "确定", 3) {
            if (it) {
                finish()
            }
        }
    }

    private fun confirmSave() {
        DialogUtils.showConfirmTip(this, "作业已经被修改，是否需要保持修改后的内容？", "保存") {
            if (it) {
                // Repeats the submit-button check because this path does not go through onClick;
                // on success onCreateTaskBagSuccess closes the screen.
                if (!TextUtils.isEmpty(taskId) && ListUtils.isEmpty(mTaskAdapter.data)) {
                    ToastUtils.showToast("子作业不能为空")
                    return@showConfirmTip
                }
                val taskName = task_name.text.toString().trim()
                val startTime = tv_start_time.text.toString().trim()
                val endTime = tv_end_time.text.toString().trim()
                presenter.createTaskBag(taskId, taskName, gradeId, provinceId, cityId, startTime, endTime, mTaskAdapter.data)
            } else {
                // Declining discards the edits and closes.
                finish()
            }
        }
    }

    private fun confirmDelete() {
        DialogUtils.showTipWithCode(this, "删除后，该作业对应的地区学校老师将无法再布置此作业，但不影响已布置的作业，是否确定？", "确定", 3) {
            // Only called from the delete action, whose click listener initViews sets only in edit
            // mode.
            if (it) presenter.removeTaskBag(taskId)
        }
    }

    private fun refreshSubmitState() {
        // Edit mode only.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        val taskName = task_name.text.toString()
        val startTime = tv_start_time.text.toString()
        val endTime = tv_end_time.text.toString()

        // Each of these flags is true when the current value equals the loaded one, so all true
        // means no form field differs.
        val nameChanged = holidayName == taskName
        val gradeChanged = gradeId == taskData!!.gradeId
        val startTimeChanged = startTime2 == startTime
        val provinceChanged = provinceId == taskData!!.provinceId
        val cityChanged = cityId == taskData!!.cityId
        val endTimeChanged = this.endTime == endTime
        if (nameChanged && gradeChanged && startTimeChanged && provinceChanged && cityChanged && endTimeChanged) {
            // With fields unchanged, the button depends on the rows: if the bag loaded with
            // itemNum 3 and the list holds 3 with nothing removed, it stays disabled; adding one
            // gives 4 and enables it.
            tv_create_task.isEnabled = itemRemoved ||
                    taskData!!.itemNum.toInt() != mTaskAdapter.data.size

            return
        }

        // Any field that differs from the loaded bag enables saving.
        tv_create_task.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears drafts so they are not carried into the next opening of this screen; initViews
        // clears them as well.
        TaskDataHelper.deleteByCategory("4")
        WriteDetailDataHelper.deleteByCategory("4")
    }

    override fun onBackPressed() {
        //新建
        if (TextUtils.isEmpty(taskId)) {
            // The enabled button is the unsaved-change flag: for a new bag it means a complete
            // form, for an edit it means something differs from the loaded bag.
            if (tv_create_task.isEnabled) {
                confirmExit()
            } else {
                super.onBackPressed()
            }
        }
        //编辑
        else {
            if (tv_create_task.isEnabled) {
                confirmSave()
            } else {
                super.onBackPressed()
            }
        }
    }

    companion object {
        /**
         * A non-null bag opens the edit form; null opens an empty create form.
         */
        @JvmStatic
        fun launch(context: Context, data: WinterTaskBagListData?) {
            if (data != null) {
                val bundle = Bundle()
                bundle.putSerializable("winter_id", data)
                ActivityNavigator.startActivityWithBundle(context, CreateTaskBagActivity::class.java, bundle)
            } else {
                ActivityNavigator.startActivity(context, CreateTaskBagActivity::class.java)
            }
        }
    }
}
