/*
 * Lets the user pick a school from a full list, with a searchable history of earlier picks.
 * initViews reads the choiceSchool flag and asks SchoolPresenter2 for the school list and the
 * stored records; onGetSchoolList caches the list and builds the history adapter. Typing sends the
 * cached list and the trimmed query to searchSchool, and matches come back through
 * onSchoolQuerySuccess. Clearing the text brings the history panel back. Tapping a school in
 * either list saves it to SchoolDataHelper, posts an event whose tag depends on the flag, and
 * closes the page. start is the entry point that supplies the flag.
 */
package com.galvafen.teacher.core.activity.common

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.presenter.SchoolPresenter2
import com.galvafen.teacher.view.SchoolQueryView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.adapter.arrange.SchoolListAdapter
import com.galvafen.teacher.core.adapter.arrange.SchoolSearchRecordsAdapter
import com.galvafen.teacher.core.model.bean.SchoolData
import com.galvafen.teacher.core.model.dao.task.SchoolDataHelper
import com.galvafen.teacher.core.widget.ClearEditText
import com.galvafen.teacher.event.EventHelper

/**
 * 选择公共学校
 */
class ChoiceSchoolActivity : BaseActivityNew(), SchoolQueryView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var presenter: SchoolPresenter2
    private lateinit var schoolListAdapter: SchoolListAdapter
    private lateinit var searchRecordsAdapter: SchoolSearchRecordsAdapter
    /**
     * Chooses the event tag posted on selection: true for the exam flow, false for the general
     * one.
     */
    private var choiceSchool = false;
    /**
     * Full list from the presenter, used as the source for every search; it may be null.
     */
    private var schoolList: List<SchoolData>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_choice_school
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun shouldInitImmersionBar(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).titleBar(R.id.container).statusBarDarkFont(true, 0.3f).init();
    }

    override fun initViews() {
        if (null != intent.extras) {
            choiceSchool = intent.extras!!.getBoolean("choiceSchool", false);
        }
        presenter = SchoolPresenter2(this)
        loadMaster.showLoading()
        presenter.loadSchoolList()
    }

    override fun initData() {
        findViewById<ClearEditText>(R.id.et_query_school).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text switches back to the history panel. With no stored records the "no
            // record" hint is shown instead.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    // searchRecordsAdapter exists only once non-empty records have arrived, so it
                    // must be checked before use.
                    val hasRecords = ::searchRecordsAdapter.isInitialized &&
                        searchRecordsAdapter.data.isNotEmpty()
                    findViewById<RecyclerView>(R.id.rv_search_record).visibility =
                        if (hasRecords) View.VISIBLE else View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_search_record).visibility =
                        if (hasRecords) View.VISIBLE else View.GONE
                    findViewById<RecyclerView>(R.id.rv_school).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tv_no_search_record).visibility =
                        if (hasRecords) View.GONE else View.VISIBLE
                } else {
                    // Every non-empty edit triggers a search over the cached list.
                    presenter.searchSchool(schoolList, s.toString().trim())
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_school).layoutManager = LinearLayoutManager(this)
        // Starts empty; onSchoolQuerySuccess supplies its rows.
        schoolListAdapter = SchoolListAdapter(null)
        schoolListAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_school).adapter = schoolListAdapter
        findViewById<RecyclerView>(R.id.rv_search_record).layoutManager = LinearLayoutManager(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { finish() }
        // Wipes stored history and the on-screen records together, then shows the empty hint.
        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            SchoolDataHelper.clear()
            if (::searchRecordsAdapter.isInitialized) {
                searchRecordsAdapter.setNewData(null)
            }
            findViewById<TextView>(R.id.tv_no_search_record).visibility =
                View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search_record).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.cl_search_record).visibility =
                View.GONE
        }
    }

    /**
     * Builds the history adapter only for non-empty records, which is why other code checks
     * isInitialized.
     */
    override fun onGetSchoolList(list: List<SchoolData>?, records: List<SchoolData>?) {
        schoolList = list
        if (ListUtils.isEmpty(records)) {
            findViewById<TextView>(R.id.tv_no_search_record).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search_record).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_no_search_record).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_search_record).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_search_record).visibility = View.VISIBLE
            searchRecordsAdapter = SchoolSearchRecordsAdapter(records)
            // Both adapters share onItemClick, so a history entry can be picked just like a search
            // result.
            searchRecordsAdapter.setOnItemClickListener(this)
            searchRecordsAdapter.setOnItemChildClickListener(this)
            findViewById<RecyclerView>(R.id.rv_search_record).adapter = searchRecordsAdapter
        }
        loadMaster.showContent()
    }

    /**
     * Only the history adapter registers child clicks, so this always deletes a stored record.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.data
        val schoolData = data[position] as SchoolData
        SchoolDataHelper.delete(schoolData)
        searchRecordsAdapter.remove(position)
        // Checks the same list the adapter removed from, so deleting the last record hides the
        // history panel.
        if (ListUtils.isEmpty(data)) {
            findViewById<TextView>(R.id.tv_no_search_record).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search_record).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_search_record).visibility = View.GONE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Works for either adapter because it reads the row from whichever adapter was tapped.
        val schoolData = adapter!!.data[position] as SchoolData
        // Saving adds the pick to the history that onGetSchoolList will return next time.
        SchoolDataHelper.save(schoolData)
        if (choiceSchool) {
            EventHelper.post("choice_school_by_exam", schoolData)
        } else {
            EventHelper.post("choice_school", schoolData)
        }
        finish()
    }

    override fun onSchoolQuerySuccess(list: List<SchoolData>?) {
        // Search results replace the history panel on screen.
        findViewById<RecyclerView>(R.id.rv_search_record).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_search_record).visibility = View.GONE
        if (ListUtils.isNotEmpty(list)) {
            findViewById<RecyclerView>(R.id.rv_school).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_search_record).visibility = View.GONE
            // Matches replace the previous results.
            schoolListAdapter.setNewData(list)
        } else {
            findViewById<RecyclerView>(R.id.rv_school).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_search_record).visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, choiceSchool: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("choiceSchool", choiceSchool);
            ActivityNavigator.startActivityWithBundle(
                context, ChoiceSchoolActivity::class.java, bundle
            )
        }
    }
}
