/*
 * Shows a teacher's homework report for one class over a date range: summary rates, two
 * distribution charts and a sortable student list. At startup the screen shows loading, fills in
 * the first preset range and asks StatisticsPresenter for the classes. onGetClassListSuccess then
 * picks the first class and starts the first report load, whose result arrives in
 * onGetDataViewSuccess or onGetDataViewFail. Changing the class, range type or dates goes through
 * one shared DialogExecuteCommon or a date picker, which updates classId, dataType, startDate and
 * endDate and calls reloadData. fetchData only queries when both dates are set, so custom mode
 * waits until the user has picked both ends.
 */
package com.galvafen.teacher.core.activity.task

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.task.ClassStudentAdapter
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.StudentList
import com.galvafen.teacher.core.model.bean.TaskReportBean
import com.galvafen.teacher.core.model.bean.TaskStatisticsData
import com.galvafen.teacher.core.widget.DrawableTextView
import com.galvafen.teacher.core.widget.TaskStatisticsView
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder
import com.galvafen.teacher.util.ClipboardUtils
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.util.PracticeUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.popup.TipPopup
import com.galvafen.teacher.presenter.StatisticsPresenter
import com.galvafen.teacher.view.TaskReportView
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 作业报告
 */
class TaskReportActivityNew : BaseActivityNew(), TaskReportView {
    /**
     * Holds the start date as yyyy-MM-dd text, taken from a preset range split on '~' or from the
     * picker; it and endDate are null in custom mode until picked, which blocks fetchData.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Class choices from the presenter, with key as the display name; this stays null until
     * onGetClassListSuccess, so the class button does nothing before then.
     */
    private var classList: List<KeyValue>? = null
    /**
     * One popup is reused for both charts; it is created on the first tap, and after that only its
     * message is replaced.
     */
    private var tipPopup: TipPopup? = null
    /**
     * Built on first use through the presenter delegate at the end of the class, with this
     * activity as its view.
     */
    private val presenterLazy = lazy {
        StatisticsPresenter(
            this@TaskReportActivityNew
        )
    }
    /**
     * A single dialog instance is shared by the class, range-type and preset-range pickers; each
     * caller replaces its items and listener before showing it.
     */
    private val dialogLazy = lazy {
        DialogExecuteCommon()
    }

    /**
     * 时间范围类型，0 为自定义时间
     */
    private var dataType = 2
    /**
     * Sort state for the completion column, which cycles "0" → "2" → "1" → "0" on each click and
     * is passed to PracticeUtils.sortStudents; scoreSort does the same for the score column.
     */
    private var completeSort = "0"
    private var scoreSort = "0"
    /**
     * Selected class id, taken from a KeyValue's value; it is null until the class list arrives,
     * and onStudentClicked requires it to be set.
     */
    private var classId: String? = null
    private lateinit var studentAdapter: ClassStudentAdapter
    override fun getLayoutId() = R.layout.activity_task_report_new

    override fun shouldWrapContent() = true
    override fun hasToolbar() = true
    /**
     * Loading stays visible until a report arrives; the preset range is filled before classes are
     * requested, so the first fetchData already has both dates.
     */
    override fun initViews() {
        loadMaster.showLoading()
        applyFirstTimeRange()
        presenter.loadClassList()
    }

    override fun initData() {
        val rv_student = R.id.rv_student
        findViewById<RecyclerView>(rv_student).setLayoutManager(LinearLayoutManager(this))
        studentAdapter = ClassStudentAdapter(null)
        // Tapping a row opens that student's report with the current class and range.
        studentAdapter.setOnItemClickListener { adapter, view, position ->
            onStudentClicked(adapter, view, position)
        }
        findViewById<RecyclerView>(rv_student).setAdapter(studentAdapter)
        divider.visibility = View.GONE
        titleView.text = "作业报告"
        // The toolbar action shows a question icon at its start.
        actionView.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                this,
                R.mipmap.icon_question
            ), null, null, null
        )
        //设置点击监听
        findViewById<DrawableTextView>(R.id.tv_class).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_task_status).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_end_time).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_operating_rate).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_finish_rate).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_score_rate).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_complete).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_score).setOnClickListener(this)
        val statistics_complete_rate = R.id.statistics_complete_rate
        // Both charts report the tapped bar through the location listener, and each handler builds
        // its own tip text.
        findViewById<TaskStatisticsView>(statistics_complete_rate).setType("人数占比(%)")
        findViewById<TaskStatisticsView>(statistics_complete_rate).setLocationListener { data, view, view2, x, y ->
            showCompleteRateTip(
                data,
                view,
                view2,
                x,
                y
            )
        }
        val statistics_score_rate = R.id.statistics_score_rate
        findViewById<TaskStatisticsView>(statistics_score_rate).setType("人数占比(%)")
        findViewById<TaskStatisticsView>(statistics_score_rate).setLocationListener { data, view, view2, x, y ->
            showScoreRateTip(
                data,
                view,
                view2,
                x,
                y
            )
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Ignored until the class list has loaded.
            R.id.tv_class -> classList?.let { choiceClass(it) }
            R.id.tv_task_status -> showTaskStatusDialog(presenter.getQueryTypes())
            // Custom mode (0) opens the date picker for the tapped end. Preset modes 1 and 2 open
            // the same range list from either field, since a preset sets both ends at once. Any
            // other value does nothing.
            R.id.tv_start_time -> when (dataType) {
                0 -> showDatePicker(true)
                1, 2 -> {
                    val dateRanges = presenter.getDateRanges(dataType)
                    showTimeRangeDialog(dateRanges)
                }
            }

            R.id.tv_end_time -> when (dataType) {
                0 -> showDatePicker(false)
                1, 2 -> {
                    val dateRanges = presenter.getDateRanges(dataType)
                    showTimeRangeDialog(dateRanges)
                }
            }

            // The three summary cards only open explanatory dialogs; they change no state.
            R.id.cl_operating_rate -> DialogUtils.showTitledMessage(
                this,
                "平均作业率",
                "班级在选定时间段内“开始”的子作业的班级作业率平均值，反映学生在作业中的参与比率。",
            )

            R.id.cl_finish_rate -> DialogUtils.showTitledMessage(
                this,
                "平均完成度",
                "班级在选定时间段内“开始”的子作业的班级完成度平均值，反映学生在作业中的完成程度。",
            )

            R.id.cl_score_rate -> DialogUtils.showTitledMessage(
                this,
                "平均得分率",
                "班级在选定时间段内“开始”的子作业的班级得分率平均值，反映学生在作业中的得分情况。",
            )

            // Each click moves completeSort one step ("0" to "2", "2" to "1", "1" back to "0") and
            // swaps the arrow icon, then re-sorts the rows already in the adapter without a new
            // request.
            R.id.tv_complete -> {
                if ("0" == completeSort) {
                    completeSort = "2"
                    findViewById<DrawableTextView>(R.id.tv_complete)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this,
                                R.mipmap.icon_arrows_zoopen
                            ), null
                        )
                } else if ("2" == completeSort) {
                    completeSort = "1"
                    findViewById<DrawableTextView>(R.id.tv_complete)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this,
                                R.mipmap.icon_arrows_up
                            ), null
                        )
                } else if ("1" == completeSort) {
                    completeSort = "0"
                    findViewById<DrawableTextView>(R.id.tv_complete)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this,
                                R.mipmap.icon_arrows_down
                            ), null
                        )
                }
                // The third argument is 2 here and 3 in the score branch, which tells sortStudents
                // which column to order by.
                val students =
                    PracticeUtils.sortStudents(studentAdapter.data, completeSort, 2)
                studentAdapter.setNewData(students)
            }

            // Same three-step cycle as the completion column, kept in scoreSort; the two sort
            // states are independent, and the latest click decides the row order.
            R.id.tv_score -> {
                if ("0" == scoreSort) {
                    scoreSort = "2"
                    findViewById<DrawableTextView>(R.id.tv_score)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this,
                                R.mipmap.icon_arrows_zoopen
                            ), null
                        )
                } else if ("2" == scoreSort) {
                    scoreSort = "1"
                    findViewById<DrawableTextView>(R.id.tv_score)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this,
                                R.mipmap.icon_arrows_up
                            ), null
                        )
                } else if ("1" == scoreSort) {
                    scoreSort = "0"
                    findViewById<DrawableTextView>(R.id.tv_score)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this,
                                R.mipmap.icon_arrows_down
                            ), null
                        )
                }
                val students =
                    PracticeUtils.sortStudents(studentAdapter.data, scoreSort, 3)
                studentAdapter.setNewData(students)
            }

            R.id.iv_export -> DialogUtils.showTipWithSubtitle(
                this,
                "移动端暂不支持导出成绩表，请前往网页端：portal.example进行导出操作",
                "复制链接",
                "取消",
                false
            ) { r ->
                if (r) {
                    ClipboardUtils.copyText(
                        this,
                        "portal.example"
                    )
                    ToastUtils.showToast("复制成功")
                }
            }
        }
    }

    /**
     * Takes the first entry returned for the current dataType and splits its key on '~', using the
     * first part as start and the second as end; for example, a key "A~B" gives startDate A and
     * endDate B. The list must be non-empty and the key must contain '~'.
     */
    private fun applyFirstTimeRange() {
        val dateRanges = presenter.getDateRanges(dataType)
        val key = dateRanges[0].key
        val dateRange = key.split("~")
        startDate = dateRange[0]
        endDate = dateRange[1]
        findViewById<TextView>(R.id.tv_start_time).text = startDate
        findViewById<TextView>(R.id.tv_end_time).text = endDate
    }

    private fun showTaskStatusDialog(datas: List<KeyValue>) {
        // An empty list opens no dialog.
        if (ListUtils.isEmpty(datas)) {
            return
        }
        executeDialog.setItems(datas)
        executeDialog.setItemSelectListener { keyValue, _ ->
            val type = keyValue.valueStr.toInt()
            val key = keyValue.key
            if (type != dataType) {
                dataType = type
                findViewById<DrawableTextView>(R.id.tv_task_status).text = key
                // Custom mode clears both dates and shows the placeholder without reloading, so no
                // query runs until both ends are picked in the date picker.
                if (dataType == 0) {
                    startDate = null
                    endDate = null
                    findViewById<TextView>(R.id.tv_start_time).text = "请选择时间"
                    findViewById<TextView>(R.id.tv_end_time).text = "请选择时间"
                } else {
                    // Preset modes reset to their first range and reload at once.
                    applyFirstTimeRange()
                    reloadData()
                }
            }
        }
        executeDialog.show(
            supportFragmentManager,
            TaskReportActivityNew::class.java.simpleName
        )
    }

    private fun showTimeRangeDialog(datas: List<KeyValue>) {
        if (ListUtils.isEmpty(datas)) {
            return
        }
        executeDialog.setItems(datas)
        executeDialog.setItemSelectListener { _, position ->
            val range = datas[position].value as String
            val times = range.split("~")
            val startTime = times[0]
            val endTime = times[1]
            // Reloads only when at least one end differs from the current range.
            if (startTime != startDate || endTime != endDate) {
                startDate = startTime
                endDate = endTime
                findViewById<TextView>(R.id.tv_start_time).text = startDate
                findViewById<TextView>(R.id.tv_end_time).text = endDate
                reloadData()
            }
        }
        executeDialog.show(
            supportFragmentManager,
            TaskReportActivityNew::class.java.simpleName
        )
    }

    /**
     * The checks run in order, and the first failure shows a toast and keeps the old date: first
     * not after today, then ordering against the other end, then a span of at most one year. The
     * last two checks are skipped while the other end is still empty in custom mode.
     */
    private fun showDatePicker(start: Boolean) {
        val pvTime = TimePickerBuilder(this) { date, view ->
            val selectDate = DateUtils.formatDateWithPattern(
                date, "yyyy-MM-dd"
            )
            // Today is formatted with the default pattern and compared under yyyy-MM-dd.
            val now =
                DateUtils.formatDateTimeDefault(Date())
            val compareCur = DateUtils.diffBetween(
                "yyyy-MM-dd",
                now, selectDate
            )
            if (compareCur < 0) {
                ToastUtils.showToast("自定义时间不能超过当前时间")
                return@TimePickerBuilder
            }
            if (start) {
                if (!TextUtils.isEmpty(this.endDate)) {
                    val compare = DateUtils.diffBetween(
                        "yyyy-MM-dd",
                        this.endDate,
                        selectDate
                    )
                    if (compare < 0) {
                        ToastUtils.showToast("开始时间不能大于结束时间")
                        return@TimePickerBuilder
                    }
                    //跨度不能超过一年：开始时间不能早于结束时间减一年
                    try {
                        // Subtracts one year from the end date (field 1 is Calendar.YEAR) and
                        // refuses a start before that bound; an end on the 10th of March gives a
                        // bound on the 10th of March one year earlier. If parsing fails, the span
                        // check is skipped and the date is accepted.
                        val startCalendar =
                            DateUtils.parseDate(this.endDate, "yyyy-MM-dd", Locale.ENGLISH)
                        val startCalendarField = DateUtils.addCalendarField(startCalendar, 1, -1)
                        val interval = DateUtils.diffBetween(
                            "yyyy-MM-dd",
                            selectDate,
                            startCalendarField
                        )
                        if (interval < 0) {
                            ToastUtils.showToast("时间跨度不能超过一年")
                            return@TimePickerBuilder
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                this.startDate = selectDate
                findViewById<TextView>(R.id.tv_start_time).text = selectDate
            } else {
                if (!TextUtils.isEmpty(this.startDate)) {
                    val compare = DateUtils.diffBetween(
                        "yyyy-MM-dd",
                        this.startDate,
                        selectDate
                    )
                    if (compare > 0) {
                        ToastUtils.showToast("结束时间不能小于开始时间")
                        return@TimePickerBuilder
                    }
                    //跨度不能超过一年：开始时间不能早于结束时间减一年
                    try {
                        // Same one-year bound, measured back from the new end date and checked
                        // against the existing start.
                        val startCalendar =
                            DateUtils.parseDate(selectDate, "yyyy-MM-dd", Locale.ENGLISH)
                        val startCalendarField = DateUtils.addCalendarField(startCalendar, 1, -1)
                        val interval = DateUtils.diffBetween(
                            "yyyy-MM-dd",
                            this.startDate,
                            startCalendarField
                        )
                        if (interval < 0) {
                            ToastUtils.showToast("时间跨度不能超过一年")
                            return@TimePickerBuilder
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                this.endDate = selectDate
                findViewById<TextView>(R.id.tv_end_time).text = selectDate
            }
            // Runs after either branch accepts a date, but fetchData still skips the request while
            // the other end is null.
            reloadData()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false)).setCyclic(true)
            .setTitleText("请选择时间").build()
        // maxYear is read before calendar.time is moved to the shown date, so the picker's upper
        // year is the current year.
        val calendar = Calendar.getInstance()
        val maxYear = calendar[Calendar.YEAR]
        // The picker opens on the date in the matching field, or on today when the field still
        // shows the placeholder.
        if (start) {
            val startTime = findViewById<TextView>(R.id.tv_start_time).text.toString()
            if (!TextUtils.isEmpty(startTime) && "请选择时间" != startTime) {
                calendar.time = DateUtils.parseDate(startTime, "yyyy-MM-dd")
            }
        } else {
            val endTime = findViewById<TextView>(R.id.tv_end_time).text.toString()
            if (!TextUtils.isEmpty(endTime) && "请选择时间" != endTime) {
                calendar.time = DateUtils.parseDate(endTime, "yyyy-MM-dd")
            }
        }
        pvTime.setMaxYear(maxYear)
        pvTime.setDate(calendar)
        pvTime.show()
    }

    /**
     * Both chart handlers call this.
     */
    private fun showStatisticsTip(
        content: String,
        view: View,
        view2: View,
        x: Int,
        y: Int
    ) {
        if (tipPopup == null) {
            tipPopup = TipPopup(this, content)
        } else {
            tipPopup!!.setMessage(content)
        }
        // Dismissal hides the highlight view and both student-name lines, whichever chart opened
        // the tip.
        tipPopup!!.setOnDismissListener {
            view2.visibility = View.GONE
            findViewById<TextView>(R.id.tv_assessment).visibility = View.GONE
            findViewById<TextView>(R.id.tv_assessment_score_rate).visibility = View.GONE
        }
        view2.visibility = View.VISIBLE
        // The vertical position is y raised by the popup's height and by the fourth value returned
        // from WriteLibRenderer.getLocationAndSize(view).
        tipPopup!!.showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            x,
            y - tipPopup!!.height - WriteLibRenderer.getLocationAndSize(view)[3]
        )
    }

    /**
     * Picking the class already selected does nothing; otherwise the label and classId change and
     * the report reloads.
     */
    private fun choiceClass(datas: List<KeyValue>) {
        if (ListUtils.isEmpty(datas)) {
            return
        }
        executeDialog.setItems(datas)
        executeDialog.setItemSelectListener { _, position ->
            val id = datas[position].value as String
            if (id != classId) {
                val tvClass = findViewById<DrawableTextView>(R.id.tv_class)
                val className = datas[position].key
                tvClass.text = className
                classId = id
                reloadData()
            }
        }
        executeDialog.show(
            supportFragmentManager,
            TaskReportActivityNew::class.java.simpleName
        )
    }

    /**
     * User-driven changes pass reload as true; only the first load after the class list passes
     * false.
     */
    private fun reloadData() {
        fetchData(true)
    }

    private fun fetchData(reload: Boolean) {
        // Both dates are required; in custom mode with one end missing, this does nothing.
        if (startDate != null && endDate != null) {
            presenter.loadTaskReport(classId, dataType, startDate, endDate, reload)
        }
    }

    /**
     * Defaults to the first class, using key as the label and valueStr as the id; an empty or null
     * list shows a toast and closes the screen.
     */
    override fun onGetClassListSuccess(datas: MutableList<KeyValue>?) {
        if (ListUtils.isNotEmpty(datas)) {
            classList = datas
            findViewById<DrawableTextView>(R.id.tv_class).text = classList!![0].key
            classId = classList!![0].valueStr
            fetchData(false)
        } else {
            ToastUtils.showToast("该教师没有创建班级")
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onGetDataViewSuccess(data: TaskReportBean.TaskReportData?) {
        // A null result leaves the screen as it was, including any loading state.
        data?.let {
            findViewById<TaskStatisticsView>(R.id.statistics_complete_rate).setData(data.finishGroup)
            findViewById<TaskStatisticsView>(R.id.statistics_score_rate).setData(data.scoringGroup)
            // Replacing the rows drops any local re-sort done by the sort headers.
            studentAdapter.setNewData(data.studentList)
            findViewById<TextView>(R.id.tv_task_total).text = data.homeworkCount
            findViewById<TextView>(R.id.tv_operating_rate).text =
                "${NumberUtils.stripTrailingZeros(data.operatingRate)}%"
            findViewById<TextView>(R.id.tv_finish_rate).text =
                "${NumberUtils.stripTrailingZeros(data.finish)}%"
            findViewById<TextView>(R.id.tv_score_rate).text =
                "${NumberUtils.stripTrailingZeros(data.scoreRate)}%"
            loadMaster.showContent()
        }
    }

    /**
     * A failure switches to the empty state with the message; onRetry leads back to loading.
     */
    override fun onGetDataViewFail(msg: String?) {
        loadMaster.setEmptyText(msg)
        loadMaster.showEmpty()
    }

    /**
     * Retry always reloads with reload set to true.
     */
    override fun onRetry(view: View?) {
        loadMaster.showLoading()
        reloadData()
    }

    private fun showCompleteRateTip(
        data: Any?,
        view: View,
        view2: View,
        x: Int,
        y: Int
    ) {
        // The chart supplies a TaskStatisticsData; the tip shows the bar's columns value and its
        // student count.
        val statisticsData = data as TaskStatisticsData
        val content =
            "完成度：" + statisticsData.columns + "\n人数：" + statisticsData.studentSum + "人"
        showStatisticsTip(content, view, view2, x, y)
        val studentList = statisticsData.studentList
        // Names are shown only when the bar has students, as the list's toString text; the popup's
        // dismiss listener hides them again.
        if (ListUtils.isNotEmpty(studentList)) {
            findViewById<TextView>(R.id.tv_assessment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_assessment).text = studentList.toString()
        }
    }

    private fun showScoreRateTip(
        data: Any?,
        view: View,
        view2: View,
        x: Int,
        y: Int
    ) {
        // Mirrors showCompleteRateTip for the score chart, writing names into
        // tv_assessment_score_rate.
        val statisticsData = data as TaskStatisticsData
        val content =
            "得分率：" + statisticsData.columns + "\n人数：" + statisticsData.studentSum + "人"
        showStatisticsTip(content, view, view2, x, y)
        val studentList = statisticsData.studentList
        if (ListUtils.isNotEmpty(studentList)) {
            findViewById<TextView>(R.id.tv_assessment_score_rate).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_assessment_score_rate).text = studentList.toString()
        }
    }

    private fun onStudentClicked(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Reads the row from the adapter's current data, so a re-sorted list still maps the tapped
        // position to the right student; classId must already be set.
        val student = adapter!!.data[position] as StudentList
        val classID = classId!!
        val studentId = student.studentId
        val studentName = student.name
        // Passes the current range type and dates so the student report uses the same filters.
        StudentTaskReportActivityNew.launch(
            this,
            classID,
            studentId,
            studentName,
            dataType,
            startDate,
            endDate,
        )
    }

    /**
     * Delegates backed by the lazy fields above; the first access creates the instance.
     */
    private val executeDialog: DialogExecuteCommon by dialogLazy
    private val presenter: StatisticsPresenter by presenterLazy
}
