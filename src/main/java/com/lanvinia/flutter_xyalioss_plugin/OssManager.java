/*
 * Lazily builds one Alibaba OSS client from an STS refresh URL and an endpoint, then uploads text
 * or files, copies objects and downloads text objects. Every public async operation except
 * copyObject first calls ensureOssReady. That method either uses the ready client at once or calls
 * initAsync, whose doInit (on a new thread) answers immediately, queues the callback by key while
 * an init runs, or builds the client through initClient. The parameters come from stored fields or
 * from the config provider. initClient sets state and then notifies and clears every queued
 * listener. The fields oss, state, refreshUrl, endPoint and initListeners are shared across
 * threads, and lock guards the listener map and the init decisions.
 */
package com.lanvinia.flutter_xyalioss_plugin;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.galvafen.android.lib.base.log.core.XyLog;
import com.lanvinia.flutter_xyalioss_plugin.model.BucketPathBean;
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;
import com.lanvinia.flutter_xybasemc_plugin.observer.ResultObserver;
import com.lanvinia.flutter_xybasemc_plugin.utils.SdkInitializer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class OssManager {


    //---------------------------------------数据存储相关-----------------------------------------
    private static OssManager instance;
    /**
     * Consulted by doInit only when refreshUrl or endPoint is empty, so it supplies parameters for
     * the first init or after they were never stored.
     */
    private OssConfigProvider configProvider;
    /**
     * Null until initClient builds it, and set back to null by reset; the operations test it
     * before issuing requests.
     */
    private OSS oss;                                       // SDK实例
    /**
     * Set true when uploadFile or uploadContent starts a put, and set false in the SDK completion
     * handlers and in the init error path of ensureOssReady.
     */
    private boolean uploading;                               // 是否正在上传
    /**
     * Saved by setOssParams only after a successful client build, so a later doInit after reset
     * rebuilds from these values without asking the config provider.
     */
    private String refreshUrl;
    private String endPoint;
    /**
     * Assigned once, when init creates the singleton, and handed to OSSClient.
     */
    private Context context;                                // 全局ApplicationContext
    /**
     * Replaced on each successful initClient, and passed back into initClient when doInit rebuilds
     * from stored parameters.
     */
    private Map<String, OssConfig.BucketConfigsData> bucketConfigs = new HashMap<>();//oss bucketConf

    /**
     * Guards initListeners and serialises setState, setOssParams and doInit's state decisions;
     * being a Java monitor it is reentrant, so initClient may call setState while doInit already
     * holds it.
     */
    private final Object lock = new Object();
    /**
     * 初始化的监听器map：key->请求标识  value->初始化回调
     */
    private final Map<String, InitCallback> initListeners = new HashMap<>();
    private final int stateIdle = 0;
    private final int stateInitializing = 1;
    private final int stateReady = 2;
    /**
     * A boxed Integer compared with == against int constants, which unboxes and compares numbers.
     * It is read without the lock in checkInitialized, isReady and doInit's first test.
     */
    private Integer state = stateIdle;  //0 空闲，1 初始化中，2 已就绪

    /**
     * onNoAnswer covers a missing client, a failed init or a setup exception; onDownloadFailed
     * carries user-facing text for a failed read; onDownloadSuccess gets the whole object as text.
     */
    public interface DownloadCallback {
        void onNoAnswer();

        void onDownloadSuccess(String result);

        void onDownloadFailed(String msg);
    }

    /**
     * Outcome of client initialisation; while an init is in progress these wait in initListeners
     * under their key.
     */
    public interface InitCallback {
        void onSuccess2();

        void onError2(String msg);
    }

    /**
     * Used by uploads and by copyObject; onNotReady means no client or a failed init, and
     * onUploadSuccess receives the URL built for the object.
     */
    public interface UploadCallback {
        void onNotReady();

        void onUploadSuccess(String url);

        void onUploadFailed(String msg);
    }

    /**
     * Private, so instances come only from init.
     */
    private OssManager() {

    }


    /**
     * Always swaps in a new map, so a null or empty argument clears earlier configs; entries are
     * copied, so later changes to the caller's map are not seen.
     */
    public void setBucketConfigs(Map<String, OssConfig.BucketConfigsData> configMap) {
        this.bucketConfigs = new HashMap<>();
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        this.bucketConfigs.putAll(configMap);
    }

    /**
     * 重置OSS实例和状态
     */
    public void reset() {
        // Takes no lock and keeps refreshUrl, endPoint and queued listeners; the next operation
        // then goes through doInit, which rebuilds the client from the stored parameters.
        oss = null;
        state = stateIdle;
    }

    /**
     * 添加初始化监听器
     *
     * @param callback 回调方法
     * @param key
     */
    private void addInitListener(String key, InitCallback callback) {
        // HashMap.put under lock: a second callback with the same key replaces the first, and the
        // replaced one is then never notified.
        synchronized (lock) {
            XyLog.info("OSS", "addListener: key=" + key + ", initListenerMap=" + new Gson().toJson(initListeners));
            initListeners.put(key, callback);
        }
    }

    public void setState(int state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    public void setOssParams(String refreshUrl, String endPoint) {
        synchronized (lock) {
            this.refreshUrl = refreshUrl;
            this.endPoint = endPoint;
        }
    }




    /**
     * Emits one readiness flag without completing, so the chain in ensureOssReady delivers its OSS
     * value through onNext but never reaches onComplete.
     */
    private void checkInitialized(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(oss != null && state == stateReady);
    }

    /**
     * In the not-ready case the emitter is signalled from the thread that runs the InitCallback,
     * which is the doInit thread, not the caller.
     */
    private void ensureInitialized(Boolean isInit, String key, ObservableEmitter<OSS> emitter) throws Exception {
        if (isInit) {
            emitter.onNext(oss);
            emitter.onComplete();
        } else {
            initAsync(key, new InitCallback() {
                @Override
                public void onSuccess2() {
                    emitter.onNext(oss);
                    emitter.onComplete();
                }

                @Override
                public void onError2(String msg) {
                    // The message from doInit is dropped here; ensureOssReady reports only this
                    // fixed text plus its own prefix.
                    emitter.onError(new Exception("oss初始化失败"));
                }
            });
        }
    }

    /**
     * Wraps ensureInitialized so that the init work starts only when concatMap subscribes, after
     * the readiness flag is known.
     */
    private ObservableSource<OSS> createInitObservable(String key, Boolean isInit) throws Exception {
        return Observable.create((ObservableEmitter<OSS> emitter) -> ensureInitialized(isInit, key, emitter));
    }

    /**
     * Joins parts into a virtual-hosted style URL: bucket a, endpoint e, key k/x and suffix json
     * give scheme https, host a.e and path /k/x.json; a null suffix drops the dot and extension.
     */
    public static String buildOssUrl(String bucketName, String endPoint, String objectKey, @Nullable String suffix) {
        return "https://" + bucketName + "." + endPoint + "/" + objectKey + (suffix == null ? "" : "." + suffix);
    }

    /**
     * A null callback is ignored, so doInit can pass a caller's null listener straight through.
     */
    private void notifyListener(InitCallback callback, boolean success, String msg) {
        if (callback != null) {
            if (success) {
                callback.onSuccess2();
            } else {
                callback.onError2(msg);
            }
        }
    }

    /**
     * Calls every queued callback while holding lock and then clears the map, so each queued
     * callback hears one outcome per init; callbacks run on the caller's thread inside the lock.
     */
    private void notifyAllListeners(boolean success, String msg) {
        synchronized (lock) {
            for (InitCallback listener : initListeners.values()) {
                notifyListener(listener, success, msg);
            }
            initListeners.clear();
        }
    }

    /**
     * The key names the waiting callback in initListeners: callers pass the target URL, or
     * objectKey_bucketName for downloads.
     */
    private void ensureOssReady(String key, InitCallback callback) {
        // No schedulers are applied, so when the client is ready the callback runs synchronously
        // on the caller's thread; otherwise it runs on the thread that finishes doInit.
        Observable.create((ObservableEmitter<Boolean> emitter) -> checkInitialized(emitter))
                .concatMap((Boolean initState) -> createInitObservable(key, initState))
                .subscribe(new ResultObserver<OSS>() {
                    @Override
                    public void onNext(@NonNull OSS oss) {
                        if (callback != null) {
                            callback.onSuccess2();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // An init failure also ends any upload that was marked in progress.
                        uploading = false;
                        if (callback != null) {
                            // Logging and the error callback are both skipped when no callback was
                            // given.
                            XyLog.errorWithThrowable("OSS", "oss init error", throwable);
                            callback.onError2("OSS初始化失败: " + throwable.getMessage());
                        }

                    }
                });

    }


    /**
     * Reads the whole object into memory in 2048-char chunks, decoded with the platform
     * default charset. Only one value is emitted.
     */
    private void readObjectContent(String objectKey, String bucketName, ObservableEmitter<String> emitter) throws Exception {
        XyLog.info("OSS", "objectKey:" + objectKey);

        // 创建GetObjectRequest对象。
        GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, objectKey);
        // Blocking getObject; any exception here propagates out of Observable.create to doOnError
        // in downloadAnswer.
        GetObjectResult getResult = oss.getObject(getObjectRequest);
        // 获取文件输入流
        InputStream inputStream = getResult.getObjectContent();
        StringBuilder builder = new StringBuilder();
        // Try-with-resources closes the reader, and with it the object stream, even when a read
        // throws.
        try (InputStreamReader reader = new InputStreamReader(inputStream)) {
            char[] buffer = new char[2048];
            int readCount = reader.read(buffer);
            while (readCount != -1) {
                builder.append(buffer, 0, readCount);
                readCount = reader.read(buffer);
            }
        }
        XyLog.info("OSS", "contentLength:" + builder.length());
        emitter.onNext(builder.toString());
    }

    /**
     * A blank objectKey returns without calling any callback, so the caller hears nothing for that
     * request.
     */
    private void downloadAnswer(String objectKey, String bucketName, DownloadCallback callback) {
        // Checked again here because the client may be null by the time the readiness callback
        // runs, for example after reset.
        if (oss == null) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) callback.onNoAnswer();
            });
            return;
        }
        if (TextUtils.isEmpty(objectKey)) {
            return;
        }
        // The catch handles only exceptions thrown while assembling and subscribing the chain;
        // failures of the read itself reach doOnError instead.
        try {
            Observable.create((ObservableEmitter<String> emitter) -> readObjectContent(objectKey, bucketName, emitter))
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            String message;
                            if (throwable instanceof ServiceException) {
                                // 访问不存在的文件时，OSS返回HTTP状态码404、错误码NoSuchKey。
                                ServiceException e = (ServiceException) throwable;
                                String errorCode = e.getErrorCode();
                                int code = e.getStatusCode();
                                // Both conditions must hold to report expired data; for example, a
                                // 403 or a 404 with another error code gets the retry text.
                                if (404 == code && "NoSuchKey".equals(errorCode)) {
                                    message = "作答数据失效。请重新作答";
                                } else {
                                    message = "获取答案失败，请重试";
                                }
                            } else {
                                message = "获取答案失败，请重试";
                            }
                            if (callback != null) {
                                SdkInitializer.runOnUiThread(() -> callback.onDownloadFailed(message));
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<String>() {
                        @Override
                        public void onNext(String content) {
                            if (callback != null) {
                                callback.onDownloadSuccess(content);
                            }
                        }
                    });
        } catch (Exception e) {
            XyLog.errorWithThrowable("OSS", "下载评测答案失败：objectKey=" + objectKey, e);
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) callback.onNoAnswer();
            });
            e.printStackTrace();
        }

    }

    /**
     * 初始化OSS客户端
     */
    private void initClient(String refreshURL, String endPoint, Map<String, OssConfig.BucketConfigsData> configsData) {
        // Called from doInit while it holds lock. On every path it sets the state and flushes the
        // queued listeners, so no waiter is left pending.
        try {
            // Missing parameters return the state to idle, so a later doInit can try again.
            if (TextUtils.isEmpty(refreshURL) || TextUtils.isEmpty(endPoint)) {
                XyLog.error("OSS", "OSS初始化失败: Invalided params!  RefreshUrl=" + refreshURL + ", endPoint=" + endPoint);
                setState(stateIdle);
                notifyAllListeners(false, "oss初始化失败: 数据错误");
                return;
            }
            // 将STS服务请求地址传入OSSAuthCredentialsProvider对象。
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(refreshURL);

            // 创建OSS配置类ClientConfiguration的实例，设置相关的配置字段。
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时时间15秒。
            conf.setSocketTimeout(15 * 1000); // Socket超时时间15秒。
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。

            //此处运行于子线程
            // 初始化OSSClient
            oss = new OSSClient(context, endPoint, credentialProvider, conf);
            OSSLog.enableLog();                                             // 开启控制台调试日志
            // The parameters are stored only after the client is built, so a thrown build keeps
            // the previous values.
            setOssParams(refreshURL, endPoint);
            setBucketConfigs(configsData);
            // The state is set to ready before listeners are notified, so a callback that emits
            // oss or re-checks readiness sees the new client.
            setState(stateReady);
            //说明初始化成功
            XyLog.info("OSS", "oss初始化成功...");
            notifyAllListeners(true, null);
        } catch (Exception e) {
            //说明初始化失败
            setState(stateIdle);
            XyLog.errorWithThrowable("OSS", "oss初始化失败", e);
            // Any exception from the SDK or from setup resets the state to idle and fails every
            // queued listener with the exception's message.
            notifyAllListeners(false, "oss初始化失败: " + e.getMessage());
        }
    }

    /**
     * Fallback path reached only from uploadFile's failed single put; objectKey here already
     * includes the suffix.
     */
    private void multipartUploadFile(String filePath, String objectKey, String bucketName, String endPoint,
                                     UploadCallback callback) {
        try {
            // 创建分片上传请求
            MultipartUploadRequest request = new MultipartUploadRequest<>(bucketName, objectKey, filePath);
            // Part size is 2 * 1024 * 1024 = 2097152 bytes; a 5 MB file is sent as three parts.
            request.setPartSize(2 * 1024 * 1024L);

            // 发起上传请求
            oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
                @Override
                public void onSuccess(MultipartUploadRequest multipartUploadRequest, CompleteMultipartUploadResult result) {
                    String url;
                    // With a non-empty endPoint, the URL is the plain concatenation endPoint +
                    // objectKey; the location returned by the service is used only when endPoint
                    // is empty.
                    if (!TextUtils.isEmpty(endPoint)) {
                        url = endPoint + objectKey;
                    } else {
                        url = result.getLocation();
                    }
                    XyLog.info("OSS", "uploadFile：上传成功" + url);
                    OssManager.this.uploading = false;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) callback.onUploadSuccess(url);
                    });

                }

                @Override
                public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    // Joins whichever exceptions are present into the text passed to
                    // onUploadFailed; a failure with neither exception gives an empty message.
                    String msg = "";
                    if (clientException != null) {
                        msg += "clientException:" + clientException + "\n";
                    }
                    if (serviceException != null) {
                        msg += "serviceException:" + serviceException;
                    }
                    if (clientException != null) {
                        XyLog.errorWithThrowable("OSS", "MultipartUploadFile失败", clientException);
                    }
                    if (serviceException != null) {
                        XyLog.errorWithThrowable("OSS", "MultipartUploadFile失败", serviceException);
                    }
                    OssManager.this.uploading = false;
                    String errorMsg = msg;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) callback.onUploadFailed(errorMsg);
                    });
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or submitting the request, for example when
            // the client has become null.
            e.printStackTrace();
            uploading = false;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) callback.onUploadFailed("上次失败，请重试");
            });
        }
    }


    /**
     * Goes through ensureOssReady again, so a client cleared by reset is rebuilt before the
     * multipart attempt.
     */
    private void retryMultipartUpload(String filePath,
                                      String objectKey,
                                      String bucketName,
                                      String endPoint,
                                      @NonNull UploadCallback callback) {
        // A null suffix is passed because the objectKey received from uploadFile already ends with
        // the suffix.
        String fileUrl = buildOssUrl(bucketName, endPoint, objectKey, null);
        ensureOssReady(fileUrl, new InitCallback() {
            @Override
            public void onSuccess2() {
                multipartUploadFile(filePath,
                        objectKey,
                        bucketName,
                        endPoint,
                        callback);
            }

            @Override
            public void onError2(String msg) {
                // An init failure here reports onNotReady, not onUploadFailed.
                if (callback != null) {
                    callback.onNotReady();
                }
            }
        });
    }

    private void uploadContent(String content,
                               String objectKey,
                               String bucketName,
                               String endPoint,
                               String suffix,
                               @NonNull UploadCallback callback) {
        // Re-checked because the client can be cleared between the readiness callback and this
        // call.
        if (oss == null) {
            XyLog.error("OSS", "uploadContent: oss为null");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) callback.onNotReady();
            });
            return;
        }
        uploading = true;
        try {
            String fileUrl = buildOssUrl(bucketName, endPoint, objectKey, suffix);
            // For a non-null suffix, key a and suffix json store the object as a.json, the same
            // path that ends fileUrl.
            String filename = objectKey + "." + suffix;
            // String.getBytes() encodes with the platform default charset.
            PutObjectRequest request = new PutObjectRequest(bucketName, filename, content.getBytes());
            oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    OssManager.this.uploading = false;
                    XyLog.info("OSS", "上传成功：" + fileUrl);
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) callback.onUploadSuccess(fileUrl);
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (clientException != null) {
                        XyLog.errorWithThrowable("OSS", "作答结果上传失败：bucketName=" + bucketName, clientException);
                    }
                    if (serviceException != null) {
                        XyLog.errorWithThrowable("OSS", "作答结果上传失败：bucketName=" + bucketName, serviceException);
                    }
                    OssManager.this.uploading = false;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) callback.onUploadFailed("上传失败。请重试");
                    });
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while building or submitting the put, rather than service
            // failures, which arrive in onFailure.
            e.printStackTrace();
            uploading = false;
            XyLog.errorWithThrowable("OSS", "上传失败", e);
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) callback.onUploadFailed("上传失败。请重试");
            });
        }
    }


    /**
     * 上传文件，失败时改用分片上传重试
     */
    private void uploadFile(String filePath,
                            String objectKey,
                            String bucketName,
                            String endPoint,
                            String suffix,
                            UploadCallback callback) {
        // Same re-check as uploadContent, for a client reset after the readiness callback.
        if (oss == null) {
            XyLog.error("OSS", "uploadFile：oss为null");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) callback.onNotReady();
            });
            return;
        }
        uploading = true;
        String fileUrl = buildOssUrl(bucketName, endPoint, objectKey, suffix);
        String filename = objectKey + "." + suffix;
        // This PutObjectRequest constructor uploads from the local path, so the file is read by
        // the SDK, not by this class.
        PutObjectRequest request = new PutObjectRequest(bucketName, filename, filePath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                XyLog.info("OSS", "上传成功：" + fileUrl);
                OssManager.this.uploading = false;
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (callback != null) callback.onUploadSuccess(fileUrl);
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String msg = "";
                if (clientException != null) {
                    msg += "clientException:" + clientException + "\n";
                    // 本地异常如网络异常等
                }
                if (serviceException != null) {
                    msg += "serviceException:" + serviceException;
                    // 服务异常
                }
                if (clientException != null) {
                    XyLog.errorWithThrowable("OSS", "UploadFile失败", clientException);
                }
                if (serviceException != null) {
                    XyLog.errorWithThrowable("OSS", "UploadFile失败", serviceException);
                }

                // Every failure, client or service, falls back to multipart upload; the retry gets
                // filename (key plus suffix) as its key, and uploading stays true until the retry
                // completes.
                retryMultipartUpload(filePath, filename, bucketName, endPoint, callback);
            }
        });
    }

    /**
     * 初始化
     */
    public static OssManager init(@NonNull Context context) {
        // Double-checked creation: the first call fixes the context, and later calls ignore their
        // argument.
        XyLog.info("OSS", "init()");
        if (OssManager.instance == null) {
            synchronized (OssManager.class) {
                if (OssManager.instance == null) {
                    OssManager.instance = new OssManager();
                    OssManager.instance.context = context;
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the plugin has no application context yet; otherwise it creates the
     * singleton from that context on first use.
     */
    public static OssManager getInstance() {
        if (instance == null) {
            if (FlutterAliOssPlugin.Companion.getContext() == null) {
                XyLog.error("OSS", "init(): applicationContext is null");
                return null;
            }
            synchronized (OssManager.class) {
                if (OssManager.instance == null) {
                    OssManager.init(FlutterAliOssPlugin.Companion.getContext());
                }
            }
        }
        return OssManager.instance;
    }

    /**
     * 异步初始化OSS
     */
    public void initAsync(String key, InitCallback initListener) {
        // Each call gets its own new thread, so doInit, which may block on lock and on the config
        // provider, never runs on the caller's thread.
        Schedulers.newThread().scheduleDirect(() -> {
            doInit(initListener, key);
        });

    }

    private void doInit(InitCallback callback, String key) {
        // Unlocked fast path, taken when a client already exists; the checks are repeated under
        // lock below.
        if (state == stateReady && oss != null) {
            //具备了直接返回
            notifyListener(callback, true, null);
        } else {
            //需要基本的相关检测
            synchronized (lock) {
                // While another init is in progress, the callback only joins the queue and is
                // answered by that init's notifyAllListeners.
                if (state == stateInitializing) {
                    if (callback != null) {
                        addInitListener(key, callback);
                    }
                } else if (state == stateReady && oss != null) {
                    notifyListener(callback, true, null);
                } else { //处理初始化比较复杂的判断：比如空闲情况
                    if (!TextUtils.isEmpty(refreshUrl) && !TextUtils.isEmpty(endPoint)) {
                        //跟新状态为正在初始化中
                        setState(stateInitializing);
                        if (callback != null) {
                            addInitListener(key, callback);
                        }
                        // initClient runs while this thread holds lock, so other doInit calls wait
                        // at the synchronized block until it has set the final state.
                        initClient(refreshUrl, endPoint, bucketConfigs);
                    } else if (configProvider != null) {
                        //通过配置提供者获取参数
                        setState(stateInitializing);
                        //添加listener
                        if (callback != null) {
                            addInitListener(key, callback);
                        }
                        // The provider is called on this thread with lock held, so a slow
                        // getOssConfig delays every other doInit.
                        OssConfig ossConfig = configProvider.getOssConfig();
                        if (ossConfig != null) {
                            XyLog.info("OSS",
                                    "requestParams success: refreshURL=" + ossConfig.getOssRefreshUrl() +
                                            ", endpoint=" + ossConfig.getEndPoint() + ", bucketConfigs=" +
                                            new Gson().toJson(ossConfig.getBucketConfigs()));
                            initClient(ossConfig.getOssRefreshUrl(),
                                    ossConfig.getEndPoint(),
                                    ossConfig.getBucketConfigs());
                        } else {
                            // A null config returns to idle and fails every queued listener,
                            // including the one just added.
                            setState(stateIdle);
                            notifyAllListeners(false, "oss初始化失败:OssConfig为空 ");
                        }
                    } else {
                        // With neither stored parameters nor a provider, this callback was never
                        // queued, so it is notified directly; any listeners already waiting are
                        // failed too, and the state stays unchanged.
                        XyLog.error("OSS", "Error: OSS params is null!");
                        notifyListener(callback, false, "oss初始化失败: 数据错误");
                        notifyAllListeners(false, "oss初始化失败: 数据错误");
                    }
                }
            }
        }
    }


    /**
     * Unlike the other public operations, it skips ensureOssReady, so a missing client is reported
     * on the caller's thread; callback is invoked without null checks.
     */
    public void copyObject(BucketPathBean bucketPathFrom,
                           String objectKeyFrom,
                           BucketPathBean bucketPathTo,
                           String objectKeyTo,
                           final UploadCallback callback) {
        if (oss == null) {
            callback.onNotReady();
            return;
        }
        // 创建CopyObjectRequest对象。
        CopyObjectRequest copyObjectRequest = new CopyObjectRequest(bucketPathFrom.getBucketName(),
                objectKeyFrom, bucketPathTo.getBucketName(), objectKeyTo);
        // 异步拷贝。
        oss.asyncCopyObject(copyObjectRequest, new OSSCompletedCallback<CopyObjectRequest, CopyObjectResult>() {
            @Override
            public void onSuccess(CopyObjectRequest request, CopyObjectResult result) {
                // The URL uses the destination bucket's ossDomain rather than the endpoint field.
                String fileUrl = "https://" + bucketPathTo.getBucketName() + "." + bucketPathTo.getOssDomain() + "/" +
                        objectKeyTo;
                SdkInitializer.runOnUiThread(() -> callback.onUploadSuccess(fileUrl));
            }

            @Override
            public void onFailure(CopyObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // 请求异常。
                String msg = "";
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    msg += "clientException:" + clientException + "\n";
                }
                if (serviceException != null) {
                    // 服务异常。
                    msg += "serviceException:" + serviceException;
                }
                if (clientException != null) {
                    XyLog.errorWithThrowable("OSS", "copyFile失败", clientException);
                }
                if (serviceException != null) {
                    XyLog.errorWithThrowable("OSS", "copyFile失败", serviceException);
                }
                // Clears the upload flag even though a copy never sets it.
                OssManager.this.uploading = false;
                String errorMsg = msg;
                SdkInitializer.runOnUiThread(() -> callback.onUploadFailed(errorMsg));
            }
        });
    }


    /**
     * 下载评测答案
     *
     * @param objectKey  下载答案OSS路径
     * @param bucketName 对应的bucket
     */
    public void downloadAnswerAsync(String objectKey, String bucketName, DownloadCallback callback) {
        // If init fails, onNoAnswer is called on the thread that reported the failure, not on the
        // main thread.
        ensureOssReady(objectKey + "_" + bucketName, new InitCallback() {
            @Override
            public void onSuccess2() {
                downloadAnswer(objectKey, bucketName, callback);
            }

            @Override
            public void onError2(String msg) {
                if (callback != null) callback.onNoAnswer();
            }
        });
    }

    public void uploadFileAsync(String filePath,
                                String objectKey,
                                String bucketName,
                                String endPoint,
                                String suffix,
                                UploadCallback callback) {
        // The final URL doubles as the listener key, so two concurrent uploads to the same target
        // share one slot in initListeners.
        String fileUrl = buildOssUrl(bucketName, endPoint, objectKey, suffix);
        ensureOssReady(fileUrl, new InitCallback() {
            @Override
            public void onSuccess2() {
                // On success this runs on the caller's thread when the client was ready, and on
                // the doInit thread otherwise.
                uploadFile(filePath, objectKey, bucketName, endPoint, suffix, callback);
            }

            @Override
            public void onError2(String msg) {
                if (callback != null) callback.onNotReady();
            }
        });
    }


    public void uploadContentAsync(String content,
                                   String objectKey,
                                   String bucketName,
                                   String endPoint,
                                   String suffix,
                                   UploadCallback callback) {
        // Built only to key the readiness callback; uploadContent builds its own copy for the
        // success callback.
        String fileUrl = buildOssUrl(bucketName, endPoint, objectKey, suffix);
        ensureOssReady(fileUrl, new InitCallback() {
            @Override
            public void onSuccess2() {
                // Runs on the caller's thread or the doInit thread, as in uploadFileAsync;
                // uploadContent hands its results to the main thread.
                uploadContent(content, objectKey, bucketName, endPoint, suffix, callback);
            }

            @Override
            public void onError2(String msg) {
                if (callback != null) callback.onNotReady();
            }
        });
    }

    public boolean isReady() {
        // Checks only the state, so it can be true while oss is null if setState was used to force
        // it.
        return state == stateReady;
    }

    public void setConfigProvider(OssConfigProvider provider) {
        // Takes effect at the next doInit that finds refreshUrl or endPoint empty.
        this.configProvider = provider;
    }

    @Nullable
    public OssConfigProvider getConfigProvider() {
        return this.configProvider;
    }

    public boolean hasConfigProvider() {
        return this.configProvider != null;
    }

}
