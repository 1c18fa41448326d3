/*
 * Network helpers built on OkHttp: a TLS socket factory, a HEAD check that compares a remote
 * policy version header with the value stored locally, a JSON body builder, and a log sender that
 * posts a text message and shows the outcome in a toast. Each request builds its own OkHttpClient
 * and runs asynchronously, so callbacks arrive on OkHttp worker threads.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.callback.ResultCallback;
import com.galvafen.teacher.core.model.bean.DingDingData;

import java.io.IOException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkUtils {


    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }


    public static void checkPolicyVersion(String url, final ResultCallback callback) {
        // HEAD fetches only the headers, which is enough to read the version metadata without
        // downloading the page.
        Request request = new Request.Builder().head().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // A network failure is reported as no change, with an empty version.
                    callback.onResult(false, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String etag = response.headers().get("x-cos-meta-custom-version");///当前版本
                    String version;/////本地保存版本号
                    // The exact agreement address selects the agreement key; any other url is
                    // treated as the privacy policy.
                    if (url.equals("https://static.example/static_files/teachers/agreement_teacher.html")) {
                        version = MmkvStore.INSTANCE.getString("user_agreement_version");
                        // On the first check nothing is stored yet, so the remote version is saved
                        // but the local variable stays empty and this run reports no change. For
                        // example, a first run stores "v3" and returns false; a later "v4" checked
                        // against the stored "v3" returns true.
                        if (TextUtils.isEmpty(version)) {
                            MmkvStore.INSTANCE.putValue("user_agreement_version", etag);
                        }
                    } else {
                        version = MmkvStore.INSTANCE.getString("privacy_version");
                        if (TextUtils.isEmpty(version)) {
                            MmkvStore.INSTANCE.putValue("privacy_version", etag);
                        }
                    }

                    if (callback != null) {
                        if (TextUtils.isEmpty(etag) || TextUtils.isEmpty(version)) {
                            callback.onResult(false, etag);
                        } else {
                            // True only when both versions are known and differ. The remote value
                            // is passed back with the result, and the stored value is not updated
                            // here.
                            callback.onResult(!version.equals(etag), etag);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, "");
                    }
                }
            }
        });
    }

    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static void sendDingTalkLog(String log) {
        DingDingData dingDingData = new DingDingData();
        dingDingData.setMsgtype("text");
        // The log text gets a label and a newline in front of it and is sent as a "text" message.
        DingDingData.Text text = new DingDingData.Text("日志:\n" + log);
        dingDingData.setText(text);
        Gson gson = new Gson();
        String json = gson.toJson(dingDingData);
        Logger.w("text: " + json);
        RequestBody requestBody = createJsonBody(json);
        Request request = new Request.Builder().post(requestBody).addHeader("Content-Type", "application/json").
                addHeader("charset", "utf-8").
                url("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN").build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // peekBody reads up to 1 MiB without consuming the body, and the finally block
                    // closes the response either way.
                    String responseData = response.peekBody(1024 * 1024).string();
                    Logger.w("responseData " + responseData);
                    JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("errcode");
                    String message = jsonObject.getString("errmsg");
                    // errcode 0 means success; any other code shows the server's errmsg after a
                    // failure prefix.
                    if (code == 0) {
                        message = "发送成功";
                    } else {
                        message = "发送失败:" + message;
                    }
                    String finalMessage = message;
                    // This callback runs on an OkHttp worker thread, so the toast is posted to the
                    // UI thread.
                    AppUtils.runOnUiThread(() ->
                            ToastUtils.showToast(finalMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

}
