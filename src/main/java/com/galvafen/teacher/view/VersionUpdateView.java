/*
 * Defines callbacks for version updates: a new version with a flag for whether the check was
 * manual, download progress, and the saved APK path or a failure message. It also covers logout, a
 * no-update message, and user data.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.VersionBean;

public interface VersionUpdateView extends BaseView {

    void onNewVersion(VersionBean versionData, boolean isManual);

    void onDownloading(int progress);

    void onDownloadSuccess(String apkPath);

    void onDownloadFailed(String errorMsg);

    void onLogoutSuccess();

    void onNoUpdate(String message);

    void onGetUserData(UserData userData);
}
