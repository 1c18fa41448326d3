/*
 * Lets the user choose one or more class names and an entry year, then asks the presenter to
 * create the classes. initViews shows the loading state and requests class names and years. The
 * callbacks fill classList and yearList, which are owned by this activity: classList backs the
 * grid adapter and yearList backs the scroll picker. Taps on grid items flip each bean's isSelect
 * flag. A custom name arriving by event is appended already selected. Each of these changes
 * re-checks through the presenter whether the create button may be enabled. Create passes both
 * lists and the picked year to saveGrades; success shows a dialog that closes the page.
 */
package com.galvafen.teacher.core.activity.clazz

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.GradeSavePresenter
import com.galvafen.teacher.view.GradeSaveView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.profile.CustomContentActivity
import com.galvafen.teacher.core.adapter.clazz.GradeSelectionAdapter
import com.galvafen.teacher.core.model.bean.ClassSelectBean
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.GridDividerItemDecoration
import com.galvafen.teacher.core.widget.binder.text.DoubleTextBinder
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter
import com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建班级
 */
class CreateClassActivity : BaseActivityNew(), GradeSaveView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created on first use, so the calls in initViews are what build it.
     */
    private val presenter by lazy { GradeSavePresenter(this) }
    private val gradeTypeList = mutableListOf<ClassSelectBean>()
    /**
     * Holds the names shown in the grid, with their isSelect flags. The same list is given to
     * GradeSelectionAdapter and to saveGrades.
     */
    private val classList = mutableListOf<ClassSelectBean>()
    private val yearList = mutableListOf<KeyValue>()
    private lateinit var gradeAdapter: GradeSelectionAdapter
    /**
     * Stays null until the picker reports a non-empty selection, so saveGrades can receive null.
     */
    private var selectedYear: String? = null

    /**
     * Called after every change to classList's selection, so the create button follows the
     * presenter's verdict on the current flags.
     */
    private fun updateCreateButton() {
        val hasSelectedClass = presenter.hasSelectedClass(classList)
        findViewById<TextView>(R.id.tv_create_class).isEnabled = hasSelectedClass
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_class
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun initViews() {
        titleView.setText("创建班级")
        loadMaster.showLoading()
        presenter.loadClassNames()
        presenter.loadYears()
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_add_grade).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rv_class).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_class).addItemDecoration(
            GridDividerItemDecoration(
                AppUtils.dpToPx(10),
                ContextCompat.getColor(this, R.color.gray_ddd)
            )
        )
        // The adapter is built on classList itself, which is why the callbacks only mutate the
        // list and then notify.
        gradeAdapter = GradeSelectionAdapter(classList)
        gradeAdapter.onItemClickListener = this
        findViewById<RecyclerView>(R.id.rv_class).adapter = gradeAdapter
        findViewById<TextView>(R.id.tv_create_class).setOnClickListener(this)
        findViewById<ScrollPickerView>(R.id.pickerView).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Appends rather than replaces, so a second delivery would duplicate names in the grid.
     */
    override fun getClassListSuccess(data: List<ClassSelectBean>) {
        classList.addAll(data)
        gradeAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_grade -> {
                val bundle = Bundle()
                // Type "1" tells CustomContentActivity which kind of content to edit.
                bundle.putString("custom_type", "1")
                ActivityNavigator.startActivityWithBundle(
                    this, CustomContentActivity::class.java, bundle
                )
            }
            R.id.tv_create_class -> presenter.saveGrades(classList, yearList, selectedYear)
        }
    }

    /**
     * An empty or null result leaves gradeTypeList and the loading state untouched; only non-empty
     * data replaces the list and shows content.
     */
    fun onGetGradeTypeListSuccess(data: List<ClassSelectBean>) {
        if (ListUtils.isNotEmpty(data)) {
            gradeTypeList.clear()
            gradeTypeList.addAll(data)
            loadMaster.showContent()
        }
    }

    override fun onGetYearSuccess(data: List<KeyValue>) {
        yearList.clear()
        yearList.addAll(data)
        // The initial picker position is the number of years, for example 5 when five KeyValue
        // entries arrive.
        val initYear = yearList.size

        val builder = ScrollPickerAdapter.Builder<KeyValue>(this)
            .setDataList(data)
            .setSelectedItemOffset(1)
            .setInitPosition(initYear)
            .setViewBinder(DoubleTextBinder())
            .setOnSelectedListener { view, text ->
                if (!TextUtils.isEmpty(text)) {
                    // Empty texts are ignored, so the last non-empty year stays selected.
                    selectedYear = text
                }
            }
        findViewById<ScrollPickerView>(R.id.pickerView).adapter = builder.build()
        loadMaster.showContent()
    }

    override fun onGradeSaveFail(errorMsg: String) {
        ToastUtils.showToast(errorMsg)
    }

    override fun onGradeSaveSuccess(msg: String) {
        // finish runs only when the dialog callback fires; the event below is posted straight
        // away.
        DialogUtils.showMessageWithCallback(this, msg) { finish() }
        EventHelper.post("create_class_success")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (adapter is GradeSelectionAdapter) {
            adapter.let {
                // Toggles the bean in place, e.g. a selected item becomes unselected, and then
                // only that cell is redrawn.
                classList[position].isSelect = !classList[position].isSelect
                gradeAdapter.notifyItemChanged(position)
            }
            updateCreateButton()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: EventMessage) {
        if ("custom_class_name" == msg.tag) {
            // The payload for this tag is cast unchecked, so it must be a String or the cast
            // throws.
            val t: String = msg.data as String
            val grade = ClassSelectBean(t, false)
            // A custom name counts as chosen at once, so the create button can enable without a
            // tap.
            grade.isSelect = true
            classList.add(grade)
            gradeAdapter.notifyDataSetChanged()
            updateCreateButton()
        }
    }
}
