/*
 * Shows one class's report for a task: summary figures, a score-distribution chart per question
 * type, a per-question-type table, an error-word cloud and an error-phonetic grid. onDataReady
 * reads the arguments and asks the presenter for class statistics. The results come back through
 * the ErrorWordView callbacks, which fill the views and adapters that initView created, so
 * initView must have run before any callback touches the lateinit adapters. totalCount, set from
 * the statistics, is the divisor for the phonetic proportions. selectedQuestionType is shared
 * between the statistics callback and onItemClick to track which chip is checked.
 */
package com.galvafen.teacher.core.fragment.check

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.galvafen.teacher.R
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.PracticeUtils
import com.galvafen.teacher.util.TextSpanUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.FlutterAppActivity
import com.galvafen.teacher.core.adapter.check.ErrorPhoneticAdapter
import com.galvafen.teacher.core.adapter.check.QuestionTypeSelectAdapter
import com.galvafen.teacher.core.adapter.exam.ExamRoomClassReportQuestionAdapter
import com.galvafen.teacher.core.adapter.exam.ExamRoomClassReportQuestionContentAdapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.ClassStatisticsBean
import com.galvafen.teacher.core.model.bean.ErrorWordBean
import com.galvafen.teacher.core.model.bean.ScoringGroup
import com.galvafen.teacher.core.model.bean.TaskStatisticsData
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.core.widget.TaskStatisticsView
import com.galvafen.teacher.popup.TipPopup
import com.galvafen.teacher.presenter.ClassStatisticsPresenter
import com.galvafen.teacher.view.ErrorWordView

/**
 * Receives the presenter's results as an ErrorWordView and handles taps on the question-type chips
 * as the adapter's item-click listener.
 */
class ClazzReportFragment : BaseFragmentNew(), ErrorWordView, BaseQuickAdapter.OnItemClickListener {


    override fun getLayoutId(): Int = R.layout.fragment_exam_room_class_report


    /**
     * Filled from the fragment arguments in onDataReady. taskName and classId are later forwarded
     * to the Flutter error-word screen.
     */
    private var taskId: String? = null
    private var taskName: String? = null
    private var classId: String? = null
    private var taskFlag: String? = null

    private lateinit var questionTypeAdapter: QuestionTypeSelectAdapter
    private lateinit var questionAdapter: ExamRoomClassReportQuestionAdapter
    private lateinit var questionContentAdapter: ExamRoomClassReportQuestionContentAdapter
    /**
     * Name of the checked chip. onItemClick compares against it to ignore a tap on the chip that
     * is already selected.
     */
    private var selectedQuestionType: String? = null
    private var tipPopup: TipPopup? = null
    /**
     * Student total from the class statistics. It stays 0 until onGetClassStatistics has run.
     */
    private var totalCount = 0

    companion object{

        /**
         * The bundle keys written here must match those read in onDataReady. passageType is never
         * stored in a field; it is only read once there to decide whether the question-type group
         * is visible.
         */
        @JvmStatic
        fun newInstance(
            taskId: String,
            taskName: String,
            classId: String?,
            taskFlag: String,
            passageType: String?,
        ): ClazzReportFragment {
            val fragment = ClazzReportFragment()
            val arguments = Bundle()
            arguments.putString("task_id", taskId)
            arguments.putString("task_name", taskName)
            arguments.putString("class_id", classId)
            arguments.putString("task_flag", taskFlag)
            arguments.putString("passageType", passageType)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Created on first use, which is the loadClassStatistics call in onDataReady.
     */
    private val presenter by lazy {
        ClassStatisticsPresenter(this)
    }
    /**
     * A single dialog instance is reused. Its title and message are overwritten on each show.
     */
    private val tipDialog by lazy {
        DialogTipCommon()
    }


    /**
     * Setting isCancelable to false means a back press or an outside touch will not close the
     * dialog.
     */
    private fun showTipDialog(tip: String, title: String) {
        tipDialog.setTitle(title)
        tipDialog.setMessage(tip)
        tipDialog.isCancelable = false
        tipDialog.show(childFragmentManager, ClazzReportFragment::class.java.name)
    }

    /**
     * One TipPopup is reused across chart taps; later calls only swap its message. The y passed in
     * is raised by the popup's height and by element 3 of the array returned for location. For
     * example, y 800, height 120 and element 60 place the popup at 620.
     */
    private fun showPopup(tip: String, location: View, view: View, x: Int, y: Int) {
        if (tipPopup == null) {
            tipPopup = TipPopup(mActivity, tip)
        } else {
            tipPopup!!.setMessage(tip)
        }
        // The dismiss listener is reattached on every call. This lets it hide the view passed in
        // most recently, and it also hides the examinee text shown by the chart tap listener.
        tipPopup!!.setOnDismissListener {
            view.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_assessment).visibility = View.GONE
        }

        view.visibility = View.VISIBLE
        tipPopup!!.showAtLocation(
            location,
            Gravity.NO_GRAVITY,
            x,
            y - tipPopup!!.height - WriteLibRenderer.getLocationAndSize(location)[3]
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onGetClassStatistics(data: ClassStatisticsBean.Data?) {
        if (data != null) {
            val statistics = data.clazzStatistics
            totalCount = statistics.totalCount
            // Renders the submitted count large and "/total人" small. For example, 23 and 40 show
            // "23" at size 18 followed by "/40人" at size 12.
            requireView().findViewById<TextView>(R.id.tv_exam_count).text =
                TextSpanUtils.buildSizedSpannable(
                    statistics.count.toString(),
                    "/" + statistics.totalCount + "人",
                    18,
                    12,
                    true,
                    false
                )
            requireView().findViewById<TextView>(R.id.tv_exam_score).text =
                TextSpanUtils.buildSizedSpannable(statistics.avgScore.toString(), "分", 18, 12, true, false)
            requireView().findViewById<TextView>(R.id.tv_highest_score).text =
                TextSpanUtils.buildSizedSpannable(statistics.maxScore.toString(), "分", 18, 12, true, false)
            requireView().findViewById<TextView>(R.id.tv_lowest_score).text =
                TextSpanUtils.buildSizedSpannable(statistics.minScore.toString(), "分", 18, 12, true, false)
            requireView().findViewById<TextView>(R.id.tv_excellent_rate).text =
                TextSpanUtils.buildSizedSpannable(statistics.excellentRate.toString(), "%", 18, 12, true, false)
            requireView().findViewById<TextView>(R.id.tv_low_score_rate).text =
                TextSpanUtils.buildSizedSpannable(statistics.badRate.toString(), "%", 18, 12, true, false)

            val scoreStatisticsList = data.scoreStatisticsList
            // Builds one chip per entry. The first entry is checked, becomes selectedQuestionType
            // and supplies the chart's initial data. An empty list leaves the chips and the chart
            // unchanged.
            if (ListUtils.isNotEmpty(scoreStatisticsList)) {
                var i = 0
                val dataList = ArrayList<ScoringGroup>()
                for (dataBean in scoreStatisticsList) {
                    val scoringGroup = ScoringGroup()
                    scoringGroup.isCheck = i == 0
                    scoringGroup.questionTypeName = dataBean.questionsTypeName
                    if (i == 0) {
                        selectedQuestionType = dataBean.questionsTypeName
                    }
                    i++
                    val scoreRateList = ArrayList<TaskStatisticsData>()
                    val scoreChartList = dataBean.scoreChartList
                    if (ListUtils.isNotEmpty(scoreChartList)) {
                        // Maps each chart bucket to chart data: scoreRange becomes the column
                        // label, countRate the proportion and count the student sum. examineeName
                        // is carried along so the tap listener in initView can show it.
                        for (chartListBean in scoreChartList) {
                            val taskStatisticsData = TaskStatisticsData()
                            taskStatisticsData.columns = chartListBean.scoreRange
                            taskStatisticsData.proportion = chartListBean.countRate
                            taskStatisticsData.studentSum = chartListBean.count
                            taskStatisticsData.examineeName = chartListBean.examineeName
                            scoreRateList.add(taskStatisticsData)
                        }
                    }
                    scoringGroup.scoreRate = scoreRateList
                    dataList.add(scoringGroup)
                }
                requireView().findViewById<TaskStatisticsView>(R.id.statistics_complete_rate)
                    .setData(dataList[0].scoreRate)
                questionTypeAdapter.setNewData(dataList)
            }

            // A null list is replaced by a new one. Otherwise the list held by data itself is
            // used, so the header row inserted below goes into that list.
            val questionList = if (data.questionTypeStatisticsList == null) {
                ArrayList()
            } else {
                data.questionTypeStatisticsList
            }
            // Two parallel tables are built here. This one holds type names, while
            // questionContentAdapter holds their figures. Each gets a header row at index 0, so
            // row n lines up in both. For example, two types give three rows in each.
            val questionTypeList = ArrayList<String>()
            questionTypeList.add("题型名称")
            if (ListUtils.isNotEmpty(questionList)) {
                for (dataBean in questionList) {
                    val questionsTypeName = dataBean.questionsTypeName
                    questionTypeList.add(questionsTypeName)
                }
            }

            // This header row carries column labels in place of the numeric fields.
            val listDataBean = ClassStatisticsBean.Data.QuestionTypeStatisticsList()
            listDataBean.avgScore = "平均分"
            listDataBean.scoreRate = "得分率"
            listDataBean.maxScore = "最高分"
            listDataBean.minScore = "最低分"
            listDataBean.excellentRate = "优秀率"
            listDataBean.badRate = "低分率"
            questionList.add(0, listDataBean)
            questionContentAdapter.setNewData(questionList)
            questionAdapter.setNewData(questionTypeList)
        }
        // Runs whether or not data was null.
        loadMaster.hideLoading()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onGetErrorWords(data: ErrorWordBean.Data?) {
        if (data != null) {
            val errorWordMap: Map<String, Int>? = data.wordsStat
            val errorPhoneticMap: Map<String, Int>? = data.soundmarksStat

            if (null != errorWordMap && errorWordMap.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_error_word).visibility = View.VISIBLE
                // Turns each word-to-count entry into an ErrorWordData for the word cloud and for
                // the Flutter screen.
                val errorWordList: ArrayList<ErrorWordBean.ErrorWordData> = arrayListOf()
                errorWordMap.entries.forEach {
                    val key = it.key
                    val value = it.value
                    errorWordList.add(ErrorWordBean.ErrorWordData(key, value))
                }
                // JavaScript is enabled for the generated word-cloud page. The android_asset base
                // URL lets relative references in that HTML resolve against the app's assets.
                val webView = requireView().findViewById<WebView>(R.id.wv_error_word)
                //设置支持 js
                val webSettings: WebSettings = webView.settings
                webSettings.javaScriptEnabled = true
                webSettings.setDefaultTextEncodingName("utf-8")
                //拼接生成 html
                val text = PracticeUtils.buildWordCloudHtml(errorWordList)
                //直接加载 html
                webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "UTF-8", null)
                requireView().findViewById<ConstraintLayout>(R.id.cl_arrange_word).visibility = View.VISIBLE
                // The click passes the task name, class id and the error-word list built above to
                // the Flutter route "arrangeErrorWord".
                requireView().findViewById<ConstraintLayout>(R.id.cl_arrange_word).setOnClickListener(
                    View.OnClickListener {
                        val params = mutableMapOf<String, Any?>()
                        params["bagName"] = taskName
                        params["classId"] = classId
                        params["errorWordList"] = errorWordList
                        FlutterAppActivity.start(
                            mActivity,
                            "arrangeErrorWord",
                            params,
                        )
                    })
            }

            if (null != errorPhoneticMap && errorPhoneticMap.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_error_phonetic).visibility = View.VISIBLE
                // Lays out the phonetic items six per row.
                requireView().findViewById<RecyclerView>(R.id.rv_error_phonetic).layoutManager =
                    GridLayoutManager(mActivity, 6)

                val errorPhoneticList: ArrayList<ErrorWordBean.ErrorWordData> = arrayListOf()
                errorPhoneticMap.entries.forEach {
                    val key = it.key
                    val value = it.value
                    // This is the share of students with this error, using double division. For
                    // example, 5 of 40 gives 0.125. If totalCount is still 0, the result is
                    // Infinity, or NaN when the count is also 0, rather than an exception.
                    val proportion: Double = value.toDouble() / totalCount
                    errorPhoneticList.add(ErrorWordBean.ErrorWordData(key, value, proportion))
                }
                val adapter = ErrorPhoneticAdapter(errorPhoneticList)
                requireView().findViewById<RecyclerView>(R.id.rv_error_phonetic).adapter = adapter
            }
        }
    }

    /**
     * Shows loading before the request, and onGetClassStatistics hides it. With no arguments no
     * request is made, and nothing here hides the indicator.
     */
    override fun onDataReady() {
        loadMaster.showLoading()
        arguments?.let {
            taskId = it.getString("task_id")
            taskName = it.getString("task_name")
            taskFlag = it.getString("task_flag")
            classId = it.getString("class_id")
            val passageType = it.getString("passageType")


            presenter.loadClassStatistics(taskId, taskFlag)

            // The question-type group is hidden when taskFlag is "2", or when taskFlag is "3" and
            // passageType is "2". In every other case its visibility is left unchanged.
            if ("2" == taskFlag) {
                requireView().findViewById<Group>(R.id.group_question_type).visibility = View.GONE
            } else if ("3" == taskFlag) {
                if ("2" == passageType) {
                    requireView().findViewById<Group>(R.id.group_question_type).visibility = View.GONE
                }
            }
        }

    }

    override fun shouldWrapContent(): Boolean = true

    /**
     * Sets up the chip row, the distribution chart, the two parallel tables and the info dialogs
     * for the two rate tiles. All adapters start empty and are filled by onGetClassStatistics.
     */
    override fun initView() {
        val divider = AppUtils.dpToPx(14)
        val middleDivider = AppUtils.dpToPx(10)
        requireView().findViewById<RecyclerView>(R.id.rv_question_type).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_question_type).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                outRect.bottom = divider
                outRect.top = divider
                // Every chip gets 14dp above and below. The first chip gets 14dp on the left, the
                // last gets 14dp on the right, and gaps between chips are 10dp. With a single chip
                // the first-position branch applies, so its right offset is 10dp.
                val itemPosition = parent.getChildLayoutPosition(view)
                if (itemPosition == 0) {
                    outRect.left = divider
                    outRect.right = middleDivider
                } else if (itemPosition == state.itemCount - 1) {
                    outRect.right = divider
                } else {
                    outRect.right = middleDivider
                }
            }
        })
        questionTypeAdapter = QuestionTypeSelectAdapter(null)
        // Clicks route to onItemClick below, which only acts when the adapter is a
        // QuestionTypeSelectAdapter.
        questionTypeAdapter.onItemClickListener = this
        requireView().findViewById<RecyclerView>(R.id.rv_question_type).adapter = questionTypeAdapter
        requireView().findViewById<TaskStatisticsView>(R.id.statistics_complete_rate).setType("人数占比(%)")
        // The chart hands back the tapped bucket, which is cast to TaskStatisticsData as built in
        // onGetClassStatistics. The tip shows its score range and student count. examineeName is
        // shown only when non-empty; otherwise the assessment text keeps its current visibility.
        requireView().findViewById<TaskStatisticsView>(R.id.statistics_complete_rate)
            .setLocationListener { data: Any?, location: View, view: View, x: Int, y: Int ->
                val taskStatisticsData = data as TaskStatisticsData
                val tip: String = "得分率：" + taskStatisticsData.columns + "\n人数：" + taskStatisticsData.studentSum + "人"
                showPopup(tip, location, view, x, y)
                if (!TextUtils.isEmpty(taskStatisticsData.examineeName)) {
                    requireView().findViewById<TextView>(R.id.tv_assessment).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_assessment).text = taskStatisticsData.examineeName
                }
            }

        // This list and rv_question below share the same divider style. They are filled with the
        // parallel name and figure lists.
        requireView().findViewById<RecyclerView>(R.id.rv_question_name).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_question_name).addItemDecoration(
            DividerItemDecoration(
            AppUtils.dpToPx(1),
            ContextCompat.getColor(mActivity, R.color.color_E1E3E8)
        )
        )
        questionAdapter = ExamRoomClassReportQuestionAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rv_question_name).adapter = questionAdapter

        requireView().findViewById<RecyclerView>(R.id.rv_question).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_question).addItemDecoration(
            DividerItemDecoration(
            AppUtils.dpToPx(1),
            ContextCompat.getColor(mActivity, R.color.color_E1E3E8)
        )
        )
        questionContentAdapter = ExamRoomClassReportQuestionContentAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rv_question).adapter = questionContentAdapter

        // These tiles open non-cancelable dialogs explaining how the excellent rate and low-score
        // rate are defined.
        requireView().findViewById<ConstraintLayout>(R.id.cl_excellent_rate).setOnClickListener {
            showTipDialog("总成绩得分率 ≥ 85% 的学生人数与班级完成作业总人数的比率。", "优秀率")
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_low_score_rate).setOnClickListener {
            showTipDialog("总成绩得分率 < 60% 的学生人数与班级完成作业总人数的比率。", "低分率")
        }
    }

    /**
     * A tap on the already-selected chip returns early. Otherwise every chip is unchecked, the
     * tapped one is checked and its scoreRate is pushed into the chart. notifyDataSetChanged then
     * redraws the check states.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is QuestionTypeSelectAdapter) {
            val list: List<ScoringGroup> = adapter.data
            val type = list[position]
            if (type.questionTypeName.equals(selectedQuestionType)) {
                return
            }
            selectedQuestionType = type.questionTypeName
            for (scoringGroup in list) {
                scoringGroup.isCheck = false
            }
            type.isCheck = true
            requireView().findViewById<TaskStatisticsView>(R.id.statistics_complete_rate).setData(type.scoreRate)
            questionTypeAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Only delegates to the base class. The popup and dialog are not dismissed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
