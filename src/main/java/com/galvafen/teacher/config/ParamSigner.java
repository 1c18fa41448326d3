/*
 * Adds common device, app and user parameters to GET and POST requests, signs the sorted parameter
 * set with EncryptUtils.signParams, and logs each exchange. intercept picks signGetRequest or
 * signPostRequest by HTTP method. Both collect the signed pairs into a TreeMap and build a masked
 * log string. putUserParams refreshes the shared commonParams map, and commonParamsSnapshot copies
 * it under the class lock before each use. Any other method goes out unchanged, signed over an
 * empty map.
 */
package com.galvafen.teacher.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.EncryptUtils;
import com.galvafen.teacher.util.LibraryHelper;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamSigner {
    /**
     * A static sorted map shared by all requests. Readers iterate a copy taken by
     * commonParamsSnapshot.
     */
    private static TreeMap<String, String> commonParams = new TreeMap<>();

    static {
        // Apart from the timestamp and the user fields, these values are read once, when the class
        // loads.
        commonParams.put("device", "android");
        commonParams.put("appVersion", AppUtils.getVersionName());
        commonParams.put("osVersion", AppUtils.getOsVersion());
        commonParams.put("brand", AppUtils.getDeviceModel());
        commonParams.put("width", AppUtils.screenWidth + "");
        commonParams.put("height", AppUtils.screenHeight + "");
        commonParams.put("belong", "1");
        // The timestamp is set here and refreshed before each use.
        commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }


    /**
     * A common value is added only when it is non-empty and the request did not already set that
     * key, so the request's own value wins. For example, a form with belong=2 keeps 2 and skips
     * the common belong=1.
     */
    private static void addFormParams(FormBody.Builder formBuilder, TreeMap<String, String> saveParams, StringBuilder paramInfo) {
        putUserParams();
        for (Map.Entry<String, String> entry : commonParamsSnapshot().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()) && TextUtils.isEmpty(saveParams.get(entry.getKey()))) {
                addEncodedParam(formBuilder, saveParams, paramInfo, entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * The copied original parts are never recorded, so saveParams is empty here. Every non-empty
     * common value is therefore added, and only these values go into the signature.
     */
    private static void addMultipartParams(MultipartBody.Builder builder, TreeMap<String, String> saveParams, StringBuilder paramInfo) {
        putUserParams();
        for (Map.Entry<String, String> entry : commonParamsSnapshot().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue()) && TextUtils.isEmpty(saveParams.get(entry.getKey()))) {
                recordParam(saveParams, paramInfo, entry.getKey(), entry.getValue());
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * Parses the whole built URL, decoding each name and value after splitting. "c=" and "x=1=2" are both stored with an empty
     * value, and pieces without "=" are skipped. Without "?", indexOf gives -1, so parsing starts
     * at index 0. Errors are printed and the map keeps what was parsed so far.
     */
    private static void parseQueryParams(HttpUrl httpUrl, TreeMap<String, String> saveParams, StringBuilder paramInfo) throws IOException {
        try {
            String url = httpUrl.toString();
            url = url.substring(url.indexOf("?") + 1, url.length());
            String[] params = url.split("&");
            for (String str : params) {
                if (str.contains("=")) {
                    paramInfo.append(str.startsWith("sessionId=") ? "sessionId=***" : str).append(",");
                    String[] disParam = str.split("=");
                    if (disParam.length == 2) {
                        saveParams.put(decodeUtf8(disParam[0]), decodeUtf8(disParam[1]));
                    } else {
                        saveParams.put(decodeUtf8(disParam[0]), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * addEncoded sends the value exactly as given, with no further encoding.
     */
    private static void addEncodedParam(FormBody.Builder builder, TreeMap<String, String> signedParams, StringBuilder paramInfo, String key, String value) {
        recordParam(signedParams, paramInfo, key, value);
        builder.addEncoded(key, value);
    }

    /**
     * The log masks sessionId, but the signature map keeps its real value.
     */
    private static void recordParam(TreeMap<String, String> signedParams, StringBuilder paramInfo, String key, String value) {
        signedParams.put(key, value);
        paramInfo.append(key).append("=").append("sessionId".equals(key) ? "***" : value).append(",");
    }

    
    /**
     * Appends every common parameter, including empty values and keys the URL already has.
     * parseQueryParams reads the URL from left to right, so an appended duplicate overwrites the
     * earlier value in the map: "?belong=2" ends up signed as belong=1.
     */
    private static void addQueryParams(HttpUrl.Builder httpUrlBuilder) throws IOException {
        putUserParams();
        for (Map.Entry<String, String> entry : commonParamsSnapshot().entrySet()) {
            String key = decodeUtf8(entry.getKey());
            String value = decodeUtf8(entry.getValue());
            httpUrlBuilder.addEncodedQueryParameter(key, value);
        }

    }

    
    /**
     * Runs before each use so the timestamp is current and teacherId and sessionId follow the stored user, and both are dropped
     * when no user is stored.
     */
    private static void putUserParams() {
        // Takes the class lock, the same lock commonParamsSnapshot holds, so the timestamp and
        // user fields are changed together.
        synchronized (ParamSigner.class) {
            commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
            UserData userData = UserDataHelper.getUserData();
            if(null != userData) {
                commonParams.put("teacherId", userData.getId());
                commonParams.put("sessionId", userData.getAuthToken());
            } else {
                commonParams.remove("teacherId");
                commonParams.remove("sessionId");
            }
        }
    }

    /**
     * Returns a copy made under the lock, so callers iterate a private map while other threads
     * refresh the shared one. Java locks are reentrant, so the nested putUserParams call does not
     * block.
     */
    private static TreeMap<String, String> commonParamsSnapshot() {
        synchronized (ParamSigner.class) {
            putUserParams();
            return new TreeMap<>(commonParams);
        }
    }

    private static String decodeUtf8(String param) throws IOException {
        return URLDecoder.decode(param, "utf8");
    }


    /**
     * Only the URL changes; the method and body are kept. The signed map is parsed from the final
     * URL, so it holds the original query pairs as well as the common ones.
     */
    private static Request signGetRequest(Request request, TreeMap<String, String> signedParams, StringBuilder paramInfo) throws IOException {
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        addQueryParams(httpUrlBuilder);
        HttpUrl httpUrl = httpUrlBuilder.build();
        parseQueryParams(httpUrl, signedParams, paramInfo);
        return request.newBuilder().method(request.method(), request.body()).url(httpUrl).build();
    }


    /**
     * The result is always rebuilt as a POST. Multipart bodies keep their parts and gain common
     * form-data parts.
     */
    private static Request signPostRequest(Request request, TreeMap<String, String> signedParams, StringBuilder paramInfo) throws IOException {
        RequestBody requestBody = request.body();
        Request.Builder builder = request.newBuilder();
        RequestBody newRequestBody;
        //处理body
        if (requestBody instanceof MultipartBody) {
            MultipartBody oldBody = (MultipartBody) requestBody;
            MultipartBody.Builder newBuilder = new MultipartBody.Builder();
            for (MultipartBody.Part part : oldBody.parts()) {
                newBuilder.addPart(part);
            }
            addMultipartParams(newBuilder, signedParams, paramInfo);
            newRequestBody = newBuilder.build();
        } else if (requestBody != null && !(requestBody instanceof FormBody) && requestBody.contentLength() != 0) {
            // A body of another kind, such as JSON, is sent as it is.
            newRequestBody = requestBody;
        } else {
            // A form body or an empty one becomes a form body with the common parameters added.
            FormBody.Builder newBuilder = new FormBody.Builder();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                // Each field is decoded for the signature map. add() encodes it again when the
                // body is built.
                for (int i = 0; i < formBody.size(); i++) {
                    String key = decodeUtf8(formBody.encodedName(i));
                    String value = decodeUtf8(formBody.encodedValue(i));
                    newBuilder.add(key, value);
                    recordParam(signedParams, paramInfo, key, value);
                }
            }
            addFormParams(newBuilder, signedParams, paramInfo);
            newRequestBody = newBuilder.build();
        }
        return builder.post(newRequestBody).build();
    }

    private static String urlPath(Request request) {
        String url = request.url().toString();
        if (url.contains("?")) {
            return url.substring(0, request.url().toString().indexOf("?"));
        }
        return url;
    }


    private static String joinParams(StringBuilder paramInfo) {
        String result = paramInfo.toString();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    
    /**
     * The signature comes from signedParams, which the chosen branch fills, so signing must follow
     * the branch.
     */
    public static Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final long startTimeNs = System.nanoTime();
        LibraryHelper.release();
        final TreeMap<String, String> signedParams = new TreeMap<>();
        final StringBuilder paramInfo = new StringBuilder();

        Request signedRequest;
        String method = request.method();
        switch (method) {
            case "GET":
                signedRequest = signGetRequest(request, signedParams, paramInfo);
                break;
            case "POST":
                signedRequest = signPostRequest(request, signedParams, paramInfo);
                break;
            default:
                signedRequest = request;
                break;
        }

        // TreeMap iterates in key order, so the signature input does not depend on the order in
        // which parameters were added.
        String sign = EncryptUtils.signParams(signedParams);
        Response response = chain.proceed(signedRequest.newBuilder()
                .addHeader("sign", sign)
                .addHeader("thirdTypeId",  "1")
                .build());
        double tookHow = (System.nanoTime() - startTimeNs) / 1e9;
        String bodyText;
        // Peeks up to 1,048,576 bytes. On failure, the response is closed before rethrowing so its
        // connection is not left open.
        try {
            bodyText = response.peekBody(1024 * 1024).string();
        } catch (IOException e) {
            response.close();
            throw e;
        }
        // The header field of this log shows only the signature.
        String log = String.format(
                Locale.CHINA,
                "请求方式：%s%n" +
                        "请求地址：%s%n" +
                        "响应码：%s%n" +
                        "请求头：%s%n" +
                        "请求参数：%s%n" +
                        "总计耗时%s%n" +
                        "结果：%n%s",
                signedRequest.method(),
                urlPath(signedRequest),
                response.code(),
                sign,
                joinParams(paramInfo),
                " " + tookHow + " 秒",
                bodyText
        );
        XyLog.info("api-interceptor", log);
        return response;
    }
}
