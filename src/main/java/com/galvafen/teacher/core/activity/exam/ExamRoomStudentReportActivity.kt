/*
 * Shows one student's exam report: the summary texts come from the launch extras, and the score
 * figures come from the presenter's report callback. initViews reads the extras and starts the
 * report request. initData builds the question list adapter. The question list and the bar chart
 * are filled in when the report arrives, and tapping a question row changes which question's
 * accuracy the second progress circle shows. The launcher and the activity share the extras keys,
 * so a key renamed in one place must be renamed in the other.
 */
package com.galvafen.teacher.core.activity.exam

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.presenter.PersonalReportPresenter
import com.galvafen.teacher.view.PersonalReportView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.StatisticsAdapter
import com.galvafen.teacher.core.adapter.task.StudentQuestionAdapter
import com.galvafen.teacher.core.dialog.DialogExamStatisticsTips
import com.galvafen.teacher.core.model.bean.PersonalReportBean
import com.galvafen.teacher.core.model.bean.StatisticsData

import kotlinx.android.synthetic.main.activity_room_exam_student_report.*

/**
 * @description : 学生考试报告
 */
class ExamRoomStudentReportActivity: BaseActivityNew(), PersonalReportView, BaseQuickAdapter.OnItemClickListener {

    // Created on first use, with this activity as the view that receives the report callback.
    private val presenter by lazy { PersonalReportPresenter(this) }

    // One dialog instance is reused for every chart tip, and showTips only swaps its text.
    private val tipsDialog by lazy { DialogExamStatisticsTips() }

    private var clazzId: String? = null
    private var batchNum: String? =null
    private var examineeId: String? = null

    // This must be assigned in initData before onGetPersonalReportSuccess runs, because that
    // callback calls setNewData on it.
    private lateinit var questionAdapter: StudentQuestionAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_room_exam_student_report
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // When the activity has no extras, no loading state is shown and no report request is
        // sent.
        intent.extras?.apply {
            batchNum = getString("batchNum")
            clazzId = getString("clazzId")
            examineeId = getString("examineeId")
            // The loading state shown here stays until onGetPersonalReportSuccess calls
            // showContent.
            loadMaster.showLoading()
            presenter.loadPersonalReport(batchNum, clazzId, examineeId)
            val name = getString("name")
            val date = getString("time")
            val paperName = getString("paperName")
            val studentName = getString("student_name")
            val className = getString("class_name")
            tv_exam_name.text = name
            tv_exam_time.text = "考试时间：${DateUtils.formatChineseDateTimeSeconds(date)}"
            tv_paper_name.text = "试题：$paperName"
            // The toolbar title is the student name followed by the report suffix, and a missing
            // name prints as "null".
            titleView.text = "$studentName"+"的考试报告"
            tv_student.text = studentName
            tv_class.text = className
        }
    }

    override fun initData() {
        rv_question.layoutManager = LinearLayoutManager(this)
        questionAdapter = StudentQuestionAdapter(null)
        questionAdapter.onItemClickListener = this@ExamRoomStudentReportActivity
        rv_question.adapter = questionAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun onGetPersonalReportSuccess(data: PersonalReportBean.Data?) {
        data?.apply {
            persional.let {
                circle_progress_total_rate.value = it.accuracyRate.toFloat()
                circle_progress_total_rate.hint = "${NumberUtils.roundToOneDecimal(it.accuracyRate)}%"
                tv_total_score.text = NumberUtils.formatOneDecimal(it.score) + "/${it.totalScore}" + "分"
                tv_total_score.setTextColor(ContextCompat.getColor(this@ExamRoomStudentReportActivity, NumberUtils.getScoreColorRes(it.accuracyRate)))
                tv_class_sort.text = "第${it.index}名"
            }
            val questionList = data.questions
            if (ListUtils.isNotEmpty(questionList)){
                // The first question starts out selected and drives the question circle, matching
                // the single-selection state that onItemClick keeps.
                questionList[0].isSelect = true
                circle_progress_question.value = questionList[0].questionAccuracy.toFloat()
                circle_progress_question.hint = NumberUtils.formatOneDecimal(questionList[0].questionAccuracy.toDouble()) + "%"
            }
            // With a null data argument this is skipped, and the list keeps whatever it held
            // before.
            questionAdapter.setNewData(questionList)
            val classList = data.avgAccuracyList
            // 柱状图数据
            val dataList = if (ListUtils.isNotEmpty(classList) && ListUtils.isNotEmpty(questionList)){
                val list = mutableListOf<StatisticsData>()
                var index = 0
                // Class averages are paired with the student's questions by position. With 5 class
                // entries and 3 questions, only the first 3 pairs are added and the rest are
                // dropped.
                classList.forEach {
                    index ++
                    if (questionList.size >= index){
                        // The name is taken from the class entry. The student's accuracy comes
                        // from the question at the same position, and the class average from the
                        // class entry.
                        list.add(StatisticsData(it.questionName, questionList[index - 1].questionAccuracy.toDouble(), it.questionAccuracy))
                    }
                }
                list
            }else{
                null
            }
            dataList?.let {
                // Tapping the student or class icon in a bar opens a tip showing that question's
                // rate for the student or for the class.
                statistics_view.setListener { adapter, view, index ->
                    if (adapter is StatisticsAdapter){
                        // Index is the tapped bar's position in the chart adapter, whose items are
                        // the StatisticsData built above.
                        val rankBean = adapter.data[index] as StatisticsData
                        if (view.id == R.id.iv_student){
                            showTips(tv_student.text.toString() + "\n" + rankBean.name + "得分率：${rankBean.accuracy}%")
                        }else if (view.id == R.id.iv_class){
                            showTips(tv_class.text.toString() + "\n" + rankBean.name + "平均得分率：${rankBean.allAccuracy}%")
                        }
                    }
                }
                statistics_view.setData(it)
            }
        }
        // This runs even when data is null, so the loading state is always cleared.
        loadMaster.showContent()
    }

    // Keeps exactly one row selected. For position 2 of 4 rows, rows 0, 1 and 3 are cleared and
    // row 2 is set and shown in the question circle.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is StudentQuestionAdapter){
            var index = 0
            adapter.data.forEach {
                if (index == position){
                    adapter.data[index].isSelect = true
                    circle_progress_question.value = it.questionAccuracy.toFloat()
                    circle_progress_question.hint = "${NumberUtils.formatOneDecimal(it.questionAccuracy.toDouble())}%"
                }else{
                    adapter.data[index].isSelect = false
                }
                index ++
            }
            // The whole list is redrawn so that the previously selected row also loses its
            // highlight.
            questionAdapter.notifyDataSetChanged()
        }
    }

    private fun showTips(message: String?){
        tipsDialog.setContent(message)
        // The class name is used as the fragment tag.
        tipsDialog.show(supportFragmentManager, ExamRoomStudentReportActivity::class.java.name)
    }



    companion object {
        /**
         * @param context     context
         * @param clazzId     班级id
         * @param examineeId  考生id
         */
        @JvmStatic
        fun launch(
            context: Context,
            batchNum: String?,
            clazzId: String?,
            examineeId: String?,
            paperName: String?, name: String?, time: String?, className: String?, studentName: String?
        ) {
            // These keys must match the ones initViews reads, including the snake_case names for
            // the class and the student.
            val bundle = Bundle().apply {
                putString("batchNum", batchNum)
                putString("clazzId", clazzId)
                putString("examineeId", examineeId)
                putString("name", name)
                putString("time", time)
                putString("paperName", paperName)
                putString("class_name", className)
                putString("student_name", studentName)
            }
            ActivityNavigator.startActivityWithBundle(context, ExamRoomStudentReportActivity::class.java, bundle)
        }
    }
}
