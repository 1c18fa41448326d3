/*
 * Shows a paged screen of fragments whose tabs come from the presenter. initViews asks the
 * presenter for grade types, and the presenter answers through onGetGradeTypeList, which fills the
 * ViewPager and binds the MagicIndicator tabs to it. The task-bag list callbacks of the view
 * interface are left empty here.
 */
package com.galvafen.teacher.core.activity.arrange.winter

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.MagicIndicatorHelper
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean
import com.galvafen.teacher.presenter.WinterTaskPresenter2
import com.galvafen.teacher.view.WinterTaskBagView
import net.lucode.hackware.magicindicator.MagicIndicator

class WinterTaskActivity : BaseActivityNew(), WinterTaskBagView {

    /**
     * Built on first use with this activity as its view, so it is created only when initViews
     * first reaches it.
     */
    private val presenter: WinterTaskPresenter2 by lazy {
        WinterTaskPresenter2(this)
    }

    override fun initViews() {
        // The result does not come back from this call; it arrives later through
        // onGetGradeTypeList.
        presenter.loadGradeTypes()
    }

    override fun initData() {
        titleView.text = "假期作业"
    }

    override fun onFindWinterTaskBagListSuccess(
        bagList: List<WinterTaskBagListBean.Data.WinterTaskBagListData>,
        isLoadMore: Boolean
    ) {
    }

    override fun onGetGradeTypeList(taskBagList: List<FragmentPager>?) {
        // The same list feeds both the pager adapter and the indicator, so the tab count matches
        // the page count. A null or empty list sets no adapter and hides the indicator.
        if (ListUtils.isNotEmpty(taskBagList)) {
            findViewById<ViewPager>(R.id.view_pager)
                .adapter =
                CommonFragmentPagerAdapter(supportFragmentManager, taskBagList)
            MagicIndicatorHelper.bindViewPager(
                this,
                findViewById(R.id.view_pager),
                findViewById(R.id.magic_indicator),
                taskBagList
            )
        } else {
            findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_winter_task_bag
    }

    override fun onFindWinterTaskBagListFinished() {
    }
}
