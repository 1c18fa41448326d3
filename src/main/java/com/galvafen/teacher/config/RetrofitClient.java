/*
 * Builds and holds the Retrofit service objects for the app's two hosts. getInstance lazily
 * creates, under a class lock, a TeacherApi and a TeacherApi2 on the teacher base URL and a
 * UserApi on the app base URL, and stores them in static fields that the instance getters and
 * static helpers return. Each service gets its own OkHttp client, limited to HTTP/1.1 with
 * 30-second connect, read and write timeouts; the clients differ only in the interceptor they add.
 * Base URLs are read only while the services are built, so a setter call reaches only services
 * built by the next resetInstance and getInstance pair.
 */
package com.galvafen.teacher.config;

import com.galvafen.teacher.network.converter.GsonConverterFactory;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    private static volatile RetrofitClient instance;

    //单例
    private RetrofitClient() {
    }

    /**
     * Clears only the published instance. The three service fields keep their old objects until
     * the next getInstance call rebuilds all of them from the current base URLs.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Client for teacherApi and appApi. It adds a ParamSignInterceptor and makes HTTP/1.1 the sole
     * protocol. Each call builds a new, separate client, so the two services on it do not share
     * one.
     */
    private static OkHttpClient createHeaderClient() {
        ParamSignInterceptor paramSignInterceptor = new ParamSignInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(paramSignInterceptor)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        return builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Same settings as createHeaderClient except that it adds a JsonSignInterceptor instead. Only
     * teacherLogApi is built on it.
     */
    private static OkHttpClient createLoggingClient() {
        JsonSignInterceptor jsonSignInterceptor = new JsonSignInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(jsonSignInterceptor)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        return builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static TeacherApi obtainTeacherApi() {
        return getInstance().getTeacherApi();
    }

    /**
     * 主业务域名
     */
    private static String teacherBaseUrl = "https://teacher.edu-app.example";
    /**
     * app中心域名
     */
    private static String appBaseUrl = "https://app.edu-app.example";

    public static String getTeacherBaseUrl() {
        return teacherBaseUrl;
    }

    /** Outside production and staging, the app-centre host setting also serves the answer pages. */
    public static String getAppBaseUrl() {
        return appBaseUrl;
    }

    /**
     * Double-checked locking on the volatile field. The API fields are filled inside the lock,
     * once per instance, before the instance is published.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    //初始化所有API
                    initTeacherApis();
                    initAppApi();
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * These are written only inside getInstance's lock and stay null until the first getInstance
     * call. Read them through getInstance, or through getTeacherLogApiInitialized for
     * teacherLogApi.
     */
    private static TeacherApi teacherApi;
    private static UserApi appApi;
    private static TeacherApi2 teacherLogApi;

    public TeacherApi getTeacherApi() {
        return teacherApi;
    }

    /**
     * Forces initialisation first. getTeacherLogApi does not, and returns null if getInstance has
     * never run.
     */
    public static TeacherApi2 getTeacherLogApiInitialized() {
        getInstance();
        return getTeacherLogApi();
    }

    public static TeacherApi2 getTeacherLogApi() {
        return teacherLogApi;
    }

    public UserApi getAppApi() {
        return appApi;
    }

    public static UserApi obtainAppApi() {
        return getInstance().getAppApi();
    }

    /**
     * 初始化主业务API
     */
    private static void initTeacherApis() {
        // Both teacher-host services share teacherBaseUrl, the Gson converter and the RxJava2 call
        // adapter. They differ only in their interface and in the interceptor on their client.
        teacherApi = new Retrofit.Builder()
                .baseUrl(teacherBaseUrl)
                .client(createHeaderClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(TeacherApi.class);
        teacherLogApi = new Retrofit.Builder()
                .baseUrl(teacherBaseUrl)
                .client(createLoggingClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(TeacherApi2.class);
    }


    /**
     * 初始化app中心API
     */
    private static void initAppApi() {
        appApi = new Retrofit.Builder()
                .baseUrl(appBaseUrl)
                .client(createHeaderClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(UserApi.class);
    }

    /**
     * Services that are already built keep the old host. Call resetInstance afterwards so that the
     * next getInstance builds them on the new one.
     */
    public static void setTeacherBaseUrl(String teacherBaseUrl) {
        RetrofitClient.teacherBaseUrl = teacherBaseUrl;
    }

    public static void setAppBaseUrl(String appBaseUrl) {
        RetrofitClient.appBaseUrl = appBaseUrl;
    }
}
