/*
 * Creates one Flutter engine, caches it, and wires three named channels on it. A JSON message
 * channel queries the Dart side, a route channel receives popToNative and sends route names, and a
 * method channel sends Dart calls on to native screens, sharing, events and data lookups. The
 * channels live in static fields, so setupFlutterEngine must run before pushRoute, invokeMethod,
 * setInitRoute or listenTaskLength. Each incoming method call parks its Result in pendingResults,
 * keyed by method name, and replyPending later removes and completes it. That lets a native screen
 * that finishes later answer through respond.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.callback.PositionCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.PermissionsActivity;
import com.galvafen.teacher.core.activity.arrange.AddClassActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteDetailActivity;
import com.galvafen.teacher.core.activity.arrange.SetScoringRateActivity;
import com.galvafen.teacher.core.activity.common.ChoiceSchoolActivity;
import com.galvafen.teacher.core.activity.common.CommonContentActivity;
import com.galvafen.teacher.core.activity.web.FlutterWebViewActivity;
import com.galvafen.teacher.core.model.bean.FlutterData;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.lanvinia.flutter_xybasemc_plugin.model.NativeData;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FlutterBridge {
    private static BasicMessageChannel basicChannel;
    private static MethodChannel routeChannel;
    private static MethodChannel methodChannel;
    /**
     * Keyed by method name, so a second call of the same method before the first is answered
     * replaces the earlier Result.
     */
    private static final Map<String, MethodChannel.Result> pendingResults = new HashMap<>();

    public static void setupFlutterEngine(Context context) {
        // 创建 FlutterEngine
        FlutterEngine flutterEngine = new FlutterEngine(context);
        // 清空已缓存的 FlutterEngine
        FlutterEngineCache.getInstance().clear();
        // 执行默认 Dart 入口
        DartExecutor dartExecutor = flutterEngine.getDartExecutor();
        dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        // 初始化 BasicMessageChannel 用于基础通信
        basicChannel = new BasicMessageChannel<>(dartExecutor, "galvafenTeacher.Basic",
                io.flutter.plugin.common.JSONMessageCodec.INSTANCE);
        // 初始化 MethodChannel 用于路由控制
        routeChannel = new MethodChannel(dartExecutor, "galvafenTeacher.Route", JSONMethodCodec.INSTANCE);
        // Only popToNative is acted on, and no reply is sent to the route channel for it or for
        // any other method.
        routeChannel.setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method.equals("popToNative")) {
                //关闭所有flutter页面
                Logger.e("popToNative");
                // Finishes every tracked FlutterAppActivity, which returns the user to the native
                // screen beneath them.
                ActivityTracker.getInstance().finishActivities(FlutterAppActivity.class);
            }
        });
        // 初始化 MethodChannel 用于方法调用
        methodChannel = new MethodChannel(dartExecutor, "galvafenTeacher.Method", JSONMethodCodec.INSTANCE);
        methodChannel.setMethodCallHandler((methodCall, result) -> {
            // The Result is stored before the switch so that every branch can find it, including
            // those answered later by callbacks. Branches that never reply keep their entry until
            // the next call of the same name overwrites it: leavingMessage, scoreRate, addClass,
            // changeSchool, writeDetails, the share calls and unknown methods.
            pendingResults.put(methodCall.method, result);
            switch (methodCall.method) {
                case "nativePath":
                    // 处理原生页面跳转
                    try {
                        // Expects a map such as {"page": "paperDetail", "arguments": {...}}. A
                        // missing key throws JSONException, and the catch turns it into a failure
                        // reply that carries the exception text.
                        JSONObject jsonObject = methodCall.arguments();
                        String page = jsonObject.getString("page");
                        // A page other than these two cases gets no reply.
                        switch (page) {
                            case "paperDetail":
                                // 打开paperDetail页
                                JSONObject jsonObject1 = jsonObject.getJSONObject("arguments");
                                String groupId = jsonObject1.getString("groupId");
                                String name = jsonObject1.getString("name");
                                String path = jsonObject1.getString("path");
                                String moduleId = jsonObject1.getString("moduleId");
                                boolean isAddTaskList = jsonObject1.getBoolean("isAddTaskList");
                                FlutterWebViewActivity.newInstance(context, groupId, name, path, moduleId, isAddTaskList);
                                // Replies as soon as the web screen is launched, not when it
                                // closes.
                                finishPending(methodCall.method, true);
                                break;
                            case "account.exit":
                                // 退出登录
                                SessionUtils.logout(context);
                                finishPending(methodCall.method, true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyPending(methodCall.method, false, String.valueOf(e));
                    }
                    break;
                case "leavingMessage":
                    //留言消息
                    try {
                        JSONObject jsonObject = methodCall.arguments();
                        int messageType = jsonObject.getInt("messageType");
                        String route = jsonObject.getString("message");
                        // messageType is passed on as its decimal text, so 3 becomes "3".
                        CommonContentActivity.launch(context, messageType + "", route);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "permissions":
                    try {
                        // The argument here is a plain string, not a JSON object; a null string
                        // gets no reply.
                        String permissions = methodCall.arguments();
                        if (permissions != null) {
                            // The Result is completed only when PermissionsActivity calls back
                            // with the granted list, which replyPending wraps as data.
                            PermissionsActivity.start(context, permissions,
                                    grantedList -> replyPending(methodCall.method, true, grantedList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyPending(methodCall.method, false, String.valueOf(e));
                    }
                    break;
                case "eventsUpdated":
                    //事件更新
                    EventHelper.post("eventsUpdated");
                    finishPending(methodCall.method, true);
                    break;
                case "getUUId":
                    //获取UUID
                    String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    replyPending(methodCall.method, true, uuid);
                    break;
                case "arrangeTaskSuccess":
                    //布置任务成功
                    EventHelper.post("arrange_success");
                    finishPending(methodCall.method, true);
                    break;
                case "gaveStudentHomeworkTaskBack":
                    //给学生批阅任务成功
                    EventHelper.post("redo_success");
                    finishPending(methodCall.method, true);
                    break;
                case "loadPublicData":
                    String json = buildPublicDataJson();
                    // Answered directly with the raw public-data JSON rather than through the
                    // NativeData wrapper, and then the pending entry is dropped.
                    result.success(json);
                    pendingResults.remove(methodCall.method);
                    break;
                case "scoreRate":
                    //修改分数
                    ActivityNavigator.startActivity(context, SetScoringRateActivity.class);
                    break;
                case "addClass":
                    //新增班级
                    try {
                        JSONObject o1 = methodCall.arguments();
                        JSONObject jsonObject = o1.getJSONObject("item");
                        String addClass = null;
                        // A null or absent schoolId opens the add-class screen with nothing
                        // preselected. Otherwise every school, grade, year, section and yearSystem
                        // field must be present, or the call throws and is only logged.
                        if (jsonObject.isNull("schoolId")) {
                            AddClassActivity.start(context, null, null, null, null, null, null, null);
                        } else {
                            String schoolId = jsonObject.getString("schoolId");
                            String schoolName = jsonObject.getString("schoolName");
                            String grade = jsonObject.getString("grade");
                            String gradeName = jsonObject.getString("gradeName");
                            String year = jsonObject.getString("year");
                            String yearName = jsonObject.getString("yearName");
                            int section = jsonObject.getInt("section");
                            String yearSystem = jsonObject.getString("yearSystem");
                            // The nested array is turned back into text so Gson can decode it into
                            // a typed list. The TypeToken keeps the element type that erasure
                            // would otherwise lose.
                            addClass = jsonObject.getJSONArray("otherClassDataList").toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<OtherClassBean.OtherClassData>>() {
                            }.getType();
                            //新增班级
                            AddClassActivity.start(context, schoolId, schoolName, grade, gradeName, year, yearName,
                                    section, yearSystem, gson.fromJson(addClass, type));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "changeSchool":
                    //切换学校
                    ChoiceSchoolActivity.start(context, true);
                    break;
                case "writeDetails":
                    //作答详情
                    try {
                        JSONObject o1 = methodCall.arguments();
                        JSONObject jsonObject = o1.getJSONObject("item");
                        String title = jsonObject.getString("title");
                        JSONObject writeContent = jsonObject.getJSONObject("writeContent");
                        Logger.e("writtenListBean" + writeContent);
                        // The JSON object goes through its string form into a WrittenListBean,
                        // which is stored in the Bundle as a Serializable under "write_content".
                        WrittenListBean writtenListBean = new Gson().fromJson(String.valueOf(writeContent), WrittenListBean.class);
                        Logger.e("writtenListBean" + new Gson().toJson(writtenListBean));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("write_content", writtenListBean);
                        bundle.putString("title", title);
                        ActivityNavigator.startActivityWithBundle(context, ArrangeWriteDetailActivity.class, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "wx.share":
                    //微信分享
                    try {
                        JSONObject o1 = methodCall.arguments();
                        if (o1 != null) {
                            String type = o1.getString("type");
                            String data = o1.getString("data");
                            // Type matching ignores case. Text shares send only data, url shares
                            // also need title and description, and file shares need title; an
                            // unmatched type does nothing.
                            if (SocialShareUtils.TYPE_TEXT.equalsIgnoreCase(type)) {
                                SocialShareUtils.shareTextToWx(context, data);
                            } else if (SocialShareUtils.TYPE_URL.equalsIgnoreCase(type)) {
                                String title = o1.getString("title");
                                String description = o1.getString("description");
                                SocialShareUtils.shareWebpageToWx(context, title, data, description);
                            } else if (SocialShareUtils.TYPE_FILE.equalsIgnoreCase(type)) {
                                String title = o1.getString("title");
                                SocialShareUtils.shareFileToWx(context, title, data);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "wxcom.share":
                    //企业微信分享
                    try {
                        JSONObject o1 = methodCall.arguments();
                        if (o1 != null) {
                            String type = o1.getString("type");
                            String data = o1.getString("data");
                            // Uses the top tracked Activity rather than the channel's Context,
                            // because these share helpers take an Activity.
                            Activity targetActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (SocialShareUtils.TYPE_TEXT.equalsIgnoreCase(type)) {
                            } else if (SocialShareUtils.TYPE_URL.equalsIgnoreCase(type)) {
                                //网页分享
                                String title = o1.getString("title");
                                String description = o1.getString("description");
                                SocialShareUtils.shareToWeWork(targetActivity, data, title, description);
                            } else if (SocialShareUtils.TYPE_FILE.equalsIgnoreCase(type)) {
                                String title = o1.getString("title");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "qq.share":
                    //QQ分享
                    try {
                        JSONObject o1 = methodCall.arguments();
                        if (o1 != null) {
                            String type = o1.getString("type");
                            String data = o1.getString("data");
                            Activity targetActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (SocialShareUtils.TYPE_TEXT.equalsIgnoreCase(type)) {
                                SocialShareUtils.shareSummaryToQq(targetActivity, data);
                            } else if (SocialShareUtils.TYPE_URL.equalsIgnoreCase(type)) {
                                String title = o1.getString("title");
                                String description = o1.getString("description");
                                SocialShareUtils.shareWebpageToQq(targetActivity, title, data, description);
                            } else if (SocialShareUtils.TYPE_FILE.equalsIgnoreCase(type)) {
                                String title = o1.getString("title");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "UserData_Teacher_GalvaFen":
                    //获取用户信息
                    UserData userData = UserDataHelper.getUserData();
                    String userJson = new Gson().toJson(userData);
                    // The user is serialised to JSON here, then replyPending wraps it again, so
                    // Dart receives the user JSON as text inside the reply wrapper.
                    replyPending(methodCall.method, true, userJson);
                    break;
                default:
                    // Unknown method names are reported back to Dart as not implemented.
                    result.notImplemented();
                    break;
            }
        });
        // 缓存 FlutterEngine
        FlutterEngineCache.getInstance().put("engine_teacher", flutterEngine);
    }

    /**
     * 路由跳转
     *
     * @param route 路由地址
     */
    public static void pushRoute(String route) {
        // The route itself is sent as the method name, with no arguments.
        routeChannel.invokeMethod(route, null);
    }

    /**
     * 方法调用
     *
     * @param method    方法名
     * @param arguments 参数
     */
    public static void invokeMethod(String method, Object arguments) {
        methodChannel.invokeMethod(method, arguments);
    }

    /**
     * 设置初始路由
     *
     * @param route 路由地址
     */
    public static void setInitRoute(String route) {
        // Sends the route as the argument of the fixed "setInitRoute" method.
        routeChannel.invokeMethod("setInitRoute", route);
    }

    /**
     * 通知返回结果
     *
     * @param method
     * @param success
     */
    public static void respond(String method, boolean success, Object data) {
        // Lets a native screen that finishes later answer the Dart call that is still waiting
        // under that method name.
        replyPending(method, success, data);
    }

    public static void listenTaskLength(final PositionCallback callback) {
        // Asks the Dart side over the basic channel and parses the reply as an integer, so "5"
        // gives 5. A null reply or a null callback skips the callback.
        basicChannel.send("getTaskLength", new BasicMessageChannel.Reply<Object>() {
            @Override
            public void reply(Object o) {
                if (callback != null && o != null) {
                    XyLog.info("aaaaaa", o.toString());
                    callback.onResult(Integer.parseInt(o.toString()));
                }
            }
        });
    }

    /**
     * 回调给flutter
     *
     * @param methodName
     * @param success
     */
    public static void finishPending(String methodName, boolean success) {
        // A success with no data replies with a wrapper holding TRUE.
        replyPending(methodName, success, null);
    }

    /**
     * 回调给flutter
     *
     * @param methodName
     * @param success
     * @param data
     */
    public static void replyPending(String methodName, boolean success, Object data) {
        // Removing first means each Result is completed at most once; a name with no pending entry
        // is ignored.
        MethodChannel.Result pending = pendingResults.remove(methodName);
        if (pending != null) {
            if (success) {
                // The wrapper is serialized to a JSON string; without data it holds TRUE.
                if (data != null) {
                    Gson gson = new Gson();
                    NativeData nativeData = new NativeData(data);
                    pending.success(gson.toJson(nativeData));
                } else {
                    NativeData nativeData = new NativeData(Boolean.TRUE);
                    pending.success(new Gson().toJson(nativeData));
                }
            } else {
                // A failure still completes through success(), with a FALSE wrapper carrying error
                // code 0 and the message text. Dart therefore sees a normal reply, not a platform
                // error.
                NativeData.Error error = new NativeData.Error();
                error.setCode(0);
                error.setMessage(data.toString());
                NativeData nativeData = new NativeData(Boolean.FALSE, error);
                Gson gson = new Gson();
                pending.success(gson.toJson(nativeData));
            }
            pendingResults.remove(methodName);
        }
    }

    /**
     * Bundles the base URL, the current user and the common request headers into one JSON string
     * for the Dart side.
     */
    public static String buildPublicDataJson() {
        FlutterData flutterData = new FlutterData();
        String host = RetrofitClient.getTeacherBaseUrl();
        flutterData.setHost(host);
        UserData userData = UserDataHelper.getUserData();
        flutterData.setUserData(userData);
        FlutterData.RequestPublicHeaders requestPublicHeaders = new FlutterData.RequestPublicHeaders();
        // Fixed header values, sent unchanged with every request.
        requestPublicHeaders.setApps("2");
        requestPublicHeaders.setBelong("1");
        requestPublicHeaders.setDevice("android");
        requestPublicHeaders.setOsVersion(AppUtils.getOsVersion());
        requestPublicHeaders.setRelease(AppUtils.getVersionName());
        requestPublicHeaders.setMachine(AppUtils.getDeviceModel());
        requestPublicHeaders.setUdid(AppUtils.getDeviceId());
        // Without a stored user, authToken stays unset and only a log line is written.
        if (userData != null) {
            flutterData.setUserData(userData);
            requestPublicHeaders.setAuthToken(userData.getAuthToken());
        } else {
            Logger.e("获取用户信息失败：null");
        }
        flutterData.setRequestPublicHeaders(requestPublicHeaders);
        return new Gson().toJson(flutterData);
    }

}
