/*
 * Lists the grade and class pages of one school's exams. It reads the school id, section and
 * province from the extras and asks GradeClassPresenter2 for pages. It then shows the returned
 * pages in a ViewPager2, with a tab indicator when there is more than one page. A null or empty
 * result switches to the empty state and shows a toast.
 */
package com.galvafen.teacher.core.activity.exam

import android.content.Context
import android.os.Bundle
import android.view.View

import com.galvafen.teacher.R
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MagicIndicatorHelper
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.presenter.GradeClassPresenter2
import com.galvafen.teacher.view.GradeClassPickerView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter
import com.galvafen.teacher.core.model.bean.FragmentPager

import kotlinx.android.synthetic.main.activity_room_exam_school_details.*

/**
 * @description 学校考试班级列表
 */
class ExamSchoolDetailsActivity: BaseActivityNew(), GradeClassPickerView {

    private val presenter by lazy { GradeClassPresenter2(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_exam_school_details
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun initViews() {
        // Loading is shown before the extras are read. If there are no extras, no request is made
        // and the screen stays in this state.
        loadMaster.showLoading()
        intent.extras?.apply {
            val schoolId = getString("school_id")
            val section = getString("section")
            val province = getString("provinceId")
            presenter.loadGradeClasses(schoolId, section, province)
            titleView.text = getString("school_name")
        }
    }

    override fun initData() {
        changeToolbarStyle(2)
        actionView.text
    }

    // A null or empty pager list goes to the empty branch, so the adapter is only built from a
    // non-empty list.
    override fun onGetGradeClass(pager: List<FragmentPager>?) {
        if (ListUtils.isNotEmpty(pager)){
            view_pager.adapter = ViewPage2Adapter(this, pager)
            // A single page needs no tabs, so the indicator is hidden instead of bound.
            if (pager?.size == 1){
                magic_indicator.visibility = View.GONE
            }else{
                MagicIndicatorHelper.bindViewPager2(this,view_pager, magic_indicator, pager)
            }
            loadMaster.showContent()
        }else{
            // The empty-state text and the toast carry the same no-record message.
            loadMaster.showEmpty()
            loadMaster.setEmptyText("没有考试记录")
            ToastUtils.showToast("没有考试记录")
        }
    }

    override fun onGetGradeClassFinished() {

    }

    companion object {
        /**
         * 学校考试统计
         *
         * @param context  context
         * @param schoolId 学校id
         * @param provinceId 省id
         * @param section 学段
         * @param schoolName 学校名称
         */
        @JvmStatic
        fun launch(
            context: Context,
            schoolId: String?,
            schoolName: String?,
            section: String?,
            provinceId: String?
        ){
            // The keys must match those initViews reads; the school name becomes the toolbar
            // title.
            val bundle = Bundle().apply {
                putString("school_id", schoolId)
                putString("school_name", schoolName)
                putString("section", section)
                putString("provinceId", provinceId)
            }
            ActivityNavigator.startActivityWithBundle(context, ExamSchoolDetailsActivity::class.java, bundle)
        }
    }
}
