/*
 * Shows the account management screen with a toolbar title and a logout row. Tapping the row opens
 * a confirmation dialog, and only a confirm answer opens LogoutActivity.
 */
package com.galvafen.teacher.core.activity.user

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.util.ActivityNavigator

class AccountManageActivity : BaseActivityNew() {

    /**
     * Created on the first tap and reused after that. Each tap resets its message, mode,
     * cancelability and listener before showing it again.
     */
    private val dialog by lazy {
        DialogTipCommon()
    }

    override fun initViews() {
    }

    override fun initData() {
        changeToolbarStyle(2)
        divider.visibility = View.GONE
        titleView.text = "账号管理"
        findViewById<ConstraintLayout>(R.id.rl_logout).setOnClickListener {
            dialog.setMessage("你正在申请注销账号！注销后，账号相关数据无法恢复，是否确定注销？")
            dialog.setMode(3)
            dialog.setCancelable(false)
            // The listener receives true for confirm; any other answer leaves the user on this
            // screen.
            dialog.setListener { confirm: Boolean ->
                if (confirm) {
                    ActivityNavigator.startActivity(this@AccountManageActivity, LogoutActivity::class.java)
                }
            }
            dialog.show(supportFragmentManager, "javaClass")
        }
    }

    override fun getLayoutId(): Int {
        return 2131558437
    }

    override fun hasToolbar(): Boolean = true
}
