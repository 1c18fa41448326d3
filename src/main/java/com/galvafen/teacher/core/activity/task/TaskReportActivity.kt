/*
 * Shows a homework report for one of the teacher's classes inside a `ClassReportFragment`,
 * filtered by a preset status or a custom date range. Startup shows a loader and asks the
 * presenter for classes. The first returned class becomes the default and the fragment is created,
 * while an empty list closes the screen. Class and status choices share one lazily built selection
 * dialog whose items and listener are replaced on each open. The selected `classId`, `taskStatus`,
 * `startTime8` and `endTime` all feed `refreshReport`, which either creates the fragment or
 * refreshes it.
 */
package com.galvafen.teacher.core.activity.task

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.galvafen.teacher.R
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.dialog.SelectDialog
import com.galvafen.teacher.core.fragment.task.ClassReportFragment
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.DrawableTextView
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder
import com.galvafen.teacher.presenter.ClassListPresenter
import com.galvafen.teacher.view.ClassSelectView
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TaskReportActivity : BaseActivityNew(),ClassSelectView {

    private var classId: String? = null
    /**
     * Start of the custom range as yyyy-MM-dd; null until picked.
     */
    private var startTime8: String? = null
    private var endTime: String? = null
    /**
     * Created once, then refreshed in place.
     */
    private var classReportFragment: ClassReportFragment? = null
    /**
     * Stays null until classes load, so tapping the class selector before then does nothing.
     */
    private var classList:List<KeyValue>? = null

    private val presenter by lazy { ClassListPresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_report
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun initViews() {
        // The loader stays up until the presenter reports success or completion.
        loadMaster.showLoading()
        presenter.loadClassList()
    }

    override fun initData() {
        titleView.text="作业报告"
        divider.visibility = View.GONE
        findViewById<DrawableTextView>(R.id.tv_class).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_task_status).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_end_time).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_class->{
                classList?.apply {
                    choiceClass(this)
                }
            }
            R.id.tv_task_status->{
                showStatusDialog(presenter.getTimeRanges())
            }
            R.id.tv_start_time->{
                showDatePicker(true)
            }
            R.id.tv_end_time->{
                showDatePicker(false)
            }
        }
    }

    override fun onGetClassListFinished() {
        loadMaster.hideLoading()
    }

    /**
     * On a repeat load the existing fragment is refreshed instead of a second one being added.
     */
    override fun onGetClassListSuccess(data: List<KeyValue>?) {
        if(ListUtils.isNotEmpty(data)){
            classList = data
            findViewById<DrawableTextView>(R.id.tv_class).text = classList!![0].key
            classId= classList!![0].valueStr
            if(classReportFragment!=null){
                refreshReport()
            }else{
            // Status 2 with no dates matches the initial `taskStatus`.
            classReportFragment = ClassReportFragment.newInstance(classId,null,null,null,2,
                null,null)
            addFragment(classReportFragment!!)
            }
            loadMaster.hideLoading()
        }else{
            // Null and empty results both end the screen.
            ToastUtils.showToast("该教师没有创建班级")
            finish()
        }
    }

    private fun choiceClass(classList:List<KeyValue>){
        if(ListUtils.isEmpty(classList)){
            return
        }
        dialogExecuteCommon.setItems(classList)
        dialogExecuteCommon.setItemSelectListener { _, position ->
            val id = classList[position].value as String
            if (id!= classId) {
                findViewById<DrawableTextView>(R.id.tv_class).text = classList[position].key
                classId = id
                refreshReport()
            }
        }

        dialogExecuteCommon.show(supportFragmentManager,SelectDialog::class.java.simpleName)
    }

    /**
     * Defaults to 2, the status the first fragment is built with.
     */
    private var taskStatus = 2

    private fun showStatusDialog(taskArray:List<KeyValue>){
        if(ListUtils.isEmpty(taskArray)){
            return
        }
        dialogExecuteCommon.setItems(taskArray)
        dialogExecuteCommon.setItemSelectListener { dialogItem, _ ->
            val status = dialogItem.valueStr.toInt()
            val name = dialogItem.key
            if(status!=taskStatus){
                taskStatus = status
                findViewById<DrawableTextView>(R.id.tv_task_status).text = name
                // status 0 means a custom time range chosen by the user
                if(status==0){
                    // Only the date row is revealed here; `refreshReport` waits until both dates
                    // are chosen.
                    findViewById<ConstraintLayout>(R.id.cl_customize_time).visibility = View.VISIBLE
                }else{
                    findViewById<ConstraintLayout>(R.id.cl_customize_time).visibility = View.GONE
                    refreshReport()
                }
            }
        }
        dialogExecuteCommon.show(supportFragmentManager,SelectDialog::class.java.simpleName)
    }

    private fun showDatePicker(isStart:Boolean){
        val startPicker = TimePickerBuilder(this) { date, _ ->
            val time = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd")
            // The differences here are negative when the second date is later than the first. A
            // negative result means the picked day is after today.
            if(DateUtils.diffBetween("yyyy-MM-dd", DateUtils.formatDateTimeDefault(Date()),time)<0){
                ToastUtils.showToast("自定义时间不能超过当前时间")
                return@TimePickerBuilder
            }
            if (isStart) {
                if (!TextUtils.isEmpty(endTime)) {
                    // This rejects a start day later than the chosen end day.
                    if(DateUtils.diffBetween("yyyy-MM-dd",endTime,time)<0){
                        ToastUtils.showToast("开始时间不能大于结束时间")
                        return@TimePickerBuilder
                    }
                    try {
                        val endYearTime = DateUtils.addCalendarField(DateUtils.parseDate(endTime, "yyyy-MM-dd", Locale.ENGLISH), Calendar.YEAR, -1)
                        // This rejects a start more than a year before the end. With an end picked
                        // first, a start one year and one day before it is refused, while exactly
                        // one year before gives 0 and passes.
                        if(DateUtils.diffBetween("yyyy-MM-dd",time,endYearTime)<0){
                            ToastUtils.showToast("时间跨度不能超过一年")
                            return@TimePickerBuilder
                        }
                    } catch (e: ParseException) {
                        // If parsing fails, the span check is skipped and the date is still
                        // accepted.
                        e.printStackTrace()
                    }

                }
                // Only the bound being edited is stored; the other keeps its earlier value.
                startTime8 = time
                findViewById<TextView>(R.id.tv_start_time).text = startTime8
            }else{
                if (!TextUtils.isEmpty(startTime8)) {
                    if(DateUtils.diffBetween("yyyy-MM-dd",time,startTime8)<0){
                        ToastUtils.showToast("结束时间不能小于开始时间")
                        return@TimePickerBuilder
                    }
                    try {
                        // This mirrors the start-side check: the end must not be more than a year
                        // after the start.
                        val startYearTime = DateUtils.addCalendarField(DateUtils.parseDate(time, "yyyy-MM-dd", Locale.ENGLISH), Calendar.YEAR, -1)
                        if(DateUtils.diffBetween("yyyy-MM-dd",startTime8,startYearTime)<0){
                            ToastUtils.showToast("时间跨度不能超过一年")
                            return@TimePickerBuilder
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }
                endTime = time
                findViewById<TextView>(R.id.tv_end_time).text = endTime
            }
            // This runs after either bound changes; under status 0 it waits until both are set.
            refreshReport()
        }.setType(booleanArrayOf(true,true,true,false,false,false))
            .setCancelable(true)
            .setTitleText("请选择时间")
            .build()
        val calendar = Calendar.getInstance()
        // The picker cannot go past the current year and always opens on today, not on the earlier
        // choice.
        startPicker.setMaxYear(calendar.get(Calendar.YEAR))
        startPicker.setDate(calendar)
        startPicker.show()
    }

    private fun refreshReport(){
        // A custom range with a missing bound does not trigger a request.
        if(taskStatus==0&&(TextUtils.isEmpty(startTime8)||TextUtils.isEmpty(endTime))){
            return
        }
        if(classReportFragment==null){
            classReportFragment = ClassReportFragment.newInstance(classId,null,null,null,taskStatus,
                startTime8,endTime)
            addFragment(classReportFragment!!)
        }else{
            classReportFragment!!.refreshData(classId,null,null,null,taskStatus,
                startTime8,endTime)
        }

    }

    private fun addFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Adding is skipped if the fragment is already attached. `commitAllowingStateLoss` avoids
        // an exception after state is saved, but the add can then be lost on restore.
        if (!fragment.isAdded) {
            transaction.add(R.id.fl_class_report, fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * One instance serves both the class and the status selectors.
     */
    private val dialogExecuteCommon by lazy { DialogExecuteCommon() }
}
