/*
 * Shows a bottom-anchored dialog with a scroll picker over a list of KeyValue entries and reports
 * the chosen key to a YearSelectListener. The caller must call setYearList with a non-null list
 * before the view is created, and may call setDefaultPosition and setOnYearSelectListener.
 * onViewCreated starts the picker at the default position, and picker callbacks keep seletedKey
 * current. On confirm, the key's valueStr is turned into a grade code and passed with the key to
 * the listener.
 */
package com.galvafen.teacher.core.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvafen.teacher.R
import com.galvafen.teacher.util.GradeUtil
import com.galvafen.teacher.common.base.BaseDialogFragment
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.binder.text.DoubleTextBinder
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter
import com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView
import kotlinx.android.synthetic.main.dialog_year_choice.*

class DialogYearChoice : BaseDialogFragment(), View.OnClickListener {
    // Holds the key currently under the picker; it starts as the default item's key and is then
    // updated by the picker.
    private var seletedKey: String? = null
    // Index into items, so the list needs at least two entries unless the caller lowers it.
    private var selectedPosition = 1
    private var items: List<KeyValue>? = null
    private var listener: YearSelectListener? = null

    interface YearSelectListener {
        fun onYearSelected(selectedKey: String, gradeId: String)
    }

    fun setYearList(items: List<KeyValue>?) {
        this.items = items
    }

    fun setOnYearSelectListener(listener: YearSelectListener) {
        this.listener = listener
    }

    fun setDefaultPosition(position: Int) {
        selectedPosition = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_year_choice, container, false)
    }

    // Window settings are applied here because the dialog window is only available once the dialog
    // exists.
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window?.apply {
            dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
            val layoutParams = attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            setWindowAnimations(R.style.bottom_dialog_anim_style)
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val scrollPickerView = view.findViewById<ScrollPickerView>(R.id.scroll_picker_view)//转盘选择器
        // 设置布局管理器
        scrollPickerView.layoutManager = LinearLayoutManager(context)
        // With selected offset 1, the highlighted row is the second visible slot, and every item
        // is visible at once.
        scrollPickerView.adapter = ScrollPickerAdapter.Builder<KeyValue>(context)
                .setDataList(items)
                .setSelectedItemOffset(1)
                .setVisibleItemCount(items?.size!!)
                .setViewBinder(DoubleTextBinder())
                .setOnSelectedListener { v, s ->
                    if (!TextUtils.isEmpty(s) && s != seletedKey) {
                        seletedKey = s
                    }
                }
                .build()

        // The scroll waits 500 ms on the creating thread's looper, so it runs after the list has
        // been laid out.
        Handler().postDelayed({ scrollPickerView.smoothScrollToPosition(selectedPosition) }, 500)
        // The key is set now so an immediate confirm still has one. For example, with three items
        // and the default position 1, it is the second item's key.
        seletedKey = items?.get(selectedPosition)?.key
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                var gradeName = ""
                // The first item whose key matches supplies the grade name.
                for (keyValue in items!!) {
                    if (keyValue.key == seletedKey) {
                        gradeName = keyValue.valueStr
                        break
                    }
                }
                val gradeId = GradeUtil.gradeNameToCode(gradeName)
                // The key is non-null only if the default item had a key or the picker has
                // reported one.
                listener?.onYearSelected(seletedKey!!, gradeId)
            }
        }
        // Runs for every click, so cancel and confirm both close the dialog.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
