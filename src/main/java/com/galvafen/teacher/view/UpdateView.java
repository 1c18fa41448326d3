/*
 * Callbacks, extending BaseView, for a new version with an updateNow flag, download progress as an
 * int, the downloaded apk path, or an error.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.VersionBean;

public interface UpdateView extends BaseView {

    void onNewVersion(VersionBean version, boolean updateNow);

    void onDownloading(int progress);

    void onDownloadSuccess(String apkPath);

    void onDownloadFailed(String error);
}
