/*
 * Shows a paged, pull-to-refresh list of holiday task bags filtered by grade and area, and lets
 * the user switch into an arrange mode to pick bags and send their ids on to the arranging screen.
 * The presenter does the loading and calls back into the WinterTaskBagView2 methods. initArea sets
 * the filters and asks for the areas, and onGetAllArea then does a list reload. Every reload or
 * later page comes back through onFindWinterTaskBagListSuccess. The selectedTaskBags list backs
 * the adapter and holds every loaded bag, and the isSelect flag marks the chosen ones. EventBus
 * messages from other screens trigger reloads, removals and area changes.
 */
package com.galvafen.teacher.core.activity.arrange.winter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.core.activity.area.ScreenAreaActivity
import com.galvafen.teacher.core.adapter.arrange.ArrangeWinterTaskSuperAdapter
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.AllAreaBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.ScreenSchoolData
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean
import com.galvafen.teacher.core.widget.DrawableTextView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.WinterTaskBagPresenter
import com.galvafen.teacher.view.WinterTaskBagView2

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WinterTaskSuperActivity : BaseActivityNew(),
    WinterTaskBagView2, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener {
    private lateinit var winterTaskAdapter: ArrangeWinterTaskSuperAdapter
    private var gradeId: String? = null
    private var gradeName: String? = null
    private lateinit var sectionId: String
    private var provinceId: String? = null
    private var cityId: String? = null
    private var cityName: String? = null
    /**
     * Set to true when a full page arrives and set to false when a page comes back empty;
     * onLoadMoreRequested checks it before asking for the next page.
     */
    private var hasMore = false
    /**
     * Mirrors the adapter's editMode. While it is true, changing a filter first asks the user to
     * confirm before the selection is cleared.
     */
    private var isArranging = false
    private val presenter by lazy { WinterTaskBagPresenter(this) }
    private val gradeDialog by lazy { DialogExecuteCommon() }
    private var gradeList = mutableListOf<KeyValue>()
    private val provinceList = mutableListOf<AllAreaBean.ProvinceData>()
    private val selectedTaskBags = mutableListOf<WinterTaskBagListBean.Data.WinterTaskBagListData>()
    /**
     * One-based page index. reloadTaskBags resets it to 1 and each granted load-more adds one.
     */
    private var pageNum = 1

    override fun initData() {
        // The loading view stays shown until onGetAllArea hides it.
        loadMaster.showLoading()
        presenter.fillGradeItems(gradeList)
        presenter.initDefaultArea()
    }

    override fun initView() {
        titleView.text = "假期作业"

        findViewById<RecyclerView>(R.id.rv_task_bag).layoutManager = LinearLayoutManager(this)
        val spacing = AppUtils.dpToPx(14)
        findViewById<RecyclerView>(R.id.rv_task_bag).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets top, left and right spacing, and only the last item gets bottom
                // spacing, so the gap between two rows is one spacing and not two.
                outRect.top = spacing
                outRect.left = spacing
                outRect.right = spacing
                val childPosition = parent.getChildLayoutPosition(view)
                if (childPosition == state.itemCount - 1) {
                    outRect.bottom = spacing
                }
            }
        })

        winterTaskAdapter = ArrangeWinterTaskSuperAdapter(null)
        winterTaskAdapter.setOnItemClickListener(this)
        // Load-more is bound to this RecyclerView and calls onLoadMoreRequested when the list is
        // scrolled to its end.
        winterTaskAdapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.rv_task_bag))
        findViewById<RecyclerView>(R.id.rv_task_bag).adapter = winterTaskAdapter

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setColorSchemeColors(ContextCompat.getColor(this, 2131099704))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        findViewById<TextView>(R.id.tv_create_task_bag).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_arrange).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_grade).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_city).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm_arrange).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_grade -> {
                // The confirm dialog appears only when a bag is actually ticked. With nothing
                // ticked, the grade chooser opens straight away even in arrange mode.
                if (isArranging && presenter.countSelected(selectedTaskBags) > 0) {
                    confirmFilterSwitch(1)
                } else {
                    choiceGrade()
                }
            }
            R.id.tv_city -> {
                if (isArranging && presenter.countSelected(selectedTaskBags) > 0) {
                    confirmFilterSwitch(2)
                } else {
                    // The area screen answers through the "screen_area_list" event, not through a
                    // result callback.
                    ScreenAreaActivity.launch(this, gradeId!!, 2)
                }
            }
            R.id.tv_arrange -> {
                setArrangeMode(true)
            }
            R.id.tv_create_task_bag -> {
                CreateTaskBagActivity.launch(this, null)
            }
            R.id.tv_confirm_arrange -> {
                val selectedIds = presenter.getSelectedIds(selectedTaskBags)
                ArrangeWinterTaskSuperActivity.launch(this, selectedIds)
            }
        }
    }

    private fun choiceGrade() {
        gradeDialog.setItems(gradeList)
        gradeDialog.setItemSelectListener(this::onGradeSelected)
        gradeDialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * 选择年级
     */
    private fun onGradeSelected(keyValue: KeyValue, position: Int) {
        // Picking the grade that is already active does nothing, so there is no extra network
        // reload.
        if (gradeId != keyValue.valueStr) {
            gradeId = keyValue.valueStr
            gradeName = keyValue.key
            findViewById<DrawableTextView>(R.id.tv_grade).text = gradeName

            val currentSectionId = GradeUtil.getSchoolStageCode(gradeId)
            // A change of school stage resets the area to the default province and city. For
            // high-school grades the city is "-1", the same value the high-school branch of the
            // area event stores, where only the province is compared.
            if (sectionId != currentSectionId) {
                sectionId = currentSectionId
                provinceId = "110000"
                cityName = "北京市"
                cityId = if (GradeUtil.isHighSchoolStage(gradeId)) "-1" else "111000"
                findViewById<DrawableTextView>(R.id.tv_city).text = cityName
            }

            reloadTaskBags()
        }
    }

    private fun confirmFilterSwitch(index: Int) {
        DialogUtils.showSimpleTip(
            this,
            "您已选择了作业，切换筛选条件后，将清空当前的选择，是否确定？",
            false
        ) {
            // The callback's flag is true only when the user confirms. Cancelling keeps both the
            // selection and the current filter.
            if (it) {
                presenter.clearSelection(selectedTaskBags)
                // Index 1 reopens the grade chooser, and any other index opens the area screen,
                // matching the two callers in onClick.
                if (1 == index) {
                    choiceGrade()
                } else {
                    ScreenAreaActivity.launch(this, gradeId!!, 2)
                }
            }
        }
    }

    private fun setArrangeMode(value: Boolean) {
        isArranging = value
        if (isArranging) {
            findViewById<TextView>(R.id.tv_arrange).visibility = View.GONE
            findViewById<TextView>(R.id.tv_create_task_bag).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_arrange).visibility = View.VISIBLE
            refreshSelectedCount()
        } else {
            findViewById<TextView>(R.id.tv_arrange).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_create_task_bag).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_arrange).visibility = View.GONE
        }
        winterTaskAdapter.editMode = value
        // A full redraw is used because every visible row has to switch between its selecting look
        // and its normal look.
        winterTaskAdapter.notifyDataSetChanged()
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    override fun onEventMainThread(e: EventMessage?) {
        when (e?.tag) {
            // 创建作业包
            "CreateTaskBag" -> {
                reloadTaskBags()
            }
            // 删除作业包
            "delete_winter_task_bag" -> {
                // The message carries the deleted bag's id. It is removed only if it is in the
                // loaded list, and a list that becomes empty shows the empty view and disables
                // arranging.
                val taskBagId = e?.data as String
                val index = presenter.indexOfId(selectedTaskBags, taskBagId)
                if (index != -1) {
                    winterTaskAdapter.remove(index)
                }
                if (ListUtils.isEmpty(selectedTaskBags)) {
                    findViewById<TextView>(R.id.tv_not_task).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_arrange).isEnabled = false
                }
            }
            // 批量安排作业
            "arrange_task_bag_success" -> {
                // The list is reloaded before arrange mode is left, so the new page replaces the
                // old items and their selection flags.
                reloadTaskBags()
                // 退出作业安排
                setArrangeMode(false)
            }
            // 地区选择
            "screen_area_list" -> {
                val screenSchoolData = e?.data as ScreenSchoolData
                // High-school stages filter by province only: a change of province reloads and
                // stores "-1" as the city. Other stages reload only when the city differs, and
                // also take the new province.
                if (GradeUtil.isHighSchoolStage(screenSchoolData.sectionId)) {
                    if (provinceId != screenSchoolData.provinceId) {
                        provinceId = screenSchoolData.provinceId
                        cityName = screenSchoolData.provinceName
                        cityId = "-1"

                        reloadTaskBags()
                        findViewById<DrawableTextView>(R.id.tv_city).text = cityName
                    }
                } else {
                    if (cityId != screenSchoolData.cityId) {
                        provinceId = screenSchoolData.provinceId
                        cityId = screenSchoolData.cityId
                        cityName = screenSchoolData.cityName

                        reloadTaskBags()
                        findViewById<DrawableTextView>(R.id.tv_city).text = cityName
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves arrange mode first, and a second back closes the screen.
        if (findViewById<ConstraintLayout>(R.id.cl_arrange).visibility == View.VISIBLE) {
            setArrangeMode(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun reloadTaskBags() {
        WriteLibRenderer.setRefreshingSafely(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), true)
        pageNum = 1
        // Any pending load-more is ended so that a scroll to the bottom during the refresh cannot
        // ask for page 2 with old filters.
        winterTaskAdapter.loadMoreEnd()
        presenter.loadWinterTaskBags(gradeId, provinceId, cityId, pageNum, true)
    }

    override fun onRefresh() {
        reloadTaskBags()
    }

    override fun onLoadMoreRequested() {
        if (hasMore) {
            pageNum++
            presenter.loadWinterTaskBags(gradeId, provinceId, cityId, pageNum, false)
        } else {
            winterTaskAdapter.loadMoreEnd()
        }
    }

    /**
     * Called after a load ends, so the refresh spinner stops whether the result was a success or
     * not.
     */
    override fun onFindWinterTaskBagListFinished() {
        WriteLibRenderer.setRefreshingSafely(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), false)
    }

    override fun onFindWinterTaskBagListSuccess(
        taskBagList: MutableList<WinterTaskBagListBean.Data.WinterTaskBagListData>?,
        isRefresh: Boolean
    ) {
        if (ListUtils.isNotEmpty(taskBagList)) {
            findViewById<TextView>(R.id.tv_not_task).visibility = View.GONE
            findViewById<TextView>(R.id.tv_arrange).isEnabled = true
            // A refresh replaces the whole list. A later page is appended, and only the new rows
            // are announced. For example, 10 loaded plus 10 new gives an insert at position 10
            // with a count of 10.
            if (isRefresh) {
                selectedTaskBags.clear()
                selectedTaskBags.addAll(taskBagList!!)
                winterTaskAdapter.setNewData(selectedTaskBags)
            } else {
                val curSize = selectedTaskBags.size
                selectedTaskBags.addAll(taskBagList!!)
                winterTaskAdapter.notifyItemRangeInserted(curSize, selectedTaskBags.size - curSize)
                winterTaskAdapter.loadMoreComplete()
            }

            // The page size is taken to be 10. Fewer than 10 items, such as 7, ends load-more,
            // while exactly 10 allows another request.
            if (taskBagList.size < 10) {
                winterTaskAdapter.loadMoreEnd()
            } else {
                hasMore = true
            }
        } else {
            hasMore = false
            // An empty later page only means the end of the list, so the items already shown stay
            // and arranging stays enabled.
            if (!isRefresh) {
                winterTaskAdapter.loadMoreEnd()
                findViewById<TextView>(R.id.tv_not_task).visibility = View.GONE
                findViewById<TextView>(R.id.tv_arrange).isEnabled = true
            } else {
                // An empty refresh clears the list, including any selection, and shows the empty
                // view with arranging disabled.
                selectedTaskBags.clear()
                selectedTaskBags.addAll(taskBagList.orEmpty())
                winterTaskAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_not_task).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_arrange).isEnabled = false
            }
        }
    }

    override fun onGetAllArea(rootArea: MutableList<AllAreaBean.ProvinceData>?, cityName: String?) {
        this.cityName = cityName
        findViewById<DrawableTextView>(R.id.tv_city).text = this.cityName

        // The provinces are appended, not replaced, so each call adds to the same list.
        provinceList.addAll(rootArea!!)
        loadMaster.hideLoading()

        reloadTaskBags()
    }

    /**
     * Redraws one row by its adapter position.
     */
    override fun onNotifyItem(position: Int) {
        winterTaskAdapter.notifyItemChanged(position)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // In edit mode a tap toggles the bag's isSelect flag and updates the counter. Otherwise it
        // opens the bag in CreateTaskBagActivity.
        val winterTaskBagInfo = selectedTaskBags.get(position)
        if (winterTaskAdapter.editMode) { // 作业安排的时候，可以选择作业包
            winterTaskBagInfo.isSelect = !winterTaskBagInfo.isSelect
            winterTaskAdapter.notifyItemChanged(position)
            refreshSelectedCount()
        } else { // 查看详情
            CreateTaskBagActivity.launch(this, winterTaskBagInfo)
        }
    }

    /**
     * 刷新已选择数量
     */
    private fun refreshSelectedCount() {
        val selectCount = presenter.countSelected(selectedTaskBags)
        val selectSpan = SpannableStringBuilder("已选：${selectCount}个任务")
        // The span skips the 3-character prefix and the 3-character suffix, so only the number is
        // coloured. For example, a count of 12 gives "已选：12个任务", which is 8 characters, and the
        // span runs from 3 to 5, covering "12".
        selectSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, 2131099704)),
            3, selectSpan.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_selected).text = selectSpan
        // The confirm button is enabled, with its other background, only when at least one bag is
        // ticked.
        if (selectCount > 0) {
            findViewById<TextView>(R.id.tv_confirm_arrange).setBackgroundResource(2131230900)
            findViewById<TextView>(R.id.tv_confirm_arrange).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_confirm_arrange).setBackgroundResource(2131230899)
            findViewById<TextView>(R.id.tv_confirm_arrange).isEnabled = false
        }
    }

    override fun initArea(gradeId: String?, gradeName: String?, provinceId: String?, cityId: String?) {
        this.gradeId = gradeId
        this.gradeName = gradeName
        this.provinceId = provinceId
        this.cityId = cityId
        findViewById<DrawableTextView>(R.id.tv_grade).text = gradeName
        // The section code is set here from the grade, and onGradeSelected compares later codes
        // from GradeUtil against it to detect a change of stage.
        sectionId = if (GradeUtil.isHighSchoolStage(gradeId)) "8" else "7"

        // The presenter answers with onGetAllArea, which shows the city name and starts the first
        // list load.
        presenter.loadAreas(provinceId, cityId)
    }

    override fun getLayoutId(): Int {
        return 2131558547
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }
}
