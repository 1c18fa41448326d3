/*
 * Runs the update flow over OkHttp: fetchContent reads a URL's body as text, downloadFile streams
 * a URL into a file with progress, and checkUpdate posts a form to an app-check endpoint and
 * passes back the download URL it finds. Each call builds its own client; fetchContent and
 * checkUpdate first try to bind TLS to the platform's default trust manager and keep OkHttp's
 * defaults if that fails. Responses arrive on OkHttp worker threads; listener calls are posted to
 * the main thread through AppUtils.runOnUiThread, while checkUpdate's callback runs on the worker
 * thread.
 */
package com.galvafen.teacher.util;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.core.activity.profile.ToolActivity;
import com.galvafen.teacher.core.model.bean.PgyUpadteBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新下载管理器
 * 更新使用蒲公英
 */
public class UpdateManager {
    /**
     * Fetches url with a GET, reads the whole body as text, then posts onDownloadSuccess (or
     * onDownloadFailed on error) and onFinish to the main thread. This method never calls onStart.
     */
    public static void fetchContent(String url, final DownloadListener listener) {
        // A malformed URL makes Request.Builder throw IllegalArgumentException here, before any
        // listener call.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore loads the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The factory is used only when it yields exactly one X509 manager; otherwise, or on
            // any exception below, the builder keeps OkHttp's default TLS setup.
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient okhttpclient = builder.build();
        Call call = okhttpclient.newCall(request);
        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppUtils.runOnUiThread(() -> listener.onDownloadFailed(e.toString()));
                // Both are posted to the same main-thread handler, so onDownloadFailed runs before
                // onFinish.
                AppUtils.runOnUiThread(listener::onFinish);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes down the same failure path; a 404 reports
                        // "java.io.IOException: HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    InputStream inputStream = response.body().byteStream();
                    byte buf[] = new byte[1024];
                    // The whole body is buffered in memory, 1024 bytes per read, until read
                    // returns -1.
                    int len = inputStream.read(buf);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    while (len != -1) {
                        bytes.write(buf, 0, len);
                        len = inputStream.read(buf);
                    }
                    inputStream.close();
                    // ByteArrayOutputStream.toString decodes with the platform default charset.
                    String content = bytes.toString();
                    Logger.e("content:" + content);
                    AppUtils.runOnUiThread(() -> listener.onDownloadSuccess(
                            content.toString()));
                    AppUtils.runOnUiThread(listener::onFinish);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.runOnUiThread(() -> listener.onDownloadFailed(e.toString()));
                    AppUtils.runOnUiThread(listener::onFinish);
                } finally {
                    // Closing in finally releases the connection on success and failure alike.
                    response.close();
                }
            }
        });
    }

    public static Call downloadFile(String url, String savePath, String fileName,
                                    DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // A plain client with OkHttp's default TLS, unlike the other two requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Call call = client.newCall(request);
        // onStart is called directly on the caller's thread before the request is queued, not
        // posted.
        listener.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.w("下载失败 -- " + e.getMessage());
                // On a connection failure only onDownloadFailed is posted.
                AppUtils.runOnUiThread(() -> listener.onDownloadFailed(e.toString()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The save directory is prepared before the status is checked, so this step runs
                // even when the download then fails.
                AppDirectories.ensureDirExists(new File(savePath));
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;

                try {
                    byte[] buffer = new byte[2048];
                    int len;
                    long total = 0;
                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted.
                    long fileLength = response.body().contentLength();
                    // A failed status throws before the file is opened, so no file is created or
                    // truncated for it.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(savePath, fileName);
                    // FileOutputStream truncates an existing file of the same name.
                    fileOutputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        total += len;
                        // Percent of bytes so far: 1024 of 4096 gives 0.25 times 100, that is 25.
                        int progress = (int) ((total * 1.0f / fileLength) * 100);
                        // progress is a fresh local on each pass, so each posted runnable reports
                        // its own value. There is one post per chunk of up to 2048 bytes when
                        // the length is known.
                        if (fileLength > 0) {
                            AppUtils.runOnUiThread(() -> listener.onDownloading(progress));
                        }
                    }
                    fileOutputStream.flush();
                    // Success passes an empty string; the data is in the file at
                    // savePath/fileName.
                    AppUtils.runOnUiThread(() -> listener.onDownloadSuccess(""));
                } catch (Exception e) {
                    Logger.w("下载失败 -- " + e.getMessage());
                    AppUtils.runOnUiThread(() -> listener.onDownloadFailed(e.toString()));
                } finally {
                    // Posted after the success or failure post, so onFinish runs after it on the
                    // main thread.
                    AppUtils.runOnUiThread(listener::onFinish);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The returned Call lets the caller cancel; a cancel before the response reaches
        // onFailure, and one during reading ends in the catch with onDownloadFailed.
        return call;
    }

    public static void checkUpdate(ToolActivity.UrlCallback callback) {
        //创建一个form表单
        FormBody.Builder formBody = new FormBody.Builder();

        //把上传的键值对添加到表单内
        formBody.add("_api_key", "YOUR_PGYER_API_KEY");
        formBody.add("appKey", "YOUR_PGYER_APP_KEY");

        //新建一个Request对象 添加url和post的内容
        Request request = new Request.Builder()
                .post(formBody.build())
                .url("https://www.pgyer.com/apiv2/app/check")
                .build();

        //获取HttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same trust-manager setup as in fetchContent, with the same fallback to defaults.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient okhttpclient = builder.build();
        //回调响应
        okhttpclient.newCall(request).enqueue(new Callback() {
            // Network failures are ignored, so the callback is never called for them.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    //得到服务器返回的具体内容
                    String responseData = response.peekBody(1024 * 1024).string();
                    Logger.w("responseData " + responseData);
                    Gson gson2 = new Gson();
                    // Malformed JSON makes Gson throw, which the catch below prints and swallows.
                    PgyUpadteBean updateInfo = gson2.fromJson(responseData, PgyUpadteBean.class);
                    if (callback != null && updateInfo != null) {
                        PgyUpadteBean.Data data = updateInfo.getData();
                        if (data != null) {
                            // downloadURL may be null and is passed on as is; the callback runs on
                            // the worker thread, not the main thread.
                            String downloadURL = data.getDownloadURL();
                            callback.accept(downloadURL);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * downloadFile posts every callback to the main thread, with onFinish last. fetchContent uses
     * only onDownloadSuccess or onDownloadFailed, and onFinish.
     */
    public interface DownloadListener extends Serializable {
        /**
         * Called only by downloadFile, directly on the caller's thread.
         */
        void onStart();

        void onFinish();

        void onDownloadFailed(String msg);

        void onDownloadSuccess(String content);

        /**
         * Values run from 0 to 100 as a share of the content length, so a quarter gives 25.
         */
        void onDownloading(int progress);
    }
}
