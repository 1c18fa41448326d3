/*
 * Shows a paged, pull-to-refresh list of winter task bags for one grade, and tapping a bag opens
 * the arrange screen for it. The grade id comes in through the fragment arguments. onDataReady
 * reads it and starts the first load through the presenter, whose success callback either replaces
 * or appends to taskBags, the list the adapter shares. initView must run before onDataReady,
 * because refreshData touches the lateinit adapter.
 */
package com.galvafen.teacher.core.fragment.arrange

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew
import com.galvafen.teacher.core.adapter.arrange.ArrangeWinterTaskAdapter
import com.galvafen.teacher.core.model.bean.FragmentPager
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean
import com.galvafen.teacher.presenter.WinterTaskPresenter2
import com.galvafen.teacher.view.WinterTaskBagView
import kotlinx.android.synthetic.main.fragment_winter_task.*

class WinterTaskFragment : BaseFragmentNew(), WinterTaskBagView, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    // Created on first use, so it exists by the first refreshData call.
    private val presenter: WinterTaskPresenter2 by lazy {
        WinterTaskPresenter2(this)
    }
    // The same list instance is handed to the adapter, so changes here followed by a notify call
    // are what the adapter shows.
    private val taskBags: ArrayList<WinterTaskBagListBean.Data.WinterTaskBagListData> = arrayListOf()
    private lateinit var adapter: ArrangeWinterTaskAdapter

    private var gradeId: String? = null
    // Page number, reset to 1 on each refresh and increased by one per load-more request.
    private var page = 1
    // Set once a page comes back full; onLoadMoreRequested asks for another page only while it is
    // true.
    private var hasMore: Boolean = false
    companion object {
        @JvmStatic
        fun newInstance(gradeId: String): WinterTaskFragment {
            val fragment = WinterTaskFragment()
            val bundle = Bundle()
            bundle.putString("grade_id", gradeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDataReady() {
        val bundle = arguments
        // Without arguments nothing is loaded and the list stays empty.
        if (bundle != null) {
            gradeId = bundle.getString("grade_id")
            refreshData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_winter_task
    }

    private fun refreshData() {
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, true)
        page = 1
        // Puts the adapter's load-more footer in its ended state before page 1 is requested.
        adapter.loadMoreEnd()
        presenter.loadWinterTaskBags(gradeId, page, true)
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        // 14 dp is converted to pixels once and reused by every offset call.
        val offset = AppUtils.dpToPx(14)
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = offset
                outRect.left = offset
                outRect.right = offset
                // Only the last item gets a bottom inset, so gaps between cards are not doubled.
                // For example, with 5 items, position 4 gets 14 dp below it and the rest get none.
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.bottom = offset
                }
            }
        })
        adapter = ArrangeWinterTaskAdapter(taskBags)
        adapter.onItemClickListener = this
        // Passing recycler_view lets the adapter watch scrolling and call onLoadMoreRequested near
        // the end.
        adapter.setOnLoadMoreListener(this, recycler_view)
        recycler_view.adapter = adapter

        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.color_primary))
        swipe_refresh_layout.setOnRefreshListener(this)
    }

    override fun onGetGradeTypeList(jPagers: MutableList<FragmentPager>?) {
    }

    override fun onFindWinterTaskBagListFinished() {
        // Runs after each load ends and hides the spinner that refreshData showed.
        WriteLibRenderer.setRefreshingSafely(swipe_refresh_layout, false)
    }


    override fun onFindWinterTaskBagListSuccess(t: MutableList<WinterTaskBagListBean.Data.WinterTaskBagListData>?, isRefresh: Boolean) {

        // A null or empty page drops into the else branch.
        if (ListUtils.isNotEmpty(t)) {
            tv_not_task.visibility = View.GONE
            // A refresh replaces the whole list, while a load-more appends and notifies only the
            // inserted range.
            if (isRefresh) {
                taskBags.clear()
                taskBags.addAll(t!!)
                adapter.setNewData(taskBags)
            } else {
                // start is the old size, so 10 existing plus 10 new rows notifies positions 10 to
                // 19.
                val start = taskBags.size
                taskBags.addAll(t!!)
                adapter.notifyItemRangeInserted(start, taskBags.size - start)
                adapter.loadMoreComplete()
            }
            // fewer than a full page of 10 means there is nothing more to load
            if (t.size < 10) {
                // A page of 7 items ends loading here. A page of exactly 10 keeps it open, so a
                // following empty page is what closes it.
                adapter.loadMoreEnd()
            } else {
                hasMore = true
            }
        } else {
            hasMore = false
            // An empty appended page just closes load-more and keeps the existing rows; an empty
            // refresh clears them and shows the empty-state text.
            if (!isRefresh) {
                adapter.loadMoreEnd()
                tv_not_task.visibility = View.GONE
            } else {
                taskBags.clear()
                taskBags.addAll(t.orEmpty())
                adapter.notifyDataSetChanged()
                tv_not_task.visibility = View.VISIBLE
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is used as an index straight into taskBags, the adapter's own data list.
        val itemData = taskBags[position]
        ArrangeTaskActivityNew.launch(mContext, itemData.id, itemData.startTime, itemData.endTime)
    }

    override fun onLoadMoreRequested() {
        // hasMore is only set true by a full page, so a first page under 10 items never triggers a
        // second request here.
        if (hasMore) {
            page++
            presenter.loadWinterTaskBags(gradeId, page, false)
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onRefresh() {
        // The swipe gesture goes through the same path as the initial load.
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
