/*
 * Shows the details of one exam, received through the launch Bundle, and lets the teacher export
 * its scores. initViews reads the Bundle, fills the header and asks ExportPresenter for the group
 * list. The presenter answers through onGetGroupList, which builds the three tabbed pages and ends
 * the loading state. Export replies arrive in onExportSuccess or onExportFail. Both store their
 * results in maps keyed by the export dialog's option position, and the dialog listener reads
 * those maps. So a repeated tap on the same option either reuses a finished file or downloads from
 * stored details instead of exporting again.
 */
package com.galvafen.teacher.core.activity.exam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.presenter.ExportPresenter
import com.galvafen.teacher.view.ExamRoomStudentView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter
import com.galvafen.teacher.core.dialog.DialogExportExam
import com.galvafen.teacher.core.fragment.exam.ExamRoomClassReportFragment
import com.galvafen.teacher.core.fragment.exam.ExamRoomStudentListFragment
import com.galvafen.teacher.core.fragment.task.TaskPaperContentFragment
import com.galvafen.teacher.core.model.bean.ExamRoomBean
import com.galvafen.teacher.core.model.bean.ExamRoomStudentListBean
import com.galvafen.teacher.core.model.bean.ExportDetailsBean
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.EasyProgressDialog
import com.galvafen.teacher.core.widget.titles.ClipPagerTitleView

import java.util.LinkedHashMap

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil

class ExamRoomDetailsActivity : BaseActivityNew(), ExamRoomStudentView {
    companion object {
        @JvmStatic
        fun start(context: Context, task: ExamRoomBean.Data.PageContents, section: String?, provinceId: String?) = launch(context, task, section, provinceId)

        /**
         * The three Bundle keys must match the ones read in initViews. taskData is stored with
         * putSerializable, so its class has to stay Serializable.
         */
        fun launch(content: Context, taskData: ExamRoomBean.Data.PageContents, section: String?, provinceId: String?) {
            val bundle = Bundle()
            bundle.putSerializable("task_details", taskData)
            bundle.putString("section", section)
            bundle.putString("provinceId", provinceId)
            ActivityNavigator.startActivityWithBundle(content, ExamRoomDetailsActivity::class.java, bundle)
        }
    }

    /**
     * Created on first use, which is the loadGroupList call in initViews. The activity passes
     * itself so that the presenter can call back into the ExamRoomStudentView methods.
     */
    private val presenter by lazy {
        ExportPresenter(this)
    }

    /**
     * There is one dialog instance for the activity's lifetime, so option visibility set in one
     * tap carries over to later taps.
     */
    private val exportDialog by lazy {
        DialogExportExam()
    }
    private val progressDialog by lazy {
        EasyProgressDialog(this)
    }
    /**
     * filePaths, fileTitles and exportDetails are all keyed by the export dialog's option
     * position. onExportSuccess fills the first two, and onExportFail fills exportDetails when the
     * presenter supplies details.
     */
    private val filePaths = LinkedHashMap<Int, String>()
    private val fileTitles = LinkedHashMap<Int, String>()
    private val exportDetails = LinkedHashMap<Int, ExportDetailsBean.Data.PageContents>()
    /**
     * Stays null if the Bundle or its task entry is missing. In that case no group list is
     * requested, the header is not filled and no tabs are built.
     */
    private var task: ExamRoomBean.Data.PageContents? = null
    private var section: String? = null
    private var provinceId: String? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Loading stays visible until onGetGroupList calls showContent.
        loadingHelper.showLoading()
        val bundle = intent.extras
        bundle?.let {
            section = it.getString("section")
            provinceId = it.getString("provinceId")
            // A missing key gives null through the nullable cast, but a value of another type
            // would throw ClassCastException.
            task = it.getSerializable("task_details") as ExamRoomBean.Data.PageContents?
            task?.let { data ->
                presenter.loadGroupList(data.batchNum, true)
                findViewById<TextView>(R.id.tv_test_name).text = data.testName
                findViewById<TextView>(R.id.tv_class_name).text = data.clazzName
                // Shows count over totalCount, for example count 28 and totalCount 30 give
                // "28/30人".
                findViewById<TextView>(R.id.tv_count).text = "${data.count}/${data.totalCount}人"
                // The average goes through NumberUtils.roundToOneDecimal, while the total score is
                // printed as it is.
                findViewById<TextView>(R.id.tv_score).text = "${NumberUtils.roundToOneDecimal(data.avgScore)}/${data.totalScore}分"
                findViewById<TextView>(R.id.tv_test_time).text = "考试时间：${DateUtils.formatChineseDateTimeSeconds(data.dateStart)}"
                findViewById<TextView>(R.id.tv_paper_name).text = "试题：${data.paperGroupName}"
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_exam_details

    override fun hasToolbar(): Boolean = true

    override fun shouldWrapContent(): Boolean = true

    override fun initData() {
        titleView.text = "考试详情"
        divider.visibility = View.GONE

        // Page indices follow the tab order built in onGetGroupList: 0 is the student list, 1 the
        // class report, 2 the exam content.
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The cl_not_finished summary strip belongs to the student list, so it is shown
                // only while page 0 is selected.
                if (position == 0) {
                    findViewById<ConstraintLayout>(R.id.cl_not_finished).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_not_finished).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_not_finished).visibility = View.GONE
                }
                // Opening the exam content page collapses the app bar with animation, which leaves
                // more room for the content.
                if (2 == position) {
                    findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
                }
            }
        })

        actionView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_export), null, null, null)
        actionView.setOnClickListener {
            progressDialog.setMessage("正在导出成绩，请稍后...")
            // Both strings must match exactly. Nothing here hides the option again afterwards.
            if (provinceId == "440000" && "2" == section) {
                exportDialog.setSecondOptionVisible(true)
            }
            exportDialog.setThirdOptionVisible(true)
            // The listener receives the chosen option position and takes one of three paths. A
            // cached file leads to the share prompt. Stored export details lead to
            // downloadExportFile. Otherwise exportBagScope starts a fresh export with the task's
            // examId and clazzId, and both task values may be null.
            exportDialog.setListener { position ->
                progressDialog.show()
                val filePath = filePaths[position]
                val fileTitle = fileTitles[position]
                // A file counts as cached only when both its path and its title are non-empty for
                // this position.
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileTitle)) {
                    // The dialog shown just above is dismissed at once on the cached path, because
                    // no network call follows.
                    progressDialog.dismiss()
                    DialogUtils.showTipWithSubtitle(this, "数据下载成功，您可以将文件分享至微信，若暂不分享，后续也可到【我的-下载中心】进行分享。", "去分享", "暂不分享", false) {
                        if (it) {
                            presenter.shareFile(this, fileTitle, filePath)
                        }
                    }
                } else {
                    progressDialog.show()
                    if (exportDetails[position] != null) {
                        presenter.downloadExportFile(this, position, exportDetails[position]!!)
                    } else {
                        presenter.exportBagScope(this, task?.examId, task?.clazzId, position)
                    }
                }
            }
            // The simple class name serves as the fragment tag for the dialog.
            exportDialog.show(supportFragmentManager, ExamRoomDetailsActivity::class.simpleName)
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the progress dialog from staying attached to a destroyed window.
        // presenter.resetRetry is then called before the base teardown.
        progressDialog?.dismiss()
        presenter.resetRetry()
        super.onDestroy()
    }

    /**
     * The group list goes to both the student list and the exam content fragments. The list's
     * order fixes the page indices that onPageSelected relies on.
     */
    override fun onGetGroupList(groupIds: MutableList<KeyValue>?, isRanking: Boolean) {
        task?.let {
            val list = ArrayList<FragmentPager>()
            val fragment = ExamRoomStudentListFragment.newInstance(it.batchNum, it.clazzId, it.testName, it.dateStart, it.clazzName, groupIds)
            list.add(FragmentPager("学生情况", fragment))
            val classReportFragment = ExamRoomClassReportFragment.newInstance(it.batchNum, it.clazzId, it.testName)
            list.add(FragmentPager("班级报告", classReportFragment))
            val contentFragment = TaskPaperContentFragment.newInstanceForBatch(it.groupId, it.batchNum, it.clazzId, groupIds)
            list.add(FragmentPager("考试内容", contentFragment))
            findViewById<ViewPager>(R.id.view_pager).adapter = CommonFragmentPagerAdapter(supportFragmentManager, list)
            // Passing 0 highlights the first tab so that it matches the ViewPager's starting page.
            initTabs(list, 0)
        }
        // Runs even when task is null, so the loading state ends with no pages.
        loadingHelper.showContent()
    }

    override fun onGetStudentList(studentListData: ExamRoomStudentListBean.Data?) {
    }

    // 展示不及格的学生
    fun showFlunkStudent(studentData: ExamRoomStudentListBean.Data) {
        val flunkList = studentData.flunkStudentList
        val absentList = studentData.absentStudentList
        if (ListUtils.isNotEmpty(flunkList) || ListUtils.isNotEmpty(absentList)) {
            findViewById<ConstraintLayout>(R.id.cl_not_finished).visibility = View.VISIBLE
            val ssb = SpannableStringBuilder("共 ")
            if (ListUtils.isNotEmpty(absentList)) {
                val absentCount = absentList.size.toString()
                if (ListUtils.isNotEmpty(flunkList)) {
                    ssb.append("$absentCount").append(" 人缺考， ")
                } else {
                    ssb.append("$absentCount").append(" 人缺考")
                }
                // The prefix "共 " is two characters long, so the absent count starts at index 2.
                // With 3 absent students, the span covers [2, 3).
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_tip)), 2, absentCount.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(AbsoluteSizeSpan(20, true), 2, absentCount.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (ListUtils.isNotEmpty(flunkList)) {
                val flunkCount = flunkList.size.toString()
                ssb.append("$flunkCount").append(" 人不及格")
                // The suffix " 人不及格" is five characters long, so the count ends five characters
                // before the end. For "共 3 人缺考， 12 人不及格" the length is 16 and the span covers [9,
                // 11).
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_tip)), ssb.length - 5 - flunkCount.length, ssb.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(AbsoluteSizeSpan(20, true), ssb.length - 5 - flunkCount.length, ssb.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(R.id.tv_not_finished).text = ssb
        }
        // Each list is joined with "、" and the trailing separator is then deleted, so [A, B]
        // becomes "A、B". An empty list is passed on as null.
        findViewById<TextView>(R.id.tv_see).setOnClickListener {
            val absentStudent = if (ListUtils.isNotEmpty(studentData.absentStudentList)) {
                val absent = StringBuilder()
                studentData.absentStudentList.forEach {
                    absent.append(it).append("、")
                }
                absent.delete(absent.length - 1, absent.length)
                absent.toString()
            } else {
                null
            }
            val flunkStudent = if (ListUtils.isNotEmpty(studentData.flunkStudentList)) {
                val flunk = StringBuilder()
                studentData.flunkStudentList.forEach {
                    flunk.append(it).append("、")
                }
                flunk.delete(flunk.length - 1, flunk.length)
                flunk.toString()
            } else {
                null
            }
            ExamViewListActivity.launch(this, task?.testName, task?.dateStart, absentStudent, flunkStudent)
        }
    }

    /**
     * Binds the MagicIndicator to the ViewPager, so that swipes move the indicator and selections
     * stay in sync. Adjust mode spreads the titles across the full width.
     */
    private fun initTabs(viewpages: List<FragmentPager>, position: Int) {
        findViewById<MagicIndicator>(R.id.indicator).setBackgroundResource(R.drawable.tab_indicator)
        val navigator = CommonNavigator(this)
        navigator.adapter = TabNavigatorAdapter(viewpages, this)
        navigator.isAdjustMode = true
        findViewById<MagicIndicator>(R.id.indicator).navigator = navigator
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.indicator), findViewById<ViewPager>(R.id.view_pager))
        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
    }

    /**
     * Storing the details under the option's tag makes the next tap on that option call
     * downloadExportFile instead of starting a new export.
     */
    override fun onExportFail(message: String?, tag: Int, detailedData: ExportDetailsBean.Data.PageContents?) {
        detailedData?.let {
            exportDetails[tag] = it
        }
        progressDialog.dismiss()
        DialogUtils.showMessage(this, message)
    }

    /**
     * Caching the path and title under the tag lets the next tap on the same option go straight to
     * the share prompt.
     */
    override fun onExportSuccess(fileTitle: String, cacheFile: String, tag: Int) {
        progressDialog.dismiss()
        filePaths[tag] = cacheFile
        fileTitles[tag] = fileTitle
        DialogUtils.showTipWithSubtitle(this, "数据下载成功，您可以将文件分享至微信，若暂不分享，后续也可到【我的-下载中心】进行分享。", "去分享", "暂不分享", false) { share ->
            if (share) {
                presenter.shareFile(this, fileTitle, cacheFile)
            }
        }
    }

    /**
     * Each title is a ClipPagerTitleView wrapped in a BadgePagerTitleView. A click on a title sets
     * the ViewPager's current page, and the weight of 1 gives every tab the same width.
     */
    private class TabNavigatorAdapter(private val pages: List<FragmentPager>, private val activity: ExamRoomDetailsActivity) : CommonNavigatorAdapter() {
        override fun getCount(): Int = pages.size

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // The line is drawn 32dp tall with 4dp rounded corners in white, so it sits behind the
            // selected title as a rounded block.
            indicator.setLineHeight(UIUtil.dip2px(context, 32.0).toFloat())
            indicator.setRoundRadius(AppUtils.dpToPx(4).toFloat())
            indicator.setColors(Color.WHITE)
            return indicator
        }

        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            val badgePagerTitleView = BadgePagerTitleView(context)
            val clipPagerTitleView = ClipPagerTitleView(context)
            clipPagerTitleView.applyDefaultStyle()
            clipPagerTitleView.text = pages[position].title
            clipPagerTitleView.textColor = ContextCompat.getColor(context, R.color.color_white)
            clipPagerTitleView.clipColor = ContextCompat.getColor(context, R.color.color_grey_6)
            clipPagerTitleView.setOnClickListener {
                activity.findViewById<ViewPager>(R.id.view_pager).currentItem = position
            }
            badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView)
            return badgePagerTitleView
        }

        override fun getTitleWeight(context: Context?, index: Int): Float = 1f
    }
}
