/*
 * Shows an exam's name and time, plus the absent and failing student lists when they are given.
 * The same values are assembled into a labelled plain-text block in initViews, and the copy button
 * puts that block on the clipboard.
 */
package com.galvafen.teacher.core.activity.exam

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.galvafen.teacher.R
import com.galvafen.teacher.util.ClipboardUtils
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.common.base.BaseActivityNew

import kotlinx.android.synthetic.main.activity_room_exam_view_list.*

class ExamViewListActivity: BaseActivityNew() {

    // Filled only in initViews and read when the copy button is tapped, so the copy reflects the
    // extras at launch.
    private val contentBuilder: StringBuilder by lazy { StringBuilder() }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_exam_view_list
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        intent.extras?.run {
            val name = getString("name")
            val date = getString("time")
            val absentStudent = getString("absent")
            val displayStudent = getString("flunk")
            tv_exam_name.text = name
            tv_time_end.text = date
            // Each section is a label line, a value line and a blank line. A null name or time is
            // appended as "null".
            contentBuilder.append("考试名称：").append("\n").append(name).append("\n\n")
                .append("考试时间：").append("\n").append(date).append("\n\n")
            // Both the absent label and its text stay as the layout sets them unless the value is
            // non-empty, and the section is left out of the copied text in that case too.
            if (!TextUtils.isEmpty(absentStudent)){
                tv_absent.visibility = View.VISIBLE
                textView108.visibility = View.VISIBLE
                tv_absent.text = absentStudent
                contentBuilder.append("缺考学生：").append("\n").append(absentStudent).append("\n\n")
            }
            if (!TextUtils.isEmpty(displayStudent)){
                tv_flunk.visibility = View.VISIBLE
                textView110.visibility = View.VISIBLE
                tv_flunk.text = displayStudent
                // This is the last section, so it gets no trailing blank lines.
                contentBuilder.append("不及格学生：").append("\n").append(displayStudent)
            }
        }
    }

    override fun initData() {
        toolbar.setNavigationIcon(R.drawable.icon_return_white)
        tv_copy.setOnClickListener {
            // If the activity had no extras, the builder is empty and an empty string is copied.
            ClipboardUtils.copyText(this, contentBuilder.toString())
        }
    }



    companion object {
        /**
         * 查看统计数据列表
         *
         * @param context    context
         * @param name       考试名称
         * @param time       交卷时间
         * @param absent     缺考学生
         * @param flunk      不及格学生
         */
        @JvmStatic
        fun launch(
            context: Context,
            name: String?, time: String?,
            absent: String?,
            flunk: String?
        ){
            // The keys must match the ones initViews reads.
            val bundle = Bundle().apply {
                putString("name", name)
                putString("time", time)
                putString("absent", absent)
                putString("flunk", flunk)
            }
            ActivityNavigator.startActivityWithBundle(context, ExamViewListActivity::class.java, bundle)
        }
    }
}
