/*
 * Shows logs for today and the two previous days as three LogFragment pages in a ViewPager2 with a
 * MagicIndicator tab bar. buildPages pairs each day offset's date with a fragment for the same
 * offset. initViews hands one list to both the adapter and the indicator, so tabs and pages line
 * up by index.
 */
package com.galvafen.teacher.core.activity.profile

import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter
import com.galvafen.teacher.core.fragment.profile.LogFragment
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.MagicIndicatorHelper
import java.util.Date
import kotlinx.android.synthetic.main.activity_log.*

class LogActivity : BaseActivityNew() {
    private fun buildPages(): MutableList<FragmentPager> {
        val pages = mutableListOf<FragmentPager>()
        // List order is tab order: index 0 is today, index 1 is one day back, index 2 is two days
        // back.
        pages.add(FragmentPager(DateUtils.minusDays(Date(), 0), LogFragment.newInstance(0)))
        pages.add(FragmentPager(DateUtils.minusDays(Date(), 1), LogFragment.newInstance(1))) // 1天前
        pages.add(FragmentPager(DateUtils.minusDays(Date(), 2), LogFragment.newInstance(2))) // 2天前
        return pages
    }

    override fun getLayoutId() = R.layout.activity_log

    override fun hasToolbar() = true

    override fun initViews() {
        val pages = buildPages()
        viewPager.adapter = ViewPage2Adapter(this, pages)
        MagicIndicatorHelper.bindViewPager2(this, viewPager, magicIndicator, pages)
    }

    override fun initData() {
    }
}
