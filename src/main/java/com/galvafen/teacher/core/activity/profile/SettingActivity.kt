/*
 * Serves the settings screen. It makes each settings row clickable, sends taps to other screens or
 * web pages, and runs the app update and logout flows through a shared AppUpdatePresenter, which
 * reports back through the VersionUpdateView callbacks. An update runs as a chain: version check,
 * confirm dialog, storage permission, download with a progress dialog, then install. On Android
 * 8.0 and later, installing may first need the install-packages permission or a visit to the
 * unknown-sources settings page. The fields updateUrl, apkPath and unknownSourcesDenied carry
 * state between these asynchronous steps, so each callback reads what an earlier step stored.
 */
package com.galvafen.teacher.core.activity.profile

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.config.RetrofitClient
import com.galvafen.teacher.core.activity.user.AccountManageActivity
import com.galvafen.teacher.core.activity.user.ChangePwdActivity
import com.galvafen.teacher.core.dialog.DialogTipCommon
import com.galvafen.teacher.core.fragment.profile.ProfileFragment
import com.galvafen.teacher.core.model.bean.UserData
import com.galvafen.teacher.core.model.bean.VersionBean
import com.galvafen.teacher.core.widget.EasyProgressDialog
import com.galvafen.teacher.presenter.AppUpdatePresenter
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.DialogUtils
import com.galvafen.teacher.util.PermissionUtils
import com.galvafen.teacher.util.StringUtils
import com.galvafen.teacher.util.ToastUtils
import com.galvafen.teacher.util.WriteLibRenderer
import com.galvafen.teacher.view.VersionUpdateView

class SettingActivity : BaseActivityNew(), VersionUpdateView {

    /**
     * 更新url
     */
    private var updateUrl: String? = null

    /**
     * 下载进度弹窗
     */
    private var progressDialog: EasyProgressDialog? = null
    /**
     * Created on first use and bound to this activity as its view, so every presenter result comes
     * back through the overrides below.
     */
    private val presenter by lazy {
        AppUpdatePresenter(this)
    }
    /**
     * Path of the downloaded file, kept so that installation can be retried from the permission
     * and settings callbacks after onDownloadSuccess has returned.
     */
    private var apkPath: String? = null

    /**
     * 8.0安装权限，true为拒绝
     */
    private var unknownSourcesDenied = false
    /**
     * Shows the installed version name after a "V " prefix.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getVersionName()
    }

    override fun initData() {
        titleView.text = "设置"
        // Each registration passes this activity as the listener, so every row ends up in onClick;
        // a row left out here would not react to taps.
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_change_pwd), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_help), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_about), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_privacy_policy), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_user_agreement), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<TextView>(R.id.tv_logout), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_update), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_logout), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_personal_information), this)
        WriteLibRenderer.setClickableWithBackground(findViewById<ConstraintLayout>(R.id.cl_third_party), this)
    }

    /**
     * On return from the unknown-sources settings page, installApk is tried again with the stored
     * path; if permission is still missing, unknownSourcesDenied is already true, so no new
     * request follows and the loop ends.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            apkPath?.let { installApk(it) }
        }
    }

    /**
     * Navigation rows open an activity or a web page; the update row starts the version check, and
     * the logout text opens a confirm dialog first.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cl_change_pwd -> {//修改账号密码
                ActivityNavigator.startActivity(this, ChangePwdActivity::class.java)
            }
            R.id.cl_help -> {//使用与帮助
                // The help page address is built on the teacher base URL that the network client
                // is configured with.
                ActivityNavigator.openWebView(this, RetrofitClient.getTeacherBaseUrl() + "/help/hello")
            }
            R.id.cl_about -> {//关于
                ActivityNavigator.startActivity(this, AboutActivity::class.java)
            }
            R.id.cl_privacy_policy -> {//隐私政策
                ActivityNavigator.openWebView(this, "https://static.example/static_files/teachers/private_example.html")
            }
            R.id.cl_user_agreement -> {//用户协议
                ActivityNavigator.openWebView(this, "https://static.example/static_files/teachers/agreement_teacher.html")
            }
            R.id.tv_logout -> {//退出登录
                showLogoutDialog()
            }
            R.id.cl_update -> {
                presenter.checkVersion()
            }
            R.id.cl_logout -> {
                ActivityNavigator.startActivity(this, AccountManageActivity::class.java)
            }
            R.id.cl_personal_information -> {
                ActivityNavigator.startActivity(this, PersonalInformationActivity::class.java)
            }
            R.id.cl_third_party -> {
                ActivityNavigator.startActivity(this, ThirdPartyInformationActivity::class.java)
            }
        }
    }

    /**
     * 版本更新
     */
    override fun onNewVersion(bean: VersionBean?, alert: Boolean) {
        // Saved in a field because the download may start later, from the storage permission
        // callback, rather than inside this dialog.
        updateUrl = bean!!.url
        DialogUtils.showTipWithButtons(this, StringUtils.getString(R.string.update_title), bean.note,
            "更新", StringUtils.getString(R.string.cancel), false) { yes ->
            if (yes) {
                // 动态申请写入权限
                if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Both storage permissions are already held, so the download starts at once.
                    presenter.downloadFile(updateUrl)
                } else {
                    // This banner stays visible while the system permission prompt is up and is
                    // hidden again in onRequestPermissionsResult.
                    findViewById<ConstraintLayout>(R.id.cl_permission).visibility = View.VISIBLE
                    // 申请权限
                    PermissionUtils.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE),
                        CODE_FOR_STORAGE)
                }
            }
        }
    }

    /**
     * 最新版本
     */
    override fun onNoUpdate(msg: String?) {

    }

    /**
     * The dialog is built once, on the first progress report; later reports only move its
     * progress.
     */
    private fun showDownloadProgress(progress: Int) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDefault(this, StringUtils.getString(R.string.app_downloading),
                StringUtils.getString(R.string.app_down_tip), StringUtils.getString(R.string.cancel)
            ) { dialog, which ->
                cancelDownload(dialog, which)
            }
            // Not cancelable, which leaves the cancel button, which also stops the presenter's
            // download, as the way out.
            progressDialog?.setCancelable(false)
            progressDialog?.setProgress(progress)
        } else {
            progressDialog?.setProgress(progress)
        }
    }

    private fun cancelDownload(dialog: DialogInterface?, which: Int) {
        presenter.cancelDownload()
        dismissProgressDialog()
    }

    /**
     * Clearing the field lets the next download build a fresh dialog.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Exceptions from the permission check or from opening the file are printed and swallowed, so
     * a failed install leaves the screen as it was.
     */
    private fun installApk(url: String) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // From Android 8.0 the app must be allowed to install packages; on earlier
                // versions the file is opened directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val installPermission = packageManager.canRequestPackageInstalls()
                    if (installPermission) {
                        presenter.openFile(url)
                    } else {
                        // Asks only while the user has not already refused once for this download;
                        // after a refusal this branch does nothing.
                        if (!unknownSourcesDenied) {
                            // 还未授权，提示并申请安装权限
                            ToastUtils.showToast("请在弹出界面中选择EXAMPLE英语教师端，赋予其安装应用权限")
                            PermissionUtils.requestPermissions(this,
                                arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                                CODE_FOR_INSTALL)
                        }
                    }
                } else {
                    // api 26 以前无需权限
                    presenter.openFile(url)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The check relies on the result arrays keeping the order of the request, write first
            // and read second, and both must be granted for the download to start.
            CODE_FOR_STORAGE -> {
                findViewById<ConstraintLayout>(R.id.cl_permission).visibility = View.GONE
                // 申请结果
                onStoragePermissionResult(
                    grantResults.isNotEmpty() && Manifest.permission.WRITE_EXTERNAL_STORAGE == permissions[0] && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && Manifest.permission.READ_EXTERNAL_STORAGE == permissions[1] && grantResults[1] == PackageManager.PERMISSION_GRANTED
                )
            }
            CODE_FOR_INSTALL -> {
                // If granted, the stored path is opened. If refused, the unknown-sources settings
                // page is opened once, and the flag stops it opening again until the next
                // successful download.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openFile(apkPath)
                } else {
                    if (!unknownSourcesDenied && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES)
                    }
                    unknownSourcesDenied = true
                }
            }
        }
    }

    /**
     * Reads the URL saved by onNewVersion; on refusal the user gets only a toast and no download
     * starts.
     */
    private fun onStoragePermissionResult(success: Boolean) {
        if (success) {
            presenter.downloadFile(updateUrl)
        } else {
            ToastUtils.showToast("请开启完整权限以更新程序！")
        }
    }

    override fun onDownloading(progress: Int) {
        showDownloadProgress(progress)
    }

    override fun onDownloadFailed(msg: String?) {
        dismissProgressDialog()
    }

    /**
     * Resets the refusal flag so a new download gets one fresh chance to ask for install
     * permission, then stores the path for later retries.
     */
    override fun onDownloadSuccess(path: String?) {
        unknownSourcesDenied = false
        dismissProgressDialog()
        apkPath = path
        path?.let {
            installApk(it)
        }
    }

    /**
     * 退出登入弹窗
     */
    private fun showLogoutDialog() {
        val dialog = DialogTipCommon()
        dialog.setMessage(getString(R.string.logout))
        dialog.setMode(2)
        dialog.setListener {
            onLogoutConfirmed(it)
        }
        // ProfileFragment's class name serves as the fragment tag.
        dialog.show(supportFragmentManager, ProfileFragment::class.java.name)
    }

    /**
     * Only a confirmed dialog acts: the presenter's switchHost call with -1 is what this screen
     * sends on logout, and onLogoutSuccess shows the toast when it reports back.
     */
    private fun onLogoutConfirmed(yes: Boolean) {
        if (yes) {
            presenter.switchHost(-1)
        }
    }

    override fun onLogoutSuccess() {
        ToastUtils.showToastRes(R.string.logout_succ)
    }

    /**
     * This screen shows no user data, so this callback does nothing.
     */
    override fun onGetUserData(data: UserData?) {}
    override fun hasToolbar() = true
    override fun getLayoutId() = R.layout.activity_settings

    /**
     * Request codes that onRequestPermissionsResult and onActivityResult switch on; they must stay
     * distinct from each other.
     */
    companion object {

        const val CODE_FOR_STORAGE = 0x37 // 下载时申请的权限
        const val CODE_FOR_INSTALL = 0x2b2 // 安装时申请的权限
        const val GET_UNKNOWN_APP_SOURCES = 0x141
    }
}
