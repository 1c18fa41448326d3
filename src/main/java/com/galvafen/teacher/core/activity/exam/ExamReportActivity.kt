/*
 * Shows the online mock-exam report for one class and exam type. Start-up shows a loading view and
 * asks the presenter for the class list. When the list arrives, the first class is picked and a
 * MockReportFragment is added to fl_container; an empty list ends the activity. The class and
 * exam-type selectors share one dialog, and a different pick updates the state and reloads the
 * report.
 */
package com.galvafen.teacher.core.activity.exam

import android.view.View
import androidx.fragment.app.Fragment
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.presenter.ClassListPresenter2
import com.galvafen.teacher.view.ClassListView2
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.dialog.SelectDialog
import com.galvafen.teacher.core.fragment.task.MockReportFragment
import com.galvafen.teacher.core.model.bean.KeyValue
import kotlinx.android.synthetic.main.activity_mock_report.*

/**
 * description:线上模考报告Activity
 */
class ExamReportActivity : BaseActivityNew(), ClassListView2 {

    private val presenter: ClassListPresenter2 by lazy { ClassListPresenter2(this) }
    // This one dialog serves both selectors, so each show first replaces its items and its select
    // listener.
    private val classDialog: DialogExecuteCommon by lazy { DialogExecuteCommon() }
    private var classList: List<KeyValue>? = null
    private var selectedClassId: String? = null
    private var reportFragment: MockReportFragment? = null
    // The class id and this exam type are the two values passed to the report fragment; examType
    // starts at 1 until a mode is chosen.
    private var examType: Int = 1

    override fun getLayoutId() = R.layout.activity_mock_report

    override fun shouldWrapContent()=true

    override fun hasToolbar() = true

    override fun initViews() {
        // The loading view stays up until onGetClassListSuccess calls showContent; if the list is
        // empty, the activity finishes instead.
        loadMaster.showLoading()
        presenter.loadClassList()
    }

    override fun initData() {
        titleView.setText("线上模考报告")
        divider.visibility = View.GONE
        tv_class.setOnClickListener(this)
        tv_exam_types.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_class -> {
                classList?.let { choiceClass(it) }
            }
            R.id.tv_exam_types -> {
                showExamTypeDialog(presenter.getExamModes())
            }
        }
    }

    override fun onGetClassListSuccess(list: MutableList<KeyValue>?) {
        // A null or empty list shows a toast and closes the activity, so classList is never set to
        // an empty list.
        if (ListUtils.isNotEmpty(list)) {
            classList = list
            tv_class.text = classList!![0].key
            selectedClassId = classList!![0].valueStr
            reportFragment = MockReportFragment.newInstance(selectedClassId, null, null,null, examType)
            addFragment(reportFragment!!)
            loadMaster.showContent()
        } else {
            ToastUtils.showToast("该教师没有创建班级")
            finish()
        }
    }

    private fun addFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        // refreshReport calls this on every change, so the isAdded check keeps an already-shown
        // fragment from being added twice.
        if (!fragment.isAdded) {
            ft.add(R.id.fl_container, fragment).commitAllowingStateLoss()
        }
    }

    override fun onGetClassListFinished() {

    }

    private fun choiceClass(list: List<KeyValue>) {
        if (ListUtils.isEmpty(list)) {
            return
        }
        classDialog.setItems(list)
        classDialog.setItemSelectListener { _, position ->
            val classId = list[position].value as String
            // Choosing the class that is already selected changes nothing and does not reload.
            if (classId != selectedClassId) {
                tv_class.text = list[position].key
                selectedClassId = classId
                refreshReport()
            }
        }
        classDialog.show(supportFragmentManager, SelectDialog::class.java.simpleName)
    }

    // Once the fragment exists, it reloads itself through loadData with the new class and type,
    // and addFragment then does nothing.
    private fun refreshReport() {
        if (reportFragment == null) {
            reportFragment = MockReportFragment.newInstance(selectedClassId,null, null,null, examType)
        } else {
            reportFragment!!.loadData(selectedClassId,null, null,null, examType)
        }
        addFragment(reportFragment!!)
    }

    private fun showExamTypeDialog(list: List<KeyValue>) {
        if (ListUtils.isEmpty(list)) {
            return
        }
        classDialog.setItems(list)
        classDialog.setItemSelectListener { keyValue, _ ->
            val valueStr = keyValue.valueStr
            // For example, picking a mode whose valueStr is "2" while examType is 1 sets examType
            // to 2, relabels the selector and reloads; a non-numeric valueStr makes parseInt throw
            // NumberFormatException.
            val categoryId = Integer.parseInt(valueStr)
            val key = keyValue.key
            if (categoryId != examType) {
                examType = categoryId
                tv_exam_types.setText(key)
                refreshReport()
            }
        }
        classDialog.show(supportFragmentManager, SelectDialog::class.java.simpleName)
    }

}
