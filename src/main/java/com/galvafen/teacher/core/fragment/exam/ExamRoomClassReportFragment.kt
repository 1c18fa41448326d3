/*
 * Shows one class's report for an exam batch. onDataReady reads the batch, class and task name
 * from the arguments, shows loading and asks the presenter for class statistics.
 * onGetClassStatistics fills the summary figures, builds one ScoringGroup per question type for
 * the selector and the distribution chart, and fills a two-column table of question types.
 * onGetErrorWords draws a word cloud and a phonetic grid, whose rates divide by totalCount as
 * stored by onGetClassStatistics. initData must run before either callback, because it creates the
 * lateinit adapters they fill.
 */
package com.galvafen.teacher.core.fragment.exam

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.core.activity.FlutterAppActivity
import com.galvafen.teacher.core.adapter.check.ErrorPhoneticAdapter
import com.galvafen.teacher.core.adapter.exam.ExamRoomClassReportQuestionAdapter
import com.galvafen.teacher.core.adapter.exam.ExamRoomClassReportQuestionContentAdapter
import com.galvafen.teacher.core.adapter.task.QuestionTypeAdapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.ClassStatisticsBean
import com.galvafen.teacher.core.model.bean.ErrorWordBean
import com.galvafen.teacher.core.model.bean.ScoringGroup
import com.galvafen.teacher.core.model.bean.TaskStatisticsData
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.popup.TipPopup
import com.galvafen.teacher.presenter.ClassStatisticsPresenter2
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.util.PracticeUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.view.ClassStatisticsView
import kotlinx.android.synthetic.main.fragment_exam_room_class_report.*
import java.util.ArrayList
import java.util.LinkedHashMap

class ExamRoomClassReportFragment : BaseFragmentNew(), ClassStatisticsView,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled from the arguments in onDataReady; taskName is later passed on as "bagName" when
     * opening the error-word page.
     */
    private var batchNum: String? = null
    private var clazzId: String? = null
    private var taskName: String? = null
    /**
     * Created in initData; a callback that reaches setNewData before initData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questionTypeAdapter: QuestionTypeAdapter
    private lateinit var questionAdapter: ExamRoomClassReportQuestionAdapter
    private lateinit var questionContentAdapter: ExamRoomClassReportQuestionContentAdapter


    private val presenter: ClassStatisticsPresenter2 by lazy {
        ClassStatisticsPresenter2(this)
    }
    private val tipDialog: DialogTipCommon by lazy {
        DialogTipCommon()
    }

    /**
     * Created on the first chart touch and then reused with a new message; dismissed and cleared
     * in onDestroyView.
     */
    private var scoreTipPopup: TipPopup? = null

    /**
     * Stays 0 until onGetClassStatistics runs; it is the divisor for phonetic rates, and a Double
     * divided by 0 gives Infinity or NaN rather than an exception.
     */
    private var totalCount: Int = 0
    /**
     * Selection is matched by name, so if two groups share a name, clicking the second is ignored
     * as already selected.
     */
    private var selectedQuestionTypeName: String? = null

    /**
     * z is shown while the popup is up, and the dismiss listener hides it and tv_assessment again;
     * the listener is set anew on every call, so it always refers to the latest z.
     */
    private fun showScorePopup(s: String, x: View, z: View, w: Int, h: Int) {
        if (scoreTipPopup == null) {
            scoreTipPopup = TipPopup(mActivity, s)
        } else {
            scoreTipPopup!!.setMessage(s)
        }
        scoreTipPopup!!.setOnDismissListener {
            z.visibility = View.GONE
            tv_assessment.visibility = View.GONE
        }
        z.visibility = View.VISIBLE
        // place the popup above the touched point, offset by the anchor's height
        scoreTipPopup!!.showAtLocation(
            x,
            Gravity.NO_GRAVITY,
            w,
            h - scoreTipPopup!!.height - WriteLibRenderer.getLocationAndSize(
                x
            )[3]
        )
    }

    /**
     * The same lazily created dialog is reused; it is not cancelable, so only its own controls
     * close it.
     */
    private fun showTipDialog(msg: String, title: String) {
        tipDialog.setTitle(title)
        tipDialog.setMessage(msg)
        tipDialog.isCancelable = false
        tipDialog.show(childFragmentManager, ExamRoomClassReportFragment::class.java.name)
    }

    @SuppressLint("SetTextI18n")
    override fun onGetClassStatistics(data: ClassStatisticsBean.Data?) {
        if (data != null) {
            data.clazzStatistics.let {
                // Stored for onGetErrorWords; the count text reads, for example, count 28 and
                // totalCount 30 as "28/30人".
                totalCount = it.totalCount
                tv_exam_count.text = "${it.count}/${it.totalCount}人"
                tv_exam_score.text = "${NumberUtils.formatOneDecimal(it.avgScore)}/${it.totalScore}分"
                tv_highest_score.text = "${NumberUtils.formatOneDecimal(it.maxScore)}分"
                tv_lowest_score.text = "${NumberUtils.formatOneDecimal(it.minScore)}分"
                tv_excellent_rate.text = "${NumberUtils.formatOneDecimal(it.excellentRate)}%"
                tv_low_score_rate.text = "${NumberUtils.formatOneDecimal(it.badRate)}%"

                // Each score is coloured by NumberUtils.getRateColorRes from its value against the
                // total score.
                tv_exam_score.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        NumberUtils.getRateColorRes(it.avgScore, it.totalScore)
                    )
                )
                tv_highest_score.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        NumberUtils.getRateColorRes(it.maxScore, it.totalScore)
                    )
                )
                tv_lowest_score.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        NumberUtils.getRateColorRes(it.minScore, it.totalScore)
                    )
                )
            }
            // One group per score entry; only the first is checked and recorded as selected, so
            // with entries A, B, C the chart opens on A's rates.
            data.scoreStatisticsList?.let {
                if (ListUtils.isNotEmpty(it)) {
                    val list = ArrayList<ScoringGroup>()
                    var firstGroup = true
                    it.forEach { scoreStatisticsBean ->
                        val group = ScoringGroup()
                        group.setCheck(firstGroup)
                        group.questionTypeName = scoreStatisticsBean.questionsTypeName
                        if (firstGroup) {
                            selectedQuestionTypeName = scoreStatisticsBean.questionsTypeName
                        }
                        val rateList = ArrayList<TaskStatisticsData>()
                        scoreStatisticsBean.scoreChartList?.let {
                            if (ListUtils.isNotEmpty(it)) {
                                it.forEach { scoreChart ->
                                    val rate = TaskStatisticsData()
                                    // Maps each chart bucket field by field: scoreRange to
                                    // columns, countRate to proportion, count to studentSum, plus
                                    // examineeName for the popup.
                                    rate.columns = scoreChart.scoreRange
                                    rate.proportion = scoreChart.countRate
                                    rate.studentSum = scoreChart.count
                                    rate.examineeName = scoreChart.examineeName
                                    rateList.add(rate)
                                }
                            }
                        }
                        group.setScoreRate(rateList)
                        list.add(group)
                        firstGroup = false
                    }
                    // list[0] exists here because the source list was non-empty and each entry
                    // added one group.
                    statistics_complete_rate.setData(list[0].scoreRate)
                    questionTypeAdapter.setNewData(list)
                }
            }


            // When the list is present this is the bean's own list, so the header inserted below
            // changes data itself.
            val tempData = data.questionTypeStatisticsList ?: ArrayList()
            val nameList = ArrayList<String>()
            // A label row goes first in both lists, so n question types give n+1 rows in each
            // table and the name column lines up with the content column.
            nameList.add("题型名称")
            if (ListUtils.isNotEmpty(tempData)) {
                tempData.forEach {
                    nameList.add(it.questionsTypeName)
                }
            }
            // A header row whose fields hold column labels in place of numbers; it sits at index 0
            // of the content table.
            val headData = ClassStatisticsBean.Data.QuestionTypeStatisticsList()
            headData.setAvgScore("平均分")
            headData.scoreRate = "得分率"
            headData.maxScore = "最高分"
            headData.minScore = "最低分"
            headData.excellentRate = "优秀率"
            headData.badRate = "低分率"
            tempData.add(0, headData)

            questionContentAdapter.setNewData(tempData)
            questionAdapter.setNewData(nameList)
        }
        // Runs for both null and non-null data, so loading never stays on after a response.
        loadMaster.hideLoading()
    }

    /**
     * The word and phonetic sections are independent; each is made visible only when its map is
     * non-empty, otherwise it keeps the layout's visibility.
     */
    override fun onGetErrorWords(data: ErrorWordBean.Data?) {
        if (data != null) {
            val errorWords: MutableMap<String, Int>? = data.wordsStat
            val errorPhonetic: MutableMap<String, Int>? = data.soundmarksStat
            if (errorWords != null && !errorWords.isEmpty()) {
                cl_error_word.visibility = View.VISIBLE
                val wordList = ArrayList<ErrorWordBean.ErrorWordData>()
                errorWords.forEach {
                    wordList.add(ErrorWordBean.ErrorWordData(it.key, it.value))
                }
                val webSettings = wv_error_word.settings
                // JavaScript is enabled for the generated word-cloud HTML; the asset base URL lets
                // that HTML load files from the app's assets by relative path.
                webSettings.javaScriptEnabled = true
                webSettings.defaultTextEncodingName = "utf-8"
                // This local shadows the data parameter from here to the end of the block.
                val data = PracticeUtils.buildWordCloudHtml(wordList)
                wv_error_word.loadDataWithBaseURL(
                    "file:///android_asset/",
                    data,
                    "text/html",
                    "UTF-8",
                    null
                )
                cl_arrange_word.visibility = View.VISIBLE
                // Each response replaces the previous click listener, so the page opens with the
                // latest word list.
                cl_arrange_word.setOnClickListener{
                    val map = LinkedHashMap<String, Any?>()
                    map["bagName"] = taskName
                    map["errorWordList"] = wordList
                    FlutterAppActivity.start(mActivity, "arrangeErrorWord", map)
                }
            }
            if (errorPhonetic != null && !errorPhonetic.isEmpty()) {
                cl_error_phonetic.visibility = View.VISIBLE
                // Six phonetics per row.
                rv_error_phonetic.layoutManager = GridLayoutManager(mActivity, 6)
                val phoneticList = ArrayList<ErrorWordBean.ErrorWordData>()
                errorPhonetic.forEach {
                    phoneticList.add(
                        ErrorWordBean.ErrorWordData(
                            it.key,
                            it.value,
                            it.value.toDouble() / totalCount
                        )
                    )
                }
                val adapter = ErrorPhoneticAdapter(phoneticList)
                rv_error_phonetic.adapter = adapter
            }
        }
    }

    override fun onDataReady() {
        // Without arguments nothing is requested and loading is never shown.
        arguments?.let {

            batchNum = it.getString("batchNum")
            clazzId = it.getString("clazzId")
            taskName = it.getString("task_name")

            loadMaster.showLoading()
            presenter.loadClassStatistics(batchNum, clazzId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exam_room_class_report
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun initData() {
        rv_question_type.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        questionTypeAdapter = QuestionTypeAdapter(null)
        questionTypeAdapter.setOnItemClickListener(this)
        // Group selection is set per group in onGetClassStatistics and onItemClick.
        questionTypeAdapter.setCheckedPosition(1)
        rv_question_type.adapter = questionTypeAdapter

        statistics_complete_rate.setType("人数占比(%)")
        // The chart hands back the touched bucket as x and it is cast to TaskStatisticsData, so
        // any other type throws ClassCastException; tv_assessment is shown only when the bucket
        // has an examineeName and is hidden again when the popup closes.
        statistics_complete_rate.setLocationListener { x, y, z, w, h ->
            val statistics = x as TaskStatisticsData
            val popupText:String =
                "得分率：" + statistics.columns + "\n" + "人数：" + statistics.studentSum + "人"
            showScorePopup(popupText, y, z, w, h)
            if (!TextUtils.isEmpty(statistics.examineeName)) {
                tv_assessment.visibility = View.VISIBLE
                tv_assessment.text = statistics.examineeName
            }
        }

        // Left column of the question-type table; it gets the name list from onGetClassStatistics.
        rv_question_name.layoutManager = LinearLayoutManager(mActivity)
        rv_question_name.addItemDecoration(
            DividerItemDecoration(
                AppUtils.dpToPx(1),
                ContextCompat.getColor(mActivity, R.color.bg_window_base)
            )
        )
        questionAdapter = ExamRoomClassReportQuestionAdapter(null)
        rv_question_name.adapter = questionAdapter

        // Right column of the same table, with the same 1dp divider so its rows match the name
        // column.
        rv_question.layoutManager = LinearLayoutManager(mActivity)
        rv_question.addItemDecoration(
            DividerItemDecoration(
                AppUtils.dpToPx(1),
                ContextCompat.getColor(mActivity, R.color.bg_window_base)
            )
        )
        questionContentAdapter = ExamRoomClassReportQuestionContentAdapter(null)
        rv_question.adapter = questionContentAdapter


        // Each card explains its rate: excellent is a score rate of at least 85%, low is a score
        // rate below 60%, both counted over all examinees in the class.
        cl_excellent_rate.setOnClickListener { v -> showTipDialog("总成绩得分率 ≥ 85% 的考生人数与班级考试总人数的比率。", "优秀率") }
        cl_low_score_rate.setOnClickListener { v -> showTipDialog("总成绩得分率 ＜ 60% 的考生人数与班级考试总人数的比率。", "低分率") }
    }

    override fun onDestroyView() {
        // The popup is closed before the view goes away so it cannot outlive its anchor, and it is
        // cleared so the next view builds a new one.
        scoreTipPopup?.dismiss()
        scoreTipPopup = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the question-type selector is handled; clicks from other adapters do nothing.
        when (adapter) {
            is QuestionTypeAdapter -> {
                val groups: List<ScoringGroup> = adapter.data as List<ScoringGroup>
                val targetGroup = groups[position]
                // Clicking the selected type returns early; otherwise, e.g. with A selected and C
                // clicked, A is unchecked, C is checked, the chart shows C's rates and the whole
                // list redraws.
                if (targetGroup.questionTypeName == selectedQuestionTypeName) {
                    return
                }
                selectedQuestionTypeName = targetGroup.questionTypeName
                groups.forEach {
                    it.setCheck(false)
                }
                targetGroup.setCheck(true)
                statistics_complete_rate.setData(targetGroup.scoreRate)
                questionTypeAdapter.notifyDataSetChanged()
            }
        }

    }


    companion object {
        /**
         * The argument keys must match those read in onDataReady; taskName may be null, which
         * leaves "bagName" null.
         */
        fun newInstance(batchNum: String, clazzId: String, taskName: String?): ExamRoomClassReportFragment {
            val fragment = ExamRoomClassReportFragment()
            val args = Bundle()
            args.putString("batchNum", batchNum)
            args.putString("clazzId", clazzId)
            args.putString("task_name", taskName)
            fragment.arguments = args
            return fragment
        }
    }
}
