/*
 * Shows the online mock-exam area. onDataReady shows the loading view and asks the presenter for
 * grade/class pages, which come back through the GradeClassView callbacks. onGetGradeClass puts
 * those pages into a ViewPager2 and binds the tab indicator only when there is more than one page.
 * onGetGradeClassFinished hides the loading view. A fixed report card opens ExamReportActivity.
 */
package com.galvafen.teacher.core.fragment.exam

import android.view.View
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MagicIndicatorHelper
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.exam.ExamReportActivity
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.presenter.GradeClassPresenter3
import com.galvafen.teacher.view.GradeClassView
import kotlinx.android.synthetic.main.fragment_exam_online.*

/**
 * 功能描述：线上模考
 */
class ExamOnLineFragment: BaseFragmentNew(), GradeClassView
{
    // Created on first use, with this fragment as the view that receives the callbacks.
    private val presenter by lazy { GradeClassPresenter3(this) }

    override fun shouldWrapContent() = true

    override fun getLayoutId(): Int = R.layout.fragment_exam_online

    override fun onDataReady()
    {
        loadMaster.showLoading()
        presenter.loadGradeClasses()
    }

    override fun initView()
    {
        tv_report_name.text = "查看模考统计报告"
        tv_report_explain.text = "班级的阶段性在线模考数据统计"
        statistical_report.setOnClickListener{ onStatisticalReportClick(it) }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onGetGradeClass(fg: MutableList<FragmentPager>?)
    {
        // A null or empty result sets no adapter, leaving the pager empty under the loading view.
        if (ListUtils.isNotEmpty(fg))
        {
            view_pager.adapter = ViewPage2Adapter(this, fg)
            // A single class needs no tabs, so the indicator is hidden. With two or more pages, it
            // is bound to the pager and given one tab per page.
            if ( fg?.size == 1){
                magic_indicator.visibility = View.GONE
            }else{
                MagicIndicatorHelper.bindViewPager2(mContext, view_pager, magic_indicator, fg)
            }
        }
    }

    override fun onGetGradeClassFinished()
    {
        // Matches showLoading in onDataReady.
        loadMaster.hideLoading()
    }

    private fun onStatisticalReportClick(@Suppress("UNUSED_PARAMETER") view: View)
    {
        ActivityNavigator.startActivity(mContext, ExamReportActivity::class.java)
    }

}
