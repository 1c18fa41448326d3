/*
 * Screen for entering a password with a show/hide toggle. A PasswordInputFilter is attached to the
 * field in initData and reports back through the LengthLimitListener callback, which shows a
 * message listing the allowed characters when it receives false.
 */
package com.galvafen.teacher.core.activity.user

import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.widget.ClearEditText
import com.galvafen.teacher.core.widget.PasswordInputFilter
import com.galvafen.teacher.util.DialogUtils

class SetPasswordActivity: BaseActivityNew(), PasswordInputFilter.LengthLimitListener {
    private var passwordVisible: Boolean = false
    /**
     * Built when the activity is constructed, with this activity as its listener, so it already
     * exists when initData installs it.
     */
    private val passwordFilter: PasswordInputFilter = PasswordInputFilter(this)
    private val inputFilters = arrayOf<InputFilter>(passwordFilter)

    override fun initViews() {
        // empty
    }

    override fun initData() {
        // Replaces any filters already on the field with this single password filter.
        findViewById<ClearEditText>(R.id.et_passport).filters = inputFilters
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_password
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.iv_see_password -> {
                if (passwordVisible) {
                    findViewById<ClearEditText>(R.id.et_passport).transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordVisible = false
                    findViewById<ImageView>(R.id.iv_see_password).setImageResource(R.mipmap.ic_eye_close)
                } else {
                    findViewById<ClearEditText>(R.id.et_passport).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    passwordVisible = true
                    findViewById<ImageView>(R.id.iv_see_password).setImageResource(R.mipmap.ic_eye_open)
                }
                // Puts the cursor at the end after the swap; the non-null assertion throws if the
                // field's text is null.
                findViewById<ClearEditText>(R.id.et_passport).setSelection(findViewById<ClearEditText>(R.id.et_passport).text!!.length)
            }
            else -> {
            }
        }
    }

    /**
     * Called by the password filter; only a false argument shows the allowed-character dialog, and
     * true does nothing.
     */
    override fun onSpecialCharFind(rightPwd: Boolean) {
        if(!rightPwd) {
            DialogUtils.showMessage(this, "密码只能为数字、大小写字母以及特殊符号*._#@$%&-+!")
        }
    }


}
