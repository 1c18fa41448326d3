/*
 * Builds a two-tab exam screen. initView fills a list of titled pages, choosing the "Super"
 * variants of the room and online exam fragments when UserDataHelper.isRoleTwo() is true and the
 * plain variants otherwise. It then gives that list to a pager adapter and links the tab layout to
 * the pager. The status bar is styled against the toolbar, and onDataReady loads nothing.
 */
package com.galvafen.teacher.core.fragment.exam

import com.gyf.immersionbar.ImmersionBar
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseLazyLoadFragmentNew
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.dao.task.UserDataHelper
import kotlinx.android.synthetic.main.fragment_exam.*

class ExamFragment : BaseLazyLoadFragmentNew()
{
    override fun getLayoutId(): Int = R.layout.fragment_exam

    override fun initImmersionBar()
    {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun onDataReady()
    {

    }

    override fun initView()
    {
        // Both branches add the room tab before the online tab, so index 0 is the room exam for
        // every role.
        val pagers = mutableListOf<FragmentPager>().also()
        {
            // 根据用户角色选择不同的考试页面
            if (UserDataHelper.isRoleTwo()){
                it += FragmentPager("机房考试", ExamRoomSuperFragment())
                it += FragmentPager("线上模考", ExamOnLineSuperFragment())
            }else{
                it += FragmentPager("机房考试", ExamRoomFragment())
                it += FragmentPager("线上模考", ExamOnLineFragment())
            }
        }
        // The pages live inside this fragment, so they are managed by childFragmentManager rather
        // than the activity's manager.
        viewPager.adapter = CommonFragmentPagerAdapter(childFragmentManager, pagers)
        // This must run after the adapter is set, because the tabs are built from the adapter's
        // page titles.
        tab_layout.setupWithViewPager(viewPager)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object
}
