/*
 * Collects feedback text and a list of up to four attachments, can add a packed archive of the
 * app's interface logs, uploads each file through OssManager, and then posts the feedback with the
 * uploaded addresses. The list-helper methods keep an "add" placeholder entry in the attachment
 * list, and submit strips it before sending. submit turns crash reporting off while logs are
 * gathered. sendFeedback resets the shared counter and either posts directly or starts
 * uploadImages. Every upload callback calls submitFeedback, which posts once completedCount
 * reaches the number of files, and crash reporting is switched back on in the request's onFinish.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.CrashHandler;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.FileUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.LogConfig;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.common.application.TeacherApp;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.OssKetData;
import com.galvafen.teacher.core.model.dao.task.OssKetDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.observer.BaseObserver;
import com.galvafen.teacher.view.FeedbackView;
import com.lanvinia.flutter_xyalioss_plugin.OssManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 反馈Presenter
 */
public class FeedbackPresenter2 extends BasePresenter<FeedbackView> {

    /**
     * 1-based positions of files whose upload failed, or of every file when no upload config is
     * stored. It is created only when there are files to upload and is passed to the view on
     * success.
     */
    private List<Integer> failedIndexes;
    /**
     * Remote addresses of successfully uploaded images in the order their uploads completed, which
     * need not match list order.
     */
    private List<String> uploadedUrls;
    /**
     * Number of files whose upload has finished, whether it succeeded or failed. It is reset at
     * the start of each sendFeedback.
     */
    private AtomicInteger completedCount;
    /**
     * Address of the uploaded log archive. It is cleared at the start of each upload batch and set
     * only when the archive uploads.
     */
    private String crashLogUrl;

    public FeedbackPresenter2(FeedbackView view) {
        super(view);
    }


    // 所有文件上传完成后才提交反馈
    private void submitFeedback(List<String> imgs, String logUrl, String content){
        // Runs after every upload, successful or not. Only the call that brings the count up to the number
        // of files, including the log archive, sends the request.
        if (completedCount.intValue() == imgs.size()){
            // Image addresses are joined with "|" and no trailing separator, so "a" and "b" become
            // "a|b". With no uploaded images an empty string is sent, and the log address travels
            // in its own parameter.
            StringBuilder imageBuilder = new StringBuilder();
            if (ListUtils.isNotEmpty(uploadedUrls)){
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    imageBuilder.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size()-1){
                        imageBuilder.append("|");
                    }
                }
            }
            String userId = UserDataHelper.getUserId();
            requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().saveFeedback(content, imageBuilder.toString(), logUrl, userId, AppUtils.getDeviceId()), new ApiCallback<BaseBean>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Crash reporting, switched off by submit when logs are requested, is switched
                    // back on here.
                    CrashHandler.getInstance().setCrashReportEnabled(true);
                }

                @Override
                public void onSuccess(int code, BaseBean baseBean) {
                    view.onFeedbackSuccess(failedIndexes);
                }
            });
        }
    }

    private void sendFeedback(String content, List<String> images){
            // A fresh counter for each submission, so counts left from an earlier batch cannot
            // trigger submitFeedback.
            completedCount = new AtomicInteger();
            if (ListUtils.isNotEmpty(images)){
                failedIndexes = new ArrayList<>();
                uploadImages(images, content);
            } else {
                String userId = UserDataHelper.getUserId();
                requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().saveFeedback(content, null,null, userId, AppUtils.getDeviceId()), new ApiCallback<BaseBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CrashHandler.getInstance().setCrashReportEnabled(true);
                    }

                    @Override
                    public void onSuccess(int code, BaseBean baseBean) {
                        view.onFeedbackSuccess(failedIndexes);
                    }
                });
            }
    }


    private void uploadImages(List<String> imgs,  String content){
        // With no OSS config, nothing is uploaded; every file is marked failed and the feedback is
        // sent without attachments.
        uploadedUrls = new ArrayList<>();
        crashLogUrl = null;
        OssKetData config = OssKetDataHelper.get();
        if (config == null){
            // Positions are 1-based to match the index used by the upload callbacks.
            for (int i = 1; i <= imgs.size(); i++) {
                failedIndexes.add(i);
            }
            completedCount.set(imgs.size());
            submitFeedback(imgs, null, content);
            return;
        }
        String bucketName = config.getMainBucketName();
        String endpoint = config.getEndpoint();
        // The timestamp is incremented before each file, so every object key in the feedback-image
        // directory differs even within one millisecond. Example: a start value of 1000 gives keys
        // ending 1001, 1002 and 1003.
        long timestamp = System.currentTimeMillis();
        for (int i = 0; i < imgs.size(); i++) {
            final String imgPath = imgs.get(i);
            int index = i + 1;
            timestamp++;
            String filePath = config.getMainBucketDirs().getFeedbackImage() + timestamp;
            // Any path containing "log" is uploaded with type "log" and handled as the log
            // archive; all other paths go as "jpg".
            OssManager.getInstance().uploadFileAsync(imgPath, filePath, bucketName, endpoint, imgPath.contains("log") ? "log" : "jpg", new OssManager.UploadCallback() {
                @Override
                public void onNotReady() {

                }

                @Override
                public void onUploadSuccess(String url) {
                    if (imgPath.contains("log")){
                        // 日志上传成功后清理本地日志
                        XyLog.clearLogs();
                        FileUtils.deleteFile(AppDirectories.interfaceDir+"/crash.txt");
                        FileUtils.deleteFile(AppDirectories.interfaceDir+"/studio_local_log.txt");
                        FileUtils.deleteFile(AppDirectories.interfaceDir+"/interface.log");
                        // Besides the individual log files, the app's whole external cache
                        // directory is deleted.
                        FileUtils.deleteDirectory(TeacherApp.getInstance().getExternalCacheDir().getPath());
                        crashLogUrl = url;
                    } else {
                        uploadedUrls.add(url);
                    }
                    completedCount.incrementAndGet();
                    // Submission waits for every file, so crashLogUrl is already set by then
                    // whenever the archive of this batch uploaded successfully.
                    submitFeedback(imgs, crashLogUrl,content);
                }

                @Override
                public void onUploadFailed(String localPath) {
                    // A failure records the position and still advances completedCount.
                    failedIndexes.add(index);
                    completedCount.incrementAndGet();
                    submitFeedback(imgs, crashLogUrl, content);
                }
            });
        }
    }

    /**
     * Returns a new list with every "add" removed, plus one "add" appended when fewer than 4 real
     * entries remain. A null or empty input yields an empty list with no placeholder. Example:
     * ["a","add","b"] gives ["a","b","add"].
     */
    public List<String> withAddPlaceholder(List<String> data){
        List<String> imageData = new ArrayList<>();
        if (ListUtils.isNotEmpty(data)){
            for (String datum : data) {
                if (!"add".equals(datum)){
                    imageData.add(datum);
                }
            }
            if (imageData.size() < 4){
                imageData.add("add");
            }
        }
        return imageData;
    }


    /**
     * Changes the list in place, appending "add" only when the list has 1 to 3 entries and none of
     * them is already "add". Null and empty lists are left unchanged.
     */
    public void ensureAddPlaceholder(List<String> data){
        if (ListUtils.isNotEmpty(data) && data.size() < 4){
            boolean hasAddButton = false;
            for (String datum : data) {
                if ("add".equals(datum)) {
                    hasAddButton = true;
                }
            }
            if (!hasAddButton) {
                data.add("add");
            }
        }
    }

    /**
     * Returns true for a null or empty list or one with fewer than 4 entries, and true for exactly
     * 4 entries when one of them is "add". It returns false otherwise, including for any list
     * longer than 4.
     */
    public boolean isFull(List<String> data){
        if (!ListUtils.isEmpty(data) && data.size() >= 4){
            if (data.size() == 4) {
                for (String str : data) {
                    if ("add".equals(str)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public void submit(String content, List<String> data, boolean report) {
        if (TextUtils.isEmpty(content)){
            view.onFailed(StringUtils.getString(2131820719));
            return;
        }
        // view.onFeeding is called only after the content passes the check.
        view.onFeeding();
        if (ListUtils.isNotEmpty(data)){
            // Only the first "add" is removed, and the break leaves the loop right after removal,
            // so iteration never continues over the changed list.
            for (String s : data) {
                if ("add".equals(s)) {
                    data.remove(s);
                    break;
                }
            }
        }
        if (report){
            try {
                CrashHandler.getInstance().setCrashReportEnabled(false);
                // 把接口日志写入文件并打包，作为附件一起上传
                Observable.<String>create(e -> {
                    // Runs on an IO thread. It rewrites interface.log from the collected log
                    // entries, each followed by a blank line, packs the interface directory into a
                    // .log file named after the current date and time, and adds that path to data
                    // so it uploads with the images. With no log entries, no archive is added and
                    // only the images are sent.
                    List<LogData> logs = XyLog.getLogs(LogConfig.getInstance().getThreadCount());
                    if (ListUtils.isNotEmpty(logs)){
                        FileUtils.deleteFile(AppDirectories.interfaceDir+"/interface.log");
                        for (int i = 0; i < logs.size(); i++) {
                            LogData logData = logs.get(i);
                            FileUtils.writeText(AppDirectories.interfaceDir+"/interface.log", logData.toLogString()+"\n\n", true);
                        }
                        String fileName = AppDirectories.externalCacheDir + DateUtils.formatDateTimeDefault(new Date())+".log";
                        FileUtils.packDirectory(AppDirectories.interfaceDir, fileName);
                        data.add(fileName);
                    }
                    e.onNext("");
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // onNext is delivered on the main thread, so sendFeedback and the uploads
                        // are started from there.
                        sendFeedback(content, data);
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            sendFeedback(content, data);
        }
    }

    /**
     * Counts entries other than "add", giving 0 for a null or empty list.
     */
    public int countImages(List<String> data) {
        int count = 0;
        if (ListUtils.isNotEmpty(data)) {
            for (String datum : data) {
                if (!"add".equals(datum)){
                    count++;
                }
            }
        }
        return count;
    }

}
