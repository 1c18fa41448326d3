/*
 * Edits one class's settings: its name, its year and grade, whether others may join, and
 * dissolving the class. The launch extras supply the starting values as strings, and the presenter
 * loads the year options into yearList and yearIndex for the year dialog. Every edit goes through
 * presenter.updateGrade with the full set of values. onGradeUpdateSuccess then compares the
 * returned values with the held ones, stores the changes, posts one EventBus message for each
 * changed field and refreshes the views. Dissolving the class goes through a confirm dialog, and
 * on success the activity posts remove_class, deletes the local record and finishes.
 */
package com.galvafen.teacher.core.activity.clazz

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.profile.CustomContentActivity
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.dialog.DialogYearChoice
import com.galvafen.teacher.core.dialog.SelectDialog
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.GradeEditPresenter
import com.galvafen.teacher.view.ClassManageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassSettingActivity : BaseActivityNew(), ClassManageView {
    companion object {
        /**
         * Every value travels as a string under the keys initViews reads; an allowJoin of "1"
         * means joining is allowed.
         */
        fun launch(context: Context, classId: String, className: String, gradeId: String, allowJoin: String, year: String) {
            val bundle = Bundle()
            bundle.putString("class_id", classId)
            bundle.putString("class_name", className)
            bundle.putString("grade_id", gradeId)
            bundle.putString("allow_join", allowJoin)
            bundle.putString("year", year)
            ActivityNavigator.startActivityWithBundle(context, ClassSettingActivity::class.java, bundle)
        }

        @JvmStatic
        fun start(context: Context, classId: String, className: String, gradeId: String, allowJoin: String, year: String) {
            launch(context, classId, className, gradeId, allowJoin, year )
        }
    }

    /**
     * These fields hold the last confirmed values and are the baseline that onGradeUpdateSuccess
     * compares against to decide which change events to post.
     */
    private var className: String? = null
    private var classId: String? = null
    private var gradeId: String? = null
    private var allowJoin: String? = null
    private var studyYear: String? = null
    /**
     * Null until onGetYearSuccess runs; it is passed as it is to the dialog and to every
     * updateGrade call.
     */
    private var yearList: List<KeyValue>? = null
    private var yearIndex = 0
    private val presenter: GradeEditPresenter by lazy { GradeEditPresenter(this) }
    private val tipDialog: DialogTipCommon by lazy { DialogTipCommon() }
    private val yearDialog: DialogYearChoice by lazy { DialogYearChoice() }

    /**
     * The lazily created dialog is reused, and its list, position and listener are reset on each
     * open. Only the chosen year is forwarded, with the switch mapped checked to "1". Picking the
     * year already held sends no request.
     */
    private fun choiceYear() {
        yearDialog.isCancelable = false
        yearDialog.setYearList(yearList)
        yearDialog.setDefaultPosition(yearIndex)
        yearDialog.setOnYearSelectListener(object : DialogYearChoice.YearSelectListener {
            override fun onYearSelected(year: String, gradeId: String) {
                val join = if (findViewById<Switch>(R.id.sh_allow_join).isChecked) "1" else "0"
                if (year != studyYear) {
                    presenter.updateGrade(yearList, classId, className, join, year)
                }
            }
        })
        yearDialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * A positive result from the listener requests removal, and success arrives in
     * onRemoveClassSuccess. The isAdded check keeps a second tap from adding the same fragment
     * while it is still showing.
     */
    private fun showDissolveDialog() {
        tipDialog.setTitle("确定解散班级？")
        tipDialog.setMessage("将删除班级中的学生以及作业数据，请谨慎操作！")
        tipDialog.setMode(3)
        tipDialog.isCancelable = false
        tipDialog.setListener { flag ->
            if (flag) {
                presenter.removeClass(classId)
            }
        }
        if (!tipDialog.isAdded) {
            tipDialog.show(supportFragmentManager, SelectDialog::class.java.simpleName)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        intent?.extras?.let {
            className = it.getString("class_name")
            classId = it.getString("class_id")
            gradeId = it.getString("grade_id")
            allowJoin = it.getString("allow_join")
            studyYear = it.getString("year")
            findViewById<TextView>(R.id.tv_class_name).text = className
            // Only the exact string "1" turns the switch on; any other value, including null,
            // leaves it off.
            findViewById<Switch>(R.id.sh_allow_join).isChecked = "1" == allowJoin
            val gradeName = GradeUtil.gradeCodeToName(gradeId)
            // Shown as year, a slash, then the grade name, e.g. "2021/" followed by the name
            // GradeUtil gives for gradeId.
            findViewById<TextView>(R.id.tv_year_grade).text = studyYear + "/" + gradeName
            // The year options come back asynchronously in onGetYearSuccess, so opening the year
            // dialog before then passes a null list.
            presenter.loadYearOptions(studyYear)
        }
    }

    override fun initData() {
        titleView.text = "班级设置"
        // The activity is the click listener for these rows, and taps are routed to onClick by
        // view id.
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_class), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_year), this)
        findViewById<TextView>(R.id.tv_dissolution_class).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_add_class).setOnClickListener(this)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_class -> {
                val bundle = Bundle()
                bundle.putString("custom_type", "11")
                ActivityNavigator.startActivityWithBundle(this, CustomContentActivity::class.java, bundle)
            }
            R.id.cl_year -> choiceYear()
            R.id.tv_dissolution_class -> showDissolveDialog()
            // This sends the opposite of the switch's current state, so a tap asks for a toggle.
            // The switch itself changes only when onGradeUpdateSuccess sets it from the returned
            // value.
            R.id.cl_add_class -> {
                val checked = findViewById<Switch>(R.id.sh_allow_join).isChecked
                val join = if (checked) "0" else "1"
                presenter.updateGrade(yearList, classId, className, join, studyYear)
            }
        }
    }

    override fun onFail(note: String) {
        ToastUtils.showToast(note)
    }

    override fun onGetYearSuccess(years: List<KeyValue>?, index: Int) {
        yearList = years
        yearIndex = index
    }

    /**
     * Only the fields that differ are posted. For example, a rename alone posts just
     * update_class_name, which ClassDetailsNewActivity applies to its header. The views are
     * refreshed from the returned values every time.
     */
    @SuppressLint("SetTextI18n")
    override fun onGradeUpdateSuccess(
        className: String,
        allowJoin: String,
        gradeId: String,
        studyYear: String
    ) {
        ToastUtils.showToast("修改班级信息成功")
        if (this.gradeId != gradeId) {
            this.gradeId = gradeId
            EventHelper.post("update_grade", gradeId)
        }
        if (this.className != className) {
            this.className = className
            EventHelper.post("update_class_name", className)
        }
        if (this.allowJoin != allowJoin) {
            this.allowJoin = allowJoin
            EventHelper.post("update_allow_join", allowJoin)
        }
        if (this.studyYear != studyYear) {
            this.studyYear = studyYear
            EventHelper.post("update_year", studyYear)
        }
        val grade = GradeUtil.gradeCodeToName(this.gradeId)
        findViewById<TextView>(R.id.tv_year_grade).text = studyYear + "/" + grade
        findViewById<TextView>(R.id.tv_class_name).text = this.className
        findViewById<Switch>(R.id.sh_allow_join).isChecked = "1" == allowJoin
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        // The new name is submitted together with the held year list, ID, join flag and year, and
        // the views update only after the presenter reports success.
        if ("get_class_name" == event.tag) {
            val className = event.data as String
            presenter.updateGrade(yearList, classId, className, allowJoin, studyYear)
        }
    }

    /**
     * remove_class is posted first, which makes ClassDetailsNewActivity finish; then the local
     * record is deleted by id and this screen closes too.
     */
    override fun onRemoveClassSuccess(classId: String) {
        ToastUtils.showToast("移除班级成功")
        EventHelper.post("remove_class", classId)
        ClassDataHelper.deleteById(classId)
        finish()
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return 2131558471
    }

    override fun hasToolbar(): Boolean {
        return true
    }

}
