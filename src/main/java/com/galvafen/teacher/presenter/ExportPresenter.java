/*
 * Runs an export and download flow. exportBagScope asks the server to create an export task, and
 * startExport polls the export details for that task. Once a download URL is ready,
 * downloadExportFile fetches the file into the app cache and gives its path to the
 * ExamRoomStudentView. The shared retryCount and the handler hold the polling state, and
 * resetRetry clears both on every final outcome. Group and student lists for the same view, plus
 * file sharing, are simple pass-throughs.
 */
package com.galvafen.teacher.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvafen.android.lib.base.download.DownloadListener;
import com.galvafen.android.lib.base.download.DownloadManager;
import com.galvafen.android.lib.base.download.DownloadRequest;
import com.galvafen.teacher.callback.PageContentsCallback;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ExamRoomStudentView;
import com.galvafen.teacher.core.model.bean.ExamRoomStudentListBean;
import com.galvafen.teacher.core.model.bean.ExportBagScopeBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.GroupListByBatchNumBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.EncryptUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.SocialShareUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportPresenter extends BasePresenter<ExamRoomStudentView> {
    /**
     * Schedules the delayed polls. It is created without a looper argument, so it binds to the
     * looper of the thread that builds the presenter.
     */
    final Handler handler = new Handler();
    /**
     * Counts poll attempts from 1; the fifth not-ready result ends the export. It is shared by
     * every export run through this presenter.
     */
    int retryCount = 1;

    public ExportPresenter(ExamRoomStudentView view) {
        super(view);
    }

    // Without an id the newest export task is checked, otherwise the task with that id.
    private void fetchExportDetails(final PageContentsCallback callback, final String exportContentsId) {
        final String userId = UserDataHelper.getUserId();
        this.requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getExportDetails(userId, 1, 5), new ApiCallback<ExportDetailsBean>() {
            @Override
            public void onSuccess(int code, ExportDetailsBean bean) {
                ExportDetailsBean.Data data = bean.getData();
                // A missing data object counts as not ready, so the caller polls again.
                if (data != null) {
                    List<ExportDetailsBean.Data.PageContents> pageContentsList = data.getPageContents();
                    if (ListUtils.isNotEmpty(pageContentsList)) {
                        // Status 4 is reported as an error. Statuses 1 and 3 give (null, null),
                        // which the caller treats as not ready and polls again. Any other status
                        // reports the entry when a download URL exists, and (null, null) without
                        // one. With an empty list, the callback never fires and polling stops.
                        if (TextUtils.isEmpty(exportContentsId)) {
                            // Without an id, only the first entry of the list is inspected.
                            ExportDetailsBean.Data.PageContents contents = pageContentsList.get(0);
                            int downloadStatus = contents.getDownloadStatus();
                            if (downloadStatus == 4) {
                                callback.onResult(null, "导出失败，请重试");
                            } else if (downloadStatus != 1 && downloadStatus != 3) {
                                if (!TextUtils.isEmpty(contents.getDownloadUrl())) {
                                    callback.onResult(contents, null);
                                } else {
                                    callback.onResult(null, null);
                                }
                            } else {
                                callback.onResult(null, null);
                            }
                        } else {
                            // Matches by task id and reports only the first match. If no entry has
                            // this id, (null, null) is reported.
                            for (ExportDetailsBean.Data.PageContents contents : pageContentsList) {
                                if (exportContentsId.equals(contents.getId())) {
                                    int downloadStatus = contents.getDownloadStatus();
                                    if (downloadStatus == 4) {
                                        callback.onResult(null, "导出失败，请重试");
                                    } else if (downloadStatus != 1 && downloadStatus != 3) {
                                        if (!TextUtils.isEmpty(contents.getDownloadUrl())) {
                                            callback.onResult(contents, null);
                                        } else {
                                            callback.onResult(null, null);
                                        }
                                    } else {
                                        callback.onResult(null, null);
                                    }
                                    return;
                                }
                            }
                            callback.onResult(null, null);
                        }
                    }
                } else {
                    callback.onResult(null, null);
                }
            }

            // Network and server failures also report (null, null), so they are retried like an
            // unfinished export until the attempt limit.
            @Override
            public void onNoNetwork(int code) {
                callback.onResult(null, null);
            }

            @Override
            public void onFailure(int code, Observable error, Throwable e) {
                callback.onResult(null, null);
            }

            @Override
            public void onError(int code, String message, ExportDetailsBean bean) {
                callback.onResult(null, null);
            }
        });
    }

    private void retryExport(final Context context, final int exportType, final String exportContentsId) {
        this.startExport(context, exportType, exportContentsId);
    }

    /**
     * Decides the next polling step. A ready entry is downloaded, an error message fails at once,
     * and a not-ready result at retryCount 5 fails with the generic message; anything else
     * schedules another poll. Starting at 1, four not-ready results raise the count to 5, so the
     * fifth fetch fails, after four 4-second waits.
     */
    private void handleExportContents(final Context context, final int exportType, final String exportContentsId, ExportDetailsBean.Data.PageContents pageContents, String errorMessage) {
        if (pageContents != null) {
            // Each final branch resets the counter and drops pending polls, so the next export
            // starts fresh.
            this.resetRetry();
            this.downloadExportFile(context, exportType, pageContents);
        } else if (!TextUtils.isEmpty(errorMessage)) {
            this.resetRetry();
            this.view.onExportFail(errorMessage, exportType, (ExportDetailsBean.Data.PageContents) null);
        } else if (this.retryCount == 5) {
            this.resetRetry();
            this.view.onExportFail("导出失败，请重试", exportType, (ExportDetailsBean.Data.PageContents) null);
        } else {
            // Export not ready yet: poll again after four seconds.
            ++this.retryCount;
            this.handler.postDelayed(() -> retryExport(context, exportType, exportContentsId), 4000L);
        }
    }

    /**
     * Caches by URL: the file is named with the MD5 of the download URL plus the entry's suffix,
     * under cacheDir/export. A URL already downloaded is reported straight away without another
     * download.
     */
    public void downloadExportFile(Context context, int exportType, ExportDetailsBean.Data.PageContents contents) {
        String downloadUrl = contents.getDownloadUrl();
        String fileMD5 = EncryptUtils.md5(downloadUrl);
        final String filePath = context.getCacheDir() + "/export/" + fileMD5 + "." + contents.getSuffix();
        File file = new File(filePath);
        if (file.exists()) {
            // The view gets a display name built from the entry name, '.', and suffix, along with
            // the local path and the export type.
            this.view.onExportSuccess(contents.getName() + '.' + contents.getSuffix(), filePath, exportType);
        } else {
            DownloadManager.Companion downloader = DownloadManager.Companion;
            // The listener is bound to this URL and path and is added before download is called.
            downloader.getInstance().addListener(new DownloadListener(downloadUrl, filePath) {
                @Override
                public void onPending(@NonNull DownloadRequest request, int taskId, int priority) {
                }

                @Override
                public void onConnected(@NonNull DownloadRequest request, boolean resume) {
                }

                @Override
                public void onProgress(@NonNull DownloadRequest request, int total, int progress) {
                }

                // Success is reported when the download completes, once the file is written.
                @Override
                public void onCompleted(@NonNull DownloadRequest request) {
                    view.onExportSuccess(contents.getName() + '.' + contents.getSuffix(), filePath, exportType);
                }

                @Override
                public void onError(@NonNull DownloadRequest request, @NonNull String reason) {
                    // On a download error the entry itself is passed to the view along with the
                    // message, unlike the other failure paths, which pass null.
                    view.onExportFail("导出任务添加成功，请勿重复操作。您可以到【我的-下载中心】中查看导出进度，导出成功后，可将文件直接分享至微信", exportType, contents);
                }
            });
            downloader.getInstance().download(downloadUrl, filePath);
        }
    }

    /**
     * Type 2 uses the endpoint without a type argument, and every other type passes exportType.
     * Both branches handle results the same way: success starts polling, a missing network or a
     * failure gives the generic message, and a server error passes its own message through.
     */
    public void exportBagScope(final Context context, String examId, String groupId, final int exportType) {
        if (2 == exportType) {
            this.requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().exportBagScope(examId, groupId), new ApiCallback<ExportBagScopeBean>() {
                @Override
                public void onSuccess(int code, ExportBagScopeBean bean) {
                    // The returned string becomes the task id that polling matches on. If it is
                    // empty, polling watches the newest entry instead.
                    startExport(context, exportType, bean.getData());
                }

                @Override
                public void onNoNetwork(int code) {
                    view.onExportFail("导出失败，请重试", exportType, (ExportDetailsBean.Data.PageContents) null);
                }

                @Override
                public void onFailure(int code, Observable errMsg, Throwable error) {
                    view.onExportFail("导出失败，请重试", exportType, (ExportDetailsBean.Data.PageContents) null);
                }

                @Override
                public void onError(int code, String message, ExportBagScopeBean bean) {
                    view.onExportFail(message, exportType, (ExportDetailsBean.Data.PageContents) null);
                }
            });
        } else {
            this.requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().exportBagScopeByType(examId, groupId, exportType), new ApiCallback<ExportBagScopeBean>() {
                @Override
                public void onSuccess(int code, ExportBagScopeBean bean) {
                    startExport(context, exportType, bean.getData());
                }

                @Override
                public void onNoNetwork(int code) {
                    view.onExportFail("导出失败，请重试", exportType, (ExportDetailsBean.Data.PageContents) null);
                }

                @Override
                public void onFailure(int code, Observable errMsg, Throwable error) {
                    view.onExportFail("导出失败，请重试", exportType, (ExportDetailsBean.Data.PageContents) null);
                }

                @Override
                public void onError(int code, String message, ExportBagScopeBean bean) {
                    view.onExportFail(message, exportType, (ExportDetailsBean.Data.PageContents) null);
                }
            });
        }
    }

    /**
     * Performs one poll and routes the result to handleExportContents, which may come back here
     * through retryExport.
     */
    public void startExport(final Context context, final int exportType, final String exportContentsId) {
        this.fetchExportDetails((pageContents, errorMessage) -> handleExportContents(context, exportType, exportContentsId, pageContents, errorMessage), exportContentsId);
    }

    /**
     * Puts an entry with a null value ahead of one entry per group. With no groups the view is not
     * called at all, and isClass is handed back unchanged.
     */
    public void loadGroupList(String batchNum, boolean isClass) {
        this.requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getGroupListByBatchNum(batchNum), new ApiCallback<GroupListByBatchNumBean>() {
            @Override
            public void onSuccess(int code, GroupListByBatchNumBean bean) {
                List<GroupListByBatchNumBean.Data> dataList = bean.getData();
                if (ListUtils.isNotEmpty(dataList)) {
                    List<KeyValue> keyValueList = new ArrayList();
                    KeyValue keyValue = new KeyValue("全部试题成绩", null);
                    keyValueList.add(keyValue);
                    for (GroupListByBatchNumBean.Data data : dataList) {
                        keyValue = new KeyValue(data.getPaperGroupName(), data.getGroupId());
                        keyValueList.add(keyValue);
                    }
                    view.onGetGroupList(keyValueList, isClass);
                }
            }
        });
    }

    public void loadStudentList(String batchNum, String classId, String groupId) {
        this.requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getExamRoomStudentList(batchNum, classId, groupId), new ApiCallback<ExamRoomStudentListBean>() {
            @Override
            public void onSuccess(int code, ExamRoomStudentListBean bean) {
                view.onGetStudentList(bean.getData());
            }
        });
    }

    /**
     * Clears every callback and message on the handler, not just the polls; this presenter uses
     * the handler only for polling.
     */
    public void resetRetry() {
        this.retryCount = 1;
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    public void shareFile(Context context, String filePath, String title) {
        SocialShareUtils.shareFileToWx(context, filePath, title);
    }
}
