/*
 * Shows one student's details in a class and lets the teacher change the student's groups, rename,
 * remove the student or reset the password. launch puts the class and student ids into the extras,
 * and initViews reads them back and asks the presenter for the student's status. The presenter
 * reports back through the StudentStatusView overrides. onGetStudentStatusSuccess fills the views
 * and stores examineeNum and groupId, which the remove dialog and the group screen use later.
 * EventBus messages rename the header or reload the details, and a successful removal posts
 * "remove_student" and closes the screen.
 */
package com.galvafen.teacher.core.activity.user

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.NumberUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.event.EventHelper
import com.galvafen.teacher.event.EventMessage
import com.galvafen.teacher.presenter.StudentDetailPresenter
import com.galvafen.teacher.view.StudentStatusView
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.clazz.ClassUpdateGroupActivity
import com.galvafen.teacher.core.activity.profile.CustomContentActivity
import com.galvafen.teacher.core.adapter.clazz.StudentInfoCardAdapter
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.StudentDetailBean
import com.galvafen.teacher.core.widget.DividerItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentInfoActivity : BaseActivityNew(), StudentStatusView {

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * callback overrides below.
     */
    private val presenter by lazy { StudentDetailPresenter(this) }
    private val tipDialog by lazy { DialogTipCommon() }
    /**
     * Assigned only from a non-empty examinee number in the loaded details, and it picks which
     * message the remove dialog shows.
     */
    private var examineeNum: String? = null
    private var classId: String? = null
    private var studentId: String? = null
    /**
     * Holds the comma-joined ids of the student's groups, or null when the student has none, and
     * is forwarded to ClassUpdateGroupActivity.
     */
    private var groupId: String? = null
    /**
     * Assigned in initData, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var cardAdapter: StudentInfoCardAdapter

    companion object {
        @JvmStatic
        fun launch(
            content: Context,
            classId: String,
            studentId: String
        ) {
            // These keys must match the ones read back in initViews.
            val extras = Bundle().apply {
                putString("class_id", classId)
                putString("student_id", studentId)
            }
            ActivityNavigator.startActivityWithBundle(content, StudentInfoActivity::class.java, extras)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.m_activity_student_info
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun initViews() {
        // If the extras are missing, the ids stay null and no status request is made.
        intent.extras?.run {
            classId = getString("class_id")
            studentId = getString("student_id")
            presenter.getStudentStatus(studentId)
        }
    }

    override fun initData() {
        titleView.text = "学生信息"
        changeToolbarStyle(2)
        divider.visibility = View.GONE

        findViewById<TextView>(R.id.tv_remove).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_group).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset_password).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.rv_card).apply {
            layoutManager = LinearLayoutManager(this@StudentInfoActivity)
            addItemDecoration(DividerItemDecoration(AppUtils.dpToPx(10), ContextCompat.getColor(this@StudentInfoActivity, R.color.bg_student_info)))
            // The adapter starts empty and gets its cards when the status loads.
            cardAdapter = StudentInfoCardAdapter(null)
            adapter = cardAdapter
        }
    }

    private fun showRemoveDialog() {
        // The longer, two-part warning is used only when the student also has an examinee number.
        if (TextUtils.isEmpty(examineeNum)) {
            tipDialog.setMessage("是否将学生称出个人端班级？")
        } else {
            val builder = SpannableStringBuilder("是否将学生称出个人端班级？\n将同时将学生从考试端班级中移除")
            // The span starts at index 13, just past the 13 characters of the first sentence, so
            // only the newline and the second sentence are coloured.
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.accent)), 13, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tipDialog.setRichMessage(builder)
        }
        tipDialog.setMode(3)
        // The removal request is sent only when the dialog reports confirmation.
        tipDialog.setListener {
            if (it) {
                presenter.removeStudent(studentId)
            }
        }
        // The guard stops the shared dialog fragment from being shown a second time while it is
        // already added.
        if (!tipDialog.isAdded) {
            tipDialog.show(supportFragmentManager, "javaClass")
        }
    }

    override fun onClick(v: View?) {
        // The base class handles its own clicks first, and then the ids below are matched.
        super.onClick(v)
        when (v?.id) {
            R.id.cl_group -> {
                val extras = Bundle().apply {
                    putString("class_id", classId)
                    putString("student_id", studentId)
                    putString("group_id", groupId)
                }
                ActivityNavigator.startActivityWithBundle(this,
                    ClassUpdateGroupActivity::class.java,
                    extras
                )
            }
            R.id.tv_remove -> {
                showRemoveDialog()
            }
            R.id.tv_name -> {
                val extras = Bundle().apply {
                    putString("user_ids", studentId)
                    putString("custom_type", "6")
                }
                ActivityNavigator.startActivityWithBundle(this, CustomContentActivity::class.java, extras)
            }
            R.id.tv_reset_password -> {
                DialogUtils.showTipWithCode(
                    this, "重置密码后，学生需要用新密码来登录学生端。是否确定？",
                    "确定", 3
                ) {
                    // The new password is not known here; it arrives later in
                    // onResetStudentPwdSuccess.
                    if (it) {
                        presenter.resetStudentPwd(studentId)
                    }
                }
            }
        }
    }

    override fun onGetStudentStatusing() {
        loadingHelper.show()
    }

    @SuppressLint("SetTextI18n")
    override fun onGetStudentStatusSuccess(studentDetailBean: StudentDetailBean?) {
        loadingHelper.dismiss()
        // With a null bean, only the loading indicator is dismissed and the views keep their
        // current content.
        if (studentDetailBean != null) {
            val detailList = studentDetailBean.data
            if (detailList != null) {
                val cardBeanList = detailList.cardList
                // An empty or missing card list hides the list instead of clearing the adapter.
                if (ListUtils.isNotEmpty(cardBeanList)) {
                    findViewById<RecyclerView>(R.id.rv_card).visibility = View.VISIBLE
                    cardAdapter.setNewData(cardBeanList)
                } else {
                    findViewById<RecyclerView>(R.id.rv_card).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_account).text = "账号：${detailList.loginAccount}"
                // Falls back to name when realName is empty, so the header shows whichever one the
                // server filled.
                val studentName = if (TextUtils.isEmpty(detailList.realName)) {
                    detailList.name
                } else {
                    detailList.realName
                }
                setHeaderName(studentName)

                // Phone, examinee number and parent binding change their views only when a value
                // is present; otherwise the layout's default text stays.
                detailList.phone?.let {
                    if (!TextUtils.isEmpty(it)) {
                        findViewById<TextView>(R.id.tv_phone).apply {
                            text = it
                            setTextColor(ContextCompat.getColor(this@StudentInfoActivity, R.color.txt_blue_1))
                        }
                    }
                }

                detailList.examineeNum?.let {
                    if (!TextUtils.isEmpty(it)) {
                        examineeNum = it
                        findViewById<TextView>(R.id.tv_exam_num).apply {
                            text = it
                            setTextColor(ContextCompat.getColor(this@StudentInfoActivity, R.color.txt_blue_1))
                        }
                    }
                }
                if (1 == detailList.bindParent) {
                    findViewById<TextView>(R.id.tv_bind_parent).apply {
                        text = "已绑定"
                        setTextColor(ContextCompat.getColor(this@StudentInfoActivity, R.color.txt_blue_1))
                    }
                }

                // NumberUtils rounds the rate, and "%" is appended here.
                findViewById<TextView>(R.id.tv_task_complete).text = "${NumberUtils.roundToOneDecimal(detailList.activeRate)}%"
                findViewById<TextView>(R.id.tv_task_score_rate).text = "${NumberUtils.roundToOneDecimal(detailList.scoreRate)}%"
            }

            val groupList = studentDetailBean.groupList
            if (ListUtils.isNotEmpty(groupList)) {
                val groupStringBuilder = StringBuilder()
                val groupIdBuilder = StringBuilder()
                // For groups named A (id 3) and B (id 7), this builds "A;" with "3," and then
                // "A;B;" with "3,7,".
                for (group in groupList) {
                    groupStringBuilder.append(group.name).append(";")
                    groupIdBuilder.append(group.id).append(",")
                }
                // The list is not empty, so at least one separator was appended, and dropping the
                // last character yields "A;B" and "3,7".
                groupStringBuilder.delete(groupStringBuilder.length - 1, groupStringBuilder.length)
                groupIdBuilder.delete(groupIdBuilder.length - 1, groupIdBuilder.length)
                groupId = groupIdBuilder.toString()
                findViewById<TextView>(R.id.tv_group_list).text = groupStringBuilder.toString()
            } else {
                // Cleared so that the group screen does not get ids left over from an earlier
                // load.
                groupId = null
                findViewById<TextView>(R.id.tv_group_list).text = "暂未分组"
            }
        }
    }

    override fun onGetStudentStatusFail(info: String?) {
    }

    private fun setHeaderName(name: String) {
        // 头像显示姓名的后两个字
        var simpleName = name
        // Only the last two characters go into the avatar, so "ABCD" shows "CD", while names of
        // two characters or fewer show as they are.
        if (simpleName.length > 2) {
            simpleName = simpleName.substring(simpleName.length - 2, simpleName.length)
        }
        // The full name goes to the name label, and only the shortened form goes to the avatar.
        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_head_name).apply {
            text = simpleName
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_head).setImageResource(R.drawable.head_view_item_bg)
    }

    override fun onRemoveStudentSuccess() {
        ToastUtils.showToast("移除学生成功")
        // Other subscribers receive the removed student's id before this screen closes.
        EventHelper.post("remove_student", studentId)
        finish()
    }

    override fun onResetStudentPwdSuccess(password: String?) {
        DialogUtils.showMessage(
            this, "已为学生重置了密码！新密码为：$password。请及时告知学生。"
        )
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventMessage) {
        if ("update_real_name" == messageEvent.tag) {
            // The cast assumes a String payload, so any other data type throws ClassCastException.
            val data = messageEvent.data as String
            if (!TextUtils.isEmpty(data)) {
                val strings = data.split(",")
                // Expects exactly two comma-separated parts with the new name second, so "12,Name"
                // shows "Name", and any other shape is ignored.
                if (strings.size == 2) {
                    setHeaderName(strings[1])
                }
            }
            // Returning here keeps a rename event from also being checked against the group tag.
            return
        }
        if ("update_group" == messageEvent.tag) {
            // A group change reloads the whole detail, and that reload rebuilds groupId and the
            // group label.
            presenter.getStudentStatus(studentId)
        }
    }
}
