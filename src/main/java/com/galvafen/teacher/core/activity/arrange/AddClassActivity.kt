/*
 * Lets a user pick a school, then a grade, then any number of classes in that grade from a
 * three-column grid, and hands the chosen classes back to the caller. Arguments arrive through
 * start(), which packs them into a Bundle that initData unpacks. A new school arrives as a
 * "choice_school" EventBus message. Grade and class lists come back through the OtherClassView
 * callbacks after the activity asks ClassChoicePresenter to load them. mList holds the classes of
 * the grade on screen, while choiceList gathers the selected classes across every grade visited.
 * The action button stays disabled until some class in either list is selected, and pressing it
 * posts the built choice data both as "choice_class" and through FlutterBridge, then finishes.
 */
package com.galvafen.teacher.core.activity.arrange

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.common.ChoiceSchoolActivity
import com.galvafen.teacher.core.adapter.arrange.ArrangeExamClassAdapter
import com.galvafen.teacher.core.dialog.DialogExecuteCommon
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.model.bean.OtherClassBean
import com.galvafen.teacher.core.model.bean.SchoolData
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.ClassChoicePresenter
import com.galvafen.teacher.view.OtherClassView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.FlutterBridge
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.util.ToastUtils
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OtherClassView so the presenter, built with this activity, can deliver grade and
 * class lists, and OnItemClickListener so taps on grid cells reach onItemClick.
 */
class AddClassActivity : BaseActivityNew(), OtherClassView, BaseQuickAdapter.OnItemClickListener {

    private lateinit var presenter: ClassChoicePresenter
    private var schoolId: String? = null
    private var gradeId: String? = null
    /**
     * Set from the chosen grade item's valueStr in showGradeChooser, and cleared when the school
     * changes.
     */
    private var yearId: String? = null
    /**
     * Stays null until initData reads extras or a school event arrives; the submit branch and the
     * grade request unwrap it with !!.
     */
    private var section: Int? = null
    private var yearSystem: String? = null

    private var schoolName: String? = null
    private var gradeName: String? = null
    private var yearName: String? = null

    /**
     * Null until onGetGradeBuSchool runs; onClick turns null into an empty list, so tapping the
     * grade row early only shows the empty-grade toast.
     */
    private var gradeList: List<KeyValue>? = null
    private lateinit var classAdapter: ArrangeExamClassAdapter
    /**
     * Created on the first grade chooser opening and reused afterwards, with its items and
     * listener replaced on each opening.
     */
    private val gradeDialog by lazy {
        DialogExecuteCommon()
    }
    /**
     * Selected classes from every grade visited, including ones passed in by start(); entries
     * added by a tap are the same objects held in mList.
     */
    private val choiceList: MutableList<OtherClassBean.OtherClassData> = ArrayList()
    /**
     * Classes of the grade currently shown, the list the grid adapter is given.
     */
    private val mList: MutableList<OtherClassBean.OtherClassData> = ArrayList()

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return 2131558438
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * The keys read here must match those written by start().
     */
    override fun initData() {
        presenter = ClassChoicePresenter(this)
        val bundle = intent.extras
        if (bundle != null) {
            this.schoolId = bundle.getString("school_id")
            this.gradeId = bundle.getString("grade_id")
            this.yearId = bundle.getString("year")

            this.schoolName = bundle.getString("school_name")
            this.gradeName = bundle.getString("grade_name")
            this.yearName = bundle.getString("year_name")
            // Bundle.getInt yields 0 when the key is absent, so section is non-null after this
            // point.
            this.section = bundle.getInt("section")

            this.section = bundle.getInt("section")
            this.yearSystem = bundle.getString("year_system")

            if (this.schoolName != null) {
                findViewById<TextView>(R.id.choice_school).text = schoolName
                findViewById<TextView>(R.id.choice_school)
                    .setTextColor(ContextCompat.getColor(this, 2131099733))
            }

            // Present only when start() received a non-null class list; the cast to a list of
            // OtherClassData is unchecked.
            val data: Any? = bundle.getSerializable("data")
            if (data != null) {
                choiceList.addAll(data as List<OtherClassBean.OtherClassData>)
                // Preselected classes are already in choiceList when the class list for the passed
                // grade is requested.
                presenter.loadOtherClasses(gradeId, yearId, schoolId, choiceList)

                showSelectionViews()
                findViewById<TextView>(R.id.choice_grade)
                    .setTextColor(ContextCompat.getColor(this, 2131099733))
                findViewById<TextView>(R.id.choice_grade).text = gradeName
            }

            // Grades are requested only when a school id came in; section was just set from
            // getInt, so the !! cannot fail here.
            if (schoolId != null) {
                presenter.loadGrades(section!!, yearSystem)
                if (yearSystem != null) {
                    presenter.loadGrades(section!!, yearSystem)
                }
            }
        }
    }


    /**
     * The action button starts disabled; only updateSubmitButton enables it.
     */
    override fun initView() {
        titleView.text = "添加班级"
        actionView.text = getText(2131820629)
        actionView.background = ContextCompat.getDrawable(this, 2131231440)
        actionView.setPadding(
            AppUtils.dpToPx(9),
            AppUtils.dpToPx(4),
            AppUtils.dpToPx(9),
            AppUtils.dpToPx(4)
        )
        actionView.setTextColor(Color.WHITE)
        actionView.isEnabled = false


        // Three columns; the decoration below adds 9dp above every cell and no side spacing.
        findViewById<RecyclerView>(R.id.rv_class).layoutManager = GridLayoutManager(this, 3)
        val spacing = AppUtils.dpToPx(9)
        findViewById<RecyclerView>(R.id.rv_class).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.top = spacing

            }
        })
        // Starts with no data; onGetOtherClasses fills it through setNewData.
        classAdapter = ArrangeExamClassAdapter(null)
        classAdapter.setOnItemClickListener(this)

        findViewById<RecyclerView>(R.id.rv_class).adapter = classAdapter


        findViewById<TextView>(R.id.choice_school).setOnClickListener(this)
        findViewById<TextView>(R.id.choice_grade).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_select_all_student).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clean).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.choice_grade -> {
                // With no grades loaded, orEmpty passes an empty list and the chooser only shows a
                // toast.
                showGradeChooser(gradeList.orEmpty())
            }

            // A CheckBox toggles before its click listener runs, so isChecked here is already the
            // new state that every class in mList receives.
            R.id.cb_select_all_student -> {
                presenter.setAllSelected(mList, findViewById<CheckBox>(R.id.cb_select_all_student).isChecked)
                classAdapter.notifyDataSetChanged()

                // Brings the bulk change into choiceList before the button state is recomputed.
                presenter.mergeSelectedClasses(choiceList, mList)
                updateSubmitButton()
            }

            R.id.choice_school -> {
                ActivityNavigator.startActivity(this@AddClassActivity, ChoiceSchoolActivity::class.java)
            }

            // Posts "move_school" with the current school id, answers the Flutter side with that
            // id and closes without returning classes.
            2131363108 -> {
                EventHelper.post("move_school", schoolId)
                FlutterBridge.respond("addClass", true, schoolId)
                finish()
            }

            2131363159 -> {
                // Every selection counts, the classes of grades shown before included.
                val data = presenter.buildChoiceData(
                    choiceList,
                    schoolId,
                    schoolName,
                    gradeId,
                    gradeName,
                    yearId,
                    yearName,
                    section!!
                )
                // The same data goes to EventBus listeners and to the Flutter side before the
                // screen closes.
                EventHelper.post("choice_class", data)
                FlutterBridge.respond("addClass", true, data)
                finish()
            }
        }
    }

    /**
     * Enables the button on the first selected entry found in either list. For example, with
     * choiceList empty and one selected class in mList it is enabled, and with neither list
     * holding a selected entry it is disabled.
     */
    private fun updateSubmitButton() {
        if (ListUtils.isNotEmpty(choiceList)) {
            for (data in choiceList) {
                if (data.isSelect) {
                    actionView.isEnabled = true
                    return
                }
            }
        }
        if (ListUtils.isNotEmpty(mList)) {
            for (data in mList) {
                if (data.isSelect) {
                    actionView.isEnabled = true
                    return
                }
            }
        }
        actionView.isEnabled = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: EventMessage?) {
        // Only the "choice_school" tag is handled; any other message is ignored.
        when (event?.tag) {
            "choice_school" -> {
                // The cast assumes this tag always carries a SchoolData.
                val data = event?.data as SchoolData
                findViewById<TextView>(R.id.choice_school)
                    .setTextColor(ContextCompat.getColor(this, 2131099733))
                findViewById<TextView>(R.id.choice_school).text = StringUtils.nullToEmpty(data.schoolName)
                schoolName = data.schoolName
                // The first school only takes the id. A different school clears year and grade and
                // hides the grade-dependent views, since the shown grade and classes belong to the
                // old school. Choosing the same school again resets nothing.
                if (TextUtils.isEmpty(schoolId)) {
                    schoolId = data.schoolId
                } else if (schoolId != data.schoolId) {
                    schoolId = data.schoolId
                    yearId = null
                    gradeId = null
                    findViewById<TextView>(R.id.choice_grade)
                        .setTextColor(ContextCompat.getColor(this, 2131099704))
                    findViewById<TextView>(R.id.choice_grade).text = "请选择年级"
                    findViewById<TextView>(R.id.tv_select_name).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cb_select_all_student).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_class).visibility = View.GONE
                }

                // The grade row is shown and section and yearSystem are kept for the submit step
                // before grades for the new school are requested.
                showSelectionViews()
                this.section = data.section
                this.yearSystem = data.yearSystem
                presenter.loadGrades(data.section, data.yearSystem)
            }
        }
    }

    /**
     * Null is kept as is; the grade row click treats it as an empty list.
     */
    override fun onGetGradeBuSchool(list: List<KeyValue>?) {
        this.gradeList = list
    }

    override fun onGetOtherClasses(
        list: List<OtherClassBean.OtherClassData>?,
        hasSelectedAll: Boolean
    ) {
        // The presenter decides the select-all state; tapping single cells later recomputes it
        // through updateSelectAllCheckbox.
        findViewById<CheckBox>(R.id.cb_select_all_student).isChecked =
            hasSelectedAll
        this.mList.clear()
        // An empty or null result shows a toast and leaves the views' visibility unchanged.
        if (ListUtils.isNotEmpty(list)) {
            this.mList.addAll(list!!)
            findViewById<TextView>(R.id.tv_select_name).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.cb_select_all_student).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_class).visibility = View.VISIBLE
        } else {
            ToastUtils.showToast("未能获取到任何学校信息")
        }
        // Given even when empty, so an empty result clears the grid.
        classAdapter.setNewData(mList)
        // The classes selected as they load are recorded with the others.
        presenter.mergeSelectedClasses(choiceList, mList)
        updateSubmitButton()
    }

    /**
     * position indexes mList because mList is the list handed to the adapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = mList[position]
        if (data.isSelect) {
            data.isSelect = false
            if (ListUtils.isNotEmpty(choiceList)) {
                // Matches by classId rather than by object, so a preselected copy from the bundle
                // is removed too. Breaking after the first match keeps the fixed length from
                // running past the shrunk list: with ids [A, B, C], deselecting B removes index 1
                // and leaves [A, C].
                var n = 0
                val length = choiceList.size
                while (n < length) {
                    if (data.classId == choiceList[n].classId) {
                        choiceList.removeAt(n)
                        break
                    }
                    n++
                }
            }
        } else {
            data.isSelect = true
            choiceList.add(data)
        }

        // Only the tapped cell is redrawn, then the button and select-all state are recomputed
        // from both lists.
        classAdapter.notifyItemChanged(position)
        updateSubmitButton()
        updateSelectAllCheckbox()
    }

    /**
     * An empty list only shows a toast; otherwise the dialog gets the items and a fresh listener
     * before it opens.
     */
    private fun showGradeChooser(list: List<KeyValue>) {
        if (ListUtils.isEmpty(list)) {
            ToastUtils.showToast("该年度下的年级还没创建班级")
        } else {
            gradeDialog.setItems(list)
            gradeDialog.setItemSelectListener { data, _ ->
                this@AddClassActivity.yearId = data.valueStr
                findViewById<TextView>(R.id.choice_grade).setTextColor(
                    ContextCompat.getColor(
                        this@AddClassActivity,
                        2131099733
                    )
                )
                findViewById<TextView>(R.id.choice_grade).text = data.key
                this@AddClassActivity.gradeName = data.key
                this@AddClassActivity.gradeId = GradeUtil.gradeNameToCode(data.key)
                // Loads the classes of the newly chosen grade; choiceList keeps the selections
                // made under earlier grades.
                presenter.loadOtherClasses(
                    gradeId,
                    yearId,
                    schoolId,
                    choiceList
                )
            }
            gradeDialog.show(supportFragmentManager, "javaClass")
        }
    }

    /**
     * An empty mList leaves allSelected true, so the box ends up checked. With one selected and
     * one unselected class it ends up unchecked.
     */
    private fun updateSelectAllCheckbox() {
        var allSelected = true
        if (ListUtils.isNotEmpty(mList)) {
            for (data in mList) {
                if (!data.isSelect) {
                    allSelected = false
                    break
                }
            }
        }
        findViewById<CheckBox>(R.id.cb_select_all_student).isChecked = allSelected
    }

    /**
     * Reveals the grade row and its separator lines; called once a school is chosen or preselected
     * classes came in.
     */
    private fun showSelectionViews() {
        findViewById<TextView>(R.id.textView96).visibility = View.VISIBLE
        findViewById<TextView>(R.id.choice_grade).visibility = View.VISIBLE
        findViewById<View>(R.id.line3).visibility = View.VISIBLE
        findViewById<View>(R.id.line4).visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            schoolId: String?,
            schoolName: String?,
            gradeId: String?,
            gradeName: String?,
            yearId: String?,
            yearName: String?,
            section: Int,
            yearSystem: String?,
            classes: List<OtherClassBean.OtherClassData>?,
        ) {
            val bundle = Bundle()
            bundle.putString("school_id", schoolId)
            bundle.putString("school_name", schoolName)
            bundle.putString("grade_id", gradeId)
            bundle.putString("grade_name", gradeName)
            bundle.putString("year", yearId)
            bundle.putString("year_name", yearName)
            bundle.putInt("section", section)
            bundle.putString("year_system", yearSystem)
            // "data" is written only for a non-null list, which is the case initData tests for.
            if (classes != null) {
                // The cast throws ClassCastException if the runtime list is not Serializable.
                bundle.putSerializable("data", classes as Serializable)
            }
            ActivityNavigator.startActivityWithBundle(context, AddClassActivity::class.java, bundle)
        }

        /**
         * This overload takes yearName before yearId and forwards them in the order the full
         * start() expects, with section fixed at 1 and yearSystem null.
         */
        @JvmStatic
        fun start(
            context: Context, schoolId: String?, schoolName: String?,
            gradeId: String?, gradeName: String?, yearName: String?, yearId: String?,
            classes: List<OtherClassBean.OtherClassData>?,
        ) {
            start(
                context,
                schoolId,
                schoolName,
                gradeId,
                gradeName,
                yearId,
                yearName,
                1,
                null,
                classes
            )
        }
    }
}
