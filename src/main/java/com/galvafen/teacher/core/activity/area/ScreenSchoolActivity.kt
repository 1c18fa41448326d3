/*
 * Lets the user narrow a school search by province, city and county, chosen in three linked scroll
 * pickers, plus an optional school section, and on confirm posts the result as a "screen_school"
 * event before closing. Loading starts in initViews, which asks the presenter for the area tree;
 * the presenter answers through onInitialized, which fills the province picker. Each selection
 * handler then asks the presenter for the next level's list and rebuilds the picker below it. All
 * choices build up in one shared ScreenSchoolData object. onInitialized depends on initData having
 * already created the three adapter builders.
 */
package com.galvafen.teacher.core.activity.area

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.orhanobut.logger.Logger
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.model.bean.AllAreaBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.ScreenSchoolData
import com.galvafen.teacher.core.widget.binder.text.ColorTextBinder
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter
import com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.presenter.ScreenAreaPresenter
import com.galvafen.teacher.view.ProvinceInitView

class ScreenSchoolActivity : BaseActivityNew(), ProvinceInitView, BaseQuickAdapter.OnItemClickListener {

    /**
     * The builders are kept rather than built adapters, so a new selection can swap in a fresh
     * data list and call build() again for the picker below.
     */
    private lateinit var provinceAdapter: ScrollPickerAdapter.Builder<KeyValue>
    private lateinit var cityAdapter: ScrollPickerAdapter.Builder<KeyValue>
    private lateinit var countyAdapter: ScrollPickerAdapter.Builder<KeyValue>
    /**
     * Province list from the presenter; cities and counties hold the latest lists returned for the
     * current selection and are handed back to the presenter when the next level is picked.
     */
    private var provinces: List<AllAreaBean.ProvinceData>? = null
    private var cities: List<AllAreaBean.AreaDate>? = null
    private var counties: List<AllAreaBean.AreaDate>? = null
    /**
     * Stays 0 until onInitialized measures the layout; all three pickers use the same count.
     */
    private var visibleItemCount = 0

    private val presenterLazy = lazy { ScreenAreaPresenter(this) }
    private val presenter by presenterLazy


    /**
     * Filled in step by step by the selection handlers and the section buttons, and posted as a
     * whole on confirm; choosing a placeholder clears its level and every level below it.
     */
    private val screenData = ScreenSchoolData()

    /**
     * The loading view stays up until onInitialized calls showContent.
     */
    override fun initViews() {
        loadMaster.showLoading()
        presenter.initAreas()
    }

    override fun initData() {
        divider.visibility = View.GONE
        titleView.text = "筛选学校"
        toolbar.setNavigationIcon(2131231186)

        // Each picker has its own LinearLayoutManager so that its scroll callback can snap that
        // list alone.
        val managerProvince = LinearLayoutManager(this)
        findViewById<ScrollPickerView>(R.id.rv_province).layoutManager = managerProvince
        findViewById<ScrollPickerView>(R.id.rv_province).setShowBg(false)
        provinceAdapter = ScrollPickerAdapter.Builder<KeyValue>(this).setSelectedItemOffset(0)
                .setViewBinder(ColorTextBinder(this))
                .setOnScrolledListener { v, position -> scrollProvinceToPosition(managerProvince, v, position) }
                .setOnSelectedListener { v, text -> onProvinceSelected(v, text) }

        val managerCity = LinearLayoutManager(this)
        findViewById<ScrollPickerView>(R.id.rv_city).layoutManager = managerCity
        findViewById<ScrollPickerView>(R.id.rv_city).setShowBg(false)
        cityAdapter = ScrollPickerAdapter.Builder<KeyValue>(this).setSelectedItemOffset(0)
                .setViewBinder(ColorTextBinder(this))
                .setOnScrolledListener { v, position -> scrollCityToPosition(managerCity, v, position) }
                .setOnSelectedListener { v, text -> onCitySelected(v, text) }

        val managerCounty = LinearLayoutManager(this)
        findViewById<ScrollPickerView>(R.id.rv_county).layoutManager = managerCounty
        findViewById<ScrollPickerView>(R.id.rv_county).setShowBg(false)
        countyAdapter = ScrollPickerAdapter.Builder<KeyValue>(this).setSelectedItemOffset(0)
                .setViewBinder(ColorTextBinder(this))
                .setOnScrolledListener { v, position -> scrollCountyToPosition(managerCounty, v, position) }
                .setOnSelectedListener { v, text -> onCountySelected(v, text) }

        // Every button routes to onClick below.
        findViewById<TextView>(R.id.tv_grade_no).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_grade_first).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_grade_height).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)


    }

    /**
     * The three section buttons act as a single choice: the tapped one gets the highlight
     * background and colour, and the other two get no background and the plain colour. For
     * example, tapping tv_grade_height sets sectionId to "2", while tv_grade_no clears the section
     * so it is not filtered on.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_grade_no -> {
                screenData.sectionId = null
                screenData.sectionName = null
                findViewById<TextView>(R.id.tv_grade_no).setBackgroundResource(2131230970)
                findViewById<TextView>(R.id.tv_grade_no).setTextColor(ContextCompat.getColor(this, 2131099704))
                findViewById<TextView>(R.id.tv_grade_first).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_grade_first).setTextColor(ContextCompat.getColor(this, 2131099733))
                findViewById<TextView>(R.id.tv_grade_height).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_grade_height).setTextColor(ContextCompat.getColor(this, 2131099733))
            }
            R.id.tv_grade_first -> {
                screenData.sectionId = "1"
                screenData.sectionName = "初中"
                findViewById<TextView>(R.id.tv_grade_first).setBackgroundResource(2131230970)
                findViewById<TextView>(R.id.tv_grade_first).setTextColor(ContextCompat.getColor(this, 2131099704))
                findViewById<TextView>(R.id.tv_grade_no).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_grade_no).setTextColor(ContextCompat.getColor(this, 2131099733))
                findViewById<TextView>(R.id.tv_grade_height).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_grade_height).setTextColor(ContextCompat.getColor(this, 2131099733))
            }
            R.id.tv_grade_height -> {
                screenData.sectionId = "2"
                screenData.sectionName = "高中"
                findViewById<TextView>(R.id.tv_grade_height).setBackgroundResource(2131230970)
                findViewById<TextView>(R.id.tv_grade_height).setTextColor(ContextCompat.getColor(this, 2131099704))
                findViewById<TextView>(R.id.tv_grade_first).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_grade_first).setTextColor(ContextCompat.getColor(this, 2131099733))
                findViewById<TextView>(R.id.tv_grade_no).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_grade_no).setTextColor(ContextCompat.getColor(this, 2131099733))
            }
            // Cancel closes without posting, so listeners never see a partial selection.
            R.id.tv_cancel -> finish()
            R.id.tv_confirm -> {
                // The event is posted before finish() so it goes out while the activity still
                // holds the data.
                EventHelper.post("screen_school", screenData)
                finish()
            }
        }
    }


    /**
     * An offset of 0 aligns the scrolled-to item with the top edge of the list.
     */
    private fun scrollProvinceToPosition(manager: LinearLayoutManager, view: View, position: Int) {
        manager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * The placeholder entry means no province: confirm is disabled, the city and county pickers
     * are hidden, and all three levels of the area are cleared because they depend on the
     * province.
     */
    private fun onProvinceSelected(view: View, text: String?) {
        Logger.e("text1:$text")
        if ("请选择" == text) {
            findViewById<TextView>(R.id.tv_confirm).isEnabled = false
            findViewById<ScrollPickerView>(R.id.rv_city).visibility = View.INVISIBLE
            findViewById<ScrollPickerView>(R.id.rv_county).visibility = View.INVISIBLE

            screenData.provinceId =  null
            screenData.provinceName = null
            screenData.cityId =  null
            screenData.cityName = null
            screenData.countyId = null
            screenData.countyName = null
            return
        }
        // If the presenter returns no cities, the city picker and the confirm button keep their
        // previous state. So after the placeholder was chosen, confirm stays disabled.
        cities = presenter.selectProvince(provinces, text, screenData)
        if (ListUtils.isNotEmpty(cities)) {
            val cityData = presenter.buildAreaKeyValues(cities)
            cityAdapter.setDataList(cityData).setVisibleItemCount(visibleItemCount)
            findViewById<ScrollPickerView>(R.id.rv_city).adapter = cityAdapter.build()
            findViewById<ScrollPickerView>(R.id.rv_city).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_confirm).isEnabled = true
        }
    }

    private fun scrollCityToPosition(manager: LinearLayoutManager, view: View, position: Int) {
        manager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Choosing the city placeholder clears only the city and county; the province and the confirm
     * button are left alone.
     */
    private fun onCitySelected(view: View, text: String?) {
        Logger.e("text2:$text")
        if ("请选择" == text) {
            findViewById<ScrollPickerView>(R.id.rv_county).visibility = View.INVISIBLE

            screenData.cityId = null
            screenData.cityName = null
            screenData.countyId = null
            screenData.countyName = null
            return
        }
        // An empty county list leaves the county picker as it was.
        counties = presenter.selectCity(cities, text,screenData)
        if (ListUtils.isNotEmpty(counties)) {
            val countyData = presenter.buildAreaKeyValues(counties)
            countyAdapter.setDataList(countyData).setVisibleItemCount(visibleItemCount)
            findViewById<ScrollPickerView>(R.id.rv_county).adapter = countyAdapter.build()
            findViewById<ScrollPickerView>(R.id.rv_county).visibility = View.VISIBLE
        }
    }

    private fun scrollCountyToPosition(manager: LinearLayoutManager, view: View, position: Int) {
        manager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * The county is the last level, so the presenter result is not used to build another picker.
     */
    private fun onCountySelected(view: View, text: String?) {
        Logger.e("text3:$text")
        if ("请选择" == text) {
            screenData.countyId = null
            screenData.countyName = null
            return
        }
        presenter.selectCounty(counties, text,screenData)
    }

    /**
     * Index 1 of each result is used as the vertical position of the two divider lines. bb reduces
     * to line[1] - line1[1], the height between them. For example, with dividers at 300px and
     * 900px and 40dp equal to 120px, bb is 600 and 5 rows are visible.
     */
    override fun onInitialized(list: MutableList<AllAreaBean.ProvinceData>?) {
        val line1 = WriteLibRenderer.getLocationAndSize(findViewById(R.id.line1))
        val line = WriteLibRenderer.getLocationAndSize(findViewById(R.id.line))

        val screenHeight = WriteLibRenderer.getScreenHeight(this)
        val aa = screenHeight - line1[1] - AppUtils.dpToPx(70)
        val bb = screenHeight - line1[1] - (screenHeight - line[1])
        val c = AppUtils.dpToPx(40)
        // how many 40dp rows fit between the two divider lines
        visibleItemCount = bb / AppUtils.dpToPx(40)
        Logger.e("aa:" + aa + "bb:" + bb + "c:" + c)
        // With a null list the province picker gets no adapter, but the content view is still
        // shown.
        if (list != null) {
            provinces = list
            val provinceData = ArrayList<KeyValue>()
            // The placeholder goes first, so index 0 always stands for no province, and
            // onProvinceSelected recognises it by its text.
            provinceData.add(KeyValue("请选择", ""))
            for (p in provinces!!) {
                provinceData.add(KeyValue(p.name,p.id))
            }
            // visibleItemCount is set just above, so the pickers are built only after the layout
            // has been measured.
            provinceAdapter.setDataList(provinceData).setVisibleItemCount(visibleItemCount)
            findViewById<ScrollPickerView>(R.id.rv_province).adapter = provinceAdapter.build()
        }
        loadMaster.showContent()
    }

    override fun getLayoutId(): Int {
        return 2131558515
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
}
