/*
 * Shows the result of a scanned QR code and lets the teacher confirm, retry or give up a login.
 * The QR text comes in through the launch bundle and goes to the presenter in initViews. The
 * presenter answers through one of the AiClassroomQrView callbacks. On success the callback stores
 * the key and udid and starts an auto-close countdown. The error and no-permission callbacks
 * rewrite the labels instead, and onClick picks the login button's action by comparing its current
 * text with those same label strings, so the two must stay identical.
 */
package com.galvafen.teacher.core.activity.profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.model.bean.AiClassroomQrBean
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.presenter.AiClassroomPresenter
import com.galvafen.teacher.view.AiClassroomQrView
import kotlinx.android.synthetic.main.activity_confirm_login.*

class ConfirmLoginActivity : BaseActivityNew(), AiClassroomQrView {
    companion object {
        @JvmStatic
        fun start(context: Context, qrCodeContent: String) {
            val bundle: Bundle = Bundle()
            bundle.putString("qrCodeContent", qrCodeContent)
            ActivityNavigator.startActivityWithBundle(context, ConfirmLoginActivity::class.java, bundle)
        }
    }

    // Set only by onQRCodeSuccess and sent back unchanged by loginAiClassroom when the confirm
    // label is showing.
    private var qrCodeKey: String? = null
    private var udid: String? = null
    // Both numbers are filled only by onQRCodeNoPermissions; until then they stay null.
    private var serviceTel: String? = null
    private var assistantPhone: String? = null
    private val presenter: AiClassroomPresenter by lazy { AiClassroomPresenter(this) }
    // Shared by the countdown runnable and the cleanup in onQRCodeError and onDestroy.
    private val mainHandler : Handler by lazy { Handler(Looper.getMainLooper()) }
    // Seconds left before the screen closes itself; startCountdown's runnable counts it down and
    // nothing resets it.
    private var countdown = 60

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_login
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldWrapContent(): Boolean {
        return true
    }

    override fun initViews() {
        // Stays visible until a presenter callback hides it; if the launch intent has no extras,
        // no request is sent and it is never hidden.
        loadingHelper.show()
        intent.extras?.apply {
            val bundle: Bundle = this
            val content: String? = bundle.getString("qrCodeContent")
            presenter.loadQrCode(content)
        }
    }

    override fun initData() {
        divider.visibility = View.GONE
        tv_login.setOnClickListener(this)
        tv_cancel_login.setOnClickListener(this)
        tv_contact_service.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_login -> {
                // The button's action depends on the text set by the last QR code response
                val text = tv_login.text
                if (text == "确定登录") {
                    presenter.loginAiClassroom(qrCodeKey, udid)
                } else if (text == "重新扫码") {
                    ActivityNavigator.startActivity(this, ScanActivity::class.java)
                    finish()
                } else if (text == "联系客服") {
                    dial(serviceTel)
                } else if (text == "联系助教") {
                    dial(assistantPhone)
                }
            }
            R.id.tv_cancel_login -> finish()
            // This link is made visible only in the no-permission case with an assistant phone,
            // where the main button dials the assistant instead.
            R.id.tv_contact_service -> dial(serviceTel)
        }
    }

    // ACTION_DIAL opens the dialer with the number filled in without placing the call; failures
    // such as no app handling the intent are printed and otherwise ignored.
    private fun dial(number: String?) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.setData(Uri.parse("tel:$number"))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so it cannot call finish or touch views after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onQRCodeFail(note: String) {
        ToastUtils.showToast(note)
        // The screen closes without hiding the loading view.
        finish()
    }

    override fun onQRCodeSuccess(msg: AiClassroomQrBean.Data.QrCodeMsg?) {
        startCountdown()
        qrCodeKey = msg?.qrCodeKey
        udid = msg?.udid
        loadingHelper.hide()
    }

    override fun onLoginAiClassroom() {
        ToastUtils.showToast("登录成功")
        finish()
    }

    override fun onQRCodeError(note: String) {
        // Stops the countdown so the error screen stays open until the user leaves it.
        mainHandler.removeCallbacksAndMessages(null)
        imageView.setImageResource(R.drawable.ic_denglushibai_tupian)
        tv_login.text = "重新扫码"
        tv_time_end.visibility = View.GONE
        tv_content.text = note
        tv_cancel_login.text = "取消登录"

        loadingHelper.hide()
    }

    override fun onQRCodeNoPermissions(msg: AiClassroomQrBean.Data.HelperMsg?) {
        imageView.setImageResource(R.drawable.ic_no_power)
        // With an assistant phone, the main button dials the assistant and the separate link dials
        // service; otherwise the main button dials service.
        if (msg != null && !TextUtils.isEmpty(msg.assistantPhone)) {
            tv_login.text = "联系助教"
            tv_contact_service.visibility = View.VISIBLE
            assistantPhone = msg.assistantPhone
        } else {
            tv_login.text = "联系客服"
        }
        serviceTel = msg?.serviceTel
        tv_time_end.visibility = View.GONE
        tv_tips.visibility = View.VISIBLE
        tv_content.visibility = View.GONE

        loadingHelper.hide()
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        tv_cancel_login.text = "取消登录 （" + countdown + "）"
        // The runnable reposts itself each second: from 60 the label reads 60, then 59 after one
        // second, and so on, until the 60th tick brings countdown to 0 and closes the screen.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                countdown--
                if (countdown <= 0) {
                    finish()
                } else {
                    tv_cancel_login.text = "取消登录 （" + countdown + "）"
                    mainHandler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }
}
