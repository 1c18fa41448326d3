/*
 * Shows one class: it reads a serialized ClassData from the launch extras, fills the grade, name
 * and ID header, and builds two pages, the student page and the examinee page, in a ViewPager with
 * a MagicIndicator tab strip whose titles carry the member counts. The toolbar action opens
 * ClassSettingActivity with the current fields as strings. Edits and removals come back as
 * EventBus messages, which onMessageEvent applies to the held classData and the header. Because
 * the tab titles are read only when the navigator creates its title views, every count change
 * rewrites a FragmentPager title and then rebuilds the whole indicator through setupIndicator.
 */
package com.galvafen.teacher.core.activity.clazz

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ClipboardUtils
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter
import com.galvafen.teacher.core.fragment.clazz.ClassDetailsFragment
import com.galvafen.teacher.core.fragment.clazz.ExamnieeFragment
import com.galvafen.teacher.core.model.bean.ClassData
import com.galvafen.teacher.core.model.bean.ClassDetailsBean
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.StudentBean
import com.galvafen.teacher.core.widget.titles.ClipPagerTitleView
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.ClassDetailsPresenter
import com.galvafen.teacher.view.ClassDetailsView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassDetailsNewActivity : BaseActivityNew(), ClassDetailsView {
    companion object {
        /**
         * The ClassData is stored as a Serializable under "class_details", the same key initViews
         * reads back, so ClassData must be Serializable.
         */
        fun launch(content: Context, classData: ClassData) {
            val bundle = Bundle()
            bundle.putSerializable("class_details", classData)
            ActivityNavigator.startActivityWithBundle(
                content,
                ClassDetailsNewActivity::class.java,
                bundle
            )
        }

        @JvmStatic
        fun newInstance(context: Context, data: ClassData) = launch(context, data)
    }

    /**
     * Set once in initViews and changed in place by onMessageEvent. It stays null when the extras
     * lack the class, so every use is null-guarded and the screen then stays empty.
     */
    private var classData: ClassData? = null
    private val presenter: ClassDetailsPresenter by lazy { ClassDetailsPresenter(this) }
    /**
     * Index 0 is the student page and index 1 the examinee page; onMessageEvent depends on this
     * order when it rewrites a title by index.
     */
    private val fragmentPagers: MutableList<FragmentPager> = ArrayList()


    /**
     * A fresh CommonNavigator and adapter are built on each call, so the title views are recreated
     * from the current FragmentPager titles; this is how an updated count reaches the tabs.
     */
    private fun setupIndicator(list: List<FragmentPager>, currentPage: Int) {
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        indicator.setBackgroundResource(2131230939)
        val navigator = CommonNavigator(this)
        // Adjust mode stretches the tabs across the full width; each tab gets weight 1 from
        // getTitleWeight, so the two tabs split it evenly.
        navigator.setAdjustMode(true)
        navigator.setAdapter(NavigatorAdapter(list, this))
        indicator.setNavigator(navigator)
        // Binding forwards the ViewPager's scroll and selection callbacks to the indicator, so the
        // highlight follows swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, findViewById<ViewPager>(R.id.view_pager))
        // This only moves the indicator's highlight to currentPage; the ViewPager's own current
        // item is left as it is.
        indicator.onPageSelected(currentPage)
    }

    /**
     * Does nothing when classData is null; enrollmentYear is turned into a string because the
     * settings screen takes every value as a string.
     */
    private fun openClassSetting(view: View) {
        classData?.let {
            ClassSettingActivity.launch(
                this,
                it.id,
                it.name,
                it.gradeId,
                it.allowJoin,
                it.enrollmentYear.toString()
            )
        }
    }

    private fun copyClassSequence(view: View) {
        ClipboardUtils.copyText(this, classData?.sequence, "已复制班级ID")
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // If the extras or the class are missing, the header stays blank and no pages are added.
        intent?.extras?.let {
            classData = it.getSerializable("class_details") as ClassData?
            classData?.let { classData ->
                findViewById<TextView>(R.id.tv_grade).text = GradeUtil.gradeCodeToName(classData.gradeId)
                findViewById<TextView>(R.id.tv_class_name).text = classData.name
                // A sequence of 1234 is shown as "(ID：1234)", and tapping this view copies the
                // sequence.
                findViewById<TextView>(R.id.tv_class_id).text = "(ID：${classData.sequence})"
                // The title embeds the live count, e.g. a count of 30 gives "个人端（30）". The
                // remove_student event rewrites this title at index 0.
                fragmentPagers.add(
                    FragmentPager(
                        "个人端（${classData.count}）",
                        ClassDetailsFragment.newInstance(classData.id)
                    )
                )
                fragmentPagers.add(
                    FragmentPager(
                        "考试端（${classData.examineeCount}）",
                        ExamnieeFragment.newInstance(classData.id)
                    )
                )
                // The adapter is set before setupIndicator, so the indicator is bound to a pager
                // that already has its pages.
                findViewById<ViewPager>(R.id.view_pager).adapter =
                    CommonFragmentPagerAdapter(supportFragmentManager, fragmentPagers)
                setupIndicator(fragmentPagers, 0)
            }
        }
    }

    override fun initData() {
        // actionView comes from the base toolbar; here it becomes the text button that opens the
        // class settings.
        actionView.text = "班级设置"
        actionView.setTextColor(ContextCompat.getColor(this, 2131099733))
        actionView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(this, 2131231182),
            null
        )

        actionView.setOnClickListener(::openClassSetting)
        findViewById<TextView>(R.id.tv_class_id).setOnClickListener(::copyClassSequence)
    }

    /**
     * Runs on the main thread because it touches views. Each tag expects a String payload, and any
     * other type throws ClassCastException at the cast. The update_year and update_allow_join tags
     * only change the held data and leave the views as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "update_class_name" -> {
                classData?.name = event.data as String
                findViewById<TextView>(R.id.tv_class_name).text = classData?.name
            }
            "update_grade" -> {
                classData?.gradeId = event.data as String
                findViewById<TextView>(R.id.tv_grade).text = GradeUtil.gradeCodeToName(classData?.gradeId)
            }
            "update_year" -> classData?.setYear(event.data as String)
            "update_allow_join" -> classData?.allowJoin = event.data as String
            "remove_student" -> {
                classData?.let {
                    // Each event lowers the count by exactly one, e.g. 30 becomes 29 and the tab
                    // reads "个人端（29）". The indicator is then rebuilt so the new title shows.
                    it.count = it.count - 1
                    fragmentPagers[0].title = "个人端（${it.count}）"
                    setupIndicator(fragmentPagers, 0)
                }
            }
            "remove_examinee" -> {
                classData?.let {
                    it.examineeCount = it.examineeCount - 1
                    fragmentPagers[1].title = "考试端（${it.examineeCount}）"
                    // Passing 1 keeps the highlight on the examinee tab, which is the tab this
                    // removal came from.
                    setupIndicator(fragmentPagers, 1)
                }
            }
            "remove_class" -> finish()
        }
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return 2131558466
    }

    fun onSortSuccess(list: MutableList<StudentBean>?) {

    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onGetClassDetailsing() {

    }

    /**
     * A null bean returns early and leaves the load state untouched. The bean's fields are not
     * read: both pages are appended from the held classData, the adapter is replaced, and the
     * content state is shown.
     */
    override fun onGetClassDetailsSuccess(bean: ClassDetailsBean.DataBean?) {
        if (bean == null) {
            return
        }
        classData?.let {
            fragmentPagers.add(
                FragmentPager(
                    "个人端（${it.count}）",
                    ClassDetailsFragment.newInstance(it.id)
                )
            )
            fragmentPagers.add(
                FragmentPager(
                    "考试端（${it.examineeCount}）",
                    ExamnieeFragment.newInstance(it.id)
                )
            )
            findViewById<ViewPager>(R.id.view_pager).adapter = CommonFragmentPagerAdapter(supportFragmentManager, fragmentPagers)
            setupIndicator(fragmentPagers, 0)
            loadMaster.showSuccess()
        }
    }

    override fun onGetClassDetailsFail(s: String?) {

    }

    /**
     * Creates one equal-weight tab per FragmentPager, reading each title at the moment its view is
     * created. Because of that, a title change needs a new adapter to show.
     */
    private class NavigatorAdapter(
        private val items: List<FragmentPager>,
        private val activity: ClassDetailsNewActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            // A rounded bar 32dp tall with a 4dp corner radius, drawn in colour -1, which as an
            // ARGB int is opaque white.
            val indicator = LinePagerIndicator(context)
            indicator.setLineHeight(UIUtil.dip2px(context, 32.0).toFloat())
            indicator.setRoundRadius(AppUtils.dpToPx(4).toFloat())
            indicator.setColors(-1)
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // The clip title view is wrapped in a badge container. initView is called before
            // setText, and a tap on the tab switches the activity's pager to this index.
            val badgePagerTitleView = BadgePagerTitleView(context)
            val simplePagerTitleView = ClipPagerTitleView(context)
            simplePagerTitleView.initView()
            simplePagerTitleView.setText(items[index].title)
            simplePagerTitleView.setTextColor(
                ContextCompat.getColor(
                    context,
                    2131099733
                )
            )
            simplePagerTitleView.setClipColor(ContextCompat.getColor(context, 2131099704))
            simplePagerTitleView.setOnClickListener { onTabClicked(activity, index, it) }
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
            return badgePagerTitleView
        }

        override fun getTitleWeight(context: Context, index: Int): Float {
            return 1f
        }

        private fun onTabClicked(activity: ClassDetailsNewActivity, index: Int, view: View) {
            // Changing currentItem fires the pager callbacks, and through ViewPagerHelper.bind
            // these also move the indicator.
            activity.findViewById<ViewPager>(R.id.view_pager).currentItem = index
        }
    }
}
