/*
 * Lets a teacher rename, reschedule or delete one homework task bag, using the values that
 * `launch` packs into a Bundle and `initViews` reads back. A rename starts in
 * `CommonContentActivity`; an `update_task_name` EventBus message later hands the new name to the
 * presenter. A deadline change passes a confirm dialog and a picker, is checked against now and
 * the start time, and is parked in the pending fields until `onUpdateBagEndTimeSuccess` commits
 * it. Each success callback updates the labels and posts an event so other screens can react, and
 * a successful delete also closes the screen.
 */
package com.galvafen.teacher.core.activity.task

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.common.CommonContentActivity
import com.galvafen.teacher.core.model.bean.TaskBean
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.TaskBagPresenter2
import com.galvafen.teacher.view.HomeBagView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TaskBagSettingActivity : BaseActivityNew(), HomeBagView {

    private var taskBagId: String? = null
    private var taskBagName: String? = null
    private var endTime: String? = null
    private var startTime: String? = null
    /**
     * Parsed deadline, used both to skip a pick that equals the current deadline and to open the
     * picker on it.
     */
    private var endDate: Date? = null
    /**
     * Holds the picked deadline until the server accepts it; `onUpdateBagEndTimeSuccess` commits
     * it only if `pendingEndTime` is set.
     */
    private var pendingEndDate: Date? = null
    private var pendingEndTime: String? = null
    /**
     * Passed through unchanged to every deadline update request.
     */
    private var taskList: MutableList<TaskBean.DataBean>? = null
    /**
     * A value of 1 hides the deadline row, so holiday bags cannot have their deadline edited here.
     */
    private var holidayFlag :Int?=null

    private val presenter by lazy { TaskBagPresenter2(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_bag_setting
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun initViews() {
        val extras = intent.extras
        extras?.let {
            taskBagId = it.getString("task_bag_id")
            taskBagName = it.getString("task_bag_name")
            endTime = it.getString("task_end_time")
            startTime = it.getString("task_start_time")
            // `getInt` yields 0 when the key is absent, so a null flag from `launch` arrives as 0
            // and the row stays visible.
            holidayFlag = it.getInt("holidayFlag")
            // Reads back the list that `launch` stored as `Serializable`, cast to the mutable list
            // type.
            taskList = it.getSerializable("task_list") as MutableList<TaskBean.DataBean>
            findViewById<TextView>(R.id.tv_task_name).text = taskBagName
            // The end time must be present here. The "T" separator is swapped for a space so a
            // value like yyyy-MM-ddTHH:mm:ss matches the pattern.
            val date =
                DateUtils.parseDate(endTime!!.replace("T", " "), "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            findViewById<TextView>(R.id.tv_time_end).text = DateUtils.formatMinute(date)
            endDate = date
            holidayFlag?.apply {
                if(this ==1){
                    findViewById<ConstraintLayout>(R.id.cl_task_time).visibility = View.GONE
                }
            }
        }
    }

    override fun initData() {
        titleView.text = "作业任务设置"
        findViewById<ConstraintLayout>(R.id.cl_task_name).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_task_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete_task).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cl_task_name -> {
                val taskName = findViewById<TextView>(R.id.tv_task_name).text.toString().trim()
                CommonContentActivity.launch(this, "4", taskName)
            }
            R.id.cl_task_time -> {
                DialogUtils.showSimpleTip(this, "若修改了作业任务的截止时间，其包含的所有子作业的截止时间都会被同步修改。是否继续？", false)
                { isSubmit ->
                    if (isSubmit) {
                        showEndTimePicker()
                    }
                }
            }
            R.id.tv_delete_task -> showDeleteConfirm()
        }
    }

    private fun showEndTimePicker() {
        // `Date` equality compares milliseconds, so re-picking the shown deadline sends no
        // request.
        val endPickerView = TimePickerBuilder(this) { date, _ ->
            if (date != endDate) {
                // The picker has minute precision, and ":00" adds seconds to the string that is
                // validated and sent to the server.
                val timeStr = DateUtils.formatMinute(date) + ":00"
                // A negative difference means the picked time is already in the past.
                if (DateUtils.diffFromNowWithPattern("yyyy-MM-dd HH:mm", timeStr) < 0) {
                    ToastUtils.showToast("截止时间不能小于当前时间")
                } else if (DateUtils.diffBetween(
                        "yyyy-MM-dd HH:mm",
                        timeStr,
                        startTime?.replace("T", " ")
                    ) < 0
                ) {
                    ToastUtils.showToast("截止时间不能小于开始时间")
                } else {
                    // Local state and label change only once the server accepts the new deadline.
                    pendingEndDate = date
                    pendingEndTime = timeStr
                    presenter.updateBagEndTime(taskBagId, taskBagName, timeStr, taskList)
                }
            }
        }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setCancelable(true)
            .setTextSize(5)
            .build()
        val calendar = Calendar.getInstance()
        // The picker opens on the current deadline rather than on now.
        calendar.time = endDate
        endPickerView.setDate(calendar)
        endPickerView.show()
    }

    /**
     * Runs on the main thread, so the presenter is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "update_task_name" -> {
                // The event payload must be a `String`, otherwise the cast throws.
                val newName = event.data as String
                presenter.updateBagName(taskBagId, newName)
            }
        }
    }

    override fun onDeleteHomeBagSuccess() {
        ToastUtils.showToast("删除作业包成功")
        EventHelper.post("delete_task_bag", taskBagId)
        finish()
    }

    override fun onUpdateBagEndTimeSuccess() {
        pendingEndTime?.let {
            endDate = pendingEndDate
            endTime = it
            // The label takes the exact string that was sent, seconds included.
            findViewById<TextView>(R.id.tv_time_end).text = it
        }
        // Posted even when no pending time was recorded.
        EventHelper.post("task_update")
    }

    override fun onUpdateBagNameSuccess(name: String) {
        ToastUtils.showToast("修改作业名称成功")
        // Listeners receive the id and the new name joined by one comma, so they must split on it.
        EventHelper.post("update_task_bag_name", "$taskBagId,$name")
        taskBagName = name
        findViewById<TextView>(R.id.tv_task_name).text=name
    }

    private fun showDeleteConfirm() {

        // The presenter is called only after the user confirms.
        DialogUtils.showDialogTip(
            this,
            "温馨提示",
            "删除作业后，学生将无法完成和查看本次作业的相关内容，您也将无法查看学生的完成情况。是否确定？",
            StringUtils.getString(R.string.sure),
            StringUtils.getString(R.string.txt_cancel),
            false,
            3
        )
        { isSubmit ->
            if (isSubmit) {
                presenter.deleteHomeBag(taskBagId)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context, taskBagId: String, taskBagName: String, endTime: String,
            startTime: String, taskList: List<TaskBean.DataBean>, holidayFlag: Int?
        ) {
            launch(context, taskBagId, taskBagName, endTime, startTime, taskList,holidayFlag)
        }

        fun launch(
            context: Context,
            taskBagId: String,
            taskBagName: String,
            endTime: String,
            startTime: String,
            taskList: List<TaskBean.DataBean>,
            holidayFlag: Int?
        ) {
            // These keys must match the ones `initViews` reads.
            val bundle = Bundle().apply {
                putString("task_bag_id", taskBagId)
                putString("task_bag_name", taskBagName)
                putString("task_end_time", endTime)
                putString("task_start_time", startTime)
                // The flag is stored only when non-null.
                holidayFlag?.apply {
                    putInt("holidayFlag", holidayFlag)
                }
                // The cast succeeds only for list implementations that are `Serializable`, such as
                // `ArrayList`; any other list throws `ClassCastException`.
                putSerializable("task_list", taskList as Serializable)
            }
            ActivityNavigator.startActivityWithBundle(
                context,
                TaskBagSettingActivity::class.java,
                bundle
            )
        }
    }
}
