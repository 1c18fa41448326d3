/*
 * Drives the app update screen. It asks the server whether a newer build exists, downloads the
 * package into the external cache directory, opens the downloaded file, and switches API hosts.
 * downloadFile keeps the returned OkHttp Call in downloadCall so that cancelDownload can stop it
 * later. switchHost first sends a server logout, then rewrites and persists the base URLs and ends
 * the local session.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.FileUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.UpdateManager;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.VersionUpdateView;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.VersionBean;
import com.galvafen.teacher.core.model.dao.SessionUtils;

import okhttp3.Call;

public class AppUpdatePresenter extends BasePresenter<VersionUpdateView> {

    /**
     * Handle of the most recent download. Each downloadFile call overwrites it, so cancelDownload
     * only reaches the latest request.
     */
    private Call downloadCall;

    public AppUpdatePresenter(VersionUpdateView view) {
        super(view);
    }

    /**
     * Cancels the pending download only if one exists and is not already cancelled. Any exception
     * from cancel is printed and swallowed, so callers never see it.
     */
    public void cancelDownload(){
        try {
            if (downloadCall != null && !downloadCall.isCanceled()){
                downloadCall.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL fails at once, without any network call. Otherwise the file name is
     * derived from the URL and the file is written into the external cache directory.
     */
    public void downloadFile(String url) {
        if (TextUtils.isEmpty(url)){
            view.onDownloadFailed(StringUtils.getString(R.string.file_does_not_exist));
            return;
        }
        String fileName = FileUtils.getFileName(url);
        downloadCall = UpdateManager.downloadFile(url, AppDirectories.externalCacheDir, fileName, new UpdateManager.DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDownloadSuccess(String s) {
                // The path is built by joining the cache directory and the file name as plain
                // strings, ignoring the callback's argument. It is therefore a valid path only if
                // the directory string ends with a separator.
                view.onDownloadSuccess(AppDirectories.externalCacheDir + fileName);
            }

            @Override
            public void onDownloading(int progress) {
                view.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed(String s) {
                // The downloader's own message is dropped. The view always receives the same
                // file-does-not-exist string.
                view.onDownloadFailed(StringUtils.getString(R.string.file_does_not_exist));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void checkVersion(){
        // New-version data arrives through onError: a non-empty URL in the returned bean means an
        // update is available. onSuccess means the installed build is current, and the view learns
        // this through its failure callback.
        requestWithOptions(false,false, RetrofitClient.obtainAppApi().checkVersion("2",null), new ApiCallback<VersionBean>() {
            @Override
            public void onError(int code, String msg, VersionBean data) {
                // The boolean given to onNewVersion is true only when the update field equals the
                // string "1". An empty URL leaves the view untouched.
                if (!TextUtils.isEmpty(data.getUrl())){
                    //有新版本
                    view.onNewVersion(data, "1".equals(data.getUpdate()));
                }
            }

            @Override
            public void onSuccess(int code, VersionBean data) {
                view.onFailed(StringUtils.getString(R.string.already_latest_version));
            }
        });
    }

    public void openFile(String filePath){
        AppUtils.openFileSafely(filePath);
    }

    /**
     * The whole switch sits in onFinish, not in the empty onSuccess, so it does not depend on the
     * logout response body.
     */
    public void switchHost(final int which){
        request(RetrofitClient.getTeacherLogApiInitialized().logout(), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {

            }

            @Override
            public void onFinish() {
                // 0：正式环境，1：测试环境
                switch (which){
                    // Cases 0 and 1 differ only in their host pair. Each sets the teacher and app
                    // base URLs, resets the client instance, then stores the same pair under the
                    // host and host_student keys. Any other value changes no host but still logs
                    // out.
                    case 0:
                        RetrofitClient.setTeacherBaseUrl("https://teacher.school.example");
                        RetrofitClient.setAppBaseUrl("https://app.school.example");
                        RetrofitClient.resetInstance();

                        MmkvStore.INSTANCE.putValue("host", "https://teacher.school.example");
                        MmkvStore.INSTANCE.putValue("host_student", "https://app.school.example");
                        break;
                    case 1:
                        RetrofitClient.setTeacherBaseUrl("https://stg-teacher.school.example");
                        RetrofitClient.setAppBaseUrl("https://stg-app.school.example");
                        RetrofitClient.resetInstance();

                        MmkvStore.INSTANCE.putValue("host", "https://stg-teacher.school.example");
                        MmkvStore.INSTANCE.putValue("host_student", "https://stg-app.school.example");
                        break;
                }
                // The view is notified before the local session is cleared, and the context for
                // that logout is taken from the view.
                view.onLogoutSuccess();
                SessionUtils.logout(view.getActivityContext());
            }
        });
    }

}
