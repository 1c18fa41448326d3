/*
 * Shows a paged, pull-to-refresh list of schools for online exams, filtered either by one picked
 * school or by area and section conditions. Clicks open picker activities, and their choices come
 * back as EventBus messages tagged "choice_school" or "screen_school". A message is applied only
 * while awaitingSchoolPick is set; it then stores the filter and restarts at page 1 through the
 * presenter. The presenter answers through onGetSuperSchool, which replaces the list for a first
 * page and appends later pages, and through onGetSuperSchoolListFinished, which stops the spinner.
 * isScreening records which filter mode is active, so refresh and load-more repeat the same kind
 * of query.
 */
package com.galvafen.teacher.core.fragment.exam

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.SuperSchoolPresenter2
import com.galvafen.teacher.view.SuperSchoolView
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.area.ScreenSchoolActivity
import com.galvafen.teacher.core.activity.common.ChoiceSchoolActivity
import com.galvafen.teacher.core.activity.exam.ExamSchoolDetailsActivity
import com.galvafen.teacher.core.activity.exam.MockExamListActivity
import com.galvafen.teacher.core.adapter.exam.ExamSuperSchoolAdapter
import com.galvafen.teacher.core.model.bean.SchoolData
import com.galvafen.teacher.core.model.bean.SchoolSuperBean.Data.Result
import com.galvafen.teacher.core.model.bean.ScreenSchoolData

import kotlinx.android.synthetic.main.fragment_exam_online_super.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamOnLineSuperFragment : BaseFragmentNew(), SuperSchoolView, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RequestLoadMoreListener
{
    // Page number sent to the presenter. Both reload methods reset it to 1, and it is incremented
    // before each load-more request.
    private var pageIndex = 1
    // Backing list handed to the adapter. onItemClick indexes into it by adapter position, so it
    // has to stay in step with what the adapter shows.
    private val schoolList: MutableList<Result> = ArrayList()
    private lateinit var mSuperSchoolAdapter: ExamSuperSchoolAdapter
    // Set true when a returned page has 10 or more rows and false when a page comes back empty.
    // onLoadMoreRequested reads it to decide whether to fetch the next page.
    private var hasMoreData = false
    // Created lazily, on the first reload.
    private val presenter: SuperSchoolPresenter2 by lazy { SuperSchoolPresenter2(this) }
    private var schoolId: String? = null
    private var provinceId: String? = null
    private var cityId: String? = null
    private var countyId: String? = null
    private var sectionId: String? = null
    // Set when this fragment opens a picker and cleared once a picker event is applied. onResume
    // also clears it, so only an event delivered before this fragment resumes again changes the
    // filters.
    private var awaitingSchoolPick = false

    // true -> 当前刷新请求来自筛选/地区条件；false -> 来自学校搜索
    private var isScreening = false

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_exam_online_super
    }

    override fun shouldRegisterEventBus(): Boolean = true

    // The first load runs in school mode; schoolId is still null at this point, so no school
    // filter is sent.
    override fun onDataReady()
    {
        reloadBySchool()
    }

    // Sends only schoolId and passes null for every area argument. The trailing true marks a first
    // page, so onGetSuperSchool replaces the list instead of appending.
    private fun reloadBySchool()
    {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        pageIndex = 1
        isScreening = false
        presenter.loadSuperSchool(schoolId, null, null, null, null, pageIndex, true)
    }

    // Mirror of reloadBySchool that sends only the area and section ids. It sets isScreening, so
    // later refreshes and load-more calls keep using these conditions.
    private fun reloadByScreen()
    {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        pageIndex = 1
        isScreening = true
        presenter.loadSuperSchool(null, provinceId, cityId, countyId, sectionId, pageIndex, true)
    }

    override fun initData()
    {
        // 点击事件
        iv_scree.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        iv_clear_school.setOnClickListener(this)
        iv_arrange_exam.setOnClickListener(this)
        cl_query_school.setOnClickListener(this)
        rv_school.layoutManager = LinearLayoutManager(mContext)

        // 设置item间距样式
        val verticalSpacing = AppUtils.dpToPx(10) /*垂直间距*/
        val horizontalSpacing = AppUtils.dpToPx(14) /*水平间距*/
        // Every item gets top and side spacing, but only the last one gets a bottom margin. With 3
        // items, only position 2 (itemCount - 1) gets outRect.bottom, so the gap between
        // neighbours stays at 10dp instead of 20dp.
        rv_school.addItemDecoration(object : RecyclerView.ItemDecoration()
        {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
            {
                outRect.top = verticalSpacing
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
                //获取子view在适配器的位置
                val position = parent.getChildLayoutPosition(view)
                if (position == state.itemCount - 1)
                {
                    outRect.bottom = verticalSpacing
                }
            }
        })
        // The adapter is built over schoolList itself, so changes to that list followed by a
        // notify call are what it displays.
        mSuperSchoolAdapter = ExamSuperSchoolAdapter(schoolList)
        // 设置item点击事件
        mSuperSchoolAdapter.onItemClickListener = this
        // 设置加载更多
        mSuperSchoolAdapter.setOnLoadMoreListener(this, rv_school)
        rv_school.adapter = mSuperSchoolAdapter
        // 刷新样式
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.commonSelectColor))
        // 支持下拉刷新
        swipe_refresh_layout.setOnRefreshListener(this)

    }

    // Both picker buttons arm awaitingSchoolPick before starting their activity, so the event that
    // activity sends back will be accepted.
    override fun onClick(v: View?)
    {
        when (v?.id)
        {
            R.id.cl_query_school ->
            {
                awaitingSchoolPick = true
                ActivityNavigator.startActivity(mContext, ChoiceSchoolActivity::class.java)
            }
            R.id.iv_scree ->
            {
                awaitingSchoolPick = true
                ActivityNavigator.startActivity(mContext, ScreenSchoolActivity::class.java)
            }
            R.id.iv_arrange_exam ->
            {
                // Passes fixed module name and paper type extras to the mock exam list.
                val bundle = Bundle()
                bundle.putString("module_name", "布置考试")
                bundle.putString("paper_type", "100")
                ActivityNavigator.startActivityWithBundle(mContext, MockExamListActivity::class.java, bundle)
            }
            // Drops every area and section filter and returns to school mode. Applying a screen
            // already nulled schoolId, so this reload comes back unfiltered.
            R.id.iv_clear ->
            {
                provinceId = null
                cityId = null
                countyId = null
                sectionId = null
                tv_area.visibility = View.GONE
                iv_clear.visibility = View.GONE
                reloadBySchool()
            }
            // Restores the search hint and grey colour, forgets the school, and reloads. Any area
            // ids that are still stored are ignored, because reloadBySchool sends null for them.
            R.id.iv_clear_school ->
            {
                tv_school_name.text = "输入学校名称搜索"
                tv_school_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_weaker))
                iv_clear_school.visibility = View.GONE
                schoolId = null
                reloadBySchool()
            }

        }
    }

    // Example: a first page of 10 rows clears schoolList, fills it and sets hasMoreData; a
    // following page of 4 rows is appended as the range (10, 4), then loadMoreComplete and
    // loadMoreEnd are called because 4 is below 10.
    override fun onGetSuperSchool(schoolSet: List<Result>?, isInit: Boolean)
    {
        if (ListUtils.isNotEmpty(schoolSet))
        {
            if (isInit)
            {
                schoolList.clear()
                schoolList.addAll(schoolSet!!)
                mSuperSchoolAdapter.setNewData(schoolList)
            }
            else
            {
                val oldSize = schoolList.size
                schoolList.addAll(schoolSet!!)
                mSuperSchoolAdapter.notifyItemRangeInserted(oldSize, schoolList.size - oldSize)
                mSuperSchoolAdapter.loadMoreComplete()
            }
            if (schoolSet.size < 10)
            {
                mSuperSchoolAdapter.loadMoreEnd()
            }
            else
            {
                hasMoreData = true
            }
        }
        else
        {
            // An empty page ends paging. For a first page, the old rows are cleared so no earlier
            // filter's results are left on screen.
            hasMoreData = false
            if (isInit)
            {
                schoolList.clear()
                mSuperSchoolAdapter.notifyDataSetChanged()
            }
            else
            {
                mSuperSchoolAdapter.loadMoreEnd()
            }
        }

    }

    // Stops the refresh spinner that both reload methods start, whether or not any rows arrived.
    override fun onGetSuperSchoolListFinished()
    {
        WriteLibRenderer.stopRefreshing(swipe_refresh_layout)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    {
        // The position comes from the adapter and indexes schoolList directly.
        val data = schoolList[position]
        ExamSchoolDetailsActivity.launch(mContext, data.schoolId, data.schoolName, data.section, data.provinceId)
    }

    // Repeats the query of the current mode with the next page number. The false argument makes
    // onGetSuperSchool append instead of replacing.
    override fun onLoadMoreRequested()
    {
        if (hasMoreData)
        {
            if (isScreening)
            {
                pageIndex++
                presenter.loadSuperSchool(null, provinceId, cityId, countyId, sectionId, pageIndex, false)
            }
            else
            {
                pageIndex++
                presenter.loadSuperSchool(schoolId, null, null, null, null, pageIndex, false)
            }

        }
        else
        {
            mSuperSchoolAdapter.loadMoreEnd()
        }
    }

    // Runs on the main thread, because both branches touch views.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage)
    {
        when (event.tag)
        {
            "choice_school" ->
            {
                if (awaitingSchoolPick)
                {
                    awaitingSchoolPick = false
                    // The payload is cast straight to the type the tag implies; any other payload
                    // type throws.
                    val schoolData = event.data as SchoolData
                    schoolId = schoolData.schoolId
                    // Choosing a school hides the area label and its clear button, since only one
                    // filter mode is shown at a time.
                    tv_area.visibility = View.GONE
                    iv_clear.visibility = View.GONE
                    tv_school_name.text = schoolData.schoolName
                    tv_school_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue))
                    iv_clear_school.visibility = View.VISIBLE
                    reloadBySchool()
                }
            }
            "screen_school" ->
            {
                // Applying a screen clears the picked school, stores the four ids, and reloads in
                // screening mode before the area label is built.
                if (awaitingSchoolPick)
                {
                    tv_school_name.text = "输入学校名称搜索"
                    tv_school_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_weaker))
                    schoolId = null
                    awaitingSchoolPick = false
                    val data = event.data as ScreenSchoolData
                    provinceId = data.provinceId
                    cityId = data.cityId
                    countyId = data.countyId
                    sectionId = data.sectionId
                    reloadByScreen()
                    // Builds a path from the non-empty names in the order section, province, city,
                    // county. Separators are placed only between present parts, so section "A",
                    // province "B", empty city and county "C" give "A>B>C".
                    var areaTitle = ""
                    if (!TextUtils.isEmpty(data.sectionName))
                    {
                        areaTitle = data.sectionName
                    }
                    if (!TextUtils.isEmpty(data.provinceName))
                    {
                        if (!TextUtils.isEmpty(areaTitle))
                        {
                            areaTitle = "$areaTitle>"
                        }
                        areaTitle = "$areaTitle${data.provinceName}"
                    }
                    if (!TextUtils.isEmpty(data.cityName))
                    {
                        if (!TextUtils.isEmpty(areaTitle))
                        {
                            areaTitle = "$areaTitle>"
                        }
                        areaTitle = "$areaTitle${data.cityName}"
                    }
                    if (!TextUtils.isEmpty(data.countyName))
                    {
                        if (!TextUtils.isEmpty(areaTitle))
                        {
                            areaTitle = "$areaTitle>"
                        }
                        areaTitle = "$areaTitle${data.countyName}"
                    }
                    tv_area.text = areaTitle
                    tv_area.visibility = View.VISIBLE
                    iv_clear.visibility = View.VISIBLE
                    iv_clear_school.visibility = View.GONE
                }
            }
        }
    }

    // Only defers to the base class.
    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    // A pull-down refresh repeats the query of the current mode instead of always falling back to
    // school mode.
    override fun onRefresh()
    {
        if (isScreening)
        {
            reloadByScreen()
        }
        else
        {
            reloadBySchool()
        }
    }

    override fun onResume()
    {
        super.onResume()
        // Any picker event that arrives after this point is ignored until a picker button arms the
        // flag again.
        awaitingSchoolPick = false
    }

}
