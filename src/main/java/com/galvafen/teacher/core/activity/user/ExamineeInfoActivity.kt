/*
 * Displays one examinee's details, passed in by launch, and lets the teacher remove that examinee
 * from the class or read a binding tip. The examinee travels as a Serializable extra under the key
 * "examinee", and initViews reads it back to fill the views and keep its id. A confirmed removal
 * goes through StudentRemovePresenter, which calls back onRemoveStudentSuccess. That callback
 * broadcasts the removed id and closes the screen. Both dialogs are created lazily and reused
 * across taps.
 */
package com.galvafen.teacher.core.activity.user

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.fragment.clazz.ClassDetailsFragment
import com.galvafen.teacher.core.model.bean.ClassDetailsBean
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.presenter.StudentRemovePresenter
import com.galvafen.teacher.view.RemoveStudentView

class ExamineeInfoActivity : BaseActivityNew(), RemoveStudentView {

    /**
     * Set only from the bundle in initViews. It stays null when no extras arrive, and
     * removeStudent and the remove event then receive that null.
     */
    private var examineeId: String? = null

    private val presenter by lazy { StudentRemovePresenter(this) }
    private val removeTipDialog by lazy { DialogTipCommon() }
    private val bindTipDialog by lazy { DialogTipCommon() }

    companion object{
        @JvmStatic
        fun launch(content: Context,examinee : ClassDetailsBean.DataBean.ExamineeData) {
            val bundle = Bundle()
            bundle.putSerializable("examinee",examinee)
            ActivityNavigator.startActivityWithBundle(content, ExamineeInfoActivity::class.java,bundle)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val bundle = intent.extras
        bundle?.let {
            val data =  it.getSerializable("examinee") as ClassDetailsBean.DataBean.ExamineeData
            this.examineeId = data.id

            findViewById<TextView>(R.id.tv_name).text = data.examineeName
            findViewById<TextView>(R.id.tv_exam_num).text = data.examineeNum

            findViewById<TextView>(R.id.tv_bind_parent).text = "${data.examCount}次"

            // Shows the score rate rounded by NumberUtils to one decimal place, with a percent
            // sign appended.
            findViewById<TextView>(R.id.tv_task_score_rate).text = "${NumberUtils.roundToOneDecimal(data.examScoreRate)}%"

            // A non-empty userId marks the examinee as bound; an empty or null one leaves the
            // layout's default text and color.
            if (!TextUtils.isEmpty(data.userId)) {
                findViewById<TextView>(R.id.tv_bind_student).text = "已绑定"
                findViewById<TextView>(R.id.tv_bind_student).setTextColor(ContextCompat.getColor(this, 2131099723))
            }

        }
    }

    override fun initData() {
        changeToolbarStyle(2)
        divider.visibility = View.GONE
        titleView.text = "考生信息"

        findViewById<TextView>(R.id.tv_remove).setOnClickListener {
            showRemoveConfirm()
        }

        findViewById<TextView>(R.id.tv_bind_tips).setOnClickListener {
            showBindTip()
        }
    }

    override fun getLayoutId(): Int {
        return 2131558491
    }

    override fun hasToolbar(): Boolean = true

    override fun onRemoveStudentSuccess() {
        ToastUtils.showToast("移除考生成功")
        // Posts the removed id under "remove_examinee" so listeners elsewhere can drop this
        // examinee, then closes the screen.
        EventHelper.post("remove_examinee",examineeId)
        finish()
    }

    private fun showRemoveConfirm() {
        removeTipDialog.setMessage("是否将学生称出考试端班级？")
        removeTipDialog.setMode(3)
        removeTipDialog.setCancelable(false)
        removeTipDialog.setListener { confirm: Boolean ->
            run {
                if (confirm) {
                    presenter.removeStudent(examineeId)
                }
            }
        }
        // Skips show while the dialog is already attached, so a quick second tap does not add the
        // same fragment twice.
        if (!removeTipDialog.isAdded)
            removeTipDialog.show(supportFragmentManager, "javaClass")
    }

    private fun showBindTip() {
        bindTipDialog.setMessage("学生考号和个人端账号绑定后，学生即可以登录个人学生端完成线上模考和查看机房考试成绩。")
        bindTipDialog.setMode(1)
        bindTipDialog.setCancelable(false)
        // Shown only while the dialog is neither attached nor hidden.
        if (!bindTipDialog.isAdded && !bindTipDialog.isHidden) {
            bindTipDialog.show(supportFragmentManager, ClassDetailsFragment::class.java.name)
        }
    }
}
