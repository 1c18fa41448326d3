/*
 * Shows a paged, pull-to-refresh list of schools, filtered either by one picked school or by a
 * section and area, and opens a school's detail screen on tap. Header clicks set pickingSchool and
 * launch a picker activity. The pick comes back as an EventBus message, which updates the header
 * views and starts a new first-page query through SuperSchoolPresenter. Results arrive in
 * onGetSuperSchool, and onGetSuperSchoolListFinished stops the spinner. The fields page,
 * screenSearch and hasMore are shared by first-page searches, pull-to-refresh and load-more, so
 * later pages reuse the filter mode of the first page.
 */
package com.galvafen.teacher.core.fragment.exam

import android.graphics.Rect
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.SuperSchoolPresenter
import com.galvafen.teacher.view.SuperSchoolView2
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.area.ScreenSchoolActivity
import com.galvafen.teacher.core.activity.common.ChoiceSchoolActivity
import com.galvafen.teacher.core.activity.exam.ExamRoomSchoolDetailsActivity
import com.galvafen.teacher.core.adapter.exam.ExamRoomSuperSchoolAdapter
import com.galvafen.teacher.core.model.bean.ExamRoomSchoolBean
import com.galvafen.teacher.core.model.bean.SchoolData
import com.galvafen.teacher.core.model.bean.ScreenSchoolData

import kotlinx.android.synthetic.main.fragment_exam_room_super.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamRoomSuperFragment : BaseFragmentNew(), SuperSchoolView2, BaseQuickAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private var schoolId: String? = null
    private var sectionId: String? = null
    private var provinceId: String? = null
    private var cityId: String? = null
    private var countyId: String? = null
    /**
     * Set to true only when a page returns at least 10 items. Set to false when a page comes back
     * empty. onLoadMoreRequested reads it to decide whether to ask for another page.
     */
    private var hasMore = false

    private lateinit var mSuperSchoolAdapter: ExamRoomSuperSchoolAdapter

    /**
     * True when the last first-page query was by area. Refresh and load-more use it to repeat the
     * same kind of query.
     */
    private var screenSearch = false
    /**
     * Set just before a picker activity is launched and cleared when an event is applied or the
     * fragment resumes. Picker events are ignored while it is false.
     */
    private var pickingSchool = false
    private val presenter: SuperSchoolPresenter by lazy {
        SuperSchoolPresenter(this)
    }

    /**
     * The page number of the last request. It is reset to 1 by each search and increased before
     * each load-more request.
     */
    private var page = 1

    /**
     * This backing list is handed to the adapter once. After that it is only changed in place, and
     * the adapter is notified of each change.
     */
    private val schools = mutableListOf<ExamRoomSchoolBean.Data.PageContents>()

    override fun getLayoutId(): Int = R.layout.fragment_exam_room_super

    override fun shouldRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.tag) {
            "choice_school" -> {
                if (pickingSchool) {
                    pickingSchool = false
                    // Picking one school clears the area filter from view, but the area id fields
                    // keep their values. searchBySchoolName sends nulls for the area anyway.
                    val data = event.data as SchoolData
                    schoolId = data.schoolId
                    tv_area.visibility = View.GONE
                    iv_clear.visibility = View.GONE
                    tv_school_name.text = data.schoolName
                    iv_clear_school.visibility = View.VISIBLE
                    tv_school_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_text_primary))
                    searchBySchoolName()
                }
            }
            "screen_school" -> {
                if (pickingSchool) {
                    // Choosing an area drops any picked school. The name field goes back to its
                    // placeholder text in the hint color.
                    tv_school_name.text = "输入学校名称搜索"
                    tv_school_name.setTextColor(ContextCompat.getColor(mContext, R.color.hint))
                    schoolId = null
                    pickingSchool = false
                    val data = event.data as ScreenSchoolData
                    provinceId = data.provinceId
                    cityId = data.cityId
                    countyId = data.countyId
                    sectionId = data.sectionId
                    searchByArea()
                    // Joins the non-empty names in the order section, province, city, county with
                    // ">". For example, section "S", province "P", an empty city and county "C"
                    // give "S>P>C".
                    var address = ""
                    if (!TextUtils.isEmpty(data.sectionName)) {
                        address += data.sectionName
                    }
                    if (!TextUtils.isEmpty(data.provinceName)) {
                        if (!TextUtils.isEmpty(address)) {
                            address += ">"
                        }
                        address += data.provinceName
                    }

                    if (!TextUtils.isEmpty(data.cityName)) {
                        if (!TextUtils.isEmpty(address)) {
                            address += ">"
                        }
                        address += data.cityName
                    }

                    if (!TextUtils.isEmpty(data.countyName)) {
                        if (!TextUtils.isEmpty(address)) {
                            address += ">"
                        }
                        address += data.countyName
                    }
                    tv_area.text = address
                    tv_area.visibility = View.VISIBLE
                    iv_clear.visibility = View.VISIBLE
                    iv_clear_school.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Pull-to-refresh repeats whichever kind of search was last started, again from page 1.
     */
    override fun onRefresh() {
        if (screenSearch)
            searchByArea()
        else
            searchBySchoolName()
    }

    /**
     * Passes only schoolId, which may be null, with all area ids null. It asks for page 1 with
     * refresh set to true, so the list is replaced.
     */
    private fun searchBySchoolName() {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        page = 1
        screenSearch = false
        presenter.loadSuperSchools(schoolId, null, null, null, null, page, true)
    }

    /**
     * Passes the area and section ids with a null school id. It also marks the mode as an area
     * search for later refresh and load-more.
     */
    private fun searchByArea() {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        page = 1
        screenSearch = true
        presenter.loadSuperSchools(null, provinceId, cityId, countyId, sectionId, page, true)
    }

    /**
     * The first load is a school-name search. schoolId is still null at that point.
     */
    override fun onDataReady() {
        searchBySchoolName()
    }

    override fun initData() {
        iv_scree.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        iv_clear_school.setOnClickListener(this)
        cl_query_school.setOnClickListener(this)

        rv_school.layoutManager = LinearLayoutManager(mContext)
        val verticalSpace = AppUtils.dpToPx(10)
        val horizontalSpace = AppUtils.dpToPx(14)
        // Every item gets top, left and right spacing, and only the last item also gets bottom
        // spacing. This keeps a single vertical gap between neighbours plus one at the end.
        rv_school.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = verticalSpace
                outRect.right = horizontalSpace
                outRect.left = horizontalSpace
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {//最后一个
                    outRect.bottom = verticalSpace
                }
            }
        })

        // The load-more listener is bound to rv_school. onLoadMoreRequested fires when the list
        // end is reached.
        mSuperSchoolAdapter = ExamRoomSuperSchoolAdapter(schools)
        mSuperSchoolAdapter.onItemClickListener = this
        mSuperSchoolAdapter.setOnLoadMoreListener(this, rv_school)
        rv_school.adapter = mSuperSchoolAdapter

        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        swipe_refresh_layout.setOnRefreshListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_scree -> {
                // Both picker launches set the flag first, so the matching event is accepted when
                // it comes back.
                pickingSchool = true
                ActivityNavigator.startActivity(mContext, ScreenSchoolActivity::class.java)
            }
            R.id.iv_clear_school -> {
                tv_school_name.text = "输入学校名称搜索"
                tv_school_name.setTextColor(ContextCompat.getColor(mContext, R.color.hint))
                iv_clear_school.visibility = View.GONE
                schoolId = null
                searchBySchoolName()
            }
            // Clearing the area switches the list back to a school-name search, using whatever
            // schoolId is still set.
            R.id.iv_clear -> {
                provinceId = null
                cityId = null
                countyId = null
                sectionId = null
                tv_area.visibility = View.GONE
                iv_clear.visibility = View.GONE
                searchBySchoolName()
            }
            R.id.cl_query_school -> {
                pickingSchool = true
                ActivityNavigator.startActivity(mContext, ChoiceSchoolActivity::class.java)
            }
        }
    }

    /**
     * The position indexes the shared schools list. The section value is passed on in its string
     * form.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = schools[position]
        val section = "${data.section}"
        ExamRoomSchoolDetailsActivity.launch(mContext, data.schoolId, data.schoolName, section, data.provinceId)
    }

    /**
     * A non-empty result either replaces the list or is appended, depending on refresh.
     */
    override fun onGetSuperSchool(list: List<ExamRoomSchoolBean.Data.PageContents>?, refresh: Boolean) {
        if (ListUtils.isNotEmpty(list)) {
            // Refresh replaces the contents in place and gives the same list back to the adapter.
            if (refresh) {
                schools.clear()
                schools.addAll(list!!)
                mSuperSchoolAdapter.setNewData(schools)
            } else {
                // The old size is the insert start. For example, 10 existing items plus 10 new
                // ones notifies the range from 10 with count 10.
                val itemCount = schools.size
                schools.addAll(list!!)
                mSuperSchoolAdapter.notifyItemRangeInserted(itemCount, schools.size - itemCount)
                mSuperSchoolAdapter.loadMoreComplete()
            }
            // 10 is treated as a full page. A shorter page tells the adapter there is nothing more
            // to load.
            if (list.size < 10)//不满一页
                mSuperSchoolAdapter.loadMoreEnd()
            else
                hasMore = true
        } else {
            // An empty refresh clears the shown list. An empty later page only ends load-more.
            hasMore = false
            if (!refresh) {
                mSuperSchoolAdapter.loadMoreEnd()
            } else {
                schools.clear()
                mSuperSchoolAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Called separately from onGetSuperSchool to stop the refresh spinner.
     */
    override fun onGetSuperSchoolListFinished() {
        WriteLibRenderer.stopRefreshing(swipe_refresh_layout)
    }

    /**
     * The prefix ++ raises page before the call. After a first load, page 1 becomes 2, and the
     * same filter as the first page is sent with refresh set to false.
     */
    override fun onLoadMoreRequested() {
        if (hasMore) {
            if (screenSearch)
                presenter.loadSuperSchools(null, provinceId, cityId, countyId, sectionId, ++page, false)
            else
                presenter.loadSuperSchools(schoolId, null, null, null, null, ++page, false)
        } else {
            mSuperSchoolAdapter.loadMoreEnd()
        }
    }

    /**
     * Returning from a picker clears the flag. Only picker events handled before this point are
     * applied.
     */
    override fun onResume() {
        super.onResume()
        pickingSchool = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
