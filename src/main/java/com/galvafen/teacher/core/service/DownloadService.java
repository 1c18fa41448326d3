/*
 * Runs background downloads of zipped exam resources and unpacks them once fetched. Each start
 * intent is checked in startDownloadFromIntent, then startDownload creates a FileDownloader task,
 * keeps it in the static downloadTasks map under its groupId, and reports progress as
 * DownloadStatus events on "paper_download_status". On completion, onDownloadCompleted runs on a
 * new thread, records the version, unzips the archive and reports UnzipStatus events on
 * "paper_unzip_status". The error, paused and completion paths each remove their task and call
 * tryToClose, which stops the service once the map is empty.
 */
package com.galvafen.teacher.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.core.model.bean.PaperTag;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ZipUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service {
    /**
     * Shared by all instances and by the static stopAllTask, and keyed by groupId. A second
     * download for the same groupId replaces the earlier map entry without pausing the earlier
     * task.
     */
    private static HashMap<String, BaseDownloadTask> downloadTasks = new HashMap<>();

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the intent starts nothing (null intent, missing URL or missing fields), the service
        // stops itself, but only when no other download is still tracked.
        boolean from = startDownloadFromIntent(intent);
        if (!from) {
            tryToClose();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pausing here keeps downloads from outliving the service.
        stopAllTask();
        Logger.w("下载服务被销毁，停止所有下载...");
    }

    /**
     * Pauses every tracked task and empties the map. Because the map is static, this can be called
     * without a service instance.
     */
    public static void stopAllTask() {
        if (downloadTasks != null && downloadTasks.size() > 0) {
            Iterator<String> iterator = downloadTasks.keySet().iterator();
            while (iterator.hasNext()) {
                String groupId = iterator.next();
                BaseDownloadTask downloadTask = downloadTasks.get(groupId);
                if (downloadTask != null) {
                    downloadTask.pause();
                }
            }
            downloadTasks.clear();
        }
    }


    private void tryToClose() {
        if (downloadTasks != null && downloadTasks.size() == 0) {
            Logger.w("关闭下载...");
            stopSelf();
            Logger.w("关闭下载服务完成...");
        }
    }

    /**
     * Runs on the worker thread started by completed(), so the blocking unzip stays off the
     * download callback thread and toasts go through postToast. Events are posted in this order:
     * download status 3 with progress 100, unzip 1, then 11 or -1, and finally 2 from the finally
     * block whatever the outcome.
     */
    private void onDownloadCompleted(String groupId, String paperVersion, String paperId, String zipName, String paperShortName) {
        Logger.w("DownloadService : 下载成功 , groupId : " + groupId + " , version : " + paperVersion);
        // Written before extraction, so the stored version is set even when unzipping later fails.
        MmkvStore.INSTANCE.putValue("exam_source_version_" + groupId, paperVersion);
        EventHelper.post("paper_download_status", new DownloadStatus(groupId, 3, 100));
        Logger.w("DownloadService : 开始解压");
        EventHelper.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, paperId), 1));
        try {
            // The archive is looked up under examResourceTempDir, but the download was written to
            // dstPath + zipName. Callers must therefore pass that same directory as dstPath for
            // the file to be found.
            File zipFile = new File(AppDirectories.examResourceTempDir + zipName);
            List<File> unzip = ZipUtils.unzip(zipFile, new File(AppDirectories.examResourceTempDir));
            // The zip is removed after extraction; a failed delete is only logged.
            boolean deleteZipCache = zipFile.delete();
            Logger.e(deleteZipCache ? "删除缓存文件成功" : "删除失败");
            int status;
            // An empty result list counts as failure (-1) even without an exception; any extracted
            // file gives 11.
            if (ListUtils.isEmpty(unzip)) {
                status = -1;
            } else {
                status = 11;
            }
            EventHelper.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, paperId), status));
            String msg;
            if (status == 11) {
                msg = paperShortName + StringUtils.getString(2131820854);
            } else {
                msg = StringUtils.getString(2131820858);
            }
            postToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("解压失败...开始清理下载缓存");
            EventHelper.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, paperId), -1));
            postToast(StringUtils.getString(2131820857));
        } finally {
            // Posted on every path, including after an exception, so listeners see extraction end
            // with status 2.
            EventHelper.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, paperId), 2));
        }
        // Removal and closing run after the unzip, so the service is not stopped while extraction
        // is still in progress.
        removeDownloadTask(groupId);
        tryToClose();
    }

    private boolean startDownloadFromIntent(Intent intent) {
        // A null intent returns false with no toast. A missing URL shows a toast; other missing
        // required fields fail silently.
        if (intent == null) return false;
        // The groupId comes from the "paper_id" extra and the paperId from "task_id". Only
        // groupId, URL, dst_path and file_name are required; the rest may be null.
        String groupId = intent.getStringExtra("paper_id");
        String paperId = intent.getStringExtra("task_id");
        String paperShortName = intent.getStringExtra("paper_short_name");
        String paperVersion = intent.getStringExtra("paper_version");
        String zipUrl = intent.getStringExtra("url");
        String dstPath = intent.getStringExtra("dst_path");
        String zipName = intent.getStringExtra("file_name");
        if (TextUtils.isEmpty(zipUrl)) {
            ToastUtils.showToastRes(2131820905);
            return false;
        }
        // 旧的资源域名替换为 https 域名
        zipUrl = zipUrl.replace("http://image.legacy.example", "https://image.files.example");
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(zipUrl)
                || TextUtils.isEmpty(dstPath) || TextUtils.isEmpty(zipName)) {
            return false;
        }
        startDownload(groupId, paperId, paperShortName, paperVersion, zipUrl, dstPath, zipName);
        return true;
    }

    /**
     * Synchronized because it is called both from the library callbacks and from the unzip worker
     * thread.
     */
    private static synchronized void removeDownloadTask(String groupId) {
        if (downloadTasks != null) {
            downloadTasks.remove(groupId);
        }
    }

    /**
     * Hops to the UI thread because it is also called from the unzip worker thread.
     */
    private static void postToast(String msg) {
        AppUtils.runOnUiThread(() -> ToastUtils.showToast(msg));
    }

    /**
     * Posts status 0 with progress -1 before any bytes arrive, then starts the task and records it
     * in downloadTasks. The file is written to dstPath + zipName with no separator added, so
     * dstPath must end with one.
     */
    public void startDownload(String groupId, String paperId, String paperShortName, String paperVersion, String zipUrl, String dstPath, String zipName) {
        EventHelper.post("paper_download_status", new DownloadStatus(groupId, 0, -1));
        postToast(StringUtils.joinString(paperShortName,  StringUtils.getString(2131820853)));
        // Initialises the library with this service's context before getImpl() is used.
        FileDownloader.setup(this);
        BaseDownloadTask task = FileDownloader.getImpl().create(zipUrl)
                .setPath(dstPath + zipName)
                .setCallbackProgressTimes(500)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.w("DownloadService : 下载失败 : " + e.getMessage());
                        // An error is posted as status 2 with progress 0 and a message carrying
                        // the exception text.
                        EventHelper.post("paper_download_status", new DownloadStatus(groupId, 2, 0, StringUtils.getString(2131820645) +  " : " + e.getMessage()));
                        postToast(paperShortName +  StringUtils.getString(2131820645) +  " : " + e.getMessage());
                        removeDownloadTask(groupId);
                        tryToClose();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Logger.w("DownloadService : 下载失败 , 取消下载");
                        // A pause, including the one from stopAllTask, is reported as the same
                        // status 2 as an error, but with its own message.
                        EventHelper.post("paper_download_status", new DownloadStatus(groupId, 2, 0, StringUtils.getString(2131820644)));
                        postToast(paperShortName +  StringUtils.getString(2131820645) +  " : " + StringUtils.getString(2131820644));
                        removeDownloadTask(groupId);
                        tryToClose();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // Percentage as a float: 250 of 1000 bytes gives 25.0, which is posted as
                        // status 1 with progress 25 after truncation to int.
                        float progress = ((float) soFarBytes * 100) / totalBytes;
                        Logger.w("DownloadService : 下载进度 : " + progress);
                        EventHelper.post("paper_download_status", new DownloadStatus(groupId, 1, (int) progress));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Unzipping is blocking work, so it moves to a new thread. The task stays
                        // in the map until that thread finishes.
                        new Thread(() -> onDownloadCompleted(groupId, paperVersion, paperId, zipName, paperShortName)).start();
                    }
                });
        task.start();
        // Registered after start(); tryToClose only stops the service while this map is empty.
        downloadTasks.put(groupId, task);
    }

    /**
     * Event payload for download state, as posted by this service: status 0 started, 1 in
     * progress, 2 failed or paused, 3 completed.
     */
    public static class DownloadStatus implements Serializable {
        private String groupId;
        private int status;
        private int progress;
        /**
         * Set only by the four-argument constructor; null otherwise.
         */
        private String message;

        public DownloadStatus(String groupId, int status, int progress) {
            this.groupId = groupId;
            this.status = status;
            this.progress = progress;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }

        public int getStatus() {
            return status;
        }

        public DownloadStatus(String groupId, int status, int progress, String message) {
            this.groupId = groupId;
            this.status = status;
            this.progress = progress;
            this.message = message;
        }

    }

    /**
     * Event payload for extraction state: status 1 started, 11 succeeded, -1 failed, 2 finished.
     */
    public static class UnzipStatus implements Serializable {
        private PaperTag paperTag;
        private int status;

        public UnzipStatus(PaperTag paperTag, int status) {
            this.paperTag = paperTag;
            this.status = status;
        }

        public PaperTag getPaperTag() {
            return paperTag;
        }

        public int getStatus() {
            return status;
        }
    }
}
