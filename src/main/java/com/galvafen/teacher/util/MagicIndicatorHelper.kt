/*
 * Wires a MagicIndicator tab strip to a ViewPager or a ViewPager2. Each bind method builds a
 * CommonNavigator whose adapter makes one title per FragmentPager and a short rounded line under
 * the selected title. It then links indicator and pager, so paging moves the indicator and tapping
 * a title moves the pager. The two adapter classes are identical apart from the pager type, so any
 * style change has to be made in both.
 */
package com.galvafen.teacher.util

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.widget.titles.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

object MagicIndicatorHelper {
    fun bindViewPager(
        context: Context,
        viewPage: ViewPager,
        magicIndicator: MagicIndicator,
        list: List<FragmentPager>?
    ) {
        val commonNavigator = CommonNavigator(context)
        // scrollPivotX is the fraction of the strip's width where the navigator keeps the selected
        // title while scrolling a long strip; 0.65 places it right of centre.
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = ViewPagerNavigatorAdapter(list, viewPage)
        magicIndicator.navigator = commonNavigator
        // Registers a listener on the pager that forwards scroll offsets and selection to the
        // indicator; without it the line would stay put while swiping.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPage)
    }

    fun bindViewPager2(
        context: Context,
        viewPage2: ViewPager2,
        magicIndicator: MagicIndicator,
        list: List<FragmentPager>?
    ) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = ViewPager2NavigatorAdapter(list, viewPage2)
        magicIndicator.navigator = commonNavigator
        // The library's ViewPagerHelper used above takes a ViewPager, so ViewPager2 goes through
        // the widget MagicIndicatorHelper.
        com.galvafen.teacher.core.widget.MagicIndicatorHelper.bindPager(magicIndicator, viewPage2)
    }

    /**
     * Builds the indicator and title views for a classic ViewPager; a null list counts as no
     * pages.
     */
    class ViewPagerNavigatorAdapter constructor(
        private val list: List<FragmentPager>?,
        private val viewPage: ViewPager
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // A null list yields 0, so the navigator asks for no titles and the !! in getTitleView
            // is not reached.
            return list?.size ?: 0
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed lineWidth of 12 dp under each title,
            // whatever the title's width.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            // dip2px scales dp by screen density; for example, 4 dp at density 3.0 gives about 12
            // px. The Float cast matches the indicator's properties.
            indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
            // The leading edge accelerates and the trailing edge decelerates, so the line
            // stretches while moving between titles and shrinks back on arrival.
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            indicator.setColors(
                ContextCompat.getColor(
                    context,
                    R.color.color_secondary
                )
            )
            return indicator
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPagerTitleView(context);
            // The navigator only asks for indices below getCount, so i is a valid index into list.
            simplePagerTitleView.text = list!!.get(i).title
            simplePagerTitleView.textSize = 15f
            simplePagerTitleView.normalColor = ContextCompat.getColor(
                context,
                R.color.color_text_muted
            )
            simplePagerTitleView.selectedColor = ContextCompat.getColor(
                context,
                R.color.color_text_regular
            )
            // A tap only sets the pager's page; the indicator then follows through the listener
            // bound in bindViewPager.
            simplePagerTitleView.setOnClickListener { v -> selectPage(viewPage, i, v) }
            return simplePagerTitleView
        }

        private fun selectPage(viewPage: ViewPager, i: Int, view: View) {
            viewPage.currentItem = i
        }
    }

    /**
     * Same as ViewPagerNavigatorAdapter, except that taps select pages on a ViewPager2.
     */
    class ViewPager2NavigatorAdapter constructor(
        private val list: List<FragmentPager>?,
        private val viewPage2: ViewPager2
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return list?.size ?: 0
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            indicator.setColors(
                ContextCompat.getColor(
                    context,
                    R.color.color_secondary
                )
            )
            return indicator
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPagerTitleView(context);
            simplePagerTitleView.text = list!!.get(i).title
            simplePagerTitleView.textSize = 15f
            simplePagerTitleView.normalColor = ContextCompat.getColor(
                context,
                R.color.color_text_muted
            )
            simplePagerTitleView.selectedColor = ContextCompat.getColor(
                context,
                R.color.color_text_regular
            )
            // Setting currentItem on a ViewPager2 scrolls smoothly to the page, and the indicator
            // follows through the binding made in bindViewPager2.
            simplePagerTitleView.setOnClickListener { v -> selectPage(viewPage2, i, v) }
            return simplePagerTitleView
        }

        private fun selectPage(viewPage2: ViewPager2, i: Int, view: View) {
            viewPage2.currentItem = i
        }
    }
}
