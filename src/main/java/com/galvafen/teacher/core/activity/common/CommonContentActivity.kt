/*
 * Provides one text editor reused for a homework name, an exam name, or a message to students or
 * parents, as chosen by the custom_type extra. initViews sets the title and hint for the type and
 * pre-fills any existing content. The text watcher enables the finish action only for non-blank
 * text and updates a remaining-characters counter. On finish, the trimmed text is posted as an
 * event whose tag depends on the type. Types "8", "9" and "10" also answer the Flutter
 * "leavingMessage" call. launch builds the extras this page expects.
 */
package com.galvafen.teacher.core.activity.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.FlutterBridge
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.widget.ClearEditText
import com.galvafen.teacher.event.EventHelper

/**
 * 公共内容编辑页面
 * 作业名称
 * 考试名称
 * 留言
 */
class CommonContentActivity : BaseActivityNew() {
    private var content: String? = null
    /**
     * Assigned only when extras are present; onClick reads it, so callers must go through launch
     * or pass extras.
     */
    private lateinit var type: String
    override fun getLayoutId(): Int {
        return R.layout.activity_common_content
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        if (null != intent.extras) {
            // Types outside "4", "7", "8", "9" and "10" keep the default title and hint.
            type = intent.extras!!.getString("custom_type", "")
            when (type) {
                "4" -> {
                    titleView.text = "修改作业名称"
                    findViewById<ClearEditText>(R.id.etContent).hint = "请输入作业名称"
                }
                "7" -> {
                    titleView.text = "编辑考试名称"
                    findViewById<ClearEditText>(R.id.etContent).hint = "请输入考试名称"
                }
                "8" -> {
                    titleView.text = "留言给学生"
                    findViewById<ClearEditText>(R.id.etContent).hint = "请输入留言内容"
                }
                "9" -> {
                    titleView.text = "留言给家长"
                    findViewById<ClearEditText>(R.id.etContent).hint = "请输入留言内容"
                }
                "10" -> {
                    titleView.text = "编辑作业名称"
                    findViewById<ClearEditText>(R.id.etContent).hint = "请输入作业名称"
                }
            }
            // With a default of "", a missing or null content gives an empty field.
            content = intent.extras!!.getString("content", "")
            if (null != content) {
                findViewById<ClearEditText>(R.id.etContent).setText(content)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    override fun initData() {
        actionView.text = getText(R.string.action_finish)
        actionView.background = ContextCompat.getDrawable(this, R.drawable.bg_class_task)
        actionView.setPadding(
            AppUtils.dpToPx(9),
            AppUtils.dpToPx(4),
            AppUtils.dpToPx(9),
            AppUtils.dpToPx(4),
        )
        actionView.setTextColor(Color.WHITE)
        findViewById<ClearEditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input keeps the finish action disabled.
                actionView.isEnabled = !TextUtils.isEmpty(s.toString().trim())
                // Counts untrimmed length against 50, e.g. 12 characters shows "还可输入38个字".
                var total = 50 - s.toString().length
                findViewById<TextView>(R.id.tv_content_count).text = "还可输入${total}个字"
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_action -> {
                // This local shadows the content field and holds the trimmed edit.
                val content = findViewById<ClearEditText>(R.id.etContent).text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("内容不能为空")
                    return
                }
                // Types "4" and "10" both edit a homework name but post under different tags. Any
                // other type posts nothing, yet the page still finishes.
                when (type) {
                    "4" -> EventHelper.post("update_task_name", content)
                    "7" -> EventHelper.post("exam_name", content)
                    "8" -> {
                        EventHelper.post("teacher_msg", content)
                        // Answers the Flutter side with a success flag and the text as well as
                        // posting the event.
                        FlutterBridge.respond("leavingMessage", true, content)
                    }
                    "9" -> {
                        EventHelper.post("parent_msg", content)
                        FlutterBridge.respond("leavingMessage", true, content)
                    }
                    "10" -> {
                        EventHelper.post("task_name", content)
                        FlutterBridge.respond("leavingMessage", true, content)
                    }
                }
                finish()
            }
        }
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true;
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, type: String, content: String?) {
            val bundle = Bundle()
            bundle.putString("custom_type", type)
            bundle.putString("content", content)
            ActivityNavigator.startActivityWithBundle(
                context, CommonContentActivity::class.java, bundle
            )
        }
    }
}
