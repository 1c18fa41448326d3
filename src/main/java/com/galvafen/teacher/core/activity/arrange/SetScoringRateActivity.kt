/*
 * Lets the user pick a minimum scoring rate with three scroll pickers and returns it as a
 * whole-number string. Each picker's listener stores its digit string in tensDigit, unitDigit or
 * decimalDigit. The toolbar save action joins the digits, rejects results above 90, and otherwise
 * sends the value under "scoreRate" through EventHelper and FlutterBridge before finishing.
 * Picking "9" in the middle picker swaps the third picker for tv_position, and the saved value
 * then ends in "0".
 */
package com.galvafen.teacher.core.activity.arrange

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.galvafen.teacher.R
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.binder.text.SelectedTextBinder
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter
import com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.FlutterBridge
import com.galvafen.teacher.util.ToastUtils

/**
 * 设置最低得分率
 */
class SetScoringRateActivity : BaseActivityNew() {
    
    /**
     * The digits are kept as the strings the pickers report, and each stays "0" until its listener
     * fires.
     */
    private var tensDigit = "0"
    private var unitDigit = "0"
    private var decimalDigit = "0"
    
    override fun getLayoutId(): Int {
        return R.layout.activity_set_scoring_rate
    }
    
    override fun shouldWrapContent(): Boolean {
        return true
    }
    
    override fun hasToolbar(): Boolean {
        return true
    }
    
    override fun initViews() {
        // The first picker offers only 0 and 1 and shows two items, with the selection at offset
        // 0.
        val tensData = arrayOf(
            KeyValue("0", 0),
            KeyValue("1", 1)
        )
        val unitData = arrayOf(
            KeyValue("0", 0),
            KeyValue("1", 1),
            KeyValue("2", 2),
            KeyValue("3", 3),
            KeyValue("4", 4),
            KeyValue("5", 5),
            KeyValue("6", 6),
            KeyValue("7", 7),
            KeyValue("8", 8),
            KeyValue("9", 9)
        )
        val decimalData = arrayOf(
            KeyValue("0", 0),
            KeyValue("1", 1),
            KeyValue("2", 2),
            KeyValue("3", 3),
            KeyValue("4", 4),
            KeyValue("5", 5),
            KeyValue("6", 6),
            KeyValue("7", 7),
            KeyValue("8", 8),
            KeyValue("9", 9)
        )
        // All three pickers share this 60dp item width.
        val itemWidth = AppUtils.dpToPx(60)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view).layoutManager = LinearLayoutManager(this)
        val scrollPickerAdapter = ScrollPickerAdapter.Builder<KeyValue>(this)
            .setDataList(mutableListOf(*tensData))
            .setVisibleItemCount(2)
            .setSelectedItemOffset(0)
            .setViewBinder(SelectedTextBinder())
            .setOnSelectedListener { _, text ->
                tensDigit = text
            }
            .build()
        findViewById<ScrollPickerView>(R.id.scroll_picker_view).setItemWidth(itemWidth)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view).setShowBg(false)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view).adapter = scrollPickerAdapter
        
        findViewById<ScrollPickerView>(R.id.scroll_picker_view1).layoutManager = LinearLayoutManager(this)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view1).setItemWidth(itemWidth)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view1).setShowBg(false)
        // Five visible items with selected offset 2 put the selection in the middle row, and the
        // same layout is used for the third picker.
        val scrollPickerAdapter1 = ScrollPickerAdapter.Builder<KeyValue>(this)
            .setDataList(mutableListOf(*unitData))
            .setViewBinder(SelectedTextBinder())
            .setVisibleItemCount(5)
            .setSelectedItemOffset(2)
            .setOnSelectedListener { _, text ->
                unitDigit = text
                // 选择9时隐藏第三列选择器
                if (text == "9") {
                    // While tv_position is shown, save ignores decimalDigit and appends "0".
                    findViewById<TextView>(R.id.tv_position).visibility = View.VISIBLE
                    findViewById<ScrollPickerView>(R.id.scroll_picker_view2).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_position).visibility = View.GONE
                    findViewById<ScrollPickerView>(R.id.scroll_picker_view2).visibility = View.VISIBLE
                }
            }
        findViewById<ScrollPickerView>(R.id.scroll_picker_view1).adapter = scrollPickerAdapter1.build()
        
        findViewById<ScrollPickerView>(R.id.scroll_picker_view2).layoutManager = LinearLayoutManager(this)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view2).setItemWidth(itemWidth)
        findViewById<ScrollPickerView>(R.id.scroll_picker_view2).setShowBg(false)
        val scrollPickerAdapter2 = ScrollPickerAdapter.Builder<KeyValue>(this).setDataList(mutableListOf(*decimalData))
            .setVisibleItemCount(5)
            .setSelectedItemOffset(2)
            .setViewBinder(SelectedTextBinder())
            .setOnSelectedListener { _, text ->
                decimalDigit = text
            }
        findViewById<ScrollPickerView>(R.id.scroll_picker_view2).adapter = scrollPickerAdapter2.build()
        // Runs on this thread's looper 300 ms later: it resets the third picker to its first item,
        // smoothly scrolls the middle picker to index 4, and only then hides the loading view.
        Handler().postDelayed(
            {
                findViewById<ScrollPickerView>(R.id.scroll_picker_view2).scrollToPosition(0)
                findViewById<ScrollPickerView>(R.id.scroll_picker_view1).smoothScrollToPosition(4)
                loadMaster.hideLoading()
            },
            300
        )
    }
    
    override fun initData() {
        // Hidden again by the delayed task posted in initViews.
        loadMaster.showLoading()
        titleView.text = "设置最低得分率"
        divider.visibility = View.VISIBLE
        actionView.text = getText(R.string.text_save)
        actionView.background = ContextCompat.getDrawable(this, R.drawable.shape_theme_button)
        actionView.setPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(4), AppUtils.dpToPx(9), AppUtils.dpToPx(4))
        actionView.setTextColor(Color.WHITE)
        
        // Example: tens "0", unit "4", decimal "5" gives "45"; tens "0", unit "0", decimal "7"
        // gives "7"; unit "9" with tens "0" gives "90"; any tens "1" gives three digits, at least
        // 100, which is rejected.
        actionView.setOnClickListener {
            var score = ""
            if ("0" != tensDigit) {
                // 十位数不为0
                score += tensDigit
            }
            // Leaving out the unit digit when both leading digits are "0" keeps a leading zero out
            // of score.
            if ("0" != tensDigit || "0" != unitDigit) {
                // 前面已有非0数字或个位不为0时拼接个位
                score += unitDigit
            }
            score += if (unitDigit == "9") "0" else decimalDigit
            // Each part is a single digit character, so score is never empty and toInt always
            // parses it; the largest accepted value is "90".
            if (score.toInt() > 90)
                ToastUtils.showToast("得分率必须在0~90之间")
            else {
                // The same score goes to the in-app event listeners and to the Flutter caller
                // under one key, and then the screen finishes.
                EventHelper.post("scoreRate", score)
                FlutterBridge.respond("scoreRate", true, score)
                finish()
            }
        }
    }
    
    override fun initImmersionBar() {
        // The base setup runs first; this call then sets the title bar and switches to dark status
        // bar icons on top of it.
        super.initImmersionBar()
        ImmersionBar.with(this).titleBar(2131362089).statusBarDarkFont(true, 0.3f).init()
    }
    
}
