/*
 * Lets a user cancel their account by entering a password. initData wires the eye icon, the submit
 * button and a watcher on the password field, and onClick sends each tap either to the visibility
 * toggle or to UnregisterPresenter. When the presenter reports success through the UnRegisterView
 * callback, the remembered login account is removed and the session is ended.
 */
package com.galvafen.teacher.core.activity.user

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.model.dao.SessionUtils
import com.galvafen.teacher.core.widget.ClearEditText
import com.galvafen.teacher.presenter.UnregisterPresenter
import com.galvafen.teacher.view.UnRegisterView
import com.galvafen.teacher.util.MmkvStore
import com.galvafen.teacher.util.ToastUtils

class LogoutActivity: BaseActivityNew(), UnRegisterView {

    /**
     * Built on first access, and only the submit branch of onClick reads it, so no presenter
     * exists until the first submit tap.
     */
    private val presenter: UnregisterPresenter by lazy { UnregisterPresenter(this) }
    /**
     * Tracks whether the password is shown in plain text; it starts false to match a masked field.
     */
    private var passwordVisible: Boolean = false

    override fun initViews() {
        // empty
    }

    override fun initData() {
        changeToolbarStyle(2)
        divider.visibility = View.GONE
        // Both listeners point at this activity, so their taps arrive in onClick below.
        findViewById<ImageView>(R.id.iv_see_password).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_un_register).setOnClickListener(this)
        findViewById<ClearEditText>(R.id.et_passport).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty
            }

            override fun afterTextChanged(s: Editable?) {
                // Enables submit whenever the field holds any character. This check uses the
                // untrimmed text, while onClick trims before sending.
                findViewById<TextView>(R.id.tv_un_register).isEnabled = !TextUtils.isEmpty(s)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unregist
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun hasToolbar(): Boolean = true

    override fun onClick(view: View) {
        // The base class sees every tap first; the when below then handles only the two ids wired
        // in initData.
        super.onClick(view)
        when(view.id){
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
                // Moves the cursor to the end of the text after the transformation method is
                // swapped.
                findViewById<ClearEditText>(R.id.et_passport).setSelection(findViewById<ClearEditText>(R.id.et_passport).text.toString().length)
            }
            R.id.tv_un_register -> {
                // Leading and trailing spaces are stripped before the value goes to the presenter.
                val passport  = findViewById<ClearEditText>(R.id.et_passport).text.toString().trim()
                presenter.unregister(passport)
            }
        }
    }

    override fun onUnRegisterSuccess() {
        ToastUtils.showToast("注销成功！")
        // Clears the stored account key before SessionUtils ends the session.
        MmkvStore.remove("login_account")
        SessionUtils.logout(this)
    }

}
