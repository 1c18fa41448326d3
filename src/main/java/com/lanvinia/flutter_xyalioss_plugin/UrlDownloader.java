package com.lanvinia.flutter_xyalioss_plugin;

import androidx.annotation.NonNull;

import com.lanvinia.flutter_xybasemc_plugin.utils.SdkInitializer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a file by its full URL as text, for answers that are not read through an OSS bucket.
 */
public class UrlDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The callback runs on the main thread: onDownloadSuccess with the body, or onDownloadFailed
     * with the reason when the request fails or the status is not 2xx.
     */
    public static void download(String url, OssManager.DownloadCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                SdkInitializer.runOnUiThread(() -> callback.onDownloadFailed(e.toString()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String message = "HTTP " + response.code();
                        SdkInitializer.runOnUiThread(() -> callback.onDownloadFailed(message));
                        return;
                    }
                    String content = response.body() != null ? response.body().string() : "";
                    SdkInitializer.runOnUiThread(() -> callback.onDownloadSuccess(content));
                } catch (IOException e) {
                    SdkInitializer.runOnUiThread(() -> callback.onDownloadFailed(e.toString()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
