/*
 * Runs a two-step sign-up. In step one the user enters a phone number and taps send, which asks
 * for captcha settings (loadCaptchaConfig), shows a slider check and then requests a code through
 * sendSmsCode. onSendCodeSuccess stores the returned token and starts a 60-second resend
 * countdown, and verifyCode then checks phone, code and token. The presenter's onNext callback
 * supplies a registerId and switches the screen to step two, where register is sent with phone,
 * password and registerId. Both steps require the privacy checkbox, and onRegisterSuccess opens
 * SupplementUserInfoActivity.
 */
package com.galvafen.teacher.core.activity.user

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.dialog.DialogSliderVerification
import com.galvafen.teacher.core.model.bean.SliderVerificationBean
import com.galvafen.teacher.core.widget.ClearEditText
import com.galvafen.teacher.core.widget.InputLengthLimitWatcher
import com.galvafen.teacher.core.widget.PasswordInputFilter
import com.galvafen.teacher.presenter.RegisterPresenter
import com.galvafen.teacher.view.RegisterView
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.util.ToastUtils

class RegisterActivity : BaseActivityNew(), RegisterView, InputLengthLimitWatcher.OnLengthLimitListener, PasswordInputFilter.LengthLimitListener{
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean = true

    private var passwordVisible: Boolean = false
    /**
     * Time of the last accepted send tap; because it starts at 0, the first tap is always
     * accepted.
     */
    private var lastClickTime: Long = 0
    // 间隔时间（单位是毫秒）
    private val clickInterval = 1000
    private lateinit var mPresenter: RegisterPresenter
    /**
     * Token from onSendCodeSuccess; while it stays empty the step-one button cannot be enabled.
     */
    private var sendCodeToken: String = ""
    /**
     * Id received in onNext that the step-two register call sends.
     */
    private var registerId: String = ""
    /**
     * 1 while the code is being verified, 2 after onNext; it decides which presenter call the
     * register button makes.
     */
    private var registerStep: Int = 1
    /**
     * Seconds left on the resend countdown; set to 60 whenever a countdown starts or ends.
     */
    private var countdownSeconds = 60
    /**
     * Carries only countdown ticks, so clearing its queue stops the countdown without touching
     * mainHandler.
     */
    private val countdownHandler = Handler()
    /**
     * Used only to hide the privacy hint group after a delay.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun initViews() {
        // Every mPresenter use in this class would throw UninitializedPropertyAccessException if
        // it ran before this assignment.
        mPresenter = RegisterPresenter(this)
    }

    override fun initData() {
        divider.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_see_password).setOnClickListener(this)
        // 密码过滤
        findViewById<ClearEditText>(R.id.et_passport).filters = arrayOf(PasswordInputFilter(this))
        findViewById<LinearLayout>(R.id.ll_privacy_policy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_see_password).setOnClickListener(this)
        // 限制验证码长度为6位
        findViewById<ClearEditText>(R.id.et_code).addTextChangedListener(
                InputLengthLimitWatcher(
                        6,
                        findViewById<ClearEditText>(R.id.et_code), this
                )
        )
        // Phone and code edits both re-run updateRegisterButton, so the step-one button follows
        // the current text of both fields plus the stored token.
        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty
            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterButton()
            }

        })
        // et_code now carries two watchers: the length-limit watcher added above and this one.
        findViewById<ClearEditText>(R.id.et_code).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 空实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 空实现
            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterButton()
            }
        })
        // Password edits drive the step-two button state.
        findViewById<ClearEditText>(R.id.et_passport).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 空实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 空实现
            }

            override fun afterTextChanged(s: Editable?) {
                updatePasswordRegisterButton()
            }

        })
        // LinkMovementMethod makes the clickable spans below respond to taps.
        findViewById<TextView>(R.id.tv_privacy_policy).movementMethod = LinkMovementMethod.getInstance()
        // The spans below use fixed character offsets into this string resource, so changing its
        // wording means updating the offsets.
        val spannableStringBuilder = SpannableStringBuilder(getString(R.string.en_privacy_policy_content))
        val userAgreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Making the highlight transparent stops the TextView from tinting the tapped
                // link.
                findViewById<TextView>(R.id.tv_privacy_policy).setHighlightColor(Color.TRANSPARENT)
                ActivityNavigator.openWebView(this@RegisterActivity, "https://files.example/static_files/teachers/agreement_teacher.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                // Draws the link in LinkTextColor with an underline instead of the default link
                // style.
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.LinkTextColor)
                ds.isUnderlineText = true
            }
        }
        // With SPAN_EXCLUSIVE_EXCLUSIVE the range 7..13 covers characters 7 through 12, and text
        // inserted at either edge does not join the link.
        spannableStringBuilder.setSpan(userAgreementSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<TextView>(R.id.tv_privacy_policy).setHighlightColor(Color.TRANSPARENT)
                ActivityNavigator.openWebView(this@RegisterActivity, "https://files.example/static_files/teachers/privacy_policy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.LinkTextColor)
                ds.isUnderlineText = true
            }
        }

        // The second link covers characters 16 through 21 of the same string.
        spannableStringBuilder.setSpan(privacySpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_privacy_policy).text = spannableStringBuilder
    }

    /**
     * Enables the step-one button only when phone, code and sendCodeToken are all non-empty. It
     * runs only from the phone and code watchers, so the button is re-checked when text changes,
     * not when the token arrives.
     */
    private fun updateRegisterButton() {
        val phone = findViewById<ClearEditText>(R.id.et_phone).text.toString().trim()
        val code = findViewById<ClearEditText>(R.id.et_code).text.toString().trim()
        findViewById<TextView>(R.id.tv_register).isEnabled = (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(sendCodeToken))
    }

    /**
     * Step-two check: only the trimmed password must be non-empty.
     */
    private fun updatePasswordRegisterButton() {
        val passWord = findViewById<ClearEditText>(R.id.et_passport).text.toString().trim()
        findViewById<TextView>(R.id.tv_register).isEnabled = (!TextUtils.isEmpty(passWord))
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View){
        when (view.id) {
            R.id.tv_register -> {
                // 判断是否勾选隐私协议
                if(checkPrivacyAgreed()){
                    if(registerStep == 1){
                        // Step one: the typed code and the token from onSendCodeSuccess go to
                        // verifyCode, and success comes back through onNext.
                        mPresenter.verifyCode(findViewById<ClearEditText>(R.id.et_phone).text.toString().trim(), findViewById<ClearEditText>(R.id.et_code).text.toString().trim(), sendCodeToken)
                    }else {
                        // Step two: the registerId saved in onNext is sent together with the
                        // password.
                        mPresenter.register(findViewById<ClearEditText>(R.id.et_phone).text.toString().trim(), findViewById<ClearEditText>(R.id.et_passport).text.toString().trim(), registerId)
                    }
                }
            }
            R.id.tv_send_code -> {
                // 防止重复点击
                if (isClickAllowed) {
                    // Only the captcha settings are requested here; the code itself is requested
                    // after the slider check in onGetAliYunConfigParamSuccess.
                    mPresenter.loadCaptchaConfig(findViewById<ClearEditText>(R.id.et_phone).text.toString().trim())
                }
            }
            R.id.iv_see_password -> {
                if(passwordVisible){
                    findViewById<ClearEditText>(R.id.et_passport).transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordVisible = false
                    findViewById<ImageView>(R.id.iv_see_password).setImageResource(R.mipmap.ic_eye_close)
                }else{
                    findViewById<ClearEditText>(R.id.et_passport).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    passwordVisible = true
                    findViewById<ImageView>(R.id.iv_see_password).setImageResource(R.mipmap.ic_eye_open)
                }
                // Moves the cursor to the end after the swap; this step is skipped if the text is
                // null.
                findViewById<ClearEditText>(R.id.et_passport).text?.length?.let { findViewById<ClearEditText>(R.id.et_passport).setSelection(it) }
            }
            // Tapping the policy row flips the checkbox, so the whole row works as the toggle.
            R.id.cb_agree, R.id.ll_privacy_policy -> findViewById<CheckBox>(R.id.cb_agree).isChecked = !findViewById<CheckBox>(R.id.cb_agree).isChecked
            else -> {
            }
        }
    }

    /**
     * Reading this both checks and records the tap time. Example: an accepted tap at 5000 ms and a
     * next tap at 5600 ms give 600 < 1000, so the second is rejected and lastClickTime stays 5000;
     * a tap at 6000 ms is then accepted.
     */
    private val isClickAllowed: Boolean
        get() {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= clickInterval) {
                lastClickTime = currentTime
                return true
            }
            return false
        }

    /**
     * Disables the send button and shows a per-second countdown. Trace: the count is set to 60 and
     * decremented at once, showing 59. Each tick a second later decrements it and shows 58, 57 …
     * 0. The tick that reaches -1, about 60 seconds in, restores the resend text, clickability and
     * MainColor and resets the count to 60.
     */
    private fun startCountdown() {
        findViewById<TextView>(R.id.tv_send_code).isClickable = false
        // Drops any countdown still running, so a new send does not leave two tick loops
        // decrementing the same counter.
        countdownHandler.removeCallbacksAndMessages(null)
        countdownSeconds = 60
        countdownSeconds--
        findViewById<TextView>(R.id.tv_send_code).text = StringUtils.format(countdownSeconds, R.string.TimeSeconds)
        findViewById<TextView>(R.id.tv_send_code)
                .setTextColor(ContextCompat.getColor(this, R.color.DarkGrey))
        countdownHandler.postDelayed(object : Runnable {
            override fun run() {
                countdownSeconds--
                if (countdownSeconds >= 0) {
                    findViewById<TextView>(R.id.tv_send_code).text = StringUtils.format(countdownSeconds, R.string.TimeSeconds)
                    countdownHandler.postDelayed(this, 1000L)
                } else {
                    findViewById<TextView>(R.id.tv_send_code).text = "重新获取验证码"
                    findViewById<TextView>(R.id.tv_send_code).isClickable = true
                    countdownSeconds =  60
                    findViewById<TextView>(R.id.tv_send_code)
                            .setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.MainColor))
                    // Nothing is reposted on this path, so this only removes any other pending
                    // ticks.
                    countdownHandler.removeCallbacksAndMessages(null)
                }
            }
        }, 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they do not update views of a destroyed activity.
        countdownHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Callback after loadCaptchaConfig. It shows a non-cancelable slider dialog for the url, and
     * on a non-error result requests the code through sendSmsCode with the slider's session data
     * and extraParam passed through unchanged. An "error" state only shows a toast with the error
     * code, so the user can tap send again after the one-second interval.
     */
    override fun onGetAliYunConfigParamSuccess(url: String?, extraParam: String?) {
        val dialog = DialogSliderVerification()
        dialog.isCancelable = false
        dialog.setUrl(url)
        dialog.setListener { result ->
            val sliderVerificationBean = result as SliderVerificationBean
            val state: String = sliderVerificationBean.state
            if ("error" == state) {
                ToastUtils.showToast("验证失败 ：" + sliderVerificationBean.errorCode)
                return@setListener
            }
            AppUtils.runOnUiThread{
                mPresenter.sendSmsCode(
                        sliderVerificationBean.sessionId,
                        sliderVerificationBean.sig,
                        sliderVerificationBean.token,
                        sliderVerificationBean.scene,
                        extraParam
                )
            }
        }
        dialog.show(supportFragmentManager, LoginActivity::class.java.name)
    }

    /**
     * A null token leaves the previous sendCodeToken in place, but the countdown starts either
     * way.
     */
    override fun onSendCodeSuccess(token: String?) {
        token?.let {
            sendCodeToken = it
        }
        startCountdown()
    }

    /**
     * Switches to step two: hides the phone/code section, shows the password section, relabels the
     * button and title, and disables the button until a password is typed.
     */
    override fun onNext(registerId: String) {
        this.registerId = registerId
        this.registerStep = 2
        findViewById<ConstraintLayout>(R.id.cl_process1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_process2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_register).text = "注册"
        findViewById<TextView>(R.id.tv_register).isEnabled = false
        findViewById<TextView>(R.id.tv_login).text = "设置登录密码"
    }

    /**
     * Listener callback from PasswordInputFilter; only a false argument shows the
     * allowed-character dialog.
     */
    override fun onSpecialCharFind(isExist: Boolean) {
        if(!isExist) {
            DialogUtils.showMessage(this, "密码只能为数字、大小写字母以及特殊符号*._#@$%&-+!")
        }
    }

    override fun onRegisterSuccess() {
        ToastUtils.showToast("注册成功，请完善个人信息")
        ActivityNavigator.startActivity(this, SupplementUserInfoActivity::class.java)
        // Finishing removes this screen from the back stack once the profile screen is opened.
        finish()
    }

    /**
     * Returns whether the agreement box is checked. If it is not, it animates the policy row,
     * shows the hint group and schedules that group to hide after 2000 ms.
     */
    private fun checkPrivacyAgreed(): Boolean{
        return if(!findViewById<CheckBox>(R.id.cb_agree).isChecked){
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.anim_loading_btn)
            findViewById<LinearLayout>(R.id.ll_privacy_policy).startAnimation(animation)
            findViewById<Group>(R.id.group).visibility = View.VISIBLE
            hidePrivacyGroupDelayed()
            false
        }else{
            findViewById<Group>(R.id.group).visibility = View.GONE
            true
        }
    }

    // 设置延迟任务
    private fun hidePrivacyGroupDelayed() {
        // Each unchecked tap posts another hide and earlier posts stay queued, so an earlier post
        // can hide the group less than 2 seconds after a later tap.
        mainHandler.postDelayed({ findViewById<Group>(R.id.group).visibility = View.GONE }, 2000)
    }

    override fun onLengthLimit(maxLength: Int) {
        // maxLength is ignored; the toast text comes from a fixed resource.
        ToastUtils.showToast(StringUtils.getString(R.string.VerificationCodeSix))
    }

}
