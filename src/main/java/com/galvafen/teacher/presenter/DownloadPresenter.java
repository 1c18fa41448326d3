/*
 * Runs the app-update flow for an UpdateView. checkVersion asks the server for version info and
 * passes any result that carries a download URL to the view. download saves the file into the
 * external cache directory and passes progress, success and failure on to the view. openFile
 * passes a saved path to AppUtils. Each download stores its OkHttp Call in one field, so
 * cancelDownload can only stop the most recent download.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.VersionBean;
import com.galvafen.teacher.core.model.dao.task.LogDataHelper;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.FileUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.UpdateManager;
import com.galvafen.teacher.view.UpdateView;

import okhttp3.Call;

public class DownloadPresenter extends BasePresenter<UpdateView> {

  private Call downloadCall;

  public DownloadPresenter(UpdateView view) {
    super(view);
    // Unless the stored "debug" flag is set, LogDataHelper's log records are cleared every time a
    // presenter is built.
    if (!MmkvStore.INSTANCE.getBoolean("debug")) {
      LogDataHelper.clear();
    }
  }

  public void cancelDownload() {
    try {
      // The isCanceled check avoids cancelling twice. Any exception from cancel is only printed,
      // so this method never throws to its caller.
      if (downloadCall != null && !downloadCall.isCanceled()) {
        downloadCall.cancel();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void download(String downloadUrl) {
    // A null or empty URL fails at once through the view, and no call is started or stored.
    if (TextUtils.isEmpty(downloadUrl)) {
      view.onDownloadFailed(StringUtils.getString(R.string.error_no_download_url));
      return;
    }
    String name = FileUtils.getFileName(downloadUrl);
    downloadCall = UpdateManager.downloadFile(downloadUrl, AppDirectories.externalCacheDir, name,
        new UpdateManager.DownloadListener() {

          @Override
          public void onStart() {

          }

          @Override
          public void onDownloading(int progress) {
            view.onDownloading(progress);
          }

          @Override
          public void onDownloadSuccess(String path) {
            path = AppDirectories.externalCacheDir + name;
            view.onDownloadSuccess(path);
          }

          @Override
          public void onDownloadFailed(String msg) {
            view.onDownloadFailed(msg);
          }

          @Override
          public void onFinish() {

          }
        });
  }

  public void checkVersion() {
    String version = null;
    // In debug mode a stored non-empty "version" string is sent. Otherwise version stays null.
    if (Boolean.TRUE.equals(MmkvStore.INSTANCE.getBoolean("debug"))) {
      String debugVersion = MmkvStore.INSTANCE.getString("version");
      if (!TextUtils.isEmpty(debugVersion)) {
        version = debugVersion;
      }
    }
    requestWithOptions(false, false, RetrofitClient.obtainAppApi().checkVersion("2", version),
      new ApiCallback<VersionBean>() {

        @Override
        public void onSuccess(int code, VersionBean bean) {

        }

        @Override
        public void onError(int code, String msg, VersionBean bean) {
          // The view's second argument is true only when the bean's update field is exactly "1".
          if (!TextUtils.isEmpty(bean.getUrl())) {
            view.onNewVersion(bean, "1".equals(bean.getUpdate()));
          }
        }
      });
  }

  public void openFile(String path) {
    AppUtils.openFileSafely(path);
  }
}
