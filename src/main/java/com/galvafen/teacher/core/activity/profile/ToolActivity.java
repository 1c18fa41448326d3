/*
 * Shows the current API host as a label along with a stored custom version string. It also offers
 * actions to pick or type a host, store a version string, open or clear logs, and download and
 * install an update APK. On the update path, an upgrade click shows a loading dialog,
 * UpdateManager.checkUpdate hands back a URL, and startDownload saves the file to the external
 * cache directory while updateDownloadProgress lazily shows a progress dialog. installApk then
 * opens the file, asking on Android 8.0 and later for the install-unknown-apps permission. The
 * fields apkFilePath, installPermissionDenied and downloadCall carry state between the download
 * callback, the permission result and the return from the settings screen.
 */
package com.galvafen.teacher.core.activity.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvafen.teacher.R;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.dialog.ProgressDialog;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.VersionBean;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.galvafen.teacher.core.model.dao.task.LogDataHelper;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.presenter.AppUpdatePresenter;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.FileUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.PermissionUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.UpdateManager;
import com.galvafen.teacher.view.VersionUpdateView;

import okhttp3.Call;

public class ToolActivity extends BaseActivityNew implements VersionUpdateView {

    /**
     * This is a single-method interface, so a lambda or method reference can be passed wherever it
     * is expected.
     */
    public interface UrlCallback {
        void accept(String url);
    }

    /**
     * This field is null while no download progress is shown. It is created on the first progress
     * update and cleared on success, failure or cancel.
     */
    private ProgressDialog progressDialog;
    /**
     * Set when a download succeeds. It is read again by the permission result and by the return
     * from the settings screen, so installation can resume after the user grants the permission.
     */
    private String apkFilePath;
    private TextView hostText, versionText;
    private AppUpdatePresenter selectionHelper;
    /**
     * Reset to false on each upgrade click. After a refused install-permission request it becomes
     * true, which stops installApk from asking again and stops the settings screen from being
     * opened a second time.
     */
    private boolean installPermissionDenied;

    /**
     * Holds the running download so cancelDownload can stop it. The field is not cleared when the
     * download ends.
     */
    private Call downloadCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        selectionHelper = new AppUpdatePresenter(this);
        // hostText and versionText are assigned in initData, so initData must run before this
        // method.
        String host = RetrofitClient.getTeacherBaseUrl();
        String name;
        switch (host) {
            // Known base URLs map to fixed display labels. Any other URL, such as one typed in
            // showHostDialog, falls to the custom label.
            case "https://stg-api-teacher.example":
                name = "STG测试";
                break;
            case "http://192.168.3.233:10033":
                name = "张三";
                break;
            case "http://192.168.3.234:10033":
                name = "李四";
                break;
            case "http://192.168.3.235:10033":
                name = "235测试";
                break;
            case "https://teacher.example":
                name = "正式环境";
                break;
            default:
                name = "自定义";
                break;
        }
        hostText.setText(name);
        // The label reflects the "version" value stored by showVersionDialog as of when this
        // screen was built. Saving a new value does not refresh it.
        String customVersion = MmkvStore.INSTANCE.getString("version");
        versionText.setText("自定义版本号:" + customVersion);
    }

    @Override
    protected void initData() {
        titleView.setText("调试工具");
        // The activity itself is the click listener; onClick dispatches by view id.
        findViewById(R.id.selectEnv).setOnClickListener(this);
        findViewById(R.id.toolLog).setOnClickListener(this);
        findViewById(R.id.upgrade).setOnClickListener(this);
        findViewById(R.id.clearLog).setOnClickListener(this);
        findViewById(R.id.domain).setOnClickListener(this);
        findViewById(R.id.version).setOnClickListener(this);
        hostText = findViewById(R.id.hostValue);
        versionText = findViewById(R.id.versionText);
    }

    private void showHostDialog() {
        EditText editText = new EditText(this);
        DialogUtils.showInputDialog(this, editText, StringUtils.getString(R.string.input_host), true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                // Input is trimmed, so a blank entry counts as empty and only produces a toast.
                String input = editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast("域名不能为空");
                } else {
                    ToastUtils.showToast(input);
                    // The URL is set before resetInstance so that a client rebuilt from the
                    // current setting uses the new host. The value is then persisted under "host",
                    // and the session is ended through SessionUtils.logout.
                    RetrofitClient.setTeacherBaseUrl(input);
                    RetrofitClient.resetInstance();
                    MmkvStore.INSTANCE.putValue("host", input);
                    SessionUtils.logout(ToolActivity.this);
                }
            }
        });
    }

    private void showVersionDialog() {
        EditText editText = new EditText(this);
        DialogUtils.showInputDialog(this, editText, StringUtils.getString(R.string.input_host), true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                String input = editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast("版本号不能为空");
                } else {
                    // Only the stored value changes. versionText keeps its old text until
                    // initViews runs again.
                    MmkvStore.INSTANCE.putValue("version", input);
                }
            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectEnv:
                // The entries come from R.array.host_array, and the chosen position goes to
                // onItemSelected.
                DialogUtils.showListDialog(this, this::onItemSelected, R.array.host_array);
                break;
            case R.id.toolLog:
                ActivityNavigator.startActivity(this, LogActivity.class);
                break;
            case R.id.upgrade:
                // The loading dialog stays up until onDownloadUrlReady dismisses it.
                EasyProgressDialog dialog = DialogUtils.showLoadingDialogWithTouch(this, StringUtils.getString(R.string.version_waiting), true, false);
                // Clearing the flag gives each upgrade attempt a fresh chance to request the
                // install permission.
                installPermissionDenied = false;
                // The lambda captures this dialog, so the URL callback dismisses exactly the one
                // shown for this click.
                UpdateManager.checkUpdate(url -> ToolActivity.this.onDownloadUrlReady(dialog, url));
                break;
            case R.id.clearLog:
                DialogUtils.showSimpleTip(this, "确定要清除日志吗", false, confirmed -> {
                    // Logs are cleared only when the tip dialog reports a confirmation.
                    if (confirmed) {
                        LogDataHelper.clear();
                        ToastUtils.showToast("清除日志成功");
                    }
                });
                break;

            case R.id.domain:
                showHostDialog();
                break;
            case R.id.version:
                showVersionDialog();
                break;
            default:
                break;
        }
    }

    private void onDownloadUrlReady(EasyProgressDialog dialog, String url) {
        // The dialog is dismissed before the URL is checked, so it closes on both the download
        // path and the empty-URL path.
        dialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            startDownload(ToolActivity.this, url);
        } else {
            ToastUtils.showToast("下载地址异常");
        }
    }

    private void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        dialog.dismiss();
        // which is the position in host_array; the presenter turns that position into a host.
        selectionHelper.switchHost(which);
    }

    /**
     * These version-view callbacks are empty. This screen drives updates through the UpdateManager
     * listener in startDownload instead.
     */
    @Override
    public void onNewVersion(VersionBean result, boolean showDialog) {
    }

    public void onNoUpdate(String message) {
    }

    @Override
    public void onDownloading(int progress) {
    }

    private void startDownload(Context context, String url) {
        // The name taken from the URL is reused in onDownloadSuccess to build the local path.
        String name = FileUtils.getFileName(url);
        // The returned Call is kept so that cancelDownload can stop it.
        downloadCall = UpdateManager.downloadFile(url, AppDirectories.externalCacheDir, name, new UpdateManager.DownloadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onDownloading(int progress) {
                // Every progress callback goes through updateDownloadProgress, which creates the
                // dialog on its first call.
                updateDownloadProgress(progress);
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                dismissProgressDialog();
                // The install path is built from the cache directory and the name from
                // startDownload, not from the filePath argument.
                apkFilePath = AppDirectories.externalCacheDir + name;
                installApk(apkFilePath);
            }

            @Override
            public void onDownloadFailed(String reason) {
                // On failure, the progress dialog closes and nothing else is reported.
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void updateDownloadProgress(int progress) {
        // The first call builds and shows the dialog with its starting progress, and later calls
        // only update it. For example, callbacks of 5, 40 and 100 create the dialog at 5, then set
        // 40 and 100.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setMessage("正在下载新版本");
            progressDialog.setListener(this::onProgressCancel);
            // Back presses and outside taps cannot close the dialog. Its listener, which calls
            // onProgressCancel, is the only way to stop.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(progress);
            progressDialog.show(getSupportFragmentManager(), ProgressDialog.class.getSimpleName());
        } else {
            progressDialog.setProgress(progress);
        }
    }

    private void onProgressCancel(View view) {
        cancelDownload();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field lets the next download create a fresh dialog.
            progressDialog = null;
        }
    }

    private void installApk(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                // From Android 8.0 (API 26), installing an APK needs the per-app unknown-sources
                // permission, which canRequestPackageInstalls reports.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 获取应用权限
                    boolean hasPermission = getPackageManager().canRequestPackageInstalls();
                    if (hasPermission) {
                        AppUtils.openFileSafely(path);
                    } else {
                        // After a refusal in this attempt, the method returns without asking again
                        // or installing.
                        if (!installPermissionDenied) {
                            ToastUtils.showToast("请在弹出界面中选择示例英语教师端，赋予其安装应用权限");
                            // Request code 690 is handled by the matching branch in
                            // onRequestPermissionsResult.
                            PermissionUtils.requestPermissions(this,
                                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 690);
                        }
                    }
                } else {
                    AppUtils.openFileSafely(path);
                }
            }
        } catch (Exception e) {
            // Any exception during installation is only logged.
            e.printStackTrace();
        }
    }

    public void onGetUserData(UserData userData) {

    }

    public void cancelDownload() {
        try {
            // Cancel is skipped when the call is null or already canceled, but the dialog is
            // closed either way.
            if (downloadCall != null && !downloadCall.isCanceled()) {
                downloadCall.cancel();
            }
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 55:
                // Code 55 expects write and read storage at indexes 0 and 1. When both are
                // granted, it checks for an update again and downloads through installFromUrl.
                if (grantResults.length > 0
                        && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[1])
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    UpdateManager.checkUpdate(ToolActivity.this::installFromUrl);
                } else {
                    ToastUtils.showToast("请开启完整权限以更新程序！");
                }
                break;
            // 690 is the install-permission request sent from installApk.
            case 690:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the APK saved by the last successful download is opened.
                    AppUtils.openFileSafely(apkFilePath);
                } else {
                    // The first refusal on Android 8.0 and later opens the system unknown-apps
                    // settings screen with code 321. The flag set next prevents that from
                    // happening twice.
                    if (!installPermissionDenied && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 321);
                    }
                    installPermissionDenied = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the URL the same way as onDownloadUrlReady, but without a loading dialog to dismiss.
     */
    private void installFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ToolActivity.this.startDownload(ToolActivity.this, url);
        } else {
            ToastUtils.showToast("下载地址异常");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 321:
                // On return from the unknown-apps settings screen, installation is retried.
                // installApk checks canRequestPackageInstalls again, and because
                // installPermissionDenied is now true, it does not ask a second time if the
                // permission is still missing.
                installApk(apkFilePath);
                break;
            default:
        }
    }

    /**
     * These VersionUpdateView download callbacks are empty. Downloads on this screen report
     * through the listener passed in startDownload.
     */
    @Override
    public void onDownloadFailed(String reason) {
    }

    @Override
    public void onDownloadSuccess(String filePath) {
    }
}
