/*
 * Converts form-encoded requests into signed JSON posts and logs each exchange. intercept
 * refreshes the shared authToken from the stored user, then buildJsonBody copies the form fields
 * into one JSON object and may also swap the host. EncryptUtils.signBody signs the serialized
 * body, and that signature goes in a header next to fixed app and device headers. After the call,
 * the response is peeked and logged with the masked headers and the collected parameters.
 */
package com.galvafen.teacher.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.EncryptUtils;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSigner {
    /**
     * Shared static value, written in refreshAuthToken. When it is empty, no authToken header is
     * sent.
     */
    private static String authToken;

    /**
     * Records each pair both in the sorted map and in the log text, with a trailing comma that
     * joinParams trims later. For example, a=1 then b=2 gives "a=1,b=2,".
     */
    private static void appendParam(TreeMap<String, String> params, StringBuffer sb, String key, String value) {
        params.put(key, value);
        sb.append(key)
                .append("=")
                .append(value)
                .append(",");
    }

    
    /**
     * When no user is stored, the token keeps its previous value instead of being cleared.
     */
    private static void refreshAuthToken() {
        synchronized (JsonSigner.class) {
            UserData userData = UserDataHelper.getUserData();
            if(null != userData) {
                authToken = userData.getAuthToken();
            }
        }
    }

    /**
     * Form names and values arrive encoded. URLDecoder turns "a%20b" and "a+b" into "a b".
     */
    private static String decodeUtf8(String param) throws IOException {
        return URLDecoder.decode(param, "utf8");
    }


    /**
     * The request always leaves as a POST with a JSON body. A body that is not a FormBody
     * contributes no fields, so it becomes "{}".
     */
    private static Request buildJsonBody(Request request, TreeMap<String, String> saveParams, StringBuffer paramInfo) throws IOException {
        RequestBody requestBody = request.body();
        Request.Builder builder = request.newBuilder();
        JSONObject obj = new JSONObject();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            try {
                for (int i = 0; i < formBody.size(); i++) {
                    String key = decodeUtf8(formBody.encodedName(i));
                    String value = decodeUtf8(formBody.encodedValue(i));
                    // These fields must hold JSON array text. For example, "ids?x" with value
                    // "[1,2]" becomes key "ids" with the array [1,2].
                    if (key.equals("itemList")) {
                        obj.put(key, new JSONArray(value));
                    } else if (key.contains("?")) {
                        key = key.split("\\?")[0];
                        obj.put(key, new JSONArray(value));
                    } else {
                        if ("commonUrl".equals(key)) {
                            // 该参数只用于切换到公共接口地址，不放入请求体
                            String url = request.url().toString();
                            if (url.contains("https://app.lesson-host.example")) {
                                url = url.replace("https://app.lesson-host.example", "https://common.lesson-host.example");
                            } else {
                                url = url.replace("https://app.stage-host.example", "https://common.stage-host.example");
                            }
                            builder.url(url);
                            // The continue also skips appendParam, so this field reaches neither
                            // the saved parameters nor the log.
                            continue;
                        }
                        obj.put(key, value);
                    }
                    // The logged value is the raw decoded string, even for fields stored as
                    // arrays.
                    appendParam(saveParams, paramInfo, key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())).build();
    }

    private static String urlPath(Request request) {
        String url = request.url().toString();
        if (url.contains("?")) {
            return url.substring(0, request.url().toString().indexOf("?"));
        }
        return url;
    }


    private static String joinParams(StringBuffer paramInfo) {
        String result = paramInfo.toString();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    
    /**
     * The body has to be rebuilt before signing, because the signature is computed over the JSON
     * text that is actually sent.
     */
    public static Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        refreshAuthToken();
        final long startTimeNs = System.nanoTime();
        String dateTime = DateUtils.formatDateTimeDefault(new Date());
        final TreeMap<String, String> signedParams = new TreeMap<>();
        final StringBuffer paramInfo = new StringBuffer();

        originalRequest = buildJsonBody(originalRequest, signedParams, paramInfo);

        // 签名数据
        okio.Buffer buffer = new okio.Buffer();
        // Serializes the new JSON body into a buffer so that signBody hashes exactly the bytes
        // that go on the wire.
        originalRequest.body().writeTo(buffer);
        String sign = EncryptUtils.signBody(buffer.readUtf8());
        Request.Builder finalRequest = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("release", AppUtils.getVersionName())
                .addHeader("device", "android")
                .addHeader("machine",  AppUtils.getDeviceModel())
                .addHeader("apps", "2")
                .addHeader("sign", sign)
                .addHeader("thirdTypeId", "1")
                .addHeader("udid", AppUtils.getDeviceId());
        if (!TextUtils.isEmpty(authToken)) {
            finalRequest.addHeader("authToken", authToken);
        }
        Response response = chain.proceed(finalRequest.build());
        // Mirrors the request headers for the log, masking the token as "***".
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Type=application/json")
                .append(",")
                .append("sign")
                .append("=")
                .append(sign)
                .append(",")
                .append("release")
                .append("=")
                .append( AppUtils.getVersionName())
                .append(",")
                .append("device")
                .append("=")
                .append("android")
                .append(",")
                .append("machine")
                .append("=")
                .append( AppUtils.getDeviceModel())
                .append(",")
                .append("apps")
                .append("=")
                .append("2")
                .append(",")
                .append("thirdTypeId")
                .append("=")
                .append("1")
                .append(",")
                .append("udid")
                .append("=")
                .append( AppUtils.getDeviceId());
        if (!TextUtils.isEmpty(authToken)) {
            sb.append(",")
                    .append("authToken")
                    .append("=")
                    .append("***");
        }

        // Converts nanoseconds to seconds; for example, 250,000,000 ns gives 0.25. The start time
        // is taken before the body is rebuilt, so the figure includes that work as well as the
        // call.
        double tookHow = (System.nanoTime() - startTimeNs) / 1e9;
        String url = urlPath(originalRequest);
        try {
            // peekBody reads up to 1,048,576 bytes without consuming the response, so the caller
            // can still read the full body.
            String result = response.peekBody(1024 * 1024).string();
            // A response that is not JSON throws here. The log is then skipped, but the response
            // is still returned.
            JSONObject json = new JSONObject(result);

            String log = String.format(
                    Locale.CHINA,
                    "请求时间：%s%n" +
                            "请求方式：%s%n" +
                            "请求地址：%s%n" +
                            "响应码：%s%n" +
                            "请求头：%s%n" +
                            "请求参数：%s%n" +
                            "总计耗时%s%n" +
                            "结果：%n%s",
                    dateTime,
                    originalRequest.method(),
                    url,
                    response.code(),
                    sb.toString(),
                    joinParams(paramInfo),
                    " " + tookHow + " 秒",
                    json.toString(4)
            );
            XyLog.info("api-interceptor", log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
