/*
 * Loads the grade/class pages for the exam area and shows them as tabs in a ViewPager2.
 * onDataReady shows the loading view and asks the lazily created GradeClassPresenter for the
 * pages. The presenter answers through onGetGradeClass and then onGetGradeClassFinished, which
 * hides the loading view.
 */
package com.galvafen.teacher.core.fragment.exam

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.presenter.GradeClassPresenter
import com.galvafen.teacher.view.GradeClassView2
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MagicIndicatorHelper
import net.lucode.hackware.magicindicator.MagicIndicator

class ExamRoomFragment : BaseFragmentNew(), GradeClassView2 {
    private val presenterLazy = lazy {
        GradeClassPresenter(this)
    }
    private val presenter: GradeClassPresenter by presenterLazy

    override fun getLayoutId(): Int {
        return 2131558622
    }

    override fun initView() {}
    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun onDataReady() {
        loadMaster.showLoading()
        presenter.loadGradeClasses()
    }

    override fun onGetGradeClass(list: List<FragmentPager>?) {
        // A null or empty list shows the no-exam message and leaves the pager and indicator
        // untouched.
        if (ListUtils.isNotEmpty(list)) {
            requireView().findViewById<TextView>(R.id.tv_not_exam).visibility = View.GONE
            requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = ViewPage2Adapter(this, list)
            // A single page needs no tab strip, so the indicator is hidden. With two or more
            // pages, e.g. three, it is bound to the pager with the same list.
            if (list?.size == 1) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
            } else {
                MagicIndicatorHelper.bindViewPager2(mContext, requireView().findViewById(R.id.view_pager),
                        requireView().findViewById(R.id.magic_indicator), list)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_not_exam).visibility = View.VISIBLE
        }
    }

    override fun onGetGradeClassFinished() {
        loadMaster.dismissLoading()
    }
}
