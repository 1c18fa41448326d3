/*
 * Serves a task detail screen. It loads task and exam details, counts and filters students by
 * completion and score, builds the batch-action options, and runs the export flow. An export
 * starts in loadExportScope, which picks one of four scope queries and receives an export id, then
 * moves to exportTask. exportTask polls the download records through loadExportContents and passes
 * the outcome to handleExportContents. A record that is not ready is polled again every 4 seconds
 * through handler, with retryCount capping the attempts. A ready record is saved into the app
 * cache by downloadExportFile. resetRetryCount restores the counter and drops pending polls, and
 * handleExportContents calls it whenever it ends polling.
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
import com.galvafen.teacher.util.EncryptUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.SocialShareUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ExamBagDetailsBean;
import com.galvafen.teacher.core.model.bean.ExamInfoListBean;
import com.galvafen.teacher.core.model.bean.ExportBagScopeBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.TaskDetailView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskPresenter extends BasePresenter<TaskDetailView> {

    /**
     * The no-argument constructor ties this handler to the looper of the thread that builds the
     * presenter, so posted polls run on that thread.
     */
    final Handler handler = new Handler();
    /**
     * Holds the number of the current poll, starting at 1. If the count reaches 5 and the record
     * is still not ready, the export fails.
     */
    int retryCount = 1;

    public TaskPresenter(TaskDetailView view) {
        super(view);
    }

    /**
     * Only the page of download records fetched with the arguments 1 and 5 is searched. If the
     * list is empty, the callback is never called and no further retry is scheduled. No matching
     * record, or a finished record with no URL, reports "not ready".
     */
    private void loadExportContents(PageContentsCallback callback, String taskId) {
        String teacherId = UserDataHelper.getUserId();
        // Always requests page 1 with 5 records. When taskId is empty, the first record in that
        // list is the one checked.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getExportDetails(teacherId, 1, 5), new ApiCallback<ExportDetailsBean>() {
            @Override
            public void onSuccess(int code, ExportDetailsBean result) {
                ExportDetailsBean.Data data = result.getData();
                if (data != null) {
                    List<ExportDetailsBean.Data.PageContents> contentsList = data.getPageContents();
                    if (ListUtils.isNotEmpty(contentsList)) {
                        if (TextUtils.isEmpty(taskId)) {
                            ExportDetailsBean.Data.PageContents contents = contentsList.get(0);
                            int status = contents.getDownloadStatus();
                            // Status 4 reports failure with a message, and statuses 1 and 3 report
                            // "not ready". Any other status counts as ready only when the record
                            // has a download URL.
                            if (status == 4) {
                                callback.onResult(null, "导出失败，请重试");
                            } else if (status == 1 || status == 3) {
                                callback.onResult(null, null);
                            } else {
                                String downloadUrl = contents.getDownloadUrl();
                                if (!TextUtils.isEmpty(downloadUrl)) {
                                    callback.onResult(contents, null);
                                } else {
                                    callback.onResult(null, null);
                                }
                            }
                        } else {
                            boolean found = false;
                            // Only the first record whose id equals taskId is examined.
                            for (ExportDetailsBean.Data.PageContents contents : contentsList) {
                                if (taskId.equals(contents.getId())) {
                                    found = true;
                                    int status = contents.getDownloadStatus();
                                    if (status == 4) {
                                        callback.onResult(null, "导出失败，请重试");
                                    } else if (status == 1 || status == 3) {
                                        callback.onResult(null, null);
                                    } else {
                                        String downloadUrl = contents.getDownloadUrl();
                                        if (!TextUtils.isEmpty(downloadUrl)) {
                                            callback.onResult(contents, null);
                                        } else {
                                            callback.onResult(null, null);
                                        }
                                    }
                                    break;
                                }
                            }
                            if (!found) {
                                callback.onResult(null, null);
                            }
                        }
                    }
                } else {
                    callback.onResult(null, null);
                }
            }

            // Loss of connection, transport failure and server errors all report "not ready", so
            // each one leads to another poll rather than an immediate failure.
            @Override
            public void onNoNetwork(int code) {
                callback.onResult(null, null);
            }

            @Override
            public void onFailure(int code, Observable call, Throwable error) {
                callback.onResult(null, null);
            }

            @Override
            public void onError(int code, String message, ExportDetailsBean errorResp) {
                callback.onResult(null, null);
            }
        });
    }

    /**
     * Each retry runs exportTask again with the same exportId, so the page of records is fetched
     * again each time.
     */
    private void retryExport(Context context, int exportType, String exportId) {
        exportTask(context, exportType, exportId);
    }

    /**
     * Each call has exactly one outcome: a ready record starts the download, a message ends the
     * export with that message, and a "not ready" result schedules another poll in 4 seconds. From
     * a fresh count, polls 1 to 4 raise retryCount to 2, 3, 4 and 5 and each schedules a retry.
     * Poll 5 then sees 5 and fails, so there are five polls with four 4-second waits between them.
     */
    private void handleExportContents(Context context, int exportType, String exportId, ExportDetailsBean.Data.PageContents contents, String exception) {
        if (contents != null) {
            resetRetryCount();
            downloadExportFile(context, exportType, contents);
        } else if (!TextUtils.isEmpty(exception)) {
            resetRetryCount();
            view.onExportFail(exception, exportType, null);
        } else {
            if (retryCount == 5) {
                resetRetryCount();
                view.onExportFail("导出失败，请重试", exportType, null);
                return;
            }
            retryCount++;
            handler.postDelayed(() -> retryExport(context, exportType, exportId), 1000 * 4);
        }
    }

    public void deleteTask(String taskId) {
        request(RetrofitClient.obtainTeacherApi().deleteTask(taskId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean result) {
                view.onDeleteTaskSuccess();
            }
        });
    }

    /**
     * The cached file is named with the MD5 of the download URL plus the record's suffix, so one
     * URL always maps to one file under cacheDir/export. If that file already exists, it is
     * reported at once without downloading. The view gets the record's own name and suffix as the
     * display name, separate from the hashed path.
     */
    public void downloadExportFile(Context context, int exportType, ExportDetailsBean.Data.PageContents contents) {
        String finalUrl = contents.getDownloadUrl();
        String md5 = EncryptUtils.md5(finalUrl);
        String fileName = md5 + "." + contents.getSuffix();
        String saveFile = context.getCacheDir() + "/export/" + fileName;

        File file = new File(saveFile);
        if (file.exists()) {
            view.onExportSuccess(contents.getName() + "." + contents.getSuffix(), saveFile, exportType);
        } else {
            DownloadManager.Companion.getInstance().addListener(new DownloadListener(finalUrl, saveFile) {
                @Override
                public void onCompleted(@NonNull DownloadRequest request) {
                    view.onExportSuccess(contents.getName() + "." + contents.getSuffix(), saveFile, exportType);
                }

                @Override
                public void onError(@NonNull DownloadRequest request, @NonNull String errorMsg) {
                    // A failed download still passes the record to the view, while the other
                    // failure paths in this class pass null.
                    view.onExportFail("导出任务添加成功，请勿重复操作。您可以到【我的-下载中心】中查看导出进度，导出成功后，可将文件直接分享至微信", exportType, contents);
                }

                @Override
                public void onPending(@NonNull DownloadRequest request, int progress, int total) {
                }

                @Override
                public void onProgress(@NonNull DownloadRequest request, int progress, int total) {
                }

                // The view is told of success from onCompleted, once the file is written.
                @Override
                public void onConnected(@NonNull DownloadRequest request, boolean isAlreadyDownloaded) {
                }

            });
            DownloadManager.Companion.getInstance().download(finalUrl, saveFile);
        }
    }

    /**
     * exportType 2 uses the bag scope queries, and any other type uses the general ones, which
     * receive exportType. isExportStudent selects the per-student variant, which also sends terNo,
     * studentId and the teacher id. The returned data is used as the export id for polling.
     */
    public void loadExportScope(Context context, String terNo, String useNoId, String studentId, int exportType, boolean isExportStudent) {
        String teacherId = UserDataHelper.getUserId();
        requestWithOptions(false, false,
                2 == exportType
                        ? isExportStudent
                                ? RetrofitClient.getTeacherLogApiInitialized().queryStudentBagExportScope(terNo, useNoId, studentId, teacherId)
                                : RetrofitClient.getTeacherLogApiInitialized().queryBagExportScope(useNoId)
                        : isExportStudent
                                ? RetrofitClient.getTeacherLogApiInitialized().queryStudentExportScope(terNo, useNoId, studentId, null, teacherId, exportType)
                                : RetrofitClient.getTeacherLogApiInitialized().queryExportScope(useNoId, exportType),
                new ApiCallback<ExportBagScopeBean>() {
            @Override
            public void onSuccess(int code, ExportBagScopeBean result) {
                exportTask(context, exportType, result.getData());
            }

            @Override
            public void onNoNetwork(int code) {
                view.onExportFail("导出失败，请重试", exportType, null);
            }

            @Override
            public void onFailure(int code, Observable call, Throwable error) {
                view.onExportFail("导出失败，请重试", exportType, null);
            }

            @Override
            public void onError(int code, String message, ExportBagScopeBean errorResp) {
                view.onExportFail(message, exportType, null);
            }
        });
    }

    public void loadTaskDetails(String id) {
        // The view is told that loading has started before the request is sent.
        view.onGetTasking();
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getTaskDetails(id), new ApiCallback<TaskDetailsBean>() {

            @Override
            public void onError(int code, String message, TaskDetailsBean errorResp) {
                view.onGetTaskFail(message);
            }

            @Override
            public void onSuccess(int code, TaskDetailsBean result) {
                TaskDetailsBean.Data data = result.getData();
                if (data != null) {
                    List<StudentBean> studentBeanList = data.getHomeworkItemStudentList();
                    if (ListUtils.isNotEmpty(studentBeanList)) {
                        // A student's rank is its 1-based position in the returned list, so the
                        // server's order sets the ranks; the third student gets rank 3. The view
                        // receives the result even when data is null.
                        for (int i = 0; i < studentBeanList.size(); i++) {
                            StudentBean bean = studentBeanList.get(i);
                            bean.setRank(i + 1);
                        }
                    }
                }
                view.onGetTaskSuccess(result);
            }
        });
    }

    public void exportTask(Context context, int exportType, String exportId) {
        // exportId also serves as the taskId that loadExportContents matches against the record
        // ids.
        loadExportContents((contents, exception) -> handleExportContents(context, exportType, exportId, contents, exception), exportId);
    }

    public void loadExamInfo(String startTime, String endTime) {
        view.onGetTasking();
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getExamInfoList(startTime, endTime), new ApiCallback<ExamInfoListBean>() {
            @Override
            public void onSuccess(int status, ExamInfoListBean response) {
                List<KeyValue> classOptions = new ArrayList<>();
                List<KeyValue> rangeOptions = new ArrayList<>();
                // The first range option has an empty value and stands for all questions. The view
                // is notified only when the exam info list is not empty.
                rangeOptions.add(new KeyValue("全部试题", ""));
                ExamInfoListBean.Data data = response.getData();
                List<ExamInfoListBean.Data.ExamInfoList> examInfoList = data != null ? data.getExamInfoList() : null;
                if (ListUtils.isNotEmpty(examInfoList)) {
                    for (ExamInfoListBean.Data.ExamInfoList info : examInfoList) {
                        rangeOptions.add(new KeyValue(info.getGroupName(), info.getGroupId()));
                    }
                    List<ExamInfoListBean.Data.ClassInfoList> classInfoLists = data.getClassInfoList();
                    for (int i = 0; i < classInfoLists.size(); i++) {
                        ExamInfoListBean.Data.ClassInfoList info = classInfoLists.get(i);
                        classOptions.add(new KeyValue(info.getClassName(), info.getClassId()));
                    }
                    view.onGetExamList(classOptions, rangeOptions, classInfoLists);
                }
            }
        });

    }

    /**
     * Counts students whose activeRate is exactly 100 and whose indexScoreRate is at least 85.
     * Returns null instead of "0" when there are none.
     */
    public String countHighScorers(TaskDetailsBean.Data data) {
        int countHigh = 0;//高分人数
        List<StudentBean> studentBeanList = data.getHomeworkItemStudentList();
        if (ListUtils.isNotEmpty(studentBeanList)) {
            for (StudentBean studentBean : studentBeanList) {
                double activeRate = studentBean.getActiveRate();
                double indexScoreRate = studentBean.getIndexScoreRate();
                if (activeRate == 100 && indexScoreRate >= 85) {
                    countHigh += 1;
                }
            }
        }
        return countHigh > 0 ? String.valueOf(countHigh) : null;
    }

    /**
     * Uses the same rule as countHighScorers but with indexScoreRate below 60. A student with
     * activeRate below 100 counts in neither method.
     */
    public String countLowScorers(TaskDetailsBean.Data data) {
        int countLow = 0;//低分人数
        List<StudentBean> studentBeanList = data.getHomeworkItemStudentList();
        if (ListUtils.isNotEmpty(studentBeanList)) {
            for (StudentBean studentBean : studentBeanList) {
                double activeRate = studentBean.getActiveRate();
                double indexScoreRate = studentBean.getIndexScoreRate();
                if (activeRate == 100 && indexScoreRate < 60) {
                    countLow += 1;
                }
            }
        }
        return countLow > 0 ? String.valueOf(countLow) : null;
    }

    /**
     * Counts every student whose activeRate is below 100. Unlike the two score counts, it returns
     * 0 rather than null when there are none.
     */
    public int countInactiveStudents(TaskDetailsBean.Data data) {
        int countUnactive = 0;//未做人数
        List<StudentBean> studentBeanList = data.getHomeworkItemStudentList();
        if (ListUtils.isNotEmpty(studentBeanList)) {
            for (StudentBean studentBean : studentBeanList) {
                double activeRate = studentBean.getActiveRate();
                if (activeRate < 100) {
                    countUnactive += 1;
                }
            }
        }
        return countUnactive;
    }

    /**
     * The list is cleared and refilled with the fixed values 1 to 4. Type "0" leaves out the
     * batch-comment option, value "2", so that list has three entries.
     */
    public void fillBatchOptions(List<KeyValue> options, String type) {
        if (options == null) {
            options = new ArrayList<>();
        }
        options.clear();
        options.add(new KeyValue("批量催交", "1"));
        if (!"0".equals(type)) {
            options.add(new KeyValue("批量点评", "2"));
        }
        options.add(new KeyValue("批量打回", "3"));
        options.add(new KeyValue("删除作业", "4"));
    }

    public void loadExamDetails(String id, String groupId) {
        view.onGetTasking();
        // A non-empty id loads exam bag details; otherwise groupId loads exam group details. Both
        // report to the same view methods.
        if (!TextUtils.isEmpty(id)) {
            requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getExamBagDetails(id), new ApiCallback<ExamBagDetailsBean>() {
                @Override
                public void onError(int code, String message, ExamBagDetailsBean errorResp) {
                    view.onGetTaskFail(message);
                }

                @Override
                public void onSuccess(int code, ExamBagDetailsBean result) {
                    view.onGetExamDetailsSuccess(result.getData());
                }
            });
        } else {
            requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getExamGroupDetails(groupId), new ApiCallback<ExamBagDetailsBean>() {

                @Override
                public void onError(int code, String message, ExamBagDetailsBean errorResp) {
                    view.onGetTaskFail(message);
                }

                @Override
                public void onSuccess(int code, ExamBagDetailsBean result) {
                    view.onGetExamDetailsSuccess(result.getData());
                }
            });
        }
    }


    /**
     * Type "1" keeps students with activeRate below 100, and types "2" and "3" keep those at
     * exactly 100; these are the same codes fillBatchOptions uses. Any other type, such as "4",
     * returns an empty list. A null type throws, as a switch on a String does.
     */
    public List<StudentBean> filterStudents(TaskDetailsBean.Data data, String type) {
        List<StudentBean> studentBeanList = data.getHomeworkItemStudentList();
        List<StudentBean> notFinished = new ArrayList<>();
        if (ListUtils.isNotEmpty(studentBeanList)) {
            for (StudentBean studentBean : studentBeanList) {
                switch (type) {
                    case "1":
                        if (studentBean.getActiveRate() < 100) {
                            notFinished.add(studentBean);
                        }
                        break;
                    case "2":
                    case "3":
                        if (studentBean.getActiveRate() == 100) {
                            notFinished.add(studentBean);
                        }
                        break;
                    default:
                }
            }
        }
        return notFinished;
    }

    public void resetRetryCount() {
        retryCount = 1;
        // Passing null removes every pending callback on this handler, so a retry that was already
        // scheduled cannot run after the flow has ended.
        handler.removeCallbacksAndMessages(null);
    }

    public void openDocument(Context context, String filePath, String fileName) {
        SocialShareUtils.shareFileToWx(context, filePath, fileName);
    }
}
