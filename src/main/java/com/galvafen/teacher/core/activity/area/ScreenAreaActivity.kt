/*
 * Shows a province picker and, outside the high-school stage, a city picker that depends on it,
 * then posts the chosen area as an event. initViews reads the grade and area type, turns the grade
 * into a section id and asks AreaPresenter for provinces. The presenter answers through
 * onInitialized, which sizes the pickers and fills the province list. Each province pick lets the
 * presenter fill screenData and return that province's areas for the city picker. Every pick
 * rechecks whether confirm can be pressed, and confirm posts screenData under an event name chosen
 * by area type.
 */
package com.galvafen.teacher.core.activity.area

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.logger.Logger
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.model.bean.AllAreaBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.ScreenSchoolData
import com.galvafen.teacher.core.widget.binder.text.ColorTextBinder
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter.Builder as ScrollPickerAdapterBuilder
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.presenter.AreaPresenter
import com.galvafen.teacher.view.AreaInitView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import kotlinx.android.synthetic.main.activity_screen_area.*

/**
 * Picks a province (and, outside high school, a city) to filter by area.
 */
class ScreenAreaActivity : BaseActivityNew(), AreaInitView {
    private val presenter: AreaPresenter by lazy { AreaPresenter(this) }
    private val screenData = ScreenSchoolData()
    // Holds the raw grade from the intent until initViews replaces it with section id "8" or "7",
    // and later stage checks see the replaced value.
    private var gradeType = "0"
    // With 1, confirm posts screen_area_create, and with any other value it posts
    // screen_area_list.
    private var areaType = 1
    private lateinit var provinceAdapter: ScrollPickerAdapterBuilder<KeyValue>
    private var provinces: List<AllAreaBean.ProvinceData>? = null

    private lateinit var cityAdapter: ScrollPickerAdapterBuilder<KeyValue>
    // Areas of the province picked last, kept so that a later city pick can be matched against
    // them.
    private var areas: List<AllAreaBean.AreaDate>? = null
    // Row count used by both pickers, set in onInitialized before any adapter is built.
    private var visibleCount = 0
    // The high-school stage needs only a province and other stages need a city, so outside high
    // school a province alone leaves confirm disabled.
    private fun updateConfirmState() {
        if (GradeUtil.isHighSchoolStage(gradeType)) {
            tv_confirm.isEnabled = !TextUtils.isEmpty(screenData.provinceId)
        } else {
            tv_confirm.isEnabled = !TextUtils.isEmpty(screenData.cityId)
        }
    }

    private fun onProvinceSelected(activity: ScreenAreaActivity, position: View, data: String) {
        // The first picker row is this prompt with an empty id; choosing it clears province and
        // city alike, and outside high school it also hides the city list.
        if ("请选择" == data) {
            if (!GradeUtil.isHighSchoolStage(gradeType))
                rv_city.visibility = View.INVISIBLE
            screenData.provinceId = null
            screenData.provinceName = null
            screenData.cityId = null
            screenData.cityName = null
        } else {
            areas = presenter.selectProvince(provinces, data, screenData)
            // An empty area list leaves the city picker as it was.
            if (!GradeUtil.isHighSchoolStage(gradeType) && ListUtils.isNotEmpty(areas)) {
                val keys = presenter.buildAreaKeyValues(areas)
                cityAdapter.setDataList(keys).setVisibleItemCount(
                    visibleCount
                )
                // A new city adapter is built with the fresh list on every province pick that has
                // areas.
                rv_city.setAdapter(cityAdapter.build())
                rv_city.visibility = View.VISIBLE
            }
        }
        updateConfirmState()
    }

    private fun scrollProvinceToPosition(
        layoutManager: LinearLayoutManager,
        position: View,
        data: Int
    ) {
        layoutManager.scrollToPositionWithOffset(data, 0)
    }

    private fun onCitySelected(activity: ScreenAreaActivity, position: View, data: String) {
        if ("请选择" == data) {
            screenData.cityId = null
            screenData.cityName = null
        } else {
            presenter.selectCity(areas, data, screenData)
        }
        updateConfirmState()
    }

    private fun scrollCityToPosition(layoutManager: LinearLayoutManager, position: View, data: Int) {
        layoutManager.scrollToPositionWithOffset(data, 0)
    }

    override fun getLayoutId() = R.layout.activity_screen_area

    // Loading stays visible until onInitialized hides it.
    override fun initViews() {
        loadingHelper.showLoading()
        val bundle = intent.extras
        // Provinces are requested only when the intent has extras; launch puts both keys in the
        // bundle it passes on.
        bundle?.let {
            this.gradeType = bundle.getString("grade_type", "0")
            this.areaType = bundle.getInt("area_type", 1)
            if (GradeUtil.isHighSchoolStage(this.gradeType)) {
                group_city.visibility = View.GONE
                rv_city.visibility = View.GONE
                gradeType = "8"
            } else {
                gradeType = "7"
            }
            screenData.sectionId = gradeType
            presenter.initProvinces()
        }
    }

    override fun initData() {
        divider.visibility = View.GONE
        toolbar.setNavigationIcon(R.drawable.icon_close)
        val provinceLayoutManager = LinearLayoutManager(this)
        rv_province.setLayoutManager(provinceLayoutManager)
        rv_province.setShowBg(false)
        provinceAdapter =
            ScrollPickerAdapterBuilder<KeyValue>(this).setSelectedItemOffset(0).setViewBinder(ColorTextBinder(this)).setOnScrolledListener { view, position ->
                scrollProvinceToPosition(
                    provinceLayoutManager,
                    view,
                    position
                )
            }.setOnSelectedListener { view, data ->
                onProvinceSelected(
                    this,
                    view, data
                )
            }
        val cityLayoutManager = LinearLayoutManager(this)
        rv_city.setLayoutManager(cityLayoutManager)
        rv_city.setShowBg(false)
        cityAdapter =
            ScrollPickerAdapterBuilder<KeyValue>(this).setSelectedItemOffset(0).setViewBinder(ColorTextBinder(this)).setOnScrolledListener { view, position ->
                scrollCityToPosition(
                    cityLayoutManager,
                    view,
                    position
                )
            }.setOnSelectedListener { view, data ->
                onCitySelected(
                    this,
                    view, data
                )
            }
        tv_confirm.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_confirm -> {
                if (1 == areaType) {
                    EventHelper.post("screen_area_create", screenData)
                } else {
                    EventHelper.post("screen_area_list", screenData)
                }
                finish()
            }

            R.id.tv_cancel -> finish()
        }
    }

    override fun hasToolbar() = true

    override fun shouldWrapContent() = true


    override fun onInitialized(provinces: List<AllAreaBean.ProvinceData>?) {
        val toolbarLocation: IntArray = WriteLibRenderer.getLocationAndSize(line1)
        val finishLocation: IntArray = WriteLibRenderer.getLocationAndSize(line)
        val screenHeight = WriteLibRenderer.getScreenHeight(this)
        val bottomSpace = screenHeight - toolbarLocation[1] - AppUtils.dpToPx(70)
        // Reduces to finishLocation[1] minus toolbarLocation[1], the span between the two lines;
        // for example 840 - 200 = 640 px, and at 80 px per 40dp row that gives 640 / 80 = 8
        // visible rows, with integer division dropping any partial row.
        val pickSpace =
            screenHeight - toolbarLocation[1] - (screenHeight - finishLocation[1])
        val keySpace = AppUtils.dpToPx(40)
        // rows of 40dp that fit between the two divider lines
        visibleCount = pickSpace / AppUtils.dpToPx(40)

        Logger.e("aa:$bottomSpace" + "bb:$pickSpace" + "c:$keySpace")
        // A null list leaves the province picker without an adapter, but loading is still hidden
        // below.
        if (provinces != null) {
            this.provinces = provinces
            val keys = ArrayList<KeyValue>()
            // The prompt row sits at index 0 with an empty id, ahead of the provinces in the order
            // they were received.
            keys.add(KeyValue("请选择", ""))
            for (data in provinces) {
                keys.add(KeyValue(data.name, data.id))
            }
            provinceAdapter.setDataList(keys).setVisibleItemCount(
                visibleCount
            )
            rv_province.setAdapter(provinceAdapter.build())
        }
        loadingHelper.hideLoading()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, gradeType: String?, areaType: Int) {
            val bundle = Bundle()
            bundle.putString("grade_type", gradeType)
            bundle.putInt("area_type", areaType)
            ActivityNavigator.startActivityWithBundle(
                context,
                ScreenAreaActivity::class.java,
                bundle
            )
        }
    }
}
