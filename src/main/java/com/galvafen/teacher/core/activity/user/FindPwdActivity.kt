/*
 * Drives password recovery: the user enters a phone number, passes a slider check to get an SMS
 * code, then submits phone, code and new password. Tapping send code calls fetchCaptchaConfig,
 * whose success callback opens the slider dialog. A passing slider result triggers sendSmsCode,
 * and onSendCodeSuccess stores the returned token and starts a 60-second countdown on the send
 * button. Submit passes that token to resetPassword, and on success the screen opens MainActivity
 * and finishes. The handler, countdownSeconds and sendCodeToken are state shared between these
 * callbacks, and every registered click routes through onClick.
 */
package com.galvafen.teacher.core.activity.user

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.activity.MainActivity
import com.galvafen.teacher.core.dialog.DialogSliderVerification
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.model.bean.SliderVerificationBean
import com.galvafen.teacher.core.widget.ClearEditText
import com.galvafen.teacher.core.widget.InputLengthLimitWatcher
import com.galvafen.teacher.core.widget.PasswordInputFilter
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.KeyboardUtils
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.presenter.AccountPresenter
import com.galvafen.teacher.view.PasswordView

class FindPwdActivity : BaseActivityNew(), PasswordView, PasswordInputFilter.LengthLimitListener,
    InputLengthLimitWatcher.OnLengthLimitListener {
    /**
     * Token from the last successful SMS send. It stays empty until one arrives and keeps its
     * previous value when the callback delivers null; submit sends whatever it holds.
     */
    private var sendCodeToken = ""
    private val presenter by lazy { AccountPresenter(this) }

    /**
     * Posts the countdown ticks; its queue is cleared before each new countdown and on destroy.
     */
    private val handler = Handler()

    /**
     * Seconds left on the send button, reset to 60 before each countdown and after it ends.
     */
    private var countdownSeconds = 60

    private var customerServiceDialog: DialogTipCommon? = null

    /**
     * Tracks whether the password field currently shows plain text; the eye icon toggles it.
     */
    private var passwordVisible = false

    /**
     * 初始化数据
     */
    override fun initData() {
        divider.visibility = View.GONE
        // The length watcher, built with 6, reports to onLengthLimit; the same field also gets the
        // enable watcher added further down.
        findViewById<ClearEditText>(R.id.et_code).addTextChangedListener(InputLengthLimitWatcher(6, findViewById<ClearEditText>(R.id.et_code), this))
        // Replaces any filters from the layout with PasswordInputFilter, which reports back
        // through onSpecialCharFind.
        findViewById<ClearEditText>(R.id.et_pwd).filters = arrayOf<InputFilter>(PasswordInputFilter(this))

        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_send_code).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_see_password).setOnClickListener(this)

        //监听输入状态
        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        findViewById<ClearEditText>(R.id.et_pwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        findViewById<ClearEditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)

        //联系客服
        findViewById<TextView>(R.id.tv_contact_customer).setOnClickListener(this)
    }

    /**
     * 更新按钮状态
     */
    private fun updateSubmitButton() {
        val mobile: String = findViewById<ClearEditText>(R.id.et_phone).text.toString().trim()
        val password = findViewById<ClearEditText>(R.id.et_pwd).text.toString().trim()
        val captcha = findViewById<ClearEditText>(R.id.et_code).text.toString().trim()
        // Enabled only when phone, password and code are all non-empty after trimming. For
        // example, a phone of only spaces trims to empty and keeps submit disabled.
        findViewById<TextView>(R.id.btn_submit).isEnabled = (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) && !TextUtils.isEmpty(captcha)
    }

    /**
     * 联系客服
     */
    private fun showCustomerServiceDialog() {
        // 设置联系客服弹窗属性
        if (customerServiceDialog == null) {
            customerServiceDialog = DialogTipCommon()
        }

        customerServiceDialog?.setTitle("联系客服")
        customerServiceDialog?.setMessage("客服电话：400-555-0100\n服务时间：周一至周日9:30-22:00")
        customerServiceDialog?.setMode(2)

        // Shows only when the dialog is not already attached, so repeated taps do not add the
        // fragment twice.
        if (customerServiceDialog?.isAdded == false) {
            customerServiceDialog?.show(supportFragmentManager, LoginActivity::class.java.name)
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Base handling runs first, then the view id decides the action; ids not listed fall into
        // the empty branch.
        super.onClick(v)
        when (v.id) {
            //获取短信验证码
            R.id.tv_send_code -> presenter.fetchCaptchaConfig(findViewById<ClearEditText>(R.id.et_phone).text.toString().trim())

            // The code is sent as typed while phone and password are trimmed. sendCodeToken is
            // still empty if no SMS send has succeeded.
            R.id.btn_submit -> {
                // 重置密码
                KeyboardUtils.hideSoftInput(this)
                presenter.resetPassword(
                    findViewById<ClearEditText>(R.id.et_phone).text.toString().trim(),
                    findViewById<ClearEditText>(R.id.et_code).text.toString(),
                    sendCodeToken,
                    findViewById<ClearEditText>(R.id.et_pwd).text.toString().trim()
                )
            }

            R.id.iv_see_password -> {
                // 密码显示/隐藏
                if (passwordVisible) {
                    // Visible to hidden: masks the field again, swaps the icon and puts the cursor
                    // back at the end of the text.
                    findViewById<ClearEditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordVisible = false
                    findViewById<ImageView>(R.id.iv_see_password).setImageResource(2131231251)
                    findViewById<ClearEditText>(R.id.et_pwd).setSelection(findViewById<ClearEditText>(R.id.et_pwd).text!!.length)
                } else {
                    // Hidden to visible: shows the characters as typed, swaps the icon and again
                    // keeps the cursor at the end.
                    findViewById<ClearEditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    passwordVisible = true
                    findViewById<ImageView>(R.id.iv_see_password).setImageResource(2131231252)
                    findViewById<ClearEditText>(R.id.et_pwd).setSelection(findViewById<ClearEditText>(R.id.et_pwd).text!!.length)
                }
            }

            R.id.tv_register -> {
                ActivityNavigator.startActivity(this@FindPwdActivity, RegisterActivity::class.java)
            }

            R.id.tv_contact_customer -> showCustomerServiceDialog()

            else -> {
                // nothing to do
            }
        }
    }

    override fun getLayoutId(): Int {
        return 2131558494
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown ticks so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called after fetchCaptchaConfig succeeds. The phone is carried through so the SMS request
     * uses the number the slider was opened for.
     */
    override fun onGetAliYunConfigParamSuccess(url: String, phone: String) {
        val dialogSliderVerification = DialogSliderVerification()
        dialogSliderVerification.isCancelable = false
        dialogSliderVerification.setUrl(url)
        dialogSliderVerification.setListener {
            val bean = it as SliderVerificationBean
            // An "error" state only shows the error code. Any other state passes the slider's
            // session, signature, token and scene to sendSmsCode on the UI thread.
            if ("error" == bean.state) {
                ToastUtils.showToast("验证失败 ：" + bean.errorCode)
            } else {
                AppUtils.runOnUiThread { presenter.sendSmsCode(bean.sessionId, bean.sig, bean.token, bean.scene, phone) }
            }
        }
        dialogSliderVerification.show(supportFragmentManager, LoginActivity::class.java.name)
    }

    /**
     * Shows a toast and starts the same countdown as onSendCodeSuccess, without storing a token.
     */
    fun onGetResetCodeSucceed() {
        ToastUtils.showToastRes(2131820624)
        startCountdown()
    }

    /**
     * maxLength is not used, so the same message appears whatever limit was hit.
     */
    override fun onLengthLimit(maxLength: Int) {
        DialogUtils.showMessage(this, StringUtils.getString(2131820623))
    }

    /**
     * Reports RESULT_OK to a caller that started this screen for a result, opens MainActivity and
     * closes this screen.
     */
    override fun onResetPwdSucceed() {
        setResult(Activity.RESULT_OK)
        ActivityNavigator.startActivity(this, MainActivity::class.java)
        finish()
    }

    /**
     * 发送验证码成功
     *
     * @param data 数据
     */
    override fun onSendCodeSuccess(data: String?) {
        if (data != null) {
            sendCodeToken = data
        }
        // 成功
        startCountdown()
    }

    /**
     * Only a false report shows the allowed-character message; a true report does nothing.
     */
    override fun onSpecialCharFind(contains: Boolean) {
        if (!contains) {
            DialogUtils.showMessage(this, "密码只能为数字、大小写字母以及特殊符号*._#@$%&-+!")
        }
    }


    //倒计时
    private fun startCountdown() {
        findViewById<TextView>(R.id.tv_send_code).isClickable = false
        // Clearing pending ticks first keeps a restarted countdown from running two chains at
        // once.
        handler.removeCallbacksAndMessages(null)
        countdownSeconds = 60
        // Decrementing before the first display makes the button show 59 at once. Each later tick
        // shows one less, down to 0, and the tick that reaches -1 restores the button, so it is
        // usable again about 60 seconds after the start.
        countdownSeconds--

        findViewById<TextView>(R.id.tv_send_code).text = StringUtils.format(countdownSeconds, 2131820625)
        findViewById<TextView>(R.id.tv_send_code).setTextColor(ContextCompat.getColor(this, 2131099751))
        handler.postDelayed(object : Runnable {
            override fun run() {
                countdownSeconds--

                if (countdownSeconds >= 0) {
                    findViewById<TextView>(R.id.tv_send_code).text = StringUtils.format(countdownSeconds, 2131820625)
                    // Reposts itself every 1000 ms until the count drops below zero.
                    handler.postDelayed(this, 1000)
                } else {
                    // Past zero, the button gets retry text, becomes clickable again and returns
                    // to its normal color, with the count back at 60.
                    findViewById<TextView>(R.id.tv_send_code).text = "重新获取验证码"
                    findViewById<TextView>(R.id.tv_send_code).isClickable = true
                    countdownSeconds = 60
                    findViewById<TextView>(R.id.tv_send_code).setTextColor(ContextCompat.getColor(this@FindPwdActivity, 2131099704))
                }
            }
        }, 1000)
    }

}
